/*
 * Holds the customer line to be cancelled from the driver's published lines, in a public field.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.db.SfcCustomerLine;

/**
 * 取消司机发布的线路
 */
public class EventCancelDriverPublish {

    public SfcCustomerLine customerLine;

    public EventCancelDriverPublish(SfcCustomerLine customerLine) {
        this.customerLine = customerLine;
    }
}
