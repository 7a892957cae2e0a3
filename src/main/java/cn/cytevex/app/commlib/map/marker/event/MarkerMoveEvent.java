/*
 * Event wrapping a Baidu map Marker, fixed at construction and never replaced.
 */
package cn.cytevex.app.commlib.map.marker.event;

import com.baidu.mapapi.map.Marker;

public class MarkerMoveEvent {

    private Marker marker;

    public MarkerMoveEvent(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

}
