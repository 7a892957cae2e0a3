package cn.cytevex.app.commlib.event;

/**
 * EventBus事件封装
 *
 * 用于封装在应用启动时发出的事件
 *
 */

public class EventAppLaunch {
}
