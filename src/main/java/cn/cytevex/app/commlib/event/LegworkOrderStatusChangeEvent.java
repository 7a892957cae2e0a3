/*
 * Records an order id, its orderWay code, and the status before and after a change. All four are
 * final, so each instance describes one transition that cannot be altered later.
 */
package cn.cytevex.app.commlib.event;

/**
 * 跑腿订单状态改变之后发出的事件
 */

public class LegworkOrderStatusChangeEvent {

    /**
     * 订单id
     */
    public final long orderId;

    /**
     * 订单类型
     */
    public final int orderWay;

    /**
     * 该订单之前的状态
     */
    public final int lastStatus;

    /**
     * 该订单当前状态
     */
    public final int currentStatus;

    public LegworkOrderStatusChangeEvent(long orderId, int orderWay, int lastStatus, int currentStatus) {
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.lastStatus = lastStatus;
        this.currentStatus = currentStatus;
    }

}
