/*
 * Adds nearby-car helpers on top of MarkerMovingMapFragment, using the shared
 * VirtualMarkerMoveUtil instance to simulate or stop car movement.
 */
package cn.cytevex.app.commlib.map;

import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.commlib.map.model.MarkerPoint;

import java.util.List;

/**
 *附近的车的地图功能
 */
public class NearCarMapFragment extends MarkerMovingMapFragment {

    public void clearWalkerNearBy() {
        clearMovingMarker();
        VirtualMarkerMoveUtil.getInstance().stopVirtual();
    }

    /**
     * 附近的车
     */
    public void setWalkerNearby(List<MarkerPoint> points, String tag) {
        // Passes this class's simple name, the value the parent's onEventMainThread compares event
        // tags against.
        VirtualMarkerMoveUtil.getInstance().simulatedMarkerMoving(getClass().getSimpleName(), points, tag);
    }
}
