package cn.cytevex.imcommonlibrary.event;

/**
 * Description: 收到PEPPA发送的消息时候的event
 */

public class CYTEVEXDefaultMsgEvent {

  /**
   * Carries no data, so only its type marks a CYTEVEX message.
   */
  public CYTEVEXDefaultMsgEvent() {
  }
}
