/*
 * Terminal state in which activate() and destroy() do nothing, so no timer runs and the marker is
 * not changed.
 */
package cn.cytevex.app.commlib.map.marker.state;

import cn.cytevex.app.commlib.map.marker.MovingMarker;

public class DeactivateState extends BaseMarkerState {

    public DeactivateState(MovingMarker marker) {
        super(marker);
    }

    @Override
    public void activate() {
        //nothing
    }

    @Override
    public void destroy() {
        //nothing
    }
}
