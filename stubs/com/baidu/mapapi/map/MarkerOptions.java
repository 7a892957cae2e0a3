// Stand-in for the Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private final Marker m = new Marker();

    public MarkerOptions position(LatLng position) {
        m.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        m.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        m.title = title;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        m.anchorX = x;
        m.anchorY = y;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        m.rotate = rotate;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        // This stub ignores the flag, unlike the Baidu SDK, where a flat marker lies flat against
        // the map.
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        m.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Marker o = new Marker();
        o.position = m.position;
        o.icon = m.icon;
        o.title = m.title;
        o.anchorX = m.anchorX;
        o.anchorY = m.anchorY;
        o.rotate = m.rotate;
        o.extraInfo = m.extraInfo;
        return o;
    }
}
