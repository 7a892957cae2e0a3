/*
 * Sends analytics events through MobclickAgent. The string fields hold the event ids and parameter
 * keys. umengCountEvent sends any id without parameters, while the order and recharge helpers each
 * send their fixed event id with a one-entry map keyed by BUSINESS_ID or RECHARGE_AMOUNT.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * description：友盟统计 <br>
 */

public class UmengEvent {

    /**
     * No helper here uses these menu ids; they can be sent through umengCountEvent.
     */
    public static String CLICK_MENU_BUS = "click_menu_bus";
    public static String CLICK_MENU_CAR = "click_menu_car";
    public static String CLICK_MENU_TRUCK = "click_menu_truck";

    public static String CLICK_CREATE_ORDER = "click_create_order";
    public static String BUSINESS_ID = "businessID";  //业务对应的id

    public static String CLICK_RECHARGE = "click_recharge";
    public static String RECHARGE_AMOUNT = "rechargeAmount";  //充值金额


    /**
     * 其他统计事件，无参数统计
     *
     * @param context
     */
    public static void umengCountEvent(Context context, String countKey) {
        MobclickAgent.onEvent(context, countKey);
    }


    /**
     * 创建订单
     *
     * @param context
     */
    public static void umengCreateOrderEvent(Context context, String businessId) {
        HashMap<String, String> param = new HashMap<>();
        // The value is put into the map exactly as given, keyed by BUSINESS_ID, and sent under
        // CLICK_CREATE_ORDER.
        param.put(BUSINESS_ID, businessId);
        MobclickAgent.onEvent(context, CLICK_CREATE_ORDER, param);
    }

    /**
     * 充值
     *
     * @param context
     */
    public static void umengRechargeEvent(Context context, String rechargeAmount) {
        HashMap<String, String> param = new HashMap<>();
        // The amount is sent as a String, keyed by RECHARGE_AMOUNT, under CLICK_RECHARGE.
        param.put(RECHARGE_AMOUNT,rechargeAmount);
        MobclickAgent.onEvent(context, CLICK_RECHARGE, param);
    }

}
