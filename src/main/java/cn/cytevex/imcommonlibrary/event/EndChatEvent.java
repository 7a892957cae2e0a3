/*
 * Event carrying the order ID whose chat should be ended.
 */
package cn.cytevex.imcommonlibrary.event;

/**
 * Description: 结束聊天的event
 */
public class EndChatEvent {

  public long orderId;

  public EndChatEvent(long orderId) {
    this.orderId = orderId;
  }
}
