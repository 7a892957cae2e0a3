/*
 * Gets the new order id after a successful call, or the error number, message and raw JSON on
 * failure.
 */
package cn.cytevex.app.home.view;

import org.json.JSONObject;

/**
 * 专车包机叫车表示层接口
 */
public interface ICallCarView {

    void showCallCarSuccess(long orderId);

    void showCallCarFailed(int errno, String errmsg, JSONObject data);
}
