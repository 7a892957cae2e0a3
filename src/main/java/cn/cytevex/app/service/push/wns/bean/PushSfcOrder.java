package cn.cytevex.app.service.push.wns.bean;

/**
 * Payload of an "sfc_order" push: the ride-share order whose details changed.
 */
public class PushSfcOrder {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
