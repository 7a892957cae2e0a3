// Stand-in for the Baidu map SDK's UiSettings: keeps which gestures are enabled.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean rotate = true, overlooking = true, zoom = true, scroll = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotate = overlooking = zoom = scroll = enabled;
    }
}
