/*
 * View callbacks for a chartered cancellation: success carries the order id, and failure carries a
 * code and message.
 */
package cn.cytevex.app.home.presenter;

public interface ICancelCharteredView {
    void showCancelCharteredSuccess(long orderId);
    void showCancelCharteredFailed(int code, String msg);
}
