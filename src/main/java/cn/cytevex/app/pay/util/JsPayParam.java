package cn.cytevex.app.pay.util;

/**
 * Payment request an H5 page passes to the app: business type, order id, amount and pay channel.
 */
public class JsPayParam {
    public static final String PAY_TYPE_ALI = PayType.TYPE_ALI;
    public static final String PAY_TYPE_WX = PayType.TYPE_WX;
    public static final String PAY_TYPE_WALLET = PayType.TYPE_BALANCE;

    private String bussType;
    private String orderId;
    private String orderMoney;
    private String payType;

    public String getBussType() {
        return bussType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getPayType() {
        return payType;
    }
}
