/*
 * Base class for the map-screen modes shown by an IHomeMap host. Each mode is itself a FrameLayout
 * whose content a subclass builds in initModeView, and it draws start and end markers from the
 * static IHomeMap.commonOrderParams shared by all modes. Lifecycle methods keep its state: onStart
 * registers it with EventUtil, onStop unregisters it, and onEnter/onExit switch isActive, which
 * gates touch handling. Map callbacks are passed on to an optional IMapHandling. The mode reports
 * back through homeMap.sendMessage with HomeManager commands, and opens ChoosePlaceActivity or
 * FlightTrainSearchActivity for a result, using the request-code constants declared here.
 */
package cn.cytevex.app.home;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.event.EventAnim;
import cn.cytevex.app.commlib.event.EventCommonAddressChoose;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.marker.AddressMarker;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.Const;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.handling.IMapHandling;
import cn.cytevex.app.utils.MenuConst;
import cn.cytevex.menusetting.activity.FlightTrainSearchActivity;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement initModeView, which builds the view, and processMessage, which handles
 * host messages.
 */
public abstract class BaseMode extends FrameLayout {
    /**
     * 选择起点
     */
    public static final int CHOOSE_START_PLACE = 0;
    /**
     * 选择终点
     */
    public static final int CHOOSE_DEST_PLACE = 1;

    /**
     * CHOOSE_START_PLACE, CHOOSE_DEST_PLACE, CHOOSE_COMMON_PLACE and SEARCH_FLIGHT_TRAIN_INFO are
     * passed below as startActivityForResult request codes, so those values must stay distinct
     * from each other.
     */
    public static final int CHOOSE_ABROAD_PLACE = 2;

    public static final int CHOOSE_WALK_ORDER_PLACE = 3;
    /**
     * 输入出租车代人叫车信息
     */
    public static final int INPUT_TAXI_DAI_REN_CALL_CAR = 4;
    /**
     * 输入出租车叫车信息
     */
    public static final int INPUT_TAXI_MESSAGE = 5;
    /**
     * 输入跑腿叫车联系人信息
     */
    public static final int INPUT_LEGWORK_PERSON_INFO = 6;
    /**
     * 输入跑腿叫车备注信息
     */
    public static final int INPUT_LEGWORK_REMARK = 7;
    /**
     * 创建跑腿订单
     */
    public static final int CREATE_LEGWORK_ORDER = 8;
    /**
     * 创建包车订单
     */
    public static final int CREATE_CHARTER_ORDER = 9;
    /**
     * 支付宝接机选择终点
     */
    public static final int CHOOSE_ALI_PAY_ABROAD = 10;
    /**
     * 微信接机选择终点
     */
    public static final int CHOOSE_WX_PAY_ABROAD = 20;
    public static final int CANCEL_ORDER = 30;
    /**
     * 常用地址选地址
     */
    public static final int CHOOSE_COMMON_PLACE = 31;
    /**
     * 选择航班/火车
     */
    public static final int SEARCH_FLIGHT_TRAIN_INFO = 32;
    /**
     * 扫码完成
     */
    public static final int SCAN_CAPTURE_RESULT = 33;
    /**
     * 网约车输入代人叫车信息
     */
    public static final int INPUT_WYC_DAI_REN_CALL_CAR = 34;
    /**
     * 包车代人叫车信息
     */
    public static final int INPUT_CHARTER_DAI_REN_CALL_CAR = 35;

    /**
     * Host that supplies the activity and map fragment and takes HomeManager command messages.
     */
    protected IHomeMap homeMap;
    /**
     * Optional delegate for map events; it stays null unless a subclass assigns it, and then every
     * map callback and onDestroy do nothing for it.
     */
    protected IMapHandling mapHandling;
    /**
     * Built from the runtime subclass name, so a subclass named X logs under "BMKP--X".
     */
    protected String TAG = "BMKP--" + getClass().getSimpleName();
    /**
     * Set only by performInitMode; it is null until that call.
     */
    private String alias;
    private String parentModeAlias;
    /**
     * Stays 16 unless MenuConst.MAP_INIT_ZOOM has an entry for this subclass's simple name; see
     * initMapZoom.
     */
    protected float defaultMapZoom = 16;
    /**
     * Both markers are created once in the constructor and reused by every method that places or
     * removes them.
     */
    protected AddressMarker startMaker;
    protected AddressMarker endMaker;
    /**
     * Switched by onEnter/onExit; it is returned by isSelected and decides whether touches reach
     * the child views.
     */
    protected boolean isActive;

    public static boolean changeCallOrder = false;

    /**
     * The host activity becomes this view's Context. homeMap is assigned first because the marker
     * constructors and later calls read it. initMapZoom runs before initModeView, so view setup
     * already sees the configured zoom. initModeView runs during this super constructor, before
     * any subclass field initializer has run, so subclass fields are still at default values
     * inside it.
     */
    public BaseMode(IHomeMap homeMap) {
        super(homeMap.getBaseActivity());
        this.homeMap = homeMap;
        startMaker = new AddressMarker(homeMap.getBaseActivity(), homeMap.getMapFragment());
        endMaker = new AddressMarker(homeMap.getBaseActivity(), homeMap.getMapFragment());
        initMapZoom();
        initModeView();
    }

    private void initMapZoom() {
        // The lookup key is the concrete subclass name, not BaseMode, so each mode can have its
        // own starting zoom.
        if (null != MenuConst.MAP_INIT_ZOOM.get(getClass().getSimpleName())) {
            defaultMapZoom = MenuConst.MAP_INIT_ZOOM.get(getClass().getSimpleName());
        }
    }

    /**
     * Subclasses that override this should call super first so alias is set before they use
     * getAlias.
     */
    public void performInitMode(String alias) {
        this.alias = alias;
        LogHelper.info(TAG, "performInitMode");
    }

    abstract protected void initModeView();

    public View getModeView() {
        return this;
    }

    /**
     * Overridden so that "selected" means the mode is currently active, not the View selection
     * state.
     */
    @Override
    public boolean isSelected() {
        return isActive;
    }

    public String getAlias() {
        return alias;
    }

    public String getParentModeAlias() {
        return parentModeAlias;
    }

    public void setParentModeAlias(String parentModeAlias) {
        this.parentModeAlias = parentModeAlias;
    }

    public float getDefaultMapZoom() {
        return defaultMapZoom;
    }

    public BaseActivity getBaseActivity() {
        return homeMap.getBaseActivity();
    }

    public NearCarMapFragment getMapFragment() {
        return homeMap.getMapFragment();
    }

    public void onEnter() {
        LogHelper.info(TAG, "onEnter");
        isActive = true;
    }

    public void onExit() {
        LogHelper.info(TAG, "onExit");
        isActive = false;
    }

    /**
     * Event-bus registration is paired with the unregister in onStop; the onEventMainThread
     * handlers below are meant to run only between the two calls.
     */
    public void onStart() {
        EventUtil.register(this);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {
        EventUtil.unregister(this);
    }

    /**
     * Only the map-handling delegate is released here; the markers are left as they are.
     */
    public void onDestroy() {
        if (null != mapHandling) {
            mapHandling.onDestroy();
        }
    }

    /**
     * Default back handling sends CMD_BACK_PRESSED to the host; modes override this to handle back
     * themselves.
     */
    public void onKeyBackOnClick() {
        homeMap.sendMessage(HomeManager.CMD_BACK_PRESSED);
    }

    public void updateLoginState(boolean isLogin) {

    }

    public void updateStartPoint() {

    }

    public void updateDestPoint() {

    }

    public void onMapCenterPointChange(MapPoint mapPoint) {
        if (null != mapHandling) {
            mapHandling.onMapCenterPointChange(mapPoint);
        }
    }

    public void onMarkerClick(Marker marker) {
        if (null != mapHandling) {
            mapHandling.onMarkerClick(marker);
        }
    }

    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (null != mapHandling) {
            mapHandling.onMapStatusChangeFinish(mapStatus);
        }
    }

    public ServerApi getApi() {
        return CytevexApplication.getInstance().getServerApi();
    }

    public DbHelper getDBHelper() {
        return CytevexApplication.getInstance().getDBHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return CytevexApplication.getInstance().getPreferenceHelper();
    }

    public abstract boolean processMessage(Message msg);

    /**
     * The default returns false, which leaves permission results unclaimed; a mode overrides this
     * to handle a request code.
     */
    public boolean modeHandlerPermission(boolean allPermission, int requestCode, List<String> permission) {
        return false;
    }

    public void onEventMainThread(EventAnim eventAnim) {

    }

    /**
     * Markers are drawn only when both points exist and have a non-zero latitude; a latitude of
     * exactly 0 is treated as unset, and then nothing changes and the center marker stays. When
     * both are drawn, the host is told to hide its center pin so it does not overlap them.
     */
    public void setMakerOfStartAndEnd() {
        if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() != 0 && IHomeMap.commonOrderParams.getDestPoint() != null && IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat() != 0) {
            LatLng sPLatLng = new LatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon());
            startMaker.position(sPLatLng);
            startMaker.addressName(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
            startMaker.imageResource(R.drawable.icon_start_map);
            startMaker.buildMarker();
            LatLng ePLatLng = new LatLng(IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getDestPoint().getPointAddressLon());
            endMaker.position(ePLatLng);
            endMaker.addressName(IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
            endMaker.imageResource(R.drawable.icon_end_map);
            endMaker.buildMarker();
            homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
        }
    }

    /**
     * Any order type other than ORDER_TYPE_AIRPLANE is handled as a high-speed-train order. The
     * points for the current tab must already be set, because they are read without checks, and
     * the center marker is hidden whichever branch runs.
     */
    public void setAirplaneMakerOfStartAndEnd() {
        if (IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_AIRPLANE) {
            // On the airplane pick tab the start marker is the arrival airport from the flight
            // info and the end is the chosen drop-off point; on the send tab both come from the
            // send start and end points.
            if (IHomeMap.commonOrderParams.getAirplaneParams().getAirplaneTab() == CommonOrderParams.AirplaneOrderParams.AIRPLANE_PICK_TAB) {
                LatLng sPLatLng = new LatLng(Double.valueOf(IHomeMap.commonOrderParams.getAirplaneParams().getPickFlightInfo().getDestLat()), Double.valueOf(IHomeMap.commonOrderParams.getAirplaneParams().getPickFlightInfo().getDestLng()));
                startMaker.position(sPLatLng);
                startMaker.addressName(IHomeMap.commonOrderParams.getAirplaneParams().getPickFlightInfo().getDestAirport());
                startMaker.imageResource(R.drawable.icon_start_map);
                startMaker.buildMarker();
                LatLng ePLatLng = new LatLng(IHomeMap.commonOrderParams.getAirplaneParams().getPickEndPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getAirplaneParams().getPickEndPoint().getPointAddressLon());
                endMaker.position(ePLatLng);
                endMaker.addressName(IHomeMap.commonOrderParams.getAirplaneParams().getPickEndPoint().getTripPointName());
                endMaker.imageResource(R.drawable.icon_end_map);
                endMaker.buildMarker();
            } else {
                LatLng sPLatLng = new LatLng(IHomeMap.commonOrderParams.getAirplaneParams().getSendStartPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getAirplaneParams().getSendStartPoint().getPointAddressLon());
                startMaker.position(sPLatLng);
                startMaker.addressName(IHomeMap.commonOrderParams.getAirplaneParams().getSendStartPoint().getTripPointName());
                startMaker.imageResource(R.drawable.icon_start_map);
                startMaker.buildMarker();
                LatLng ePLatLng = new LatLng(IHomeMap.commonOrderParams.getAirplaneParams().getSendEndPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getAirplaneParams().getSendEndPoint().getPointAddressLon());
                endMaker.position(ePLatLng);
                endMaker.addressName(IHomeMap.commonOrderParams.getAirplaneParams().getSendEndPoint().getTripPointName());
                endMaker.imageResource(R.drawable.icon_end_map);
                endMaker.buildMarker();
            }
        } else {
            // Train orders follow the same split: the pick tab uses the pick start and end points,
            // and the send tab uses the send points.
            if (IHomeMap.commonOrderParams.getHighTrainParams().getHighTrainTab() == CommonOrderParams.HighTrainOrderParams.HIGHTRAIN_PICK_TAB) {
                LatLng sPLatLng = new LatLng(Double.valueOf(IHomeMap.commonOrderParams.getHighTrainParams().getPickStartPoint().getPointAddressLat()), Double.valueOf(IHomeMap.commonOrderParams.getHighTrainParams().getPickStartPoint().getPointAddressLon()));
                startMaker.position(sPLatLng);
                startMaker.addressName(IHomeMap.commonOrderParams.getHighTrainParams().getPickStartPoint().getTripPointName());
                startMaker.imageResource(R.drawable.icon_start_map);
                startMaker.buildMarker();
                LatLng ePLatLng = new LatLng(IHomeMap.commonOrderParams.getHighTrainParams().getPickEndPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getHighTrainParams().getPickEndPoint().getPointAddressLon());
                endMaker.position(ePLatLng);
                endMaker.addressName(IHomeMap.commonOrderParams.getHighTrainParams().getPickEndPoint().getTripPointName());
                endMaker.imageResource(R.drawable.icon_end_map);
                endMaker.buildMarker();
            } else {
                LatLng sPLatLng = new LatLng(IHomeMap.commonOrderParams.getHighTrainParams().getSendStartPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getHighTrainParams().getSendStartPoint().getPointAddressLon());
                startMaker.position(sPLatLng);
                startMaker.addressName(IHomeMap.commonOrderParams.getHighTrainParams().getSendStartPoint().getTripPointName());
                startMaker.imageResource(R.drawable.icon_start_map);
                startMaker.buildMarker();
                LatLng ePLatLng = new LatLng(IHomeMap.commonOrderParams.getHighTrainParams().getSendEndPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getHighTrainParams().getSendEndPoint().getPointAddressLon());
                endMaker.position(ePLatLng);
                endMaker.addressName(IHomeMap.commonOrderParams.getHighTrainParams().getSendEndPoint().getTripPointName());
                endMaker.imageResource(R.drawable.icon_end_map);
                endMaker.buildMarker();
            }
        }
        homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
    }

    /**
     * Undoes the two set methods above: both markers and any open info window are removed, and the
     * host shows its center pin again.
     */
    public void removeStartAndEndMaker() {
        startMaker.removeMarker();
        endMaker.removeMarker();
        getMapFragment().hideInfoWindow();
        homeMap.sendMessage(HomeManager.CMD_SHOW_CENTER_MARKER);
    }

    /**
     * Fits both markers on screen while leaving room for the caller's panels; it does nothing
     * unless both markers have been built. The top margin is grown by two thirds using integer
     * math, so top=90 gives 90+60=150. The marker height comes from the marker with the larger
     * latitude, which sits nearer the top on a north-up map, and the width from the one further
     * east, so the icon that sticks out toward an edge is the one allowed for.
     */
    public void autoAdjustStartAndEndMaker(int left, int top, int right, int bottom) {
        if (null != startMaker.getaMarker() && null != endMaker.getaMarker()) {
            int adjustTopMargin = top + 2 * top / 3;
            int makerHeight;
            if (startMaker.getPosition().latitude > endMaker.getPosition().latitude) {
                makerHeight = (int) startMaker.getAnchorHeight();
            } else {
                makerHeight = (int) endMaker.getAnchorHeight();
            }
            int makerWidth;
            if (startMaker.getPosition().longitude > endMaker.getPosition().longitude) {
                makerWidth = (int) startMaker.getMarkerWidth();
            } else {
                makerWidth = (int) endMaker.getMarkerWidth();
            }
            // Top and right padding grow by the icon size, and bottom padding shrinks by the icon
            // height.
            getMapFragment().setViewPadding(left, adjustTopMargin + makerHeight, right + makerWidth,
                    bottom - makerHeight);
            List<LatLng> latLngList = new ArrayList<>();
            latLngList.add(startMaker.getPosition());
            latLngList.add(endMaker.getPosition());
            // The span box is the screen width less the icon width, by the view height less the
            // top margin and the bottom inset; for example 1600 − 150 − 300 = 1150 px tall.
            int border_width = ScreenUtils.getScreenWidth(getContext()) - makerWidth;
            int border_height = getMeasuredHeight() - adjustTopMargin - bottom;
            getMapFragment().zoomToSpan(latLngList, border_width, border_height);
        }
    }

    /**
     * Clears the padding set by autoAdjustStartAndEndMaker.
     */
    public void resetMapViewPadding() {
        getMapFragment().setViewPadding(0, 0, 0, 0);
    }

    /**
     * Without a successful location fix the camera stays put and only a weak-GPS toast is shown.
     */
    public void animateCameraToLocation() {
        if (UserLocation.getInstance().isLocationSuccess()) {
            getMapFragment().animateCameraToLatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), true, defaultMapZoom);
        } else {
            ToastUtils.info(getContext().getString(R.string.text_gps_is_weak));
        }
    }

    /**
     * A missing start point gives a weak-network toast rather than moving the camera.
     */
    public void animateCameraToStart() {
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            getMapFragment().animateCameraToLatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(), true, defaultMapZoom);
        } else {
            ToastUtils.info(getContext().getString(R.string.text_network_is_weak));
        }

    }

    /**
     * The chosen place comes back to the host activity's result handling under request code
     * CHOOSE_START_PLACE; the overload below does the same with a caller-given title.
     */
    public void chooseStartAddress() {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), ChoosePlaceActivity.class);
        intent.putExtra("title", getContext().getString(R.string.text_choose_start_place));
        getBaseActivity().startActivityForResult(intent, CHOOSE_START_PLACE);
    }

    /**
     * Same as chooseStartAddress but with request code CHOOSE_DEST_PLACE and the where-to-go
     * title.
     */
    public void chooseEndAddress() {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), ChoosePlaceActivity.class);
        intent.putExtra("title", getContext().getString(R.string.text_where_to_go));
        getBaseActivity().startActivityForResult(intent, CHOOSE_DEST_PLACE);
    }

    public void chooseStartAddress(String title) {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), ChoosePlaceActivity.class);
        intent.putExtra("title", title);
        getBaseActivity().startActivityForResult(intent, CHOOSE_START_PLACE);
    }

    public void chooseEndAddress(String title) {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), ChoosePlaceActivity.class);
        intent.putExtra("title", title);
        getBaseActivity().startActivityForResult(intent, CHOOSE_DEST_PLACE);
    }

    /**
     * Every commonType uses the same request code, CHOOSE_COMMON_PLACE, so the kind of place is
     * carried only in the place_type extra; city switching is turned off for this picker.
     */
    public void chooseCommonAddress(int commonType, String title) {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), ChoosePlaceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("place_type", commonType);
        intent.putExtra("disableChangeCity", true);
        getBaseActivity().startActivityForResult(intent, CHOOSE_COMMON_PLACE);
    }

    /**
     * An inactive mode consumes every touch here, so its child widgets cannot be tapped while it
     * is not the current mode.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isActive;
    }

    /**
     * The event is removed through EventUtil before dispatch so it is handled once. Dispatch
     * depends on airplane or train, start or end, and pick or send. The airport or station end
     * (the start when picking up, the end when dropping off) gets the airport or station hint
     * title. The other end gets the plain start or where-to-go title.
     */
    public void onEventMainThread(EventCommonAddressChoose eventCommonAddressChoose) {
        EventUtil.removeEvent(eventCommonAddressChoose);
        // Airplane pick-up start with AIRPLANE_PICK_MODE_SELECT opens the flight/train search
        // under SEARCH_FLIGHT_TRAIN_INFO instead of the place picker; any other pick mode lets the
        // user choose a custom start with the airport hint.
        if (eventCommonAddressChoose.isAirplane) {
            if (eventCommonAddressChoose.isStart) {
                if (eventCommonAddressChoose.isPick) {
                    if (eventCommonAddressChoose.pickMode == CommonOrderParams.AIRPLANE_PICK_MODE_SELECT) {
                        Intent intent = new Intent();
                        intent.setClass(getBaseActivity(), FlightTrainSearchActivity.class);
                        getBaseActivity().startActivityForResult(intent, SEARCH_FLIGHT_TRAIN_INFO);
                    } else {
                        chooseCommonAddress(Const.OrderPlaceConst.PLACE_AIRPLANE_PICK_CUSTOM_START,
                                getContext().getString(R.string.text_choose_airport_hint));
                    }
                } else {
                    // 出发地
                    chooseCommonAddress(Const.OrderPlaceConst.PLACE_AIRPLANE_SEND_START,
                            getContext().getString(R.string.text_choose_start_place));
                }
            } else {
                if (eventCommonAddressChoose.isPick) {
                    chooseCommonAddress(Const.OrderPlaceConst.PLACE_AIRPLANE_PICK_END,
                            getContext().getString(R.string.text_where_to_go));
                } else {
                    // 目的地
                    chooseCommonAddress(Const.OrderPlaceConst.PLACE_AIRPLANE_SEND_END,
                            getContext().getString(R.string.text_choose_airport_hint));
                }
            }
        } else {
            // Train orders map the same way, using the HIGHTRAIN place types and the station hint.
            if (eventCommonAddressChoose.isStart) {
                if (eventCommonAddressChoose.isPick) {
                    // 火车站选地址
                    chooseCommonAddress(Const.OrderPlaceConst.PLACE_HIGHTRAIN_PICK_START,
                            getContext().getString(R.string.text_choose_hightrain_hint));
                } else {
                    // 出发地
                    chooseCommonAddress(Const.OrderPlaceConst.PLACE_HIGHTRAIN_SEND_START,
                            getContext().getString(R.string.text_choose_start_place));
                }
            } else {
                if (eventCommonAddressChoose.isPick) {
                    chooseCommonAddress(Const.OrderPlaceConst.PLACE_HIGHTRAIN_PICK_END,
                            getContext().getString(R.string.text_where_to_go));
                } else {
                    // 目的地
                    chooseCommonAddress(Const.OrderPlaceConst.PLACE_HIGHTRAIN_SEND_END,
                            getContext().getString(R.string.text_choose_hightrain_hint));
                }
            }
        }
    }
}
