/*
 * Event naming the chat ID that needs a new-message hint.
 */
package cn.cytevex.imcommonlibrary.event;

/**
 * Description: 显示IM新消息提示event
 */

public class NewMessageTipsEvent {

  public String chatId;

  public NewMessageTipsEvent(String chatId) {
    this.chatId = chatId;
  }
}
