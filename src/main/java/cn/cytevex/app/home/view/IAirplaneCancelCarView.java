/*
 * Gets the cancelled order's id on success, or an error code and message on failure.
 */
package cn.cytevex.app.home.view;

/**
 * 专车包机取消订单表示层接口
 */
public interface IAirplaneCancelCarView {

    void showAirplaneCancelCarSuccess(long orderId);

    void showAirplaneCancelCarFailed(int code, String msg);
}
