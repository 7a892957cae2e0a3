/*
 * Runs the screen where a driver picks a start point, a destination and a departure time on a map,
 * then publishes that route to the server. The start point comes from the map centre each time the
 * camera settles, until a destination is chosen; it can also come from ChoosePlaceActivity. The
 * destination comes only from ChoosePlaceActivity. Each finished step sets one bit in status.
 * checkStatus then shows the time row once both points are set, and shows the publish button only
 * when all three bits are set. When both points exist, the code draws start and end markers and
 * zooms the map so both fit above the bottom panel. Location events move the camera once and keep
 * the user's own marker up to date.
 */
package cn.cytevex.app.biz.sfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.event.EventRefreshDriverPublish;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.listener.OnMapCenterPointListener;
import cn.cytevex.app.commlib.map.listener.OnMapStatusChangeListener;
import cn.cytevex.app.commlib.map.marker.AddressMarker;
import cn.cytevex.app.commlib.map.marker.MyMarker;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.dialog.OrderTimePickerDialog2;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.widget.MapCenterMarkView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class SfDriverPublishActivity extends ActionBarActivity {

    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.map_center_mark)
    MapCenterMarkView ibCenterMarker;

    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_city_start)
    TextView tvCityStart;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;

    @Bind(R.id.tv_city_end)
    TextView tvCityEnd;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;

    @Bind(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.btn_publish)
    Button btnPublish;


    private NearCarMapFragment mapFragment;

    /**
     * Formats the chosen departure time for its label. For example, 5 March at 08:30 is shown as
     * 3月5日 08:30.
     */
    private static SimpleDateFormat sdfDate = new SimpleDateFormat("M月d日 HH:mm");

    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult.
     */
    public static final int CHOOSE_START_PLACE = 2;
    public static final int CHOOSE_DEST_PLACE = 3;

    /**
     * Holds the map centre from the last finished camera move, so onMapStatusChange can tell a
     * real pan from a change that leaves the centre where it was.
     */
    private LatLng mapLastLatlng;
    private MyMarker myMarker;
    private UserTripPoint startPoint;
    private UserTripPoint destPoint;

    protected AddressMarker startMaker;
    protected AddressMarker endMaker;

    /**
     * The three masks are separate bits with values 1, 2 and 4, so FULL_MAST is 7 and means every
     * step is done.
     */
    private static int START_MAST = 1;
    private static int END_MAST = 2;
    private static int TIME_MAST = 4;
    private static final int FULL_MAST = START_MAST + END_MAST + TIME_MAST;

    /**
     * Holds the departure time as epoch milliseconds in a decimal string. It is null until a time
     * is picked.
     */
    private String appointedTime;
    /**
     * Only openStatus writes to this after it starts at zero, and openStatus only adds bits, so a
     * step that has been marked done stays done.
     */
    private int status = 0;

    public void openStatus(int mast){
        status |= mast;
    }

    public boolean isOpen(int mast){
        return (status & mast) != 0;
    }

    /**
     * Example: with start set (1) and end set (2), status is 3, so the time row is shown and the
     * button stays hidden. After a time is picked, status is 7, which equals FULL_MAST, so the
     * button is shown.
     */
    public void checkStatus(){
        if(isOpen(START_MAST) && isOpen(END_MAST) && !isOpen(TIME_MAST)) {
            rlStartTime.setVisibility(View.VISIBLE);
        }
        if(status == FULL_MAST){
            btnPublish.setVisibility(View.VISIBLE);
        }else{
            btnPublish.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_driver_publish);
        // Binding has to happen before setDefaultBar and ViewGuard, because the lines after it use
        // the bound fields.
        ButterKnife.bind(this);
        setDefaultBar(getString(R.string.sfc_publish_line));
        ViewGuard.guard(btnPublish);

        // The map fragment has to be found first, because both AddressMarker constructors receive
        // it. The listeners are also set before the first camera move.
        initMapAndListener();
        initMainMapCamera();

        startMaker = new AddressMarker(this, mapFragment);
        endMaker = new AddressMarker(this, mapFragment);
    }

    @OnClick({R.id.rl_address_start,R.id.rl_address_end,R.id.rl_start_time,R.id.btn_publish})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_address_start:
                chooseStartAddress(); break;
            case R.id.rl_address_end:
                chooseEndAddress(); break;
            case R.id.rl_start_time:
                showTimePicker(); break;
            case R.id.btn_publish:
                publish(); break;
        }
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View view){
        animateCameraToLocation();
    }

    private void initMapAndListener() {
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);

        // This callback receives the settled centre along with its resolved address and city. The
        // start point is replaced only when the new coordinates differ from the current start and
        // no destination has been chosen yet.
        mapFragment.setOnMapCenterPointListener(new OnMapCenterPointListener() {
            @Override
            public void onCameraChangeFinish(MapPoint mapPoint) {
                if(startPoint == null || !startPoint.getPointAddressLat().equals(mapPoint.getLatLng().latitude) || !startPoint.getPointAddressLon().equals(mapPoint.getLatLng().longitude)) {
                    if (!isOpen(END_MAST)) {
                        setStartPoint(mapPoint.getLatLng().latitude, mapPoint.getLatLng().longitude, mapPoint.getAddressName(), mapPoint.getCityName());
                    }
                }
            }
        });
        mapFragment.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The centre pin stops animating only when the target has moved away from the last
                // settled point. The check also counts the first change, when nothing has been
                // recorded yet, as a move.
                if(mapLastLatlng == null || mapStatus.target.latitude != mapLastLatlng.latitude || mapStatus.target.longitude != mapLastLatlng.longitude){
                    ibCenterMarker.stopAnimation();
                }
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Stores the new settled centre for the next comparison, then restarts the pin
                // animation.
                mapLastLatlng = mapStatus.target;
                ibCenterMarker.startAnimation();
            }
        });
    }

    private void initMainMapCamera() {
        // A live fix counts only when both coordinates are non-zero. Otherwise the code falls back
        // to the saved preference values, which parseDouble reads. If either saved value is empty,
        // the camera is not moved at all.
        if(UserLocation.getInstance().getLatitude() != 0 && UserLocation.getInstance().getLongitude() != 0){
            mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(),UserLocation.getInstance().getLongitude(),false, HomeNewActivity.MAP_DEFAULT_ZOOM);
            mapFragment.getAddressFromLocation(new LatLng(UserLocation.getInstance().getLatitude(),UserLocation.getInstance().getLongitude()));

        }else{
            if(!TextUtils.isEmpty(getPreferenceHelper().getUserLat()) && !TextUtils.isEmpty(getPreferenceHelper().getUserLng())){
                double lat = Double.parseDouble(getPreferenceHelper().getUserLat());
                double lon = Double.parseDouble(getPreferenceHelper().getUserLng());
                mapFragment.animateCameraToLatLng(lat, lon, false, HomeNewActivity.MAP_DEFAULT_ZOOM);
                mapFragment.getAddressFromLocation(new LatLng(lat, lon));
            }
        }
    }

    public void chooseStartAddress(){
        Intent intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        // The title extra sets the picker's heading. The result returns latitude, longitude,
        // place_name and city extras, which onActivityResult reads.
        intent.putExtra("title", getString(R.string.text_choose_start_place));
        startActivityForResult(intent, CHOOSE_START_PLACE);
    }

    public void chooseEndAddress(){
        Intent intent = new Intent();
        intent.setClass(this, ChoosePlaceActivity.class);
        intent.putExtra("title", getString(R.string.text_where_to_go));
        startActivityForResult(intent, CHOOSE_DEST_PLACE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and null data are ignored. Missing coordinates default to 0.
        if(resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_START_PLACE:
                    setStartPoint(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), data.getStringExtra("place_name"), data.getStringExtra("city"));
                    // Once the camera settles here, the equality check in the centre listener
                    // skips resetting the start point if the settled coordinates match the chosen
                    // ones. The destination case does not move the camera, because
                    // setMakerOfStartAndEnd fits both points instead.
                    mapFragment.animateCameraToLatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), false, HomeNewActivity.MAP_DEFAULT_ZOOM);
                    break;
                case CHOOSE_DEST_PLACE:
                    setDestPoint(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), data.getStringExtra("place_name"), data.getStringExtra("city"));
                    break;
            }
        }
    }

    private void setStartPoint(double latitude,double longitude,String placeName,String cityName){
        // One UserTripPoint is reused, and each new choice overwrites its fields.
        if(startPoint == null){
            startPoint = new UserTripPoint();
        }
        startPoint.setPointAddressLat(latitude);
        startPoint.setPointAddressLon(longitude);
        startPoint.setTripPointName(placeName);
        startPoint.setCity(cityName);

        if(startPoint != null){
            tvAddressStart.setText(startPoint.getTripPointName());
            tvCityStart.setText(startPoint.getCity());
            // The end city label follows the start city until a destination is set.
            if(destPoint == null){
                tvCityEnd.setText(startPoint.getCity());
            }
            // The order matters: the bit is set first, then visibility is updated, then markers
            // are drawn. Markers appear only once a destination exists too.
            openStatus(START_MAST);
            checkStatus();
            setMakerOfStartAndEnd();
        }
    }

    private void setDestPoint(double latitude,double longitude,String placeName,String cityName){
        if(destPoint == null){
            destPoint = new UserTripPoint();
        }
        destPoint.setPointAddressLat(latitude);
        destPoint.setPointAddressLon(longitude);
        destPoint.setTripPointName(placeName);
        destPoint.setCity(cityName);

        if(destPoint != null){
            tvAddressEnd.setText(destPoint.getTripPointName());
            tvCityEnd.setText(destPoint.getCity());
            // Setting the end bit also stops the map-centre callback from changing the start point
            // from now on.
            openStatus(END_MAST);
            checkStatus();
            setMakerOfStartAndEnd();
        }else{
            tvAddressEnd.setText("");
            tvCityEnd.setText("");
        }
    }



    /**
     * This reads startPoint and destPoint without checking them, and relies on the button being
     * visible only when status is full, which means both points have been set. The progress dialog
     * shown here is dismissed in each of the three callback outcomes.
     */
    public void publish(){
        showProgressDialog(getString(R.string.sfc_on_publish));
        getApi().driverLinePublish(getDBHelper().getUser().getSessionToken(),
                appointedTime,
                startPoint.getTripPointName(),startPoint.getPointAddressLat(),startPoint.getPointAddressLon(),startPoint.getCity(),
                destPoint.getTripPointName(),destPoint.getPointAddressLat(),destPoint.getPointAddressLon(),destPoint.getCity(),
                0,"",
                new PublishCallBack());
    }

    /**
     * Every handler calls the superclass first and then removes the progress dialog.
     */
    private class PublishCallBack extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject json) {
            // On success the code shows a toast, posts EventRefreshDriverPublish and closes the
            // screen. An exception in those steps is only printed, which leaves the screen open.
            super.onSuccess(json);
            removeProgressDialog();
            try{
                ToastUtils.success(getString(R.string.sfc_publish_success));
                EventUtil.sendEvent(new EventRefreshDriverPublish());
                SfDriverPublishActivity.this.finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            removeProgressDialog();
            // The server's message is shown as it is. onFailure shows a general retry message
            // instead.
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_fail_and_retry));
        }
    }



    public void showTimePicker() {
        // The picker opens at the current time, or at the time picked before, read back from
        // appointedTime's milliseconds.
        Calendar selectTime = Calendar.getInstance();
        if(!TextUtils.isEmpty(appointedTime)) {
            selectTime.setTimeInMillis(Long.parseLong(appointedTime));
        }
        OrderTimePickerDialog2 pickerDialog = OrderTimePickerDialog2.newInstance(selectTime,
                new OrderTimePickerDialog2.OnOrderTimePickListener() {

                    @Override
                    public void onOrderTimePick(Calendar selectedTime) {
                        // Stores epoch milliseconds as text. For example, a time 90 seconds after
                        // the epoch is stored as "90000".
                        appointedTime = "" + selectedTime.getTime().getTime();
                        tvStartTime.setText(sdfDate.format(selectedTime.getTime()));
                        openStatus(TIME_MAST);
                        checkStatus();
                    }
                });
        pickerDialog.show(getSupportFragmentManager(), OrderTimePickerDialog2.class.getSimpleName());
    }

    public void animateCameraToLocation(){
        // The camera moves only when UserLocation reports a successful fix. Otherwise the user
        // sees an info toast.
        if(UserLocation.getInstance().isLocationSuccess()){
            mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(),UserLocation.getInstance().getLongitude(),true, HomeNewActivity.MAP_DEFAULT_ZOOM);
        }else{
            ToastUtils.info(getString(R.string.sfc_location_fail));
        }
    }

    public void setMakerOfStartAndEnd(){
        // Nothing happens until both points exist. After that, each call rebuilds both markers
        // with their start and end icons and hides the centre pin, which nothing in this class
        // shows again.
        if(startPoint == null || destPoint == null){
            return;
        }else{
            LatLng sLatLng = new LatLng(startPoint.getPointAddressLat(),startPoint.getPointAddressLon());
            startMaker.position(sLatLng);
            startMaker.addressName(startPoint.getTripPointName());
            startMaker.imageResource(R.drawable.icon_start_map);
            startMaker.buildMarker();

            LatLng eLatLng = new LatLng(destPoint.getPointAddressLat(),destPoint.getPointAddressLon());
            endMaker.position(eLatLng);
            endMaker.addressName(destPoint.getTripPointName());
            endMaker.imageResource(R.drawable.icon_end_map);
            endMaker.buildMarker();

            ibCenterMarker.setVisibility(View.GONE);
            // The bottom panel's measured height is used as the bottom padding, and it is 0 if the
            // panel has not been laid out yet.
            autoAdjustStartAndEndMaker(0,0,0,llBottom.getMeasuredHeight());
        }

    }

    /**
     * Example: top 0, bottom 300, the start marker is further north with an anchor height of 80,
     * and it is further east with a width of 60. The padding then becomes (0, 80, 60, 220), and
     * the span is screen width minus 60 by root height minus 300.
     */
    public void autoAdjustStartAndEndMaker(int left,int top,int right,int bottom) {
        if (startMaker.getaMarker() == null || endMaker.getaMarker() == null) {
            return;
        }
        int left2 = left ;
        // Adds two thirds of top using integer division. For example, top 30 gives 30 + 20 = 50.
        // The only call here passes 0.
        int top2 = top + (top * 2 / 3);
        int right2 = right ;
        int bottom2 = bottom ;

        int height;
        // The marker with the larger latitude sits nearer the top of the map, so its icon height
        // is added to the top padding. If the latitudes are equal, the end marker is used.
        if(startMaker.getPosition().latitude > endMaker.getPosition().latitude){
            height = (int)startMaker.getAnchorHeight();
        }else{
            height = (int)endMaker.getAnchorHeight();
        }

        int width;
        // The marker with the larger longitude sits nearer the right edge, so its width is added
        // to the right padding. If the longitudes are equal, the end marker is used.
        if(startMaker.getPosition().longitude > endMaker.getPosition().longitude){
            width = (int)startMaker.getMarkerWidth();
        }else{
            width = (int)endMaker.getMarkerWidth();
        }
        right2 += width;

        // The bottom loses the same height the top gains, so the total vertical padding stays top2
        // + bottom.
        bottom2 -= height;

        mapFragment.setViewPadding(left2, top2 + height, right2, bottom2);

        List<LatLng> points = new ArrayList<>();
        points.add(startMaker.getPosition());
        points.add(endMaker.getPosition());

        int w = ScreenUtils.getScreenWidth(this) - width;
        // The height uses the original bottom, not bottom2, so the span leaves out the whole
        // bottom panel.
        int h = rlRoot.getMeasuredHeight() - top2 - bottom;

        mapFragment.zoomToSpan(points,w,h);

    }

    // whether the camera has already been moved to the first location fix
    private boolean isLocation = false;

    /**
     * Handles EventLocation events. Only error code -1 updates the user's marker, but the first
     * event moves the camera whatever its error code is. Each event is then passed to
     * EventUtil.removeEvent.
     */
    public void onEventMainThread(EventLocation eventLocation) {
        if(eventLocation.getErrorCode() == -1)
            setMyMarker(eventLocation);

        // The flag makes the camera follow only the first event. Later events update only the
        // marker.
        if (!isLocation) {
            isLocation = true;
            mapFragment.animateCameraToLatLng(eventLocation.getLatitude(), eventLocation.getLongitude(), true, HomeNewActivity.MAP_DEFAULT_ZOOM);
        }
        EventUtil.removeEvent(eventLocation);
    }

    private void setMyMarker(EventLocation eventLocation) {
        // Takes the position and heading from the event's BDLocation. The marker is created on the
        // first call and moved and rotated on every later call.
        LatLng latLng = new LatLng(eventLocation.getBdLocation().getLatitude(), eventLocation.getBdLocation().getLongitude());
        float rotate = eventLocation.getBdLocation().getDirection();
        if (myMarker == null) {
            myMarker = new MyMarker(this, mapFragment, latLng);
        }
        myMarker.setPosition(latLng);
        myMarker.setRotate(rotate);
    }
}
