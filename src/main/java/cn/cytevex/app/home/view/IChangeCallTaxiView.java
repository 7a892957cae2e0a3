/*
 * Gets the order id when the taxi-call change succeeds, or a message when it fails.
 */
package cn.cytevex.app.home.view;

public interface IChangeCallTaxiView {
    void showChangeCallTaxiSuccess(long orderId);

    void showChangeCallTaxiFailure(String msg);
}
