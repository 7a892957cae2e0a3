/*
 * The base pay callbacks plus progress display and the result of an order cancel.
 */
package cn.cytevex.app.pay.view;

public interface IInterCityPayView extends IBasePayView {

    void showProgress(String msg);

    void dismissProgress();

    void cancelOrderSuccess();

    void cancelOrderFail(String error);
}
