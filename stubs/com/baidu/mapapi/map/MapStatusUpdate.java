// Stand-in for the Baidu map SDK's MapStatusUpdate: a change applied to the current map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    MapStatus status;
    LatLngBounds bounds;
    int width, height;
    Float zoomTo;
    float zoomBy;

    MapStatus apply(MapStatus cur, int viewWidth, int viewHeight) {
        if (status != null) return status;
        if (bounds != null) {
            int w = width > 0 ? width : viewWidth, h = height > 0 ? height : viewHeight;
            return new MapStatus(bounds.getCenter(), fitZoom(bounds, w, h, cur.zoom));
        }
        float z = zoomTo != null ? zoomTo : cur.zoom + zoomBy;
        return new MapStatus(cur.target, z);
    }

    /** Web-mercator zoom at which the bounds fill w x h pixels (256 px tiles), within 3..21. */
    private static float fitZoom(LatLngBounds b, int w, int h, float current) {
        double dLng = b.northeast.longitude - b.southwest.longitude;
        double dLat = b.northeast.latitude - b.southwest.latitude;
        if (w <= 0 || h <= 0) return current;
        if (dLng <= 0 && dLat <= 0) return 21;
        double zx = dLng > 0 ? log2(w * 360.0 / (256 * dLng)) : 21;
        double zy = dLat > 0 ? log2(h * 170.0 / (256 * dLat)) : 21;
        return (float) Math.max(3, Math.min(21, Math.min(zx, zy)));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
