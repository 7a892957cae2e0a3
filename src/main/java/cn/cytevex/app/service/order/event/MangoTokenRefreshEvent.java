/*
 * Event with no fields, so the type itself is the whole message.
 */
package cn.cytevex.app.service.order.event;

public class MangoTokenRefreshEvent {

    public MangoTokenRefreshEvent(){}
}
