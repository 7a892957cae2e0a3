/*
 * Wraps one TIMConversation in a public field that the constructor assigns as passed.
 */
package cn.cytevex.imlibrary.event;

import com.tencent.TIMConversation;

/**
 * 自定义事件
 */
public class MessageReceiptEvent
{
    public TIMConversation conversation;

    public MessageReceiptEvent(TIMConversation conversation)
    {
        this.conversation = conversation;
    }
}
