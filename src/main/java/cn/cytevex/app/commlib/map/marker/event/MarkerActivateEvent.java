/*
 * Event that carries one MovingMarker in a public field set by its constructor.
 */
package cn.cytevex.app.commlib.map.marker.event;

import cn.cytevex.app.commlib.map.marker.MovingMarker;

public class MarkerActivateEvent {
    public MovingMarker marker;

    public MarkerActivateEvent(MovingMarker marker) {
        this.marker = marker;
    }
}
