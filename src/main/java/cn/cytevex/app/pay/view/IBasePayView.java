/*
 * Callbacks for gift text, order data or its load error, and pay outcome.
 */
package cn.cytevex.app.pay.view;

public interface IBasePayView {

    void refreshGift(String gift);

    void refreshOrderData(Object data);

    void refreshOrderDataError(int code, String error);

    void payResult(int payType, int payMode, boolean payResult, String error);
}
