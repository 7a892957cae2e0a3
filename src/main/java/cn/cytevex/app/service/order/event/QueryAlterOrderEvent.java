/*
 * Immutable event holding a single long order id assigned at construction.
 */
package cn.cytevex.app.service.order.event;

public class QueryAlterOrderEvent {

    private final long orderId;

    public QueryAlterOrderEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
