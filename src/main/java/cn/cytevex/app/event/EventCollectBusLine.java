/*
 * Carries a bus line position and a flag saying whether to collect that line.
 */
package cn.cytevex.app.event;

/**
 * 收藏班车线路
 */
public class EventCollectBusLine {

    public EventCollectBusLine(int position, boolean isCollect) {
        this.position = position;
        this.isCollect = isCollect;
    }

    public int position;
    public boolean isCollect;
}
