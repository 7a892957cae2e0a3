/*
 * Event with no data; its type alone signals a successful login.
 */
package cn.cytevex.imcommonlibrary.event;

/**
 * Description: 登录成功的event
 */

public class IMLoginSuccEvent {

  public IMLoginSuccEvent() {
  }
}
