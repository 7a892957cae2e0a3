/*
 * Turns "text_customer" pushes into system notifications. The JSON "type" picks the title:
 * "fuelcard" and "coupon" each show "msg" as both ticker and content. Other types, and payloads
 * that fail to parse (these are logged), show nothing, and the tag is reported as handled either
 * way.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;

import org.json.JSONException;
import org.json.JSONObject;

//自定义文本推送，按类型弹出通知
public class CustomerExecutor extends BaseWnsDataExecutor {
    private static final String MY_BALANCE_RECHARGE = "text_customer";

    @Override
    public boolean executorEvent(String string, String data) {
        // Calling equals on the constant means a null tag simply returns false.
        if (MY_BALANCE_RECHARGE.equals(string)) {
            LogHelper.info("tag_wns", "MyBalanceRechargeExecutor WNS PUSH: " + data);
            showNotification(data);
            return true;
        }
        return false;
    }

    private void showNotification(String data) {
        // Stays null when parsing fails, which is what the check below uses to skip the
        // notification.
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            LogHelper.e("wns CustomerExecutor", e);
        }
        if (json != null) {
            if (TextUtils.equals(json.optString("type"),"fuelcard")) {//加油卡
                String ticker = json.optString("msg");
                String title = "加油卡";
                String content = json.optString("msg");
                NotificationUtil.showNotification(CytevexApplication.getInstance(), ticker, title, content);
            }else if (TextUtils.equals(json.optString("type"),"coupon")) {//优惠券
                String ticker = json.optString("msg");
                String title = "优惠券提醒";
                String content = json.optString("msg");
                NotificationUtil.showNotification(CytevexApplication.getInstance(), ticker, title, content);
            }
        }
    }
}
