/*
 * Holds one public, mutable order id given at construction.
 */
package cn.cytevex.app.commlib.event;

/**
 * 根据服务器请求查询订单
 */
public class QueryOrderDetailEvent {
    public long orderId;

    public QueryOrderDetailEvent(long orderId) {
        this.orderId = orderId;
    }
}
