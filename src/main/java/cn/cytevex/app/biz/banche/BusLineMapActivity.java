/*
 * Shows one bus line on a map: its stations as markers, its route as a textured polyline, the
 * user's own position and the buses running on it. onCreate takes the line and its stations from
 * the intent extras and adds the station markers. Once the map has loaded, the camera is fitted to
 * the stations, and the server is asked for the route shape. While the screen is resumed, a timer
 * on a one-thread executor polls for running buses and adds each one to the map; onPause cancels
 * the timer and onDestroy stops the executor. Location events move a single rotating marker for
 * the user.
 */
package cn.cytevex.app.biz.banche;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.listener.OnMapLoadedListener;
import cn.cytevex.app.commlib.map.marker.MyMarker;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.models.RunningBus;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.cyritra.thread.Timeout;
import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.cyritra.thread.TimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BusLineMapActivity extends ActionBarActivity {
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * This one-thread executor runs the polling timer, and queryBusTimer holds the current timer
     * so it can be cancelled.
     */
    TimeoutThreadPoolExecutor poolExecutor = new TimeoutThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS);
    Timeout queryBusTimer;

    private MyMarker myMarker;
    private BusLine busLine;
    private NearCarMapFragment mapFragment;

    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_map);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // The line is required: without it the activity finishes at once and nothing else is set
        // up.
        busLine = (BusLine) bundle.getSerializable(BusLine.class.getSimpleName());
        if (busLine == null) {
            finish();
            return;
        }
        // Stations arrive as a separate extra and may be absent. In that case initMap adds no
        // markers, and zooming falls back to the user's location.
        busLine.setStations((List<NewStation>) bundle.getSerializable(NewStation.class.getSimpleName()));

        setDefaultBar(busLine.getName());

        initMap();
        getLineInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any older timer is cancelled first, so resuming again does not leave two polls running.
        if (queryBusTimer != null) {
            queryBusTimer.cancel();
            queryBusTimer = null;
        }
        queryBusTimer = poolExecutor.newTimeout(new TimerTask() {
            @Override
            public void onFinish(Timeout timeout) throws Exception {

            }

            @Override
            public void run(Timeout timeout) throws Exception {
                // Each tick asks for the buses on this line by its id, and
                // SearchRunningBusCallback handles the answer.
                getApi().getRunningBus(String.valueOf(busLine.getId()), new SearchRunningBusCallback());
            }
        }, 10L, TimeUnit.SECONDS, -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (queryBusTimer != null) {
            // Polling stops whenever the screen leaves the foreground and starts again in
            // onResume.
            queryBusTimer.cancel();
            queryBusTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The executor is created with the activity and stopped with it, after onPause has already
        // cancelled the timer.
        poolExecutor.stop();
        super.onDestroy();
    }


    private void initMap() {
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        final List<LatLng> latLngs = new ArrayList<>();
        if (busLine.getStations() != null) {
            // Each station gets a titled marker, and its coordinates are collected for zooming.
            // Latitude and longitude are strings, so a non-numeric value makes parseDouble throw.
            for (NewStation station : busLine.getStations()) {
                setStationMarker(station, true, false);
                latLngs.add(new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLng())));
            }
        }
        // Zooming is deferred to the map-loaded callback, and latLngs is final so the listener can
        // read it.
        mapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                zoomToPoints(latLngs);
            }
        });
    }

    private Marker setStationMarker(NewStation station, boolean hasTitle, boolean nearest) {
        View view = View.inflate(this, R.layout.layout_bus_station_img, null);
        LatLng latLng = new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLng()));

        ImageView ivNearest = (ImageView) view.findViewById(R.id.iv_nearest);
        ImageView ivStation = (ImageView) view.findViewById(R.id.iv_bus_station);
        TextView tvStationName = (TextView) view.findViewById(R.id.tv_bus_station_name);
        // The nearest badge shows only when nearest is true. An untitled marker uses the plain
        // site icon and hides the station name.
        ivNearest.setVisibility(nearest ? View.VISIBLE : View.GONE);
        if (hasTitle) {
            tvStationName.setText(station.getName());
        } else {
            ivStation.setImageResource(R.drawable.home_bus_icon_site);
            tvStationName.setVisibility(View.GONE);
        }

        Marker marker;
        if (hasTitle) {
            // Anchor the marker at the centre of the station icon, below the "nearest" badge
            float heightAll = PictureUtil.getViewBitmap(view).getHeight();
            float heightIvNearest = PictureUtil.getViewBitmap(ivNearest).getHeight();
            float heightIvIcon = PictureUtil.getViewBitmap(ivStation).getHeight();
            // For example, with view, badge and icon heights of 120, 20 and 40, y = (120 - 20 -
            // 20) / 120 ≈ 0.67. That value is passed with x = 0.5 as the anchor fraction.
            float y = (heightAll - heightIvNearest - heightIvIcon / 2f) / heightAll;
            marker = mapFragment.addMarker(latLng, view, 0.5f, y);
        } else {
            marker = mapFragment.addMarker(latLng, view);
        }
        return marker;
    }

    private class SearchRunningBusCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                List<RunningBus> runningBusList = ParseHelper.parseRunningBus(data);
                // A null or empty list adds nothing. Parse errors are only printed, so the next
                // poll simply tries again.
                if (runningBusList != null && runningBusList.size() > 0) {
                    for (RunningBus runningBus : runningBusList) {
                        mapFragment.addRunningBus(runningBus, R.drawable.home_bg_car);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
        }
    }

    private void getLineInfo() {
        getApi().getLineInfo(busLine.getId(), new BusLineInfoCallback());
    }

    private class BusLineInfoCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                JSONObject lineObject = data.getJSONObject("line");
                // The route is drawn only when it has at least two points.
                List<LatLng> points = ParseHelper.parseBusLine(lineObject).getPoints();
                if (points != null && points.size() > 1) {
                    setBusLinePolyline(points);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
        }
    }

    private void setBusLinePolyline(List<LatLng> list) {
        int polyLineColor = CytevexApplication.getInstance().getResources().getColor(R.color.blue);
        try {
            polyLineColor = Color.parseColor(busLine.getColor());
        } catch (Exception e) {
        }

        mapFragment.addPolylineTexture(list, R.drawable.icon_road_blue_arrow);
    }

    private void zoomToPoints(List<LatLng> latLngs) {
        // Fitting the camera needs at least two points; with zero or one it moves to the user
        // instead. The root's measured width and height give the area the span is fitted into.
        if (latLngs != null && latLngs.size() > 1) {
            mapFragment.zoomToSpan(latLngs, rlRoot.getMeasuredWidth(), rlRoot.getMeasuredHeight());
        } else {
            animateCameraToLocation();
        }
    }

    public void animateCameraToLocation() {
        // Does nothing while either stored coordinate is exactly 0. Otherwise it animates the
        // camera to the user at zoom level 16.
        if (UserLocation.getInstance().getLatitude() != 0d && UserLocation.getInstance().getLongitude() != 0d) {
            mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(),
                    UserLocation.getInstance().getLongitude(), true, 16f);
        }
    }

    public void onEventMainThread(EventLocation event) {
        // Only events with error code -1 move the marker, but every event is removed afterwards,
        // whether it was used or not.
        if (event.getErrorCode() == -1) {
            setMyMarker(event);
        }
        EventUtil.removeEvent(event);
    }

    private void setMyMarker(EventLocation event) {
        LatLng latLng = new LatLng(event.getBdLocation().getLatitude(), event.getBdLocation().getLongitude());
        float rotate = event.getBdLocation().getDirection();

        // The marker is created once, on the first usable location. After that, each event moves
        // it and rotates it to the location's direction.
        if (myMarker == null) {
            myMarker = new MyMarker(this, mapFragment, latLng);
        }
        myMarker.setPosition(latLng);
        myMarker.setRotate(rotate);
    }
}
