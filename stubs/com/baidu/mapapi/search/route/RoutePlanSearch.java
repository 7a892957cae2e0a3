// Stand-in for the Baidu search SDK's RoutePlanSearch: a driving search answers with the straight legs
// between its nodes (start, pass-by points, end), the haversine length and a time at an assumed city speed;
// on the main thread as the SDK does.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    /** Assumed average driving speed, metres per second (30 km/h). */
    static final double SPEED = 30 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener and any result not yet delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null || listener == null) return false;
        List<LatLng> nodes = new ArrayList<>();
        nodes.add(option.from.location);
        if (option.passBy != null) for (PlanNode n : option.passBy) nodes.add(n == null ? null : n.location);
        nodes.add(option.to.location);
        final DrivingRouteResult r = new DrivingRouteResult();
        if (nodes.contains(null)) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            double distance = 0;
            for (int i = 1; i < nodes.size(); i++) {
                steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(nodes.get(i - 1), nodes.get(i))));
                distance += DistanceUtil.getDistance(nodes.get(i - 1), nodes.get(i));
            }
            r.routeLines = Collections.singletonList(
                    new DrivingRouteLine(steps, (int) Math.round(distance), (int) Math.round(distance / SPEED)));
        }
        final OnGetRoutePlanResultListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetDrivingRouteResult(r);
            }
        });
        return true;
    }
}
