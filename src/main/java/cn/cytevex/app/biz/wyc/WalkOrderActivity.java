/*
 * Shows one trip order on a map screen, either a regular order or an airport order, chosen by the
 * "from" extra. onCreate reads the order id from the intent extras or the saved state and builds
 * one order mode view. The airport path uses a cached order when the database has one, and
 * otherwise both paths ask the server. The server callbacks store the order, start driver or order
 * polling through events, and enter the mode. Later lifecycle calls go to the mode picked by the
 * same "from" test. The IHomeMap sendMessage overloads all funnel into processMsg, which swaps the
 * order view with the driver-choosing view, toggles the location marker or leaves the screen.
 */
package cn.cytevex.app.biz.wyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.marker.MyMarker;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.mode.AirplaneWalkOrderMode;
import cn.cytevex.app.home.mode.ChooseDriverMode;
import cn.cytevex.app.home.mode.WalkOrderMode;
import cn.cytevex.app.service.order.AniChooseDriver;
import cn.cytevex.app.service.order.event.AirplaneStartPollingOrderEvent;
import cn.cytevex.app.service.order.event.StartPollingDriverEvent;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.cytevex.statelayout.StateLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

@Route(path = "/BizWyc/WalkOrderActivity")
public class WalkOrderActivity extends BaseActivity implements IHomeMap, StateLayout.OnViewRefreshListener {
    private static final String TAG = "cytevex--" + WalkOrderActivity.class.getSimpleName();
    /**
     * Value of the "from" extra that selects the airport path; every lifecycle branch compares
     * mFrom with it.
     */
    public static final String WALKORDER_ACTIVITY_FROM_AIRPLANE = "airplane";
    @Bind(R.id.fl_content)
    FrameLayout   flContent;
    @Bind(R.id.state_layout)
    StateLayout   stateLayout;
    /**
     * Read from the intent or the restored bundle; Bundle.getLong returns 0 when the key is
     * missing.
     */
    private long      orderId;            // 行程订单 ID
    /**
     * Set only by QueryOrderByIdCallBack, from the parsed server response.
     */
    WalkOrder order;
    /**
     * Filled only from the database in onCreate; QueryOrderCallback keeps its parsed order in a
     * local, so this stays null on the network path.
     */
    AirplaneOrder airplaneOrder;

    NearCarMapFragment mapFragment;             // 地图
    private MyMarker   myMarker;                // 我的图标

    /**
     * Only one of walkOrderMode and airplaneOrderMode is created per launch, depending on mFrom,
     * and the other stays null.
     */
    WalkOrderMode walkOrderMode;                // 代驾订单状态视图
    /**
     * Driver-choosing view that processMsg swaps with the order mode inside flContent.
     */
    private ChooseDriverMode driverMode;
    /**
     * 订单来源，机场代驾订单时为 "airplane"
     */
    private String mFrom;
    AirplaneWalkOrderMode airplaneOrderMode;



    /**
     * True while the driver-choosing view is showing; onKeyDown swallows the back key while it is
     * set.
     */
    private boolean isInChooseDriver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_walk_order);
        ButterKnife.bind(this);
        // The loading view and refresh listener are set before any request, because the request
        // helpers call showLoadingView and a retry calls refreshClick.
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);

        // Runs before the extras check, so the map is set up even when the activity then finishes
        // for lack of an order id.
        initMapAndListener();

        // Intent extras take priority; the bundle written by onSaveInstanceState is used only when
        // the intent carries none.
        Bundle arg = getIntent().getExtras() != null ? getIntent().getExtras() : savedInstanceState;
        // With neither source the activity finishes before any mode is built, so both mode fields
        // stay null.
        if (arg == null) {
            ToastUtils.info("无订单id");
            finish();
            return;
        }
        orderId = arg.getLong("orderId");
        mFrom = arg.getString("from");
        if (StringUtils.isNotEmpty(mFrom) && WALKORDER_ACTIVITY_FROM_AIRPLANE.equals(mFrom)) {
            // The airport order id is also stored in the shared airport params.
            commonOrderParams.getAirplaneParams().setWalkOrderId(orderId);
            airplaneOrderMode = new AirplaneWalkOrderMode(this);
            flContent.addView(airplaneOrderMode);
            // A cached order skips the network and is entered at once. Otherwise
            // getAirplaneWalkOrder fetches it and QueryOrderCallback enters the mode.
            airplaneOrder = getDBHelper().getAirplaneOrder(orderId);
            if (airplaneOrder == null) {
                getAirplaneWalkOrder();
            } else {
                int orderAppointedType = airplaneOrder.getOrderType();
                LogHelper.eSuper("choose", "=====chooseEnable======" + getPreferenceHelper().getChooseEnable());
                // Driver polling starts only when the choose-driver preference is 1 and the cached
                // status is 10. Unlike QueryOrderCallback, this path starts no airport order
                // polling otherwise.
                if (getPreferenceHelper().getChooseEnable() == 1 && (airplaneOrder.getOrderStatus().intValue() == 10)) {
                    LogHelper.eSuper("choose", "=====StartPollingDriverEvent======");
                    EventUtil.sendEvent(new StartPollingDriverEvent(airplaneOrder.getId(),orderAppointedType)); // 开始自动轮询司机
                }
                // Status 20 turns off the mode's jump to payment before onEnter runs.
                if(airplaneOrder.getOrderStatus().intValue() == 20){
                    airplaneOrderMode.setNeedJumpToPay(false);
                }
                airplaneOrderMode.onEnter();
                stateLayout.showContentView();
            }
        } else {
            // The regular path always queries the server, even when a copy is in the database.
            walkOrderMode = new WalkOrderMode(this);
            flContent.addView(walkOrderMode);
            //订单
            getWalkOrder();
        }

        // Built after either path has started; it is not built when onCreate returned early.
        driverMode = new ChooseDriverMode(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogHelper.info(TAG, "onSaveInstanceState");
        // Saves the two values onCreate reads back, so a relaunch without intent extras restores
        // the same order and path.
        outState.putLong("orderId", orderId);
        outState.putString("from", mFrom);
    }

    /**
     * With no stored user, the state layout shows its login prompt and no request is sent.
     * Otherwise it shows loading and queries with the session token, and QueryOrderByIdCallBack
     * later replaces the loading view.
     */
    private void getWalkOrder() {
        User user = getDBHelper().getUser();
        if (user == null) {
            stateLayout.showLoginView();
        } else {
            stateLayout.showLoadingView();
            getApi().queryOrderByID(user.getSessionToken(), String.valueOf(orderId), new QueryOrderByIdCallBack());
        }

    }

    /**
     * Same flow as getWalkOrder, but it uses the airport order detail request answered by
     * QueryOrderCallback.
     */
    private void getAirplaneWalkOrder() {
        User user = getDBHelper().getUser();
        if (user == null) {
            stateLayout.showLoginView();
        } else {
            stateLayout.showLoadingView();
            getApi().airplaneOrderDetail(user.getSessionToken(), String.valueOf(orderId), new QueryOrderCallback());
        }
    }

    /**
     * Retry from the state layout re-reads "from" from the intent extras and repeats the request
     * for that path.
     */
    @Override public void refreshClick() {
        Bundle arg = getIntent().getExtras();
        mFrom = arg.getString("from");
        if (StringUtils.isNotEmpty(mFrom) && WALKORDER_ACTIVITY_FROM_AIRPLANE.equals(mFrom)) {
            getAirplaneWalkOrder();
        } else {
            getWalkOrder();
        }
    }

    @Override public void loginClick() {
        notLoggedReminder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same mFrom test as onCreate, so the call reaches the mode built there.
        if (StringUtils.isNotEmpty(mFrom) && WALKORDER_ACTIVITY_FROM_AIRPLANE.equals(mFrom)) {
            airplaneOrderMode.onResume();
        } else {
            walkOrderMode.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (StringUtils.isNotEmpty(mFrom) && WALKORDER_ACTIVITY_FROM_AIRPLANE.equals(mFrom)) {
            airplaneOrderMode.onStart();
        } else {
            walkOrderMode.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StringUtils.isNotEmpty(mFrom) && WALKORDER_ACTIVITY_FROM_AIRPLANE.equals(mFrom)) {
            airplaneOrderMode.onStop();
        } else {
            walkOrderMode.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (StringUtils.isNotEmpty(mFrom) && WALKORDER_ACTIVITY_FROM_AIRPLANE.equals(mFrom)) {
            // The airport branch needs no check because its mode is created right after the same
            // test in onCreate.
            airplaneOrderMode.onExit();
        } else if (walkOrderMode != null) {
            // 无订单id时 onCreate 提前结束，视图未创建
            walkOrderMode.onExit();
        }
    }

    /*地图处理*/
    private void initMapAndListener() {
        // The cast requires the mapView fragment in the layout to be a NearCarMapFragment.
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.setMovingFlag(true);
        mapFragment.clearWalkerNearBy();
    }

    /*定位处理*/
    public void onEventMainThread(EventLocation event) {
        // Only events with error code -1 move the marker, but removeEvent is called for every
        // event.
        if(event.getErrorCode() == -1) {
            setMyMarker(event);
        }
        EventUtil.removeEvent(event);
    }

    // 设置我的位置
    private void setMyMarker(EventLocation event) {
        LatLng latLng = new LatLng(event.getBdLocation().getLatitude(), event.getBdLocation().getLongitude());
        float rotate = event.getBdLocation().getDirection();
        // The marker is created on the first location, then every call updates its position and
        // uses the location's direction as its rotation.
        if (myMarker == null) {
            myMarker = new MyMarker(this, mapFragment, latLng);
        }
        myMarker.setPosition(latLng);
        myMarker.setRotate(rotate);
    }

    /*sendMessage */
    @Override
    public void sendMessage(int msgType) {
        // Each overload wraps its arguments in a new Message and handles it at once through
        // processMsg; nothing goes to a Handler queue.
        Message message = new Message();
        message.what = msgType;
        processMsg(message);
    }

    @Override
    public void sendMessage(int msgType, Object obj) {
        Message message = new Message();
        message.what = msgType;
        message.obj = obj;

        processMsg(message);
    }

    @Override
    public void sendMessage(int msgType, Object obj, int arg1) {
        Message message = new Message();
        message.what = msgType;
        message.obj = obj;
        message.arg1 = arg1;

        processMsg(message);
    }

    @Override
    public void sendMessage(Message msg) {
        processMsg(msg);
    }

    @Override
    public boolean modeHandlerPermission(String alias, boolean success, int requestCode, List<String> permissions) {
        // Declines every permission result by returning false.
        return false;
    }

    @Override public long getWalkOrderId() {
        return orderId;
    }

    @Override public NearCarMapFragment getMapFragment() {
        return mapFragment;
    }
    @Override public BaseActivity getBaseActivity() {
        return this;
    }

    /*处理消息*/
    private void processMsg(Message msg) {
        // For the transition and choose-driver commands, mode becomes whichever order mode exists.
        // Only one is ever created, so mode is that one or null.
        BaseMode mode = null;
        switch (msg.what) {
            case HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_ORDER:
            case HomeManager.CMD_PERFORM_TRANSITIONS_TO_AIRPLANE_WALK_ORDER:
                if (airplaneOrderMode != null) {
                    mode = airplaneOrderMode;
                }
                if (walkOrderMode != null) {
                    mode = walkOrderMode;
                }
                if (mode != null) {
                    isInChooseDriver = false;
                    // Leaves driver choice; the argument order is the reverse of the
                    // CMD_PASSENGER_CHOOSE_DRIVER case. The flag is cleared first so the back key
                    // works again.
                    AniChooseDriver.performTransitionsForDriver(flContent, driverMode, mode, -1);
                }
                break;
            case HomeManager.CMD_PASSENGER_CHOOSE_DRIVER:
                if (airplaneOrderMode != null) {
                    mode = airplaneOrderMode;
                }
                if (walkOrderMode != null) {
                    mode = walkOrderMode;
                }
                if (mode != null) {
                    // Setting the flag makes onKeyDown swallow the back key until a transition
                    // back clears it.
                    isInChooseDriver = true;
                    AniChooseDriver.performTransitionsForDriver(flContent, mode, driverMode, -1);
                }
                break;
            // Closes the whole screen after driverMode.onExit; the order mode's onExit runs later
            // from onDestroy.
            case HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT:  //退出选司机，关闭页面
                if (driverMode != null) {
                    driverMode.onExit();
                }
                finish();
                break;
            case HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_TAXI_ORDER:
                // getData returns an empty Bundle when none was set, so the taxi screen always
                // receives a bundle.
                Bundle bundle = msg.getData();
                ARouterUtil.router(this, "/BizTaxi/WalkTaxiOrderActivity", bundle);
                finish();
                break;
            case HomeManager.CMD_HIDE_MY_MARKER:
                // Both marker commands are ignored until the first location has created myMarker.
                if (myMarker != null) {
                    myMarker.setVisible(false);
                }
                break;
            case HomeManager.CMD_SHOW_MY_MARKER:
                if (myMarker != null) {
                    myMarker.setVisible(true);
                }
                break;
            default:
                break;
        }

    }

    //地址选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with data are used. Request code 3 turns the extras into a
        // UserTripPoint, with 0 for missing coordinates. On the airport path walkOrderMode is
        // null, so the point is dropped.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 3:
                    UserTripPoint point = new UserTripPoint();
                    point.setPointAddressLat(data.getDoubleExtra("latitude", 0));
                    point.setPointAddressLon(data.getDoubleExtra("longitude", 0));
                    point.setTripPointAddress(data.getStringExtra("address"));
                    point.setTripPointName(data.getStringExtra("place_name"));
                    point.setCity(data.getStringExtra("city"));
                    Message message = new Message();
                    message.what = HomeManager.CMD_UPDATE_WALK_ORDER_PLACE;
                    message.obj = point;
                    if (walkOrderMode != null) {
                        walkOrderMode.processMessage(message);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only during driver choice; any other key, and back at other times, gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isInChooseDriver) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the regular order query: stores the order, picks a polling event and enters
     * walkOrderMode.
     */
    private class QueryOrderByIdCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                // The optional driver object is copied into the order JSON before parsing. put
                // with a null value removes the key, so a response without a driver gives an order
                // without one. The later getJSONObject call returns this same instance.
                JSONObject orderJS = data.getJSONObject("order");
                JSONObject driverJS = data.optJSONObject("driver");
                orderJS.put("driver", driverJS);
                order = ParseHelper.parseWalkOrder(data.getJSONObject("order"));
                // This local shadows the field and holds the stored copy. When there is one, its
                // dialogShowed flag is carried over to the fresh order, so the flag survives a
                // reload.
                WalkOrder order = getDBHelper().getWalkOrder(orderId);
                if (order == null) {
                    getDBHelper().addWalkOrder(WalkOrderActivity.this.order);
                    LogHelper.info(TAG, "addWalkOrder :" + WalkOrderActivity.this.order.toString());
                } else {
                    WalkOrderActivity.this.order.setDialogShowed(order.getDialogShowed());
                    getDBHelper().updateWalkerOrder(WalkOrderActivity.this.order);
                    LogHelper.info(TAG, "updateWalkerOrder :" + WalkOrderActivity.this.order.toString());
                }
                data.optJSONObject("order");
                // Driver choice is off only for order mode 0 with accept mode 1. For example, mode
                // 0 with accept mode 2 keeps chooseEnable true.
                boolean chooseEnable = true;
                if (WalkOrderActivity.this.order.getOrderMode().intValue() == 0 && WalkOrderActivity.this.order.getAcceptMode().intValue() == 1) {
                    chooseEnable = false;
                }
                LogHelper.eSuper("choose", "=====chooseEnable======" + chooseEnable + "===getChooseEnable====" + getPreferenceHelper().getChooseEnable());
                // When the preference is 1 and choice is allowed, driver polling starts only for
                // statuses 0, 1 and -10, and any other status starts no polling. Otherwise order
                // polling starts whatever the status.
                if (getPreferenceHelper().getChooseEnable() == 1 && chooseEnable) {//选司机
                    LogHelper.eSuper("choose", "======StartPollingDriverEvent=====");
                    if (WalkOrderActivity.this.order.getStatus().intValue() == 0
                            || WalkOrderActivity.this.order.getStatus().intValue() == 1
                            || WalkOrderActivity.this.order.getStatus().intValue() == -10) {
                        EventUtil.sendEvent(new StartPollingDriverEvent(WalkOrderActivity.this.order.getId(), 0)); // 开始自动轮询司机
                    }
                } else {
                    LogHelper.eSuper("choose", "======StartPollingOrderEvent=====");
                    EventUtil.sendEvent(new StartPollingOrderEvent(WalkOrderActivity.this.order.getId())); // 开始自动轮询
                }

                // onResume is called here because the activity's own onResume may have run before
                // the data arrived.
                walkOrderMode.onEnter();
                walkOrderMode.onResume();
                stateLayout.showContentView();
            } catch (JSONException e) {
                ToastUtils.error(R.string.error_get_data);
                e.printStackTrace();
                stateLayout.showErrorView();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Server errors and transport failures both show the message in a toast and show the
            // error view.
            super.onError(errorCode, errorMsg);
            ToastUtils.error(errorMsg);
            stateLayout.showErrorView();
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            ToastUtils.error(e.getMessage());
            stateLayout.showErrorView();
        }
    }


    /**
     * Handles the airport order detail: parses the whole response, stores it so a later onCreate
     * finds it cached, starts polling and enters airplaneOrderMode.
     */
    class QueryOrderCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                if (data != null) {
                    LogHelper.info(TAG, "QueryOrderCallback onSuccess : " + data.toString());
                    AirplaneOrder order = getParseHelper().parseAirplaneOrder(data);
                    getDBHelper().addAirplaneOrder(order);
                    int orderAppointedType = order.getOrderType();

                    LogHelper.eSuper("choose", "=====chooseEnable======" + getPreferenceHelper().getChooseEnable());
                    // When the preference is 1 and the status is 10, driver polling starts with
                    // the order type; every other case starts airport order polling.
                    if (getPreferenceHelper().getChooseEnable() == 1 && (order.getOrderStatus().intValue() == 10)) {
                        LogHelper.eSuper("choose", "=====StartPollingDriverEvent========status==" + order.getOrderStatus());
                        EventUtil.sendEvent(new StartPollingDriverEvent(order.getId(),orderAppointedType)); // 开始自动轮询司机
                    } else {
                        LogHelper.eSuper("choose", "=====AirplaneStartPollingOrderEvent======");
                        EventUtil.sendEvent(new AirplaneStartPollingOrderEvent(order.getId()));// 开始自动轮询机场行程
                    }

                    airplaneOrderMode.onEnter();
                    airplaneOrderMode.onResume();

                    stateLayout.showContentView();
                }

            } catch (Exception e) {
                ToastUtils.error(R.string.error_get_data);
                e.printStackTrace();
                stateLayout.showErrorView();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            ToastUtils.error(errorMsg);
            stateLayout.showErrorView();
        }

        @Override
        public void onFailure(Call<Res> call, Throwable e) {
            super.onFailure(call, e);
            ToastUtils.error(e.getMessage());
            stateLayout.showErrorView();
        }
    }
}
