/*
 * Shows nearby bike stations as map markers and draws driving routes for this map mode. Map center
 * changes and BIKE_REFRESH events ask the API for nearby stations, and the StationNearBy callback
 * parses the reply and posts BIKE_SHOW_ALL_BIKE. The EventBus background handler then replaces
 * every marker in markerMap, ranking stations by distance from the order start point so the
 * closest one gets the nearest badge. searchDrivingRouteResult starts a route search, and its
 * GetDrivingRouteResult listener draws the first route as a polyline only if the mode is still
 * selected and the station matches lastClickStation. The constructor registers with EventBus, so
 * onDestroy must be called to unregister.
 */
package cn.cytevex.app.home.handling;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.event.BikeMapHandlingEvent;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.app.widget.BusStationTitleView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.baidu.mapapi.utils.DistanceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BikeMapHandling extends HelperUtil implements IMapHandling {
    /**
     * Markers now on the map, keyed by the station each one shows; entries are added only in the
     * BIKE_SHOW_ALL_BIKE branch, which first empties the map.
     */
    private Map<NewStation, Marker> markerMap = new HashMap<>();
    private BaseMode baseMode;
    /**
     * Station that a driving result must belong to; while it is null, every driving result is
     * dropped.
     */
    private NewStation lastClickStation;

    public BikeMapHandling(BaseMode baseMode) {
        this.baseMode = baseMode;
        // From here on the instance receives BikeMapHandlingEvent posts until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        new BusStationTitleView(baseMode.getContext());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Center of the last recorded query; DistanceUtil measures in meters, so it moves only when
     * the new center is more than 1000 m away.
     */
    private LatLng lastQueryPoint;

    /**
     * 地图中心点改变时的回调• 重新查询附近站点
     *
     * @param mapPoint
     */
    @Override
    public void onMapCenterPointChange(MapPoint mapPoint) {
        // The first call, or a move beyond 1000 m, updates lastQueryPoint, but the station query
        // below runs on every call whatever the distance.
        if (lastQueryPoint == null || DistanceUtil.getDistance(lastQueryPoint, mapPoint.getLatLng()) > 1000) {
            lastQueryPoint = mapPoint.getLatLng();
        }
        // Longitude is passed before latitude, both as strings, and StationNearBy handles the
        // reply.
        getApi().getNearStation(
                String.valueOf(mapPoint.getLatLng().longitude),
                String.valueOf(mapPoint.getLatLng().latitude),
                new StationNearBy());
    }

    @Override
    public void onMarkerClick(Marker marker) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus s) {
        float curLevel = s.zoom;
    }

    /**
     * Turns a nearby-station reply into a BIKE_SHOW_ALL_BIKE event instead of drawing markers
     * here, so all marker work happens in the background event handler.
     */
    private class StationNearBy extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Replies with no data, or arriving after this mode is deselected, are ignored so they
            // cannot redraw markers.
            if (data != null && baseMode.isSelected()) {
                try {
                    List<NewStation> stationList = ParseHelper.parseBusStations(data);
                    // The parsed list travels on the event and is read back with getStationList in
                    // the handler.
                    EventBus.getDefault().post(BikeMapHandlingEvent.BIKE_SHOW_ALL_BIKE.setStationList(stationList));
                } catch (JSONException e) {
                    // A parse failure is only printed, and the markers already shown stay as they
                    // are.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }
    }

    /**
     * Places the marker at the station's lat and lng strings parsed as doubles, so a non-numeric
     * value throws NumberFormatException. The station goes along in a Bundle under the key
     * "NewStation".
     */
    private Marker setBikeMarker(NewStation station) {
        BikeView bike = new BikeView(baseMode.getContext());

        LatLng ll = new LatLng(Double.parseDouble(station.getLat()),
                Double.parseDouble(station.getLng()));
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewStation.class.getSimpleName(), station);
        // The badge reflects the flag set by refreshAllStationDistance, so that call must run
        // before markers are built.
        bike.ivNearest.setVisibility(station.isNearest() ? View.VISIBLE : View.GONE);
        Marker marker = baseMode.getMapFragment().addMarker(ll, bike, bundle);

        return marker;
    }

    /**
     * EventBus calls this method off the main thread, as its onEventBackgroundThread name
     * requests.
     */
    public void onEventBackgroundThread(BikeMapHandlingEvent event) {
        switch (event) {
            // Takes the markers off the map but keeps their entries in markerMap, so the next
            // BIKE_SHOW_ALL_BIKE calls remove on them again before clearing the map.
            case BIKE_CLEAR_ALL:
                for (Map.Entry<NewStation, Marker> stringMarkerEntry : markerMap.entrySet()) {
                    Marker markerValue = stringMarkerEntry.getValue();
                    if (markerValue != null) {
                        markerValue.remove();
                    }
                }
                break;
            case BIKE_SHOW_ALL_BIKE:
                // Every old marker is removed before new ones are added. Unlike BIKE_CLEAR_ALL,
                // this loop assumes no null values. Each old entry is dropped here and current
                // stations are put back below.
                for (Iterator<Map.Entry<NewStation, Marker>> it = markerMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<NewStation, Marker> item = it.next();
                    NewStation station = item.getKey();
                    Marker marker = item.getValue();
                    marker.remove();
                    it.remove();
                }
                // A null or empty list leaves the map with no bike markers at all.
                List<NewStation> newStations = event.getStationList();
                if (newStations != null && newStations.size() > 0) {
                    // Distances are set and the list is sorted in place before any marker is made,
                    // so each BikeView knows whether it is the nearest.
                    refreshAllStationDistance(newStations);
                    for (int i = 0; i < newStations.size(); i++) {
                        NewStation station = newStations.get(i);
                        markerMap.put(station, setBikeMarker(station));
                        LogHelper.info("BMKP-" + BanCheMapHandling.class.getSimpleName(), "add station : " + station.getId());
                    }
                }
                break;
            // Re-queries around the order's start point rather than the map center; without a
            // start point nothing happens.
            case BIKE_REFRESH:
                if (IHomeMap.commonOrderParams.getStartPoint() != null) {
                    // 刷新车辆位置
                    getApi().getNearStation(
                            String.valueOf(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon()),
                            String.valueOf(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat()),
                            new StationNearBy());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新计算所有站点的距离
     *
     * @param stationList
     */
    private void refreshAllStationDistance(List<NewStation> stationList) {
        // Distance is the straight Euclidean distance in degrees between coordinates, not meters,
        // and is used only for ranking. Example: start (30.0, 120.0) and station (30.3, 120.4)
        // give sqrt(0.09 + 0.16) = 0.5.
        double distance;
        // Without a start point, no distance is set and no station is marked nearest.
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            for (int i = 0; i < stationList.size(); i++) {
                NewStation newStation = stationList.get(i);
                distance = Math.sqrt(
                        Math.pow(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() - Double.parseDouble(newStation.getLat()), 2)
                                + Math.pow(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon() - Double.parseDouble(newStation.getLng()), 2));
                newStation.setDistance(distance);
            }
            // 设置距离用户最近的站点
            Collections.sort(stationList, new Comparator<NewStation>() {

                @Override
                public int compare(NewStation lhs, NewStation rhs) {
                    // Ascending order: the smaller distance sorts first, equal distances compare
                    // as 0, so index 0 ends up as the closest station.
                    return lhs.getDistance() > rhs.getDistance() ? 1 : (lhs.getDistance() == rhs.getDistance() ? 0 : -1);
                }
            });
            // Only the first station is flagged; the handler calls this only with a non-empty
            // list, so get(0) exists.
            stationList.get(0).setIsNearest(true);
        }
    }

    /**
     * 规划线路
     *
     * @param drivingWaypoints
     * @param getDrivingRouteResult
     */
    public boolean searchDrivingRouteResult(List<LatLng> drivingWaypoints,
                                            GetDrivingRouteResult getDrivingRouteResult) {
        // Returns true only when the search request was started; the route itself arrives later in
        // onGetDrivingRouteResult.
        boolean isSuccess = false;
        RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(getDrivingRouteResult);

        // Fewer than two points give no origin and destination, so the search is destroyed and
        // false is returned.
        if (drivingWaypoints == null || drivingWaypoints.size() < 2) {
            routePlanSearch.destroy();
            return isSuccess;
        }
        if (getDrivingRouteResult != null) {
            // The listener keeps the search so it can destroy it once the result comes in.
            getDrivingRouteResult.routePlanSearch = routePlanSearch;
        }

        // The first point is the origin and the last is the destination; for example [A, B, C, D]
        // searches from A to D passing B and C.
        PlanNode stNode = PlanNode.withLocation(drivingWaypoints.get(0));
        PlanNode enNode = PlanNode
                .withLocation(drivingWaypoints.get(drivingWaypoints.size() - 1));

        if (drivingWaypoints.size() == 2) {// 无途经点
            isSuccess = routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
                    .to(enNode));
        } else {// 设置途径点
            List<PlanNode> pNodes = new ArrayList<>();
            PlanNode pn;
            // Only the points between the origin and destination are added as pass-by nodes.
            for (LatLng latLng : drivingWaypoints.subList(1, drivingWaypoints.size() - 1)) {
                pn = PlanNode.withLocation(latLng);
                pNodes.add(pn);
            }
            isSuccess = routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
                            .to(enNode)
                            .passBy(pNodes)
            );
        }
        // A request that did not start is destroyed here, since otherwise only the listener
        // destroys the search.
        if (!isSuccess) {
            routePlanSearch.destroy();
        }
        return isSuccess;
    }

    /**
     * Only driving results are used, and the other route types are ignored. stationId must match
     * lastClickStation, and results are dropped while it is unset, so that a route for an earlier
     * click is not drawn.
     */
    class GetDrivingRouteResult implements OnGetRoutePlanResultListener {
        /**
         * Supplies the polyline color as a string; a value that does not parse falls back to
         * R.color.blue.
         */
        BusLine line;
        int stationId;
        /**
         * Set by searchDrivingRouteResult and destroyed on the first driving result.
         */
        RoutePlanSearch routePlanSearch;

        public GetDrivingRouteResult(int stationId, BusLine line) {
            this.stationId = stationId;
            this.line = line;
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

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // The search is destroyed before any checks, so a result that gets dropped still
            // releases it.
            if (routePlanSearch != null) {
                routePlanSearch.destroy();
                routePlanSearch = null;
            }
            // Draws only when the mode is still selected, the result has NO_ERROR, and stationId
            // matches lastClickStation.
            if (baseMode.isSelected() &&
                    drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR
                    && lastClickStation != null && stationId == lastClickStation.getId()) {
                if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {//起终点或途经点地址有岐义
                    return;
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {//驾车路线结果
                    // Only the first route line is drawn.
                    DrivingRouteLine drivingRouteSolution = drivingRouteResult.getRouteLines().get(0);
                    List<DrivingRouteLine.DrivingStep> drivingSteps = drivingRouteSolution.getAllStep();
                    int stepNum = drivingSteps.size();
                    List<LatLng> points = new ArrayList<>();
                    // Every step but the last loses its final way point. Example: steps [P1, P2,
                    // P3] and [P3, P4] give [P1, P2, P3, P4], so a point shared by consecutive
                    // steps appears once.
                    for (int i = 0; i < stepNum; i++) {
                        if (i == stepNum - 1) {
                            points.addAll(drivingSteps.get(i).getWayPoints());
                        } else {
                            points.addAll(drivingSteps.get(i).getWayPoints().subList(0, drivingSteps.get(i).getWayPoints().size() - 1));
                        }
                    }

                    int color;
                    Resources resources = CytevexApplication.getInstance().getResources();
                    color = resources.getColor(R.color.blue);
                    // Any exception, from a null line, a null color or a string parseColor
                    // rejects, leaves the blue default.
                    try {
                        color = Color.parseColor(line.getColor());
                    } catch (Exception e) {
                    }

                    baseMode.getMapFragment().addPolylineColor(points, color);
                }
            }
        }
    }

    /**
     * Marker view inflated from layout_bike_img; ButterKnife.bind fills ivBike and ivNearest
     * through the generated ViewBinder.
     */
    class BikeView extends FrameLayout {
        @Bind(R.id.iv_bike) ImageView ivBike;
        @Bind(R.id.iv_nearest) ImageView ivNearest;

        public BikeView(@NonNull Context context) {
            super(context);
            // Inflates with baseMode's context rather than the constructor argument; setBikeMarker
            // passes that same context, so the two match.
            inflate(baseMode.getContext(), R.layout.layout_bike_img, this);
            ButterKnife.bind(this, this);
        }
    }

}
