/*
 * Keeps the list of MovingMarkers shown on a BaiduMap, looks them up by string id, and creates,
 * moves, prunes and clears them. Setup comes first: config() supplies the lifetimes for new
 * markers, setApplication() the context used to inflate icons, and setBaiduMap() the map to draw
 * on. start() registers with EventBus, so a MarkerDeactivateEvent posted by a marker removes it
 * from the list; destroy() unregisters. Running-bus markers are also tracked in a second list, so
 * cleaRunningBus can remove them as a group.
 */
package cn.cytevex.app.commlib.map.marker;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.map.marker.event.MarkerActivateEvent;
import cn.cytevex.app.commlib.map.marker.event.MarkerDeactivateEvent;
import cn.cytevex.app.commlib.map.marker.event.MarkerMissingEvent;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.models.RunningBus;
import cn.cytevex.app.commlib.utils.PictureUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地图标记的管理者  根据状态来管理
 */
public class MovingMarkerManager {

    private static final long ANIM_DURATION = 1000; // ms
    private BaiduMap baiduMap;
    /**
     * Markers tracked by id; entries leave only through clear, clearMarkerOutOfRange,
     * cleaRunningBus or a MarkerDeactivateEvent.
     */
    private ArrayList<MovingMarker> activateMarkers = new ArrayList<>();
    /**
     * createMovingMarker reads this field, so config must be called before any marker is created
     * or a NullPointerException follows.
     */
    private static MarkerConfig CONFIG;
    /**
     * Supplies the application context that the add methods use to build icons.
     */
    private static Application APP;

    public static void config(MarkerConfig config) {
        CONFIG = config;
    }

    public static void setApplication(Application application) {
        APP = application;
    }

    public void setBaiduMap(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void start() {
        EventBus.getDefault().register(this);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 清楚
     */
    public void clear() {
        // Destroying each marker cancels its animation and removes its overlay; the list is
        // cleared after the loop rather than inside it.
        for (MovingMarker marker : activateMarkers) {
            marker.destroy();
        }
        activateMarkers.clear();
    }

    /**
     * 添加或者移动点
     */
    public Marker addOrAnimPoint(MarkerPoint point, int imgId, long duration) {
        // A new marker is created at the point, so the animTo below starts and ends at the same
        // spot. An existing marker glides from its current position to the point over the given
        // duration.
        MovingMarker movingMarker = getMarker(point.getId());
        if (movingMarker == null) {
            Marker marker = createMarker(APP.getApplicationContext(), baiduMap, point, imgId);
            movingMarker = createMovingMarker(marker);
            movingMarker.setId(point.getId());
            activateMarkers.add(movingMarker);
            // setPosition and setRotate each call activate on the new marker's state.
            movingMarker.setPosition(point.getLatLng());
            movingMarker.setRotate(point.getDirection());
        }
        movingMarker.animTo(point.getLatLng(), duration);
        return movingMarker.getMarker();
    }

    /**
     * 添加或者移动点
     */
    public Marker addPoint(MarkerPoint point, int imgId) {
        MovingMarker movingMarker = getMarker(point.getId());
        if (movingMarker == null) {
            Marker marker = createMarker(APP.getApplicationContext(), baiduMap, point, imgId);
            movingMarker = createMovingMarker(marker);
            movingMarker.setId(point.getId());
            activateMarkers.add(movingMarker);
        }
        // Unlike addOrAnimPoint, position and rotation are applied at once for both new and
        // existing markers, with no animation.
        movingMarker.setPosition(point.getLatLng());
        movingMarker.setRotate(point.getDirection());
        return movingMarker.getMarker();
    }

    /**
     * 获取Marker
     */
    public MovingMarker getMarker(String markerId) {
        // Linear scan that returns the first marker whose id equals markerId, or null; ids are set
        // with setId right after each marker is created.
        MovingMarker movingMarker = null;
        for (MovingMarker marker : activateMarkers) {
            if (marker.getId().equals(markerId)) {
                movingMarker = marker;
                break;
            }
        }
        return movingMarker;
    }

    /**
     * 是否有
     */
    public boolean hasMarker(String markerId) {
        // Same scan as getMarker, but reports only whether a match exists.
        boolean has = false;
        for (MovingMarker marker : activateMarkers) {
            if (marker.getId().equals(markerId)) {
                has = true;
                break;
            }
        }
        return has;
    }


    /**
     * EventBus delivers each onEventMainThread method on the main thread, choosing the method by
     * the event's parameter type; registration happens in start().
     */
    public void onEventMainThread(MarkerActivateEvent event) {

    }

    public void onEventMainThread(MarkerDeactivateEvent event) {
        // Drops the deactivated marker by reference; its overlay was already removed in
        // MovingMarker.onDeactivate.
        activateMarkers.remove(event.marker);
    }

    public void onEventMainThread(MarkerMissingEvent event) {

    }


    /**
     * 创建创建的点
     */
    public MovingMarker createMovingMarker(Marker marker) {
        // Lifetimes come from the static CONFIG, so each marker created afterwards uses the most
        // recent config call.
        return new MovingMarker(CONFIG.activateLifeTime, CONFIG.missingLifeTime, marker);
    }

    public int getMarkerSize() {
        return activateMarkers.size();
    }

    /**
     * 删除范围之外的Marker
     */
    public void clearMarkerOutOfRange(LatLng center, double range) {
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<MovingMarker> markerIterator = activateMarkers.iterator();
        while (markerIterator.hasNext()) {
            MovingMarker movingMarker = markerIterator.next();
            // range is compared with DistanceUtil.getDistance in that method's unit; a marker
            // exactly at range is kept because the test is strictly greater than.
            double distance = DistanceUtil.getDistance(center, movingMarker.getMarker().getPosition());
            if (distance > range) {
                // VirtualMarkerMoveUtil is told to cancel this marker before the marker is
                // destroyed and removed from the list.
                VirtualMarkerMoveUtil.getInstance().cancel(movingMarker);
                movingMarker.destroy();
                markerIterator.remove();
            }
        }
    }

    /**
     * 地图中添加正在运行的公交车(获取地图正在运行中的公交车)
     */
    public void addRunningBus(RunningBus runningBus, int imgId) {
        MarkerPoint point = new MarkerPoint();
        // run_id becomes the marker id, so a repeated bus updates its existing marker instead of
        // adding a new one. The title joins plate and ticket count: plate P1 with 5 tickets gives
        // "P1:5张".
        point.setId(String.valueOf(runningBus.getRun_id()));
        point.setTitle(runningBus.getCar_plate() + ":" + runningBus.getLeft_ticket() + "张");
        // LatLng takes the latitude first, then the longitude.
        point.setLatLng(new LatLng(Double.valueOf(runningBus.getLat()), Double.valueOf(runningBus.getLng())));
        Marker marker = addPoint(point, imgId);
        if (marker != null) {
            // Rendering the icon again refreshes the title on a marker that already existed, since
            // addPoint keeps the old icon.
            marker.setIcon(getBusIcon(APP.getApplicationContext(), 0, point.getTitle()));
            // The marker is appended on every call, so a bus added twice appears twice in this
            // list.
            runningBusMarker.add(marker);
        }
    }

    /**
     * Overlays created or updated through addRunningBus, kept so that cleaRunningBus can remove
     * them together.
     */
    private List<Marker> runningBusMarker = new ArrayList<>();

    /**
     * 清除所有的公交车的Marker
     */
    public void cleaRunningBus() {
        // Removes the overlays and their MovingMarker entries in activateMarkers.
        for (Marker marker : runningBusMarker) {
            marker.remove();
            // Entries are matched to the overlay by reference, and this scan over activateMarkers
            // repeats for every bus marker.
            Iterator<MovingMarker> markerIterator = activateMarkers.iterator();
            while (markerIterator.hasNext()) {
                if (markerIterator.next().getMarker() == marker) {
                    markerIterator.remove();
                }
            }
        }
        runningBusMarker.clear();
    }

    /**
     * 创建Marker
     */
    public static Marker createMarker(Context context, BaiduMap baiduMap, MarkerPoint point, int imgId) {
        BitmapDescriptor bitmapDescriptor;
        // A null or empty title uses the plain image resource; any other title is drawn into a
        // layout icon by getBusIcon.
        if (TextUtils.isEmpty(point.getTitle())) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(imgId);
        } else {
            bitmapDescriptor = getBusIcon(context, 0, point.getTitle());
        }
        // Builds a flat, centre-anchored marker rotated by the point's direction; the cast relies
        // on addOverlay returning a Marker for MarkerOptions.
        Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                .flat(true)
                .anchor(0.5F, 0.5F)
                .icon(bitmapDescriptor)
                .rotate(point.getDirection())
                .position(point.getLatLng()));
        return marker;
    }

    /**
     * 获取View 变成 bitmapDesccriptor
     */
    private static BitmapDescriptor getBusIcon(Context context, float rotate, String title) {
        // The layout is inflated with no parent, rendered to a bitmap through PictureUtil and
        // wrapped as a BitmapDescriptor; both callers pass a rotate of 0.
        View view = View.inflate(context, R.layout.layout_bus_img, null);
        ImageView ivStation = (ImageView) view.findViewById(R.id.iv_bus);
        ivStation.setRotation(rotate);
        TextView tvStationName = (TextView) view.findViewById(R.id.tv_left_ticket);
        tvStationName.setText(title);
        return BitmapDescriptorFactory.fromBitmap(PictureUtil.getViewBitmap(view));
    }
}
