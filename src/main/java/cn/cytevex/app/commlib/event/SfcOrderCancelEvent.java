/*
 * Carries a single public order id supplied by the constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 从接单底部商品展开到优选预约点击取消
 */
public class SfcOrderCancelEvent {
    public long orderId;

    public SfcOrderCancelEvent(long orderId) {
        this.orderId = orderId;
    }
}
