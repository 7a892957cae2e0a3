package com.baidu.mapapi.search.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoutePlanSearchTest {

    private DrivingRouteResult result;

    @Test
    public void haversineDistanceOfOneDegreeOfLatitude() {
        assertEquals(111195, DistanceUtil.getDistance(new LatLng(30, 120), new LatLng(31, 120)), 1);
    }

    @Test
    public void drivingSearchAnswersWithStraightLegsThroughThePassByPoints() {
        LatLng a = new LatLng(39.90, 116.40), b = new LatLng(39.91, 116.41), c = new LatLng(39.93, 116.40);
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            public void onGetWalkingRouteResult(WalkingRouteResult r) { }
            public void onGetTransitRouteResult(TransitRouteResult r) { }
            public void onGetMassTransitRouteResult(MassTransitRouteResult r) { }
            public void onGetDrivingRouteResult(DrivingRouteResult r) { result = r; }
            public void onGetIndoorRouteResult(IndoorRouteResult r) { }
            public void onGetBikingRouteResult(BikingRouteResult r) { }
        });
        search.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(a)).to(PlanNode.withLocation(c))
                .passBy(Collections.singletonList(PlanNode.withLocation(b))));
        assertNull(result);
        ShadowLooper.idleMainLooper();

        assertEquals(SearchResult.ERRORNO.NO_ERROR, result.error);
        DrivingRouteLine line = result.getRouteLines().get(0);
        assertEquals(2, line.getAllStep().size());
        assertEquals(b, line.getAllStep().get(1).getWayPoints().get(0));
        double metres = DistanceUtil.getDistance(a, b) + DistanceUtil.getDistance(b, c);
        assertEquals(Math.round(metres), line.getDistance());
        assertEquals(Math.round(metres / RoutePlanSearch.SPEED), line.getDuration());
    }
}
