/*
 * Open or close polling command, with either an order id or a chat id and phone.
 */
package cn.cytevex.app.commlib.event;

/**
 * 开启和关闭骑手当前有人用车行程的事件
 */
public class TaxiOrderEvent {
    public final static int OPEN_TAXI_ORDER_POLLING = 0;
    public final static int CLOSE_TAXI_ORDER_POLLING = 1;
    public int eventType;
    public long orderId = -1;
    public long id;//车主处理用户查看-聊天
    public String phone;//车主处理用户查看-聊天
    /**
     * No constructor sets type, so it stays 0 unless it is assigned directly.
     */
    public int type;//车主处理用户查看-聊天

    public TaxiOrderEvent(int eventType) {
        this.eventType = eventType;
    }

    public TaxiOrderEvent(int eventType, long orderId) {
        this.eventType = eventType;
        this.orderId = orderId;
    }

    /**
     * This path leaves orderId at its -1 default.
     */
    public TaxiOrderEvent(int eventType, long id, String phone) {
        this.eventType = eventType;
        this.id = id;
        this.phone = phone;
    }
}
