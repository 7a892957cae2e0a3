/*
 * Wraps a single LegworkOrder, held by reference, with a getter and a setter that can replace it
 * after construction.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.db.LegworkOrder;

/**
 * 请求到最新的跑腿订单时发出的事件
 */

public class EventQueryLegworkOrderSuccess {

    LegworkOrder order;
    public EventQueryLegworkOrderSuccess(LegworkOrder order) {
        this.order = order;
    }

    public LegworkOrder getOrder() {
        return order;
    }

    public void setOrder(LegworkOrder order) {
        this.order = order;
    }
}
