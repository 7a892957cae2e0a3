/*
 * Wraps a list of WalkOrder records with a getter and setter. The constructor keeps the reference
 * it is given, so the caller and the readers of this object share one list.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.db.WalkOrder;

import java.util.List;

/**
 * 请求到最新的订单时发出的事件
 */

public class EventQueryOrderSuccess {

    List<WalkOrder> orderList;


    public EventQueryOrderSuccess(List<WalkOrder> orderList) {
        this.orderList = orderList;
    }

    public List<WalkOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<WalkOrder> orderList) {
        this.orderList = orderList;
    }
}
