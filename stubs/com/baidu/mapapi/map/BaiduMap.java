// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status and listeners it is given; renders nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(MapStatus status);
    }

    /** Reason given to onMapStatusChangeStart for a change made by the app. */
    private static final int REASON_DEVELOPER_CHANGE = 3;

    final List<Overlay> overlays = new ArrayList<>();
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private float maxZoom = 21, minZoom = 3;
    OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapDrawFrameCallback drawFrameCallback;
    private InfoWindow infoWindow;
    private MyLocationData myLocationData;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.newOverlay();
        o.map = this;
        overlays.add(o);
        return o;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) added.add(addOverlay(o));
        return added;
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Applies the update at once and tells the status listener, as the SDK does after the move. */
    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus next = update.apply(status, view.getWidth() - paddingLeft - paddingRight,
                view.getHeight() - paddingTop - paddingBottom);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        status = new MapStatus(next.target != null ? next.target : status.target, zoom);
        final MapStatus s = status;
        final OnMapStatusChangeListener l = statusListener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onMapStatusChangeStart(s);
                    l.onMapStatusChangeStart(s, REASON_DEVELOPER_CHANGE);
                    l.onMapStatusChange(s);
                    l.onMapStatusChangeFinish(s);
                }
            });
        }
    }

    /**
     * A drag by dx, dy pixels: the map's content follows the finger (256 px tiles of web-mercator), the
     * listener hears the change, and the finish once the finger is lifted.
     */
    void drag(float dx, float dy, boolean lifted) {
        double degrees = 360 / (256 * Math.pow(2, status.zoom));
        LatLng t = status.target;
        status = new MapStatus(new LatLng(t.latitude + dy * degrees * Math.cos(Math.toRadians(t.latitude)),
                t.longitude - dx * degrees), status.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            if (lifted) statusListener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * Jumps at once through setMapStatus with no animation, where the SDK moves the map over a
     * short animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusListener = l;
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        touchListener = l;
    }

    /**
     * Kept but never called, as no marker can be tapped here; the SDK calls it when a marker is
     * tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    /** The map has nothing to load, so the callback comes on the next turn of the main loop. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    /**
     * Kept but never called, as nothing is drawn; the SDK calls it for each frame it draws.
     */
    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    /**
     * Buildings, traffic and its colours, and the my-location layer are all ignored here, where
     * the SDK draws them.
     */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setCustomTrafficColor(String severe, String congested, String slow, String smooth) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }
}
