/*
 * Immutable request to start or stop polling one order. delay is always set to 10 whatever the
 * caller needs, and no unit is given here.
 */
package cn.cytevex.app.service.order.charter.event;

/**
 * 轮询订单事件
 *
 */
public class PollingCharterOrderEvent
{

    /**
     * 订单ID
     */
    public final long orderId;
    /**
     * 开始或结束轮询
     */
    public final boolean start;
    /**
     * 轮询间隔(delay)
     */
    public final long delay;

    public PollingCharterOrderEvent(long orderId, boolean start)
    {
        this.orderId = orderId;
        this.start = start;
        this.delay = 10L;
    }


}
