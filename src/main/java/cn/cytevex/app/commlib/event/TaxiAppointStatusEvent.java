/*
 * Pairs a message with an order id, both public and mutable.
 */
package cn.cytevex.app.commlib.event;

/**
 * 修改用车的状态
 */
public class TaxiAppointStatusEvent {
    public String msg;
    public long orderId;

    public TaxiAppointStatusEvent(String msg, long orderId) {
        this.msg = msg;
        this.orderId = orderId;
    }
}
