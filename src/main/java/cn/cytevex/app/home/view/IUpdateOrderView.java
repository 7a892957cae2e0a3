/*
 * Signals that an order update succeeded, or gives the failure message.
 */
package cn.cytevex.app.home.view;

/**
 * 修改订单表示层接口
 */
public interface IUpdateOrderView {

    void updateOrderSuccess();

    void updateOrderFailure(String msg);
}
