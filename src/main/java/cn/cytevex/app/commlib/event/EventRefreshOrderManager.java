package cn.cytevex.app.commlib.event;

/**
 * 刷新订单管理的事件
 */

public class EventRefreshOrderManager {
}
