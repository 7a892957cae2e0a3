/*
 * Carries one customer line in a public field set by the constructor.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.db.SfcCustomerLine;

public class SFLineEvent {
    public SfcCustomerLine sfcLine;

    public SFLineEvent(SfcCustomerLine sfcLine) {
        this.sfcLine = sfcLine;
    }
}
