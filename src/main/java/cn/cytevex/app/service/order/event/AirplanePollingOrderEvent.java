/*
 * Event that carries one AirplaneOrder, set at construction and exposed only through a getter.
 */
package cn.cytevex.app.service.order.event;

import cn.cytevex.app.commlib.db.AirplaneOrder;

public class AirplanePollingOrderEvent {

    private AirplaneOrder order;

    public AirplanePollingOrderEvent(AirplaneOrder order) {
        this.order = order;
    }

    public AirplaneOrder getOrder() {
        return order;
    }
}
