package cn.cytevex.app.commlib.event;

/**
 * 当应用程序切换到前台的时候发出此事件
 */

public class EventAppToForeground {
}
