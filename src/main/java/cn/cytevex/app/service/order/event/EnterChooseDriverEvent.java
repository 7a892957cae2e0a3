/*
 * Event carrying a single order id; the field is set only by the constructor.
 */
package cn.cytevex.app.service.order.event;

public class EnterChooseDriverEvent {
    private long orderId;

    public EnterChooseDriverEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
