/*
 * Holds the status section's codes and its handle time. With no setters, the values come only from
 * parsing, and a key absent from the section leaves its field at 0.
 */
package cn.cytevex.app.service.order.wyc.mode;

/**
 * Gson target for the "status" section of a polled order.
 */
public class OrderStatus {
    private int status;
    private int orderType;
    private int orderMode;
    private int paymentStatus;
    private long handleTime;

    public int getStatus() {
        return status;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public long getHandleTime() {
        return handleTime;
    }
}
