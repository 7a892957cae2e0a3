/*
 * Carries the customer line of the trip to delete, in a public field.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.db.SfcCustomerLine;

/**
 * 删除碰车行程
 */
public class EventDeleteSFLine {


    public SfcCustomerLine sfcLine;

    public EventDeleteSFLine(SfcCustomerLine sfcLine) {
        this.sfcLine = sfcLine;
    }
}
