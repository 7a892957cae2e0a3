/*
 * Holds the data of one simulated move: the caller's tag, the new MarkerPoint with position and
 * direction, and the drawable resource id. These are set once in the constructor and exposed only
 * by getters.
 */
package cn.cytevex.app.commlib.map.marker.event;

import cn.cytevex.app.commlib.map.model.MarkerPoint;

/**
 * 虚拟司机的移动事件
 */
public class MarkerSimulatedEvent {
    private MarkerPoint point;
    private int imgId;
    private String tag;

    public MarkerSimulatedEvent(String tag, MarkerPoint point, int imgId) {
        this.point = point;
        this.imgId = imgId;
        this.tag = tag;
    }

    public MarkerPoint getPoint() {
        return point;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTag() {
        return tag;
    }
}
