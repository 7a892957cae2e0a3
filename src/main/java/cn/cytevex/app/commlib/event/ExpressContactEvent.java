/*
 * Wraps an ExpressContact together with the int from. Both are package-visible fields set by the
 * constructor, and each can be changed later through its setter.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.models.ExpressContact;

public class ExpressContactEvent {

    ExpressContact contact;
    int from;

    public ExpressContactEvent(ExpressContact contact, int from) {
        this.contact = contact;
        this.from = from;
    }

    public ExpressContact getContact() {
        return contact;
    }

    public void setContact(ExpressContact contact) {
        this.contact = contact;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
