/*
 * Adds calls to show and dismiss progress to the base pay view callbacks.
 */
package cn.cytevex.app.pay.view;

/**
 * 支付机票的支付视图
 */
public interface IAirplanePayView extends IBasePayView {

    void showProgress(String msg);

    void dismissProgress();
}
