/*
 * Wraps one order id; the private field has no setter, so it never changes.
 */
package cn.cytevex.app.commlib.event;

/**
 * 推送更新订单状态
 */
public class OrderUpdateStatusEvent {
    private long orderId;

    public OrderUpdateStatusEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
