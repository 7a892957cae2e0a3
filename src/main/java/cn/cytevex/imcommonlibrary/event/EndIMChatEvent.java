/*
 * Event naming the IM chat ID whose conversation should end.
 */
package cn.cytevex.imcommonlibrary.event;

/**
 * Description: 结束IM聊天的event
 */
public class EndIMChatEvent {

  public String chatId;

  public EndIMChatEvent(String chatId) {
    this.chatId = chatId;
  }
}
