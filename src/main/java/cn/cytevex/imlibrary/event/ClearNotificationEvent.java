/*
 * Carries a chat id together with a clearAll flag, both stored as given.
 */
package cn.cytevex.imlibrary.event;

/**
 * 自定义事件
 */
public class ClearNotificationEvent
{
    public String chatId;
    public boolean clearAll;

    public ClearNotificationEvent(String chatId, boolean clearAll)
    {
        this.chatId = chatId;
        this.clearAll = clearAll;
    }
}
