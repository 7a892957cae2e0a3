/*
 * Carries the long id of the order whose query task should be closed.
 */
package cn.cytevex.app.commlib.event;

/**
 * 关闭订单查询任务的事件
 */

public class CloseSfcTaskEvent {

    public long orderId;

    public CloseSfcTaskEvent(long orderId) {
        this.orderId = orderId;
    }
}
