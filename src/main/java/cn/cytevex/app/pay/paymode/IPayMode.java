/*
 * Common contract for each payment method: a display name and icon, a type code from these
 * constants, a way to start payment for an order, and a listener for results.
 */
package cn.cytevex.app.pay.paymode;

public interface IPayMode {
    int PAY_TYPE_BALANCE = 101;
    int PAY_TYPE_WXPAY = 102;
    int PAY_TYPE_ALIPAY = 103;
    int PAY_TYPE_YWTPAY = 104;
    int PAY_TYPE_CCBPAY = 105;

    String getShowName();

    int getShowIcon();

    void signPayResult(String token, Object obj);

    void goToPay(String token, long orderId);

    interface ValidPayResultListener {
        void payResult(int code, boolean isPaySuccess, String msg);
    }

    void setResultListener(ValidPayResultListener resultListener);

    int getPayModeType();
}
