/*
 * Ties a rider position to an order: the id, the orderWay code, latitude and longitude, all final.
 * The constructor takes lat before lng, so callers must pass them in that order.
 */
package cn.cytevex.app.commlib.event;

/**
 * 跑腿订单的订单号、订单类型、骑手当前经纬度
 */

public class LegworkRiderLocationEvent {

    /**
     * 订单id
     */
    public final long orderId;

    /**
     * 订单类型
     */
    public final int orderWay;

    /**
     * 骑手当前的纬度
     */
    public final double lat;

    /**
     * 骑手当前的经度
     */
    public final double lng;

    public LegworkRiderLocationEvent(long orderId, int orderWay, double lat, double lng) {
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.lat = lat;
        this.lng = lng;
    }

}
