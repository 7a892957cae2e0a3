/*
 * Wraps a list of AirplaneOrder records with a getter and setter. The constructor keeps the list
 * reference it is given, so both sides see any change made through that list.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.db.AirplaneOrder;

import java.util.List;

public class EventQueryAirplaneOrderSuccess {

    List<AirplaneOrder> orderList;


    public EventQueryAirplaneOrderSuccess(List<AirplaneOrder> orderList) {
        this.orderList = orderList;
    }

    public List<AirplaneOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<AirplaneOrder> orderList) {
        this.orderList = orderList;
    }
}
