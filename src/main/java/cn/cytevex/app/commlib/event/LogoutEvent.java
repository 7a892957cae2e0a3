package cn.cytevex.app.commlib.event;

/**
 * 注销用户Event
 */

public class LogoutEvent {

    // 不需要任何参数
}
