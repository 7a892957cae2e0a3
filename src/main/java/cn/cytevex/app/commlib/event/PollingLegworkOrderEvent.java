/*
 * Immutable request to start or stop polling a legwork order, with a delay fixed by the
 * constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 跑腿订单轮询开启和关闭
 */
public class PollingLegworkOrderEvent {
    public final long orderId;
    public final int orderWay;
    /**
     * Both constructors set 60 here, whatever orderStatus the second one receives; orderStatus
     * itself is not stored.
     */
    public final long delay;
    public final boolean start;

    public PollingLegworkOrderEvent(long orderId, int orderWay, boolean start) {
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.start = start;
        delay = 60;
    }

    public PollingLegworkOrderEvent(long orderId, int orderWay, int orderStatus, boolean start) {
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.start = start;
        if (orderStatus == 10) {
            delay = 60;//轮询时间1分钟
        } else {
            delay = 60;//开始的第一次时间1分钟
        }
    }
}
