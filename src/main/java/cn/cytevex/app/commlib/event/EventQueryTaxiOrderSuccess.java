/*
 * Wraps one WalkOrder, the same type used by the order list event, with a getter and a setter for
 * replacing it.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.db.WalkOrder;

/**
 * 请求到最新的出租车订单时发出的事件
 */

public class EventQueryTaxiOrderSuccess {

    WalkOrder order;

    public EventQueryTaxiOrderSuccess(WalkOrder order) {
        this.order = order;
    }

    public WalkOrder getOrder() {
        return order;
    }

    public void setOrder(WalkOrder order) {
        this.order = order;
    }
}
