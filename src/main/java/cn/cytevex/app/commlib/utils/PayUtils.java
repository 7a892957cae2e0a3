/*
 * Maps a one-letter payment type code to a label for the payment screen, using a generic
 * service-fee label for any other non-empty code.
 */
package cn.cytevex.app.commlib.utils;

import android.text.TextUtils;

public class PayUtils {
    static String payDescribe = null;

    /**
     * Stores the label in the static payDescribe and returns it. A null or empty code skips the
     * switch and returns the previous call's label, or null before any call. For example, "R"
     * gives the recharge label and "Z" gives the service-fee label.
     */
    public static String getPayDescribe(String describe) {
        if (TextUtils.isEmpty(describe))

            return payDescribe;
        switch (describe) {
            case "O":
                payDescribe = "乘用/物流订单";
                break;
            case "R":
                payDescribe = "充值";
                break;
            case "T":
                payDescribe = "巴士车票";
                break;
            case "B":
                payDescribe = "巴士包车";
                break;
            case "M":
                payDescribe = "海外租车";
                break;
            case "A":
                payDescribe = "海外接机";
                break;
            case "X":
                payDescribe = "海外包车";
                break;
            case "L":
                payDescribe = "海外线路包车";
                break;
            case "P":
                payDescribe = "城际拼车";
                break;
            default:
                payDescribe = "服务费用";
                break;
        }
        return payDescribe;
    }
}
