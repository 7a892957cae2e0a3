/*
 * Wraps one SfcOrder in a public field as an event payload.
 */
package cn.cytevex.app.service.push.event;

import cn.cytevex.app.commlib.db.SfcOrder;

public class SfcWnsPushEvent {
    public SfcOrder sfcOrder;

    public SfcWnsPushEvent(SfcOrder sfcOrder) {
        this.sfcOrder = sfcOrder;
    }
}
