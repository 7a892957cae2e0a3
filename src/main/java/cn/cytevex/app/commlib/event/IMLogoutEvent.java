package cn.cytevex.app.commlib.event;

/**
 * 退出IM登录成功之后的事件
 */

public class IMLogoutEvent {

}
