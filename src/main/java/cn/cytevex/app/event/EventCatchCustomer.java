/*
 * Carries the order that was won when grabbing an order succeeds.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.db.SfcOrder;

/**
 * 抢单成功
 */
public class EventCatchCustomer {

    public SfcOrder sfcOrder;

    public EventCatchCustomer(SfcOrder sfcOrder) {
        this.sfcOrder = sfcOrder;
    }
}
