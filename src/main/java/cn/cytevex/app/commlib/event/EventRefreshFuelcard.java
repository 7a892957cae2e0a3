/*
 * Holds an int event code that is fixed at construction and readable only through getEventCode.
 */
package cn.cytevex.app.commlib.event;

/**
 * 加油卡刷新Event
 */

public class EventRefreshFuelcard {

    private int eventCode;

    public EventRefreshFuelcard(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }
}
