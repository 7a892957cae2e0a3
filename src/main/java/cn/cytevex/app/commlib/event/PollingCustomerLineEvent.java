/*
 * Pairs a line id with an eventType code; the class defines code 1 to open and code 2 to close
 * polling.
 */
package cn.cytevex.app.commlib.event;

/**
 * 预约代办和活动讲解-轮询车主线路和显示确认后的代办
 */

public class PollingCustomerLineEvent {
    public final static int OPEN_SFC_ORDER_CONFIRMED_POLLING = 1;//开启车主轮询确认的代办
    public final static int CLOSE_SFC_ORDER_CONFIRMED_POLLING = 2;//关闭车主轮询确认的代办
    public int eventType;
    public long lineId;

    public PollingCustomerLineEvent(int eventType, long lineId) {
        this.eventType = eventType;
        this.lineId = lineId;
    }
}
