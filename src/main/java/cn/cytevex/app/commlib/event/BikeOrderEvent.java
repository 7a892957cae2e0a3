/*
 * Constants for bike order stages, each also carrying a mutable BikeOrder. Enum constants are
 * single shared instances, so setBikeOrder on one changes what every holder of that constant sees.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.models.BikeOrder;

public enum BikeOrderEvent {

    // 开锁失败
    BIKE_OPEN_GPRS_FAILED,

    // 订单开始计费
    BIKE_ORDER_START,

    // 订单计费
    BIKE_ORDER_FEE,

    // 订单完成
    BIKE_ORDER_COMPLETE,

    // 订单支付成功
    BIKE_ORDER_PAY_SUCCESS;


    private BikeOrder bikeOrder;

    public BikeOrder getBikeOrder() {
        return bikeOrder;
    }

    public void setBikeOrder(BikeOrder bikeOrder) {
        this.bikeOrder = bikeOrder;
    }
}
