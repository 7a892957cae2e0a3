/*
 * Gets a boolean result with the raw JSON reply when choosing a driver succeeds, or the error
 * number, message and data when it fails.
 */
package cn.cytevex.app.home.view;

import org.json.JSONObject;

/**
 * 根据预约上车时间，选择司机表示层接口
 */
public interface IChooseDriverView {

    void showChooseDriverSuccess(boolean isResult, JSONObject jsonObject);

    void showChooseDriverFailed(int errno, String errmsg, JSONObject data);
}
