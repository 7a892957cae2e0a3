/*
 * Pairs the id of the walk order being replaced with the order that replaces it; the constructor
 * sets both, and getters read them back.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.db.WalkOrder;

public class EventWalkOrderAlter {
    long oldOrderId;
    WalkOrder alterOrder;

    public EventWalkOrderAlter(long oldOrderId, WalkOrder alterOrder) {
        this.oldOrderId = oldOrderId;
        this.alterOrder = alterOrder;
    }

    public long getOldOrderId() {
        return oldOrderId;
    }

    public WalkOrder getAlterOrder() {
        return alterOrder;
    }

}
