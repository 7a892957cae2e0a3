/*
 * Immutable order id, order way and start flag, all final and set once in the constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 开启轮询跑腿骑手实时位置
 */
public class PollingLegworkRiderLocationEvent {
    public final long orderId;
    public final int orderWay;
    public final boolean start;

    public PollingLegworkRiderLocationEvent(long orderId, int orderWay, boolean start) {
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.start = start;
    }
}
