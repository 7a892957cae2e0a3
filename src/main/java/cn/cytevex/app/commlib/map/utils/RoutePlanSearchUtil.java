/*
 * Runs driving route searches through one shared RoutePlanSearch and passes each answer on to
 * registered listeners. Callers take the single instance from newInstance, register an
 * OnDriveRoutePlanResult, then call searchDrivingRouteResult. The answer does not come back from
 * that call but arrives later in onGetDrivingRouteResult, because the constructor makes this
 * object the search's result listener. Only driving results are handled; the other route callbacks
 * do nothing.
 */
package cn.cytevex.app.commlib.map.utils;

import cn.cytevex.app.commlib.map.listener.OnDriveRoutePlanResult;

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
import java.util.List;

/**
 * Shared driving route search. Each result, the first route's points with its distance (m) and
 * duration (s), goes to every registered listener.
 */
public class RoutePlanSearchUtil implements OnGetRoutePlanResultListener {

    /**
     * Created lazily by newInstance and then kept, so every caller shares one search object and
     * one listener list.
     */
    private static RoutePlanSearchUtil instance;
    private final RoutePlanSearch mSearch;
    private final List<OnDriveRoutePlanResult> listeners = new ArrayList<>();

    private RoutePlanSearchUtil() {
        mSearch = RoutePlanSearch.newInstance();
        // Without this line no search result would reach onGetDrivingRouteResult, and no listener
        // would ever be called.
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * synchronized, so two threads calling at the same time cannot each build their own instance
     * with its own search.
     */
    public static synchronized RoutePlanSearchUtil newInstance() {
        if (instance == null) {
            instance = new RoutePlanSearchUtil();
        }
        return instance;
    }

    public void registerDriveRoutePlanResult(OnDriveRoutePlanResult listener) {
        // Null listeners and listeners already in the list (compared by equals) are ignored. A
        // listener registered twice is still called once per result, and one unregister removes
        // it.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterDriveRoutePlanResult(OnDriveRoutePlanResult listener) {
        listeners.remove(listener);
    }

    public void searchDrivingRouteResult(LatLng start, LatLng end) {
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                .from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end)));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result, or one with no routes, returns here without calling any listener, so
        // listeners get no signal that a search found nothing.
        List<DrivingRouteLine> routes = result == null ? null : result.getRouteLines();
        if (routes == null || routes.isEmpty()) {
            return;
        }
        DrivingRouteLine line = routes.get(0);
        List<LatLng> points = new ArrayList<>();
        // Joins the way points of each step of the first route, in step order, and steps with a
        // null list add nothing. For example, steps of 3 and 4 points give a list of 7.
        for (DrivingRouteLine.DrivingStep step : line.getAllStep()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // Iterates over a copy, so a listener may register or unregister during its callback
        // without a ConcurrentModificationException. Such a change applies from the next result.
        for (OnDriveRoutePlanResult l : new ArrayList<>(listeners)) {
            l.onDrivingRouteResult(points, line.getDistance(), line.getDuration());
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }
}
