/*
 * Carries a single public order id given at construction.
 */
package cn.cytevex.app.commlib.event;

/**
 * 用车进行中
 */
public class TaxiOrderUnderWayEvent {
    public long orderId;

    public TaxiOrderUnderWayEvent(long orderId) {
        this.orderId = orderId;
    }
}
