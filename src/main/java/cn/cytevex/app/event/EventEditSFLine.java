/*
 * Carries the customer line of the trip to edit, in a public field.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.db.SfcCustomerLine;

/**
 * 编辑碰车行程
 */
public class EventEditSFLine {

    public SfcCustomerLine sfcLine;

    public EventEditSFLine(SfcCustomerLine sfcLine) {
        this.sfcLine = sfcLine;
    }
}
