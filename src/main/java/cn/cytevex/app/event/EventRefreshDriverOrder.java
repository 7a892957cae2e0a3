package cn.cytevex.app.event;

/**
 * 刷新司机订单
 */
public class EventRefreshDriverOrder {
}
