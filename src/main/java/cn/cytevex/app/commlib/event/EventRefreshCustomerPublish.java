package cn.cytevex.app.commlib.event;

/**
 * 更新顾客端推荐需求数量
 */

public class EventRefreshCustomerPublish {
}
