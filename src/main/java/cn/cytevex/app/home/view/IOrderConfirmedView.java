/*
 * Signals order confirmation success with no data, or failure with a message.
 */
package cn.cytevex.app.home.view;

/**
 * 订单确定成功失败view
 */
public interface IOrderConfirmedView {

    void showOrderConfirmedSuccess();

    void showOrderConfirmedError(String msg);
}
