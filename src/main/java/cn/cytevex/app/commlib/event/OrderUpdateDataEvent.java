/*
 * Holds one order id, set at construction with no setter.
 */
package cn.cytevex.app.commlib.event;

/**
 * 推送更新数据
 */
public class OrderUpdateDataEvent {
    private long orderId;

    public OrderUpdateDataEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
