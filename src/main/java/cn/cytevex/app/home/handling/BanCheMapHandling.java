/*
 * Draws shuttle-bus stations, lines and running buses on a Baidu home map, driven by map
 * callbacks, network callbacks and EventBus events. A map center change fetches nearby stations,
 * and the callback posts an add-station event and then a show-all event. Those events run on an
 * EventBus background thread that keeps markerMap, flags the station nearest the order's start
 * point, and rebuilds a marker when the zoom crosses a threshold. A remove-last-station event
 * loads the station's lines, draws each as a driving route, and schedules a bus query. onDestroy
 * must be called to unregister from EventBus and stop the executor.
 */
package cn.cytevex.app.home.handling;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.banche.LineSearchResultActivity;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.models.RunningBus;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.BanCheMapHandlingEvent;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.app.utils.MenuConst;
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
import com.cyritra.thread.Timeout;
import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.cyritra.thread.TimerTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BanCheMapHandling extends HelperUtil implements IMapHandling {
    private BaseMode baseMode;
    private BusStationTitleView stationTitleView;
    /**
     * Bundle key for a marker's click offset: -1 on titled markers and the icon's pixel height on
     * compact ones, which onMarkerClick uses to tell the two apart.
     */
    private static String STATION_MARKER_HEIGHT = "MARKER_HEIGHT";

    Timeout queryBusTimer;
    /**
     * Three-thread executor that runs the delayed bus query; it is stopped in onDestroy.
     */
    TimeoutThreadPoolExecutor poolExecutor = new TimeoutThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS);

    /**
     * Every known station maps to its marker, or to null when the station is known but not drawn
     * yet. Show-all draws the null entries. It is changed on the EventBus background thread and
     * inside the synchronized block in onMarkerClick.
     */
    private Map<NewStation, Marker> markerMap = new HashMap<>();

    public BanCheMapHandling(BaseMode baseMode) {
        this.baseMode = baseMode;
        // Registration lets onEventBackgroundThread receive BanCheMapHandlingEvent posts;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        stationTitleView = new BusStationTitleView(baseMode.getContext());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        poolExecutor.stop();
    }


    @Override
    public void onMapCenterPointChange(MapPoint centerPoint) {
        // Longitude is passed before latitude; the StationNearBy callback turns the reply into
        // station events.
        getApi().getNearStation(String.valueOf(centerPoint.getLatLng().longitude), String.valueOf(centerPoint.getLatLng().latitude), new StationNearBy());
    }

    /**
     * Bundle key holding the zoom a marker was built at; show-all compares it with the current
     * zoom to decide whether to rebuild.
     */
    private static String STATION_MARKER_MAP_ZOOM = "STATION_MARKER_MAP_ZOOM";

    /**
     * Station whose compact icon was clicked last; the bus and route callbacks draw only when
     * their station id matches it.
     */
    private NewStation lastClickStation;
    /**
     * Nearest station from the previous show-all pass; it is used to find and redraw the two
     * markers whose nearest flag changed.
     */
    private NewStation lastNearestStation;

    @Override
    public void onMarkerClick(Marker marker) {
        if (marker.getExtraInfo() != null) {
            NewStation station = (NewStation) marker.getExtraInfo().getSerializable(NewStation.class.getSimpleName());
            int markerHeight = marker.getExtraInfo().getInt(STATION_MARKER_HEIGHT);
            // A positive height marks a compact icon built below the zoom threshold; titled
            // markers store -1 and take the else branch.
            if (markerHeight > 0) {
                synchronized (this) {
                    // Under the same lock as the event handler, the previously clicked station's
                    // marker is removed and built again at the current zoom before the new click
                    // is recorded.
                    if (lastClickStation != null && markerMap.get(lastClickStation) != null) {
                        markerMap.get(lastClickStation).remove();
                        markerMap.put(lastClickStation, setStationMarkerByZoom(lastClickStation, lastClickStation.isNearest()));
                    }
                }
                //点击气泡
                lastClickStation = station;
                stationTitleView.setmStation(station);
                // The negative height lifts the info window above the icon instead of drawing it
                // over the marker's anchor.
                baseMode.getMapFragment().showInfoWindow(stationTitleView, marker.getPosition(), -markerHeight);
            } else {
                //点击站点
                Intent intent = new Intent(baseMode.getContext(), LineSearchResultActivity.class);
                intent.putExtra("intentType", "station");
                Bundle bundle = new Bundle();
                bundle.putSerializable(NewStation.class.getSimpleName(), station);
                intent.putExtras(bundle);
                // Titled markers open the station search screen with the station passed as a
                // Serializable extra under the class's simple name.
                baseMode.getBaseActivity().launchByRightToLeftAnim(intent);
            }
        }
    }

    private float mapLastZoom;

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Show-all runs only when the zoom differs from the last finished change, so a pan at the
        // same zoom causes no marker rebuild.
        if (mapStatus.zoom != mapLastZoom) {
            EventBus.getDefault().post(BanCheMapHandlingEvent.BAN_CHE_SHOW_ALL_STATION);
        }
        // Above the threshold the markers show their own titles, so any open info window is
        // closed.
        if (baseMode.getMapFragment().getMapStatus().zoom > MenuConst.STATION_MARKER_CHANGE_ZOOM) {
            baseMode.getMapFragment().hideInfoWindow();
        }
        mapLastZoom = mapStatus.zoom;
    }

    /**
     * 获取站点marker并且设置isNearest属性
     */
    private Marker setStationMarkerByZoom(NewStation station, boolean isNearest) {
        station.setIsNearest(isNearest);
        float nowZoom;
        if (baseMode.getMapFragment().getMapStatus() != null)
            nowZoom = baseMode.getMapFragment().getMapStatus().zoom;
        else
            nowZoom = baseMode.getDefaultMapZoom();
        Marker marker;
        if (nowZoom >= MenuConst.STATION_MARKER_CHANGE_ZOOM)
            marker = setStationMarker(station, true, isNearest);
        else
            marker = setStationMarker(station, false, isNearest);
        return marker;
    }

    /**
     * Inflates the station layout, configures it for the chosen style and adds it to the map as a
     * marker. The bundle carries the station, the click height and the zoom used, so later
     * handlers can read them back from the marker.
     */
    private Marker setStationMarker(NewStation station, boolean isOpenTitle, boolean isNearest) {
        // 获取并设置站点
        View stationView = View.inflate(baseMode.getContext(), R.layout.layout_bus_station_img, null);
        // Latitude and longitude are stored as strings and parsed here; a value that isn't a
        // number throws NumberFormatException.
        LatLng stationLatLng = new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLng()));
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewStation.class.getSimpleName(), station);
        ImageView ivNearest = (ImageView) stationView.findViewById(R.id.iv_nearest);
        ImageView ivStation = (ImageView) stationView.findViewById(R.id.iv_bus_station);
        TextView tvName = (TextView) stationView.findViewById(R.id.tv_bus_station_name);
        ivNearest.setVisibility(isNearest ? View.VISIBLE : View.GONE);
        if (isOpenTitle) {
            bundle.putInt(STATION_MARKER_HEIGHT, -1);
            tvName.setText(station.getName());
        } else {
            ivStation.setImageResource(R.drawable.home_bus_icon_site);
            tvName.setVisibility(View.GONE);
            // The icon is rendered to a bitmap to measure its height, which is later used as the
            // info window offset.
            int height = PictureUtil.getViewBitmap(ivStation).getHeight();
            bundle.putInt(STATION_MARKER_HEIGHT, height);
        }
        bundle.putSerializable(STATION_MARKER_MAP_ZOOM, baseMode.getMapFragment().getMapStatus() != null ? baseMode.getMapFragment().getMapStatus().zoom : baseMode.getDefaultMapZoom());
        Marker marker;
        if (isOpenTitle) {
            float allHeight = PictureUtil.getViewBitmap(stationView).getHeight();
            float nearestHeight = PictureUtil.getViewBitmap(ivNearest).getHeight();
            float stationHeight = PictureUtil.getViewBitmap(ivStation).getHeight();
            // Puts the anchor at the vertical center of the station icon, below the name and
            // nearest badge. Example: total 100, badge 20 and icon 40 give (100 - 20 - 20) / 100 =
            // 0.6.
            float anchorY = (allHeight - nearestHeight - stationHeight / 2) / allHeight;
            marker = baseMode.getMapFragment().addMarker(stationLatLng, stationView, 0.5f, anchorY, bundle);
        } else
            marker = baseMode.getMapFragment().addMarker(stationLatLng, stationView, bundle);
        return marker;
    }

    /**
     * greenrobot EventBus delivers these events off the main thread, and the method is
     * synchronized so that markerMap changes don't overlap with onMarkerClick.
     */
    public synchronized void onEventBackgroundThread(BanCheMapHandlingEvent event) {
        switch (event) {
            case BAN_CHE_SHOW_ALL_STATION:
                // Skips everything when no station is known, which also keeps
                // refreshAllStationDistance from reading the first element of an empty list.
                if (markerMap.size() >= 1) {
                    NewStation nearestStation = refreshAllStationDistance();
                    // When the nearest station changes, the old and new nearest markers are
                    // removed and reset to null, so the loop below redraws both with the right
                    // badge.
                    if (nearestStation != null && lastNearestStation != null && lastNearestStation.getId() != nearestStation.getId()) {
                        lastNearestStation.setIsNearest(false);
                        if (markerMap.get(lastNearestStation) != null) {
                            markerMap.get(lastNearestStation).remove();
                            markerMap.put(lastNearestStation, null);
                        }
                        if (markerMap.get(nearestStation) != null) {
                            markerMap.get(nearestStation).remove();
                            markerMap.put(nearestStation, null);
                        }
                    }
                    if (nearestStation != null && (lastNearestStation == null || lastNearestStation.getId() != nearestStation.getId()))
                        lastNearestStation = nearestStation;
                    // The loop only replaces values of keys already in the HashMap, so the entry
                    // iterator is not invalidated by these puts.
                    Iterator iter = markerMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        NewStation station = (NewStation) entry.getKey();

                        //判断是否需要更新marker
                        if (markerMap.get(station) != null) {
                            Marker marker = markerMap.get(station);
                            float showZoom = marker.getExtraInfo().getFloat(STATION_MARKER_MAP_ZOOM);
                            // The product is zero or negative when the current zoom and the
                            // marker's build zoom are on different sides of the threshold, or on
                            // it. With a threshold of 15, current 16 and built 14 give 1 * -1 = -1
                            // and the marker is rebuilt, while current 17 and built 16 give 2 * 1
                            // = 2 and it is kept.
                            if ((baseMode.getMapFragment().getMapStatus().zoom - MenuConst.STATION_MARKER_CHANGE_ZOOM) * (showZoom - MenuConst.STATION_MARKER_CHANGE_ZOOM) <= 0) {
                                markerMap.get(station).remove();
                            } else
                                continue;
                        }
                        LogHelper.info("BMKP-" + BanCheMapHandling.class.getSimpleName(), "show station : " + station.getId());
                        markerMap.put(station, setStationMarkerByZoom(station, nearestStation != null && station.getId() == nearestStation.getId()));
                    }
                }
                break;
            // Removes every drawn marker but keeps the stations as null entries, clears buses and
            // polylines, and cancels the pending bus query.
            case BAN_CHE_CLEAR_ALL:
                Iterator iter = markerMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    NewStation key = (NewStation) entry.getKey();
                    Marker marker = (Marker) entry.getValue();
                    if (marker != null) {
                        marker.remove();
                        markerMap.put(key, null);
                    }
                }
                baseMode.getMapFragment().cleaRunningBus();
                baseMode.getMapFragment().mapPolylineClear();
                if (queryBusTimer != null) {
                    queryBusTimer.cancel();
                    queryBusTimer = null;
                }
                break;
            // Clears earlier buses and lines, requests the lines through the station, and replaces
            // any pending bus query with a new one.
            case BAN_CHE_REMOVE_LAST_STATION:
                baseMode.getMapFragment().cleaRunningBus();
                baseMode.getMapFragment().mapPolylineClear();
                getApi().getLinesByStation(String.valueOf(event.getStationId()), new SearchBusLineCallback(event.getStationId()));
                if (queryBusTimer != null) {
                    queryBusTimer.cancel();
                    queryBusTimer = null;
                }
                // The query runs only while this mode is selected; the task is scheduled with a
                // 5-second delay.
                queryBusTimer = poolExecutor.newTimeout(new TimerTask() {
                    @Override
                    public void run(Timeout timeout) throws Exception {
                        if (baseMode.isSelected())
                            getApi().queryBusByStation(event.getStationId(), new QueryBusByStationCallback(event.getStationId()));
                    }

                    @Override
                    public void onFinish(Timeout timeout) throws Exception {

                    }
                }, 5, TimeUnit.SECONDS, -1);
                break;
            case BAN_CHE_CLEAR_RUNNING_BUS_AND_LINE:
                baseMode.getMapFragment().cleaRunningBus();
                baseMode.getMapFragment().mapPolylineClear();
                if (queryBusTimer != null) {
                    queryBusTimer.cancel();
                    queryBusTimer = null;
                }
                break;
            case BAN_CHE_ADD_STATION:
                List<NewStation> stationList = event.getStationList();
                for (int i = 0; i < stationList.size(); i++) {
                    NewStation station = stationList.get(i);
                    // Station identity here rests on NewStation's equals and hashCode. A station
                    // already present keeps its current marker.
                    if (!markerMap.containsKey(station)) {
                        markerMap.put(station, null);
                        LogHelper.info("BMKP-" + BanCheMapHandling.class.getSimpleName(), "add station : " + station.getId());
                    }
                }
                break;
        }
    }

    /**
     * 计算所有站点与起点的距离并返回离起点最近的站点
     */
    private NewStation refreshAllStationDistance() {
        NewStation nearestStation = null;
        // With no start point, no distance is set and null is returned, so show-all draws every
        // station without the nearest badge.
        if (IHomeMap.commonOrderParams.getStartPoint() == null)
            return null;
        Iterator iter = markerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            NewStation station = (NewStation) entry.getKey();
            station.setDistance(Math.sqrt(Math.pow(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() - Double.parseDouble(station.getLat()), 2) + Math.pow(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon() - Double.parseDouble(station.getLng()), 2)));
        }

        List<NewStation> stations = new ArrayList<>();
        stations.addAll(markerMap.keySet());
        Collections.sort(stations, new Comparator<NewStation>() {
            @Override
            public int compare(NewStation lhs, NewStation rhs) {
                // Sorts ascending by distance, so the first element is the closest station.
                return lhs.getDistance() > rhs.getDistance() ? 1 : lhs.getDistance() == rhs.getDistance() ? 0 : -1;
            }
        });
        // Only the closest station gets its flag set here; the other flags are set when their
        // markers are built.
        stations.get(0).setIsNearest(true);
        nearestStation = stations.get(0);
        return nearestStation;
    }

    /**
     * Returns false without searching when fewer than two points are given. Otherwise the first
     * point is the start and the last is the end. Example: four points give p0 to p3, passing p1
     * and p2.
     */
    public boolean searchDrivingRouteResult(List<LatLng> latLngs, GetDrivingRouteResult iGetDrivingRouteResult) {
        if (latLngs == null || latLngs.size() < 2)
            return false;
        RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(iGetDrivingRouteResult);
        // The listener keeps the search so it can destroy it when the result arrives.
        iGetDrivingRouteResult.routePlanSearch = routePlanSearch;
        PlanNode stNode = PlanNode.withLocation(latLngs.get(0));
        PlanNode enNode = PlanNode.withLocation(latLngs.get(latLngs.size() - 1));
        if (latLngs.size() == 2)
            return routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        else {
            List<PlanNode> nodes = new ArrayList<>();
            // Only the points between the start and the end pass by.
            for (LatLng point : latLngs.subList(1, latLngs.size() - 1))
                nodes.add(PlanNode.withLocation(point));
            return routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode).passBy(nodes));
        }
    }

    /**
     * Receives the driving route for one bus line and draws it only if the station it was
     * requested for is still the last clicked one.
     */
    class GetDrivingRouteResult implements OnGetRoutePlanResultListener {

        public GetDrivingRouteResult(int stationId, BusLine line) {
            this.stationId = stationId;
            this.line = line;
        }

        int stationId;
        BusLine line;
        RoutePlanSearch routePlanSearch;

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
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // The search object is released on every result, before any check that might return
            // early.
            routePlanSearch.destroy();
            if (baseMode.isSelected())
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR)
                    if (stationId == lastClickStation.getId()) {
                        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                            return;
                        } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                            List<DrivingRouteLine.DrivingStep> drivingSteps = drivingRouteLine.getAllStep();
                            int stepNum = drivingSteps.size();
                            List<LatLng> wayPointList = new ArrayList<>();
                            // Every step but the last drops its final way point. Example: steps
                            // with 3, 4 and 2 points contribute 2 + 3 + 2 = 7 points.
                            for (int i = 0; i < stepNum; i++) {
                                if (i == stepNum - 1)
                                    wayPointList.addAll(drivingSteps.get(i).getWayPoints());
                                else
                                    wayPointList.addAll(drivingSteps.get(i).getWayPoints().subList(0, drivingSteps.get(i).getWayPoints().size() - 1));
                            }
                            int color = CytevexApplication.getInstance().getResources().getColor(R.color.blue);
                            // The line's own color is used when it parses, and blue is kept on any
                            // parse failure.
                            try {
                                color = Color.parseColor(line.getColor());
                            } catch (Exception e) {
                            }
                            baseMode.getMapFragment().addPolylineColor(wayPointList, color);
                        }
                    }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }

    /**
     * Handles the nearby-station reply for a map center change.
     */
    private class StationNearBy extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (data != null && baseMode.isSelected())
                try {
                    List<NewStation> stations = ParseHelper.parseBusStations(data);
                    if (stations.size() > 0) {
                        //小圆点显示
                        EventBus.getDefault().post(BanCheMapHandlingEvent.BAN_CHE_ADD_STATION.setStationList(stations));
                    } else {
                        ToastUtils.info("附近无可用站点", 800);
                    }
                    // Posted after the add event, so that show-all can use the new entries. It is
                    // posted even when the reply holds no stations.
                    EventBus.getDefault().post(BanCheMapHandlingEvent.BAN_CHE_SHOW_ALL_STATION);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onError(int code, String data) {
            super.onError(code, data);
        }
    }

    private class QueryBusByStationCallback extends CallbackHandler {
        int stationId;

        public QueryBusByStationCallback(int stationId) {
            this.stationId = stationId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (data != null && baseMode.isSelected())
                if (stationId == lastClickStation.getId())
                    try {
                        List<RunningBus> buses = ParseHelper.parseQueryBusByStation(data);
                        if (buses != null && buses.size() > 0) {
                            for (RunningBus bus : buses) {
                                baseMode.getMapFragment().addRunningBus(bus, R.drawable.home_bg_car);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
        }

        @Override
        public void onError(int code, String data) {
            super.onError(code, data);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }

    private class SearchBusLineCallback extends CallbackHandler {
        int stationId;

        public SearchBusLineCallback(int stationId) {
            this.stationId = stationId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (data != null && baseMode.isSelected())
                try {
                    List<BusLine> lines = ParseHelper.parseBusLines(data);
                    List<NewStation> lineStations = new ArrayList<>();
                    // Each line starts its own route search, so its polyline comes in
                    // asynchronously through GetDrivingRouteResult.
                    for (BusLine line : lines) {
                        // For each line, its stations are collected, then a driving route is
                        // requested to draw its polyline.
                        lineStations.addAll(line.getStations());
                        searchDrivingRouteResult(line.getPoints(), new GetDrivingRouteResult(stationId, line));
                    }
                    // The stations of all lines are added in one event, and then show-all draws
                    // them and updates the nearest badge.
                    EventBus.getDefault().post(BanCheMapHandlingEvent.BAN_CHE_ADD_STATION.setStationList(lineStations));
                    EventBus.getDefault().post(BanCheMapHandlingEvent.BAN_CHE_SHOW_ALL_STATION);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onError(int code, String data) {
            super.onError(code, data);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
