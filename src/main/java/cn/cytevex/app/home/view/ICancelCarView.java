/*
 * Gets the cancelled order id on success, or the error code and message on failure.
 */
package cn.cytevex.app.home.view;

/**
 * 专车包机取消订单表示层
 */
public interface ICancelCarView {

    void showCancelCarSuccess(long orderId);

    void showCancelCarFailed(int code, String msg);

}
