/*
 * Implemented by screens using WycCancelReminderPresenterImpl, which passes a parsed
 * CancelReminderModel, or on transport failure code -1 with null data.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.models.CancelReminderModel;

import org.json.JSONObject;

/**
 * 获取取消订单剩余时间的接口
 */
public interface ICancelReminderView {
    void showCancelReminderSuccess(CancelReminderModel reminderModel);

    void showCancelReminderFailed(int errno, String errmsg, JSONObject data);
}
