/*
 * Immutable holder for one order id, set once in the constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 到时间自动开单
 */
public class OrderOrderStartEvent {
    private long orderId;

    public OrderOrderStartEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
