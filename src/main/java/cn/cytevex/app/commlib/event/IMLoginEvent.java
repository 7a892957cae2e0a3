package cn.cytevex.app.commlib.event;

/**
 * IM 登录成功之后的事件
 */

public class IMLoginEvent {

}
