/*
 * Holds one public order id, set by the constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 用车状态变更
 */
public class TaxiOrderStatusEvent {
    public long orderId;

    public TaxiOrderStatusEvent(long orderId) {
        this.orderId = orderId;
    }
}
