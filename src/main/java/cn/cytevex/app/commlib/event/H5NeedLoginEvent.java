package cn.cytevex.app.commlib.event;

/**
 * Web端调用登录时候发出的事件
 */

public class H5NeedLoginEvent {

}
