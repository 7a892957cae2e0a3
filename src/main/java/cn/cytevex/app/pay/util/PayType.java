/*
 * Holds pay-channel names and single-letter order-type codes as string constants, and checks
 * whether a given string is one of the letter codes registered in types. The static block fills
 * types once, when the class loads, and isAvailableType only reads it.
 */
package cn.cytevex.app.pay.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayType {

    public static final String TYPE_ALI = "alipay";
    public static final String TYPE_WX = "wxpay";
    public static final String TYPE_BALANCE = "balance";

    public static final String TYPE_MYBALANCE = "M";  //我的余额充值
    public static final String TYPE_RECHARGE = "R";
    public static final String TYPE_ORDER = "O";
    public static final String TYPE_ORDER_P = "P";
    /**
     * Same letter as TYPE_MYBALANCE, so both share one entry in types.
     */
    public static final String TYPE_OVERSEA_RIDE = "M";
    public static final String TYPE_BUS_TICKET = "T";  //汽车票订单支付
    public static final String TYPE_HIRE_BUS = "B";    //包车
    public static final String TYPE_SFC = "S";
    public static final String TYPE_OVERSEA_AIR = "A"; //机票
    public static final String TYPE_OVERSEA_CHARTER_MAIN_ORDER = "X"; //包车主订单支付
    /**
     * Same letter as TYPE_SFC, just as TYPE_ORDER_P and TYPE_PIN_BUS share "P".
     */
    public static final String TYPE_OVERSEA_CHARTER_SUB_ORDER = "S"; //包车子订单支付
    public static final String TYPE_OVERSEA_TRAVELLINE_ORDER = "L";
    public static final String TYPE_PIN_BUS = "P";     //拼车

    /**
     * These longer codes never pass isAvailableType, which rejects anything longer than one
     * character.
     */
    public static final String TYPE_EBIKE = "EBIKE";
    public static final String TYPE_LEGWORK = "PAOTUI";
    public static final String TYPE_INTER_CITY = "INTERCITY";
    public static final String TYPE_TAXI = "TAXI";
    public static final String TYPE_ALI_FREEZE = "ALI_FREEZE";
    public static final String TYPE_FUELCARD_BUY ="FCB";//购买油卡
    public static final String TYPE_FUELCARD_RECHARGE ="FCR";//油卡充值

    /**
     * Key and value are the same letter in every entry, and only the keys are read. The ten puts
     * use distinct keys, so the map ends with ten entries.
     */
    public static Map<String, String> types = new HashMap<>(0);
    static {
        types.put(TYPE_ORDER, TYPE_ORDER);
        types.put(TYPE_RECHARGE, TYPE_RECHARGE);
        types.put(TYPE_BUS_TICKET, TYPE_BUS_TICKET);
        types.put(TYPE_HIRE_BUS, TYPE_HIRE_BUS);
        types.put(TYPE_MYBALANCE, TYPE_MYBALANCE);
        types.put(TYPE_OVERSEA_AIR, TYPE_OVERSEA_AIR);
        types.put(TYPE_OVERSEA_CHARTER_MAIN_ORDER, TYPE_OVERSEA_CHARTER_MAIN_ORDER);
        types.put(TYPE_OVERSEA_CHARTER_SUB_ORDER, TYPE_OVERSEA_CHARTER_SUB_ORDER);
        types.put(TYPE_OVERSEA_TRAVELLINE_ORDER, TYPE_OVERSEA_TRAVELLINE_ORDER);
        types.put(TYPE_PIN_BUS, TYPE_PIN_BUS);
    }

    /**
     * 判断 传入的 payType 是否是可用的 Pay Type
     * @param payType 需要判定的 payType
     * @return 判定后的结果
     */
    public static boolean isAvailableType(String payType) {
        boolean result = false;
        // Null or empty input, and any code longer than one character such as "EBIKE", return
        // false without a lookup.
        if (!TextUtils.isEmpty(payType) && payType.length() <= 1) {
            // Uppercasing lets lowercase input match: "t" becomes "T" and returns true, while "z"
            // returns false.
            result = types.containsKey(payType.toUpperCase());
        }
        return result;
    }
}
