/*
 * Command event whose eventType, one of the seven codes 0 to 6, picks the action; the other fields
 * depend on which constructor was used.
 */
package cn.cytevex.app.commlib.event;

public class SfcOrderEvent {
    public final static int OPEN_SFC_ORDER_POLLING = 0;//车主：开启查询预约代办
    public final static int CLOSE_SFC_ORDER_POLLING = 1;//车主：关闭查询预约代办
    public final static int QUERY_UNDERWAY_SFC_ORDER = 2;//车主:推送到车主处理：处理中优选详情查看
    public final static int OPEN_REPORT_LOCATION = 3;//开启定时上报地址
    public final static int CLOSE_REPORT_LOCATION = 4;//关闭定时上报地址
    public final static int OPEN_GET_LOCATION = 5;//开启查询优选地址
    public final static int CLOSE_GET_LOCATION = 6;//关闭查询优选地址
    public int eventType;
    /**
     * Stays -1 unless the two-argument constructor supplies an order id, so -1 marks that no order
     * was given.
     */
    public long orderId = -1;
    public long id;//车主处理用户查看-聊天
    public String phone;//车主处理用户查看-聊天
    public int type;//车主处理用户查看-聊天

    public SfcOrderEvent(int eventType) {
        this.eventType = eventType;
    }

    public SfcOrderEvent(int eventType, long orderId) {
        this.eventType = eventType;
        this.orderId = orderId;
    }

    /**
     * Only this constructor fills the chat fields id, phone and type; orderId keeps -1.
     */
    public SfcOrderEvent(int eventType, long id, String phone, int type) {
        this.eventType = eventType;
        this.id = id;
        this.phone = phone;
        this.type = type;
    }
}
