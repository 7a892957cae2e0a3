/*
 * Immutable value that pairs an order id with the order status reported by a poll; both fields are
 * public and final.
 */
package cn.cytevex.app.service.order.charter.event;

public class CharterOrderStatusChangeEvent
{

    /**
     * 订单id
     */
    public final long orderId;
    /**
     * 当前状态
     */
    public final int currentStatus;

    public CharterOrderStatusChangeEvent(long orderId, int currentStatus)
    {
        this.orderId = orderId;
        this.currentStatus = currentStatus;
    }

}
