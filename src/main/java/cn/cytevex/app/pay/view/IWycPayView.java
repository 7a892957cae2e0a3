/*
 * Extends the base pay view with showing and dismissing a progress message.
 */
package cn.cytevex.app.pay.view;

public interface IWycPayView extends IBasePayView {

    void showProgress(String msg);

    void dismissProgress();

}
