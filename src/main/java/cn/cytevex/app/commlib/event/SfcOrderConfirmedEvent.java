/*
 * Wraps the given SfcOrder reference in a public field.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.db.SfcOrder;

/**
 * 接收优选预约确定
 */
public class SfcOrderConfirmedEvent {
    public SfcOrder sfcOrder;

    public SfcOrderConfirmedEvent(SfcOrder sfcOrder) {
        this.sfcOrder = sfcOrder;
    }
}
