/*
 * Holds a single Message, passed in through the constructor, in a public field.
 */
package cn.cytevex.imlibrary.event;

import cn.cytevex.imlibrary.model.Message;

/**
 * 自定义事件
 */
public class NewMessageEvent
{
    public Message message;

    public NewMessageEvent(Message message)
    {
        this.message = message;
    }

}
