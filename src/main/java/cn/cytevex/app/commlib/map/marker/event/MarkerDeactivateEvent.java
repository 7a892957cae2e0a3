/*
 * Event that holds a single MovingMarker, passed in at construction, as a public field.
 */
package cn.cytevex.app.commlib.map.marker.event;

import cn.cytevex.app.commlib.map.marker.MovingMarker;

public class MarkerDeactivateEvent {
    public MovingMarker marker;
    public MarkerDeactivateEvent(MovingMarker marker) {
        this.marker = marker;
    }
}
