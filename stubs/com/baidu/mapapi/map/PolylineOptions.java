// Stand-in for the Baidu map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int color = 0xff000000, width = 5;
    private boolean dotted;
    private BitmapDescriptor texture;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions dottedLine(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor texture) {
        this.texture = texture;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Polyline p = new Polyline();
        p.points = points;
        p.color = color;
        p.width = width;
        p.dotted = dotted;
        p.texture = texture;
        return p;
    }
}
