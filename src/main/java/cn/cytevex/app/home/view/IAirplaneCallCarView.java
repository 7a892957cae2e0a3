/*
 * Gets the new order id when a call succeeds, or the server's error number, message and raw JSON
 * data when it fails.
 */
package cn.cytevex.app.home.view;

import org.json.JSONObject;

/**
 * 专车包机叫车表示层接口
 */
public interface IAirplaneCallCarView {

    void showAirplaneCallCarSuccess(long orderId);

    void showAirplaneCallCarFailed(int errno, String errmsg, JSONObject data);
}
