/*
 * Base for a marker's states, each built with the marker it acts on and able to activate or
 * destroy.
 */
package cn.cytevex.app.commlib.map.marker.state;

import cn.cytevex.app.commlib.map.marker.MovingMarker;

/**
 * 小车的基类状态
 */
public abstract class BaseMarkerState {
    protected MovingMarker marker;

    public BaseMarkerState(MovingMarker marker) {
        this.marker = marker;
    }

    public abstract void activate();

    public abstract void destroy();
}
