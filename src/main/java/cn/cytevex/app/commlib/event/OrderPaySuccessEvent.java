/*
 * Holds one order id, fixed at construction and readable only through the getter.
 */
package cn.cytevex.app.commlib.event;

/**
 * 用户支付完成
 */
public class OrderPaySuccessEvent {
    private long orderId;

    public OrderPaySuccessEvent(long orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取：生单推送orderId
     */
    public long getOrderId() {
        return orderId;
    }
}
