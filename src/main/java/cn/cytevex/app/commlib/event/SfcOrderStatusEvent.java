/*
 * Carries one public order id set at construction.
 */
package cn.cytevex.app.commlib.event;

/**
 * 优惠代办状态变更
 */
public class SfcOrderStatusEvent {
    public long orderId;

    public SfcOrderStatusEvent(long orderId) {
        this.orderId = orderId;
    }
}
