/*
 * Signals that there are unread messages; it carries no data.
 */
package cn.cytevex.app.event;

/**
 * 未读消息
 * */
public class IMUnReadMessageEvent {
    public IMUnReadMessageEvent(){

    }
}
