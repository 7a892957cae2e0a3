/*
 * Simulates moving cars on the map, one task per marker point id, each stored in simulatedTasks
 * while it lives. For each point, a task asks the Baidu route search for a driving route between
 * the point and a fake point from MarkerMoveUtil. It then animates along the way points of the
 * first route returned. Animation positions are throttled and sent as MarkerSimulatedEvent through
 * EventUtil. A task leaves the map when it is cancelled or its animation finishes.
 */
package cn.cytevex.app.commlib.map.marker;

import android.os.Handler;
import android.os.Looper;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.map.marker.event.MarkerSimulatedEvent;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.map.utils.MarkerMoveUtil;
import cn.cytevex.app.commlib.utils.EventUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟小车,单例
 */
public class VirtualMarkerMoveUtil {
    /**
     * Lazily created by the synchronized getInstance and kept for the life of the process.
     */
    private static VirtualMarkerMoveUtil sMarkerMovingSimulated;
    /**
     * Static and shared by all callers; it is checked only when tasks are created, so switching it
     * off does not stop tasks already running.
     */
    private static boolean enableSimulated = true;
    private static final float SPEED = 0.0125f;
    private static Handler HANDLER = new Handler(Looper.getMainLooper());
    private int updateDelay = 1000;
    /**
     * Counter shared by all tasks: its parity picks the route direction, and each start()
     * increments it, so successive cars tend to drive in opposite directions.
     */
    private int index;
    /**
     * Keyed by point id, so at most one task exists per id.
     */
    private HashMap<String, MovingTask> simulatedTasks = new HashMap<>();

    private VirtualMarkerMoveUtil() {

    }

    /**
     * 停止所有虚拟小车
     */
    public void stopVirtual() {
        // Iterates a copy because task.cancel() removes its own entry from simulatedTasks, which
        // would break iteration over the live map.
        HashMap<String, MovingTask> copy = new HashMap<>(simulatedTasks);
        for (Map.Entry<String, MovingTask> entry : copy.entrySet()) {
            MovingTask task = entry.getValue();
            task.cancel();
        }
        simulatedTasks.clear();
    }

    public static synchronized VirtualMarkerMoveUtil getInstance() {
        if (sMarkerMovingSimulated == null) {
            sMarkerMovingSimulated = new VirtualMarkerMoveUtil();
        }
        return sMarkerMovingSimulated;
    }

    public static void setEnableSimulated(boolean enable) {
        enableSimulated = enable;
    }


    /**
     * Does nothing when simulation is disabled; ids that already have a task are skipped by the
     * single-point overload.
     */
    public void simulatedMarkerMoving(String tag, List<MarkerPoint> points, String menuAlias) {
        if (enableSimulated) {
            for (MarkerPoint point : points) {
                simulatedMarkerMoving(tag, point, menuAlias);
            }
        }
    }

    /**
     * An id with no task is ignored; the task's cancel() removes the map entry itself.
     */
    public void cancel(MovingMarker Marker) {
        String key = Marker.getId();
        MovingTask movingTask = simulatedTasks.get(key);
        if (movingTask != null) {
            movingTask.cancel();
        }
    }

    public void cancel(String id) {
        MovingTask movingTask = simulatedTasks.get(id);
        if (movingTask != null) {
            movingTask.cancel();
        }
    }

    /**
     * Only "chuzuche" gets the taxi drawable; every other alias, listed or not, gets home_bg_car.
     * A null alias throws NullPointerException from the string switch.
     */
    public int getMarkerDrawableResourcesId(String menuAlias) {
        int id = 0;
        switch (menuAlias) {
            case "chuzuche":
                id = R.drawable.overlook_taxi;
                break;
            case "kuaiche":
            case "zuanche":
            case "shanwu":
            case "huoyun":
                id = R.drawable.home_bg_car;
                break;
            default:
                id = R.drawable.home_bg_car;
                break;
        }
        return id;
    }

    /**
     * The new task is added to the map after start(), keyed by the same id used for the duplicate
     * check.
     */
    public void simulatedMarkerMoving(String tag, MarkerPoint point, String menuAlias) {

        if (!enableSimulated) {
            return;
        }
        String key = point.getId();
        if (simulatedTasks.containsKey(key)) {
            return;
        }
        int id = getMarkerDrawableResourcesId(menuAlias);
        MovingTask task = new MovingTask(tag, point, id);
        task.start();
        simulatedTasks.put(point.getId(), task);
    }

    private class MovingTask implements OnGetRoutePlanResultListener, RouteAnimation.RouteAnimListener {
        /**
         * Minimum gap in milliseconds between two position events sent from onMove.
         */
        private static final long UPDATE_DELAY = 140;
        /**
         * Volatile so a cancel is seen by callbacks running on another thread.
         */
        private volatile boolean isCancel;
        private RoutePlanSearch mSearch;
        private LatLng currentLatlng;
        private SpeedRouteAnimation anim;
        private MarkerPoint point;
        private String tag;
        private long lastUpdateTime;
        private int resourceId;

        public MovingTask(String tag, MarkerPoint point, int ResId) {
            this.tag = tag;
            this.point = point;
            this.resourceId = ResId;
            mSearch = RoutePlanSearch.newInstance();
            currentLatlng = point.getLatLng();
            mSearch.setOnGetRoutePlanResultListener(this);
        }

        /**
         * With index 0 the route runs from the fake point to the real point; with index 1 it runs
         * from the real point to the fake one, and so on alternately.
         */
        public void start() {
            MarkerPoint anotherPoint = MarkerMoveUtil.getFakePoint(point);
            MarkerPoint begin;
            MarkerPoint end;
            if (index % 2 == 0) {
                begin = anotherPoint;
                end = point;
            } else {
                begin = point;
                end = anotherPoint;
            }
            index++;
            PlanNode stNode = PlanNode.withLocation(begin.getLatLng());
            PlanNode enNode = PlanNode.withLocation(end.getLatLng());
            mSearch.drivingSearch((new DrivingRoutePlanOption().
                    policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST).
                    from(stNode).to(enNode)));
        }

        /**
         * Sets the flag first so late route or move callbacks are ignored, then frees the search,
         * drops the map entry and stops a running animation.
         */
        public void cancel() {
            isCancel = true;
            releaseSearch();
            simulatedTasks.remove(point.getId());
            if (anim != null && anim.isRunning()) {
                anim.cancel();
            }
        }

        /**
         * The null check lets both cancel() and the route callback call this without destroying
         * the search twice.
         */
        private void releaseSearch() {
            if (mSearch != null) {
                mSearch.destroy();
                mSearch = null;
            }
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        /**
         * The search is used for a single query, so it is released as soon as the result arrives.
         * If no route comes back, no animation starts and the entry stays in simulatedTasks, so
         * the same id is skipped until it is cancelled.
         */
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (isCancel) return;
            releaseSearch();
            ArrayList<LatLng> pts = new ArrayList<>();
            List<DrivingRouteLine> routes = drivingRouteResult.getRouteLines();
            if (routes == null || routes.size() == 0) return;
            // Only the first route is used; the way points of all its steps are joined in order
            // into one polyline.
            List<DrivingRouteLine.DrivingStep> steps = routes.get(0).getAllStep();
            for (DrivingRouteLine.DrivingStep step : steps) {
                List<LatLng> pointsInStep = step.getWayPoints();
                if (pointsInStep != null && pointsInStep.size() > 0) {
                    pts.addAll(pointsInStep);
                }
            }
            anim = new SpeedRouteAnimation(pts, this, SPEED);
            anim.start();
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void passNode(ArrayList<LatLng> latLngs) {

        }

        /**
         * Sends at most one event per UPDATE_DELAY: lastUpdateTime starts at 0, so the first call
         * always sends. Then a call at 1000 ms sends, 1100 ms is skipped and 1141 ms sends. Each
         * event gets a new MarkerPoint that copies the id and title.
         */
        @Override
        public void onMove(LatLng latLng, double direction) {
            if (isCancel) return;
            long now = System.currentTimeMillis();
            if (now - lastUpdateTime > UPDATE_DELAY) {
                MarkerPoint markerPoint = new MarkerPoint();
                markerPoint.setId(point.getId());
                markerPoint.setLatLng(latLng);
                markerPoint.setTitle(point.getTitle());
                markerPoint.setDirection((float) direction);
                MarkerSimulatedEvent event = new MarkerSimulatedEvent(tag, markerPoint, resourceId);
                EventUtil.sendEvent(event);
                currentLatlng = markerPoint.getLatLng();
                lastUpdateTime = now;
            }

        }

        /**
         * Removing the entry lets the same id be simulated again by a later call.
         */
        @Override
        public void onFinish() {
            simulatedTasks.remove(point.getId());
        }
    }
}
