// Stand-in for the Baidu map SDK's Polyline: keeps its points and style.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int color, width;
    boolean dotted;
    BitmapDescriptor texture;

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }
}
