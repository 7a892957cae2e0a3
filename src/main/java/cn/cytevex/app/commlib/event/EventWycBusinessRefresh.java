package cn.cytevex.app.commlib.event;

/**
 * EventBus事件封装
 *
 */

public class EventWycBusinessRefresh {
}
