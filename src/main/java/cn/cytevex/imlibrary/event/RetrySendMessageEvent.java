/*
 * Holds one Message, set by the constructor in a public field.
 */
package cn.cytevex.imlibrary.event;

import cn.cytevex.imlibrary.model.Message;

public class RetrySendMessageEvent
{
    public Message message;

    public RetrySendMessageEvent(Message message)
    {
        this.message = message;
    }
}
