/*
 * Driver-side screen for one ride-share passenger order, from accepting it through pickup, the
 * ride and arrival. initData chooses the data source: show type 1 takes passenger data from the
 * intent, and show type 2 loads the order by id from the local database or the server. Once both
 * the order data and the map are ready, updateMapView draws the markers and requests a driving
 * route. updateViewByStatus then sets the button, icons, tips and countdown from the order status.
 * Event-bus handlers and server callbacks change mSfcOrder, store it, and re-run those two
 * methods.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.CancelOrderActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.CustomerVO;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.event.LocationEvent;
import cn.cytevex.app.commlib.event.SfcOrderEvent;
import cn.cytevex.app.commlib.event.SfcOrderStatusEvent;
import cn.cytevex.app.commlib.listener.MyAnimationListener;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.listener.OnGetRoutePlanResultCallBack;
import cn.cytevex.app.commlib.map.listener.OnMapLoadedListener;
import cn.cytevex.app.commlib.map.marker.MyMarker;
import cn.cytevex.app.commlib.map.marker.PersonMarker;
import cn.cytevex.app.commlib.models.LocationModel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.EventRefreshDriverOrder;
import cn.cytevex.app.event.SfHomeRefreshEvent;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.utils.NaviUtil;
import cn.cytevex.app.widget.BadgeView;
import cn.cytevex.imcommonlibrary.event.IMLoginSuccEvent;
import cn.cytevex.imcommonlibrary.event.NewMessageTipsEvent;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.dialog.bottomlist.BottomListDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主该界面包括
 * 1.订单详情页 （待确认、待服务，待出行）
 * 2.行程中（乘客已上车 前往目的地）
 * 3.待结束（前往乘客目的地后）
 */
public class SfCarOwnerTripActivity extends ActionBarActivity {
    @Bind(R.id.tv_order_fee)
    TextView tvOrderFee;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.iv_passenger_portrait)
    CircularImageView ivPassengerPortrait;
    @Bind(R.id.iv_passenger_portrait2)
    CircularImageView ivPassengerPortrait2;
    @Bind(R.id.tv_passenger_name)
    TextView tvPassengerName;
    @Bind(R.id.iv_passenger_sex)
    ImageView ivPassengerSex;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_start_address)
    TextView tvStartAddress;
    @Bind(R.id.tv_end_address)
    TextView tvEndAddress;


    @Bind(R.id.btn_sf)
    Button btnSf;
    @Bind(R.id.rl_arrow)
    RelativeLayout rlArrow;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.rl_panel1)
    RelativeLayout rlPanel1;
    @Bind(R.id.rl_panel2)
    RelativeLayout rlPanel2;
    @Bind(R.id.rating_bar)
    RatingBar ratingBar;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_date2)
    TextView tvDate2;
    @Bind(R.id.tv_time2)
    TextView tvTime2;

    @Bind(R.id.tv_pay2)
    TextView tvPay2;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Set in onCreate; used by the inner callbacks and by the screen-size helpers.
     */
    private Context mContext;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    //订单id -1说明未传入
    private long mOrderId;
    /**
     * Null for show type 1 until the confirm call succeeds; for show type 2 it comes from the
     * local database or from QueryOrderDetailCallback. Most status checks read it.
     */
    private SfcOrder mSfcOrder;
    private CustomerVO mCustomerVo;
    private SfcCustomerLine mCustomerLine;
    //页面展示类型 1--待确认订单 2--待执行订单
    private int mShowType;

    /**
     * Read once from the intent; shown only as the "距你…km" text, using one-decimal formatting
     * through keepOne.
     */
    private double mDistanceDiff;
    /**
     * Created on the first driver location event and moved on every later one.
     */
    private MyMarker mDriverMarker;
    /**
     * Shows the passenger's reported position; it exists only for show type 2.
     */
    private PersonMarker customerMarker;
    /**
     * Session token of the logged-in user, read once in initData and passed to every API call.
     */
    private String mToken;
    @Bind(R.id.iv_im)
    ImageView ivIm;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;

    @Bind(R.id.iv_im2)
    ImageView ivIm2;

    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.iv_my_location)
    ImageView ivMyLocation;
    @Bind(R.id.iv_navi)
    ImageView ivNavi;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;
    @Bind(R.id.iv_dividing2)
    ImageView ivDividing2;

    /**
     * Set once updateMapView has drawn with real data; it stops initMapView from drawing a second
     * time.
     */
    private boolean mapViewInited;
    /**
     * Set in onMapLoaded; until then initMapView does nothing.
     */
    private boolean mapLoaded;

    /**
     * Route kinds stored in mRouteType, so the async route result knows which polyline field to
     * fill.
     */
    private static final int MY_ADDRESS_TO_START_ADDRESS = 2;
    private static final int START_ADDRESS_TO_END_ADDRESS = 1;
    /**
     * Action kinds for CommonApiCallBack. They reuse the values 1 and 2 of the route kinds, but
     * the two sets are never compared with each other.
     */
    private static final int CONFIRM_ORDER = 1;
    private static final int ARRIVED_START = 2;
    private static final int ARRIVED_END = 3;
    /**
     * Request code for CancelOrderActivity; it is checked in onActivityResult.
     */
    private static final int RQ_CANCEL_ORDER = 30002;
    /**
     * Found by id in initMap; every map call goes through it.
     */
    NearCarMapFragment mapFragment;
    //路线类型
    private int mRouteType;
    /**
     * Route from the passenger's start to the end, drawn for show type 1 and for statuses 3 and 5.
     */
    private Polyline mRouteLine1;
    /**
     * Route from the driver's location to the passenger's start, drawn for status 2 and removed
     * once status 3 or 5 is drawn.
     */
    private Polyline mRouteLine2;
    /**
     * Created at most once per screen for each order state handled in updateMapView; later calls
     * reuse them when already set.
     */
    private Marker mStartMarker;
    private Marker mEndMarker;
    /**
     * Shared scratch list: each updateMapView call clears it, fills it, and hands it both to the
     * route search and to zoomToSpan.
     */
    private List<LatLng> points = new ArrayList<>();

    /**
     * Created while the activity is built on the main thread, so the countdown ticks run on the
     * main thread and can touch views.
     */
    private Handler mHandler = new Handler();
    //提示类型：车主提前
    public static final int DRIVER_ADVANCE = 1;
    //提示类型：车主超时
    public static final int DRIVER_TIME_OUT = 2;
    //提示类型：乘客超时，此时车主可无责任取消订单
    public static final int CUSTOMER_TIME_OUT = 3;

    /**
     * Minutes the passenger may run late before the driver can cancel without blame; this value is
     * also printed in the timeout message.
     */
    private int mTimeoutTime = 5;//进来就设置为5分钟

    /**
     * Worked once at construction: 5 * 60 * 1000 = 300000 ms. A later change to mTimeoutTime does
     * not change this value.
     */
    private long mTimeoutTimeMillis = mTimeoutTime * 60 * 1000;

    /**
     * The only countdown instance; openCountdown and closeCountdown replace or clear it.
     */
    private CountdownRunnable mCountdownRunnable;
    //定时里是否继续进行
    private boolean mCountdownFlag = false;
    //设置mhandler 1S
    private long mDelayMillis = 1000;
    /**
     * Unread-message dots on the two chat icons, ivIm and ivIm2. They are created together and
     * always shown or hidden together.
     */
    private BadgeView msgBadge1;
    private BadgeView msgBadge2;

    /**
     * Set when the passenger timeout is reached, and passed to CancelOrderActivity.
     */
    private boolean custometTimeout = false;
    /**
     * The order matters: bind views before initData fills them. initData may call initMapView
     * before the map has loaded, which does nothing then; onMapLoaded calls it again later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_car_owner_trip);
        ButterKnife.bind(this);
        mContext = this;
        initTitleView();
        initData();
        initMap();
    }

    /**
     * Refreshes the unread dot when the screen comes back, for example after the chat screen. It
     * needs an IM login and passenger data, otherwise it skips.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (IMClient.getInstance().isLoginSucc() && mCustomerVo != null) {
            String chatId = mCustomerVo.getChatId();
            int num = IMClient.getInstance().getIMUnReadMsgNum(chatId);
            setNewMsgBadge(num > 0);
        }
    }

    /**
     * The cancel action is set up here but hidden; updateViewByStatus shows it only for statuses 2
     * and 3.
     */
    private void initTitleView() {
        setDefaultBar(getString(R.string.sfc_order_detail_info));
        getRightText().setVisibility(View.GONE);
        setRightText(getString(R.string.text_cancel));
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
            }
        });
    }

    /**
     * Chooses one of three paths: passenger data from the intent (type 1), an order loaded by id
     * (type 2), or closing the screen. Each data path ends with the same four init calls.
     */
    private void initData() {
        // -1 is the default, meaning the extra was not supplied; both -1 checks below depend on
        // it.
        mOrderId = getIntent().getLongExtra("orderId", -1);
        mShowType = getIntent().getIntExtra("showType", -1);
        mCustomerVo = (CustomerVO) getIntent().getSerializableExtra("customerVo");
        mCustomerLine = (SfcCustomerLine) getIntent().getSerializableExtra("customerLine");
        mDistanceDiff = getIntent().getDoubleExtra("distanceDiff", 0);


        // Read before branching because both the server lookup and the later order actions need
        // it.
        mToken = getDBHelper().getUser().getSessionToken();
        // Type 1 needs both serialized objects from the intent; if either one is missing, the
        // screen closes with an error toast.
        if (mShowType == 1) {
            //分配订单页面过来的
            if (mCustomerVo == null || mCustomerLine == null) {
                ToastUtils.error(getString(R.string.text_data_init_fail));
                finish();
            } else {
                initOrderView(mCustomerVo, mCustomerLine);
                initMapView();
                updateViewByStatus();
                initCustomerUserInfo();
            }
        } else if (mShowType == 2) {
            //订单列表页过来的
            if (mOrderId == -1) {
                ToastUtils.error(getString(R.string.text_data_init_fail));
                finish();
            } else {
                // Tries the local copy first. Only on a miss does it ask the server, and
                // QueryOrderDetailCallback then repeats the same init calls.
                mSfcOrder = getDBHelper().getSfcOrderById(mOrderId);
                if (mSfcOrder == null) {
                    showProgressDialog(getString(R.string.text_loading));
                    getApi().queryOrderDetail(mToken, mOrderId, new QueryOrderDetailCallback());
                } else {
                    mCustomerVo = mSfcOrder.getCustomerVO();
                    mCustomerLine = mSfcOrder.getSfcCustomerLine();
                    initOrderView(mCustomerVo, mCustomerLine);
                    initMapView();
                    updateViewByStatus();
                    initCustomerUserInfo();
                }
            }
        } else {
            ToastUtils.error(getString(R.string.text_data_init_fail));
            finish();
        }

    }

    /**
     * When IM is logged in, caches the passenger's chat info and turns the dot on if there are
     * unread messages. It never turns the dot off. When IM is not logged in, it starts a login,
     * and IMLoginSuccEvent brings control back here.
     */
    private void initCustomerUserInfo() {

        //初始化乘客IM聊天信息
        boolean flag = IMClient.getInstance().isLoginSucc();
        if (flag) {
            String chatId = mCustomerVo.getChatId();
            IMClient.getInstance().cacheIMUseInfo(chatId, 2);
            int num = IMClient.getInstance().getIMUnReadMsgNum(chatId);
            if (num > 0) {
                setNewMsgBadge(true);
            }
        } else {
            IMClient.getInstance().login();
        }
    }

    /**
     * The passenger check stops this from running before the order data has loaded; in that case
     * the later data path calls initCustomerUserInfo itself.
     */
    public void onEventMainThread(IMLoginSuccEvent event) {
        EventUtil.removeEvent(event);
        //IM登录状态 此时初始化乘客IM信息
        if (mCustomerVo != null) {
            initCustomerUserInfo();
        }
    }

    /**
     * The first call with true creates both badges; later true calls only show them. False hides
     * them, and does nothing if they were never created.
     */
    private void setNewMsgBadge(boolean flag) {
        if (flag) {
            if (msgBadge1 == null && msgBadge2 == null) {
                msgBadge1 = new BadgeView(this).setTargetView(ivIm).setEmptyBadge();
                msgBadge2 = new BadgeView(this).setTargetView(ivIm2).setEmptyBadge();
            } else {
                msgBadge1.setBadgeVisibility(true);
                msgBadge2.setBadgeVisibility(true);
            }
        } else {
            if (msgBadge1 != null && msgBadge2 != null) {
                msgBadge1.setBadgeVisibility(false);
                msgBadge2.setBadgeVisibility(false);
            }
        }
    }

    /**
     * Centers the camera on the live location when both coordinates are non-zero. Otherwise it
     * falls back to the saved coordinate strings, and if those are empty too it leaves the camera
     * alone.
     */
    private void initMap() {
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        if (UserLocation.getInstance().getLatitude() != 0 && UserLocation.getInstance().getLongitude() != 0) {
            mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), false, HomeNewActivity.MAP_DEFAULT_ZOOM);
            mapFragment.getAddressFromLocation(new LatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude()));
        } else {
            if (!TextUtils.isEmpty(getPreferenceHelper().getUserLat()) && !TextUtils.isEmpty(getPreferenceHelper().getUserLng())) {
                double lat = Double.parseDouble(getPreferenceHelper().getUserLat());
                double lon = Double.parseDouble(getPreferenceHelper().getUserLng());
                mapFragment.animateCameraToLatLng(lat, lon, false, HomeNewActivity.MAP_DEFAULT_ZOOM);
                mapFragment.getAddressFromLocation(new LatLng(lat, lon));
            }
        }
        // The map's padding reserves 48dp at the top and the bottom panel's measured height, so
        // fitted routes stay out from under the panels. initMapView then draws, provided the order
        // data has already arrived.
        mapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                mapFragment.getBaiduMap().setPadding(0, ScreenUtils.dip2px(48, mContext), 0, llBottom.getMeasuredHeight());
                mapLoaded = true;
                initMapView();
            }
        });
        // mRouteType is read when the result arrives, and it decides which of the two polyline
        // fields keeps the returned line.
        mapFragment.setOnGetRoutePlanResultCallBack(new OnGetRoutePlanResultCallBack() {

            @Override
            public void onDrivingRouteResult(List<LatLng> points, int distance, int duration) {
                if (mRouteType == MY_ADDRESS_TO_START_ADDRESS) {
                    mRouteLine2 = mapFragment.addPolylineTexture(points, R.drawable.icon_road_blue_arrow);
                } else if (mRouteType == START_ADDRESS_TO_END_ADDRESS) {
                    mRouteLine1 = mapFragment.addPolylineTexture(points, R.drawable.icon_road_blue_arrow);
                }
            }
        });
    }

    /**
     * Called from both the data paths and onMapLoaded; whichever of the two finishes second does
     * the one-time draw.
     */
    private void initMapView() {
        if (mapLoaded && !mapViewInited) {
            updateMapView();
        }
    }

    //订单详情信息
    private void initOrderView(CustomerVO customerVO, SfcCustomerLine customerLine) {
        // Fills both the expanded panel and the compact panel. It returns silently when data is
        // missing, leaving the bottom panel as the layout sets it.
        if (customerVO == null || customerLine == null) return;
        //底部内容面板
        llBottom.setVisibility(View.VISIBLE);
        // Starts expanded with the down arrow; the rl_arrow click toggles this state.
        rlPanel1.setVisibility(View.VISIBLE);
        rlPanel2.setVisibility(View.GONE);
        ivArrow.setImageResource(R.drawable.iv_down);


        //头像
        if (TextUtils.isEmpty(customerVO.getPortrait())) {
            ivPassengerPortrait.setImageResource(R.drawable.header_me);
        } else {
            ImageLoader.getInstance().displayImage(customerVO.getPortrait(), ivPassengerPortrait);
        }

        // Falls back to the real name when the nickname is empty.
        String name = customerVO.getNickName();
        if (TextUtils.isEmpty(name)) {
            name = customerVO.getRealName();
        }
        tvPassengerName.setText(name);
        // Sex 1 shows the man icon and 2 the woman icon. Any other number hides the icon, while
        // null shows the unknown icon instead.
        Integer sex = customerVO.getSex();
        if (sex != null) {
            if (sex == 1) {
                ivPassengerSex.setImageResource(R.drawable.ic_man);
            } else if (sex == 2) {
                ivPassengerSex.setImageResource(R.drawable.ic_woman);
            } else {
                ivPassengerSex.setVisibility(View.GONE);
            }
        } else {
            ivPassengerSex.setImageResource(R.drawable.sex_unknown);
        }
        AndyUtils.setRatingBarParams(ratingBar, this, R.drawable.little_star_active);
        // A missing rating shows 0 stars and "0.0"; otherwise the stars use the raw value and the
        // text uses keepTwo formatting.
        Double rating = customerVO.getRating();
        if (rating == null) {
            ratingBar.setRating(0f);
            tvScore.setText(String.valueOf(0.0));
        } else {
            ratingBar.setRating(rating.floatValue());
            tvScore.setText(String.valueOf(BigDecimalUtil.keepTwo(rating)));
        }

        tvNum.setText(String.valueOf(customerLine.getNum()));
        // Date and time are both taken from the same line time, and the compact panel reuses these
        // strings.
        String date = TimeUtil.getDate(customerLine.getTime());
        String time = TimeUtil.getTime(customerLine.getTime());
        tvDate.setText(date);
        tvTime.setText(time);
        tvStartAddress.setText(customerLine.getStartCityName() + " · " + customerLine.getStartAddress());
        tvEndAddress.setText(customerLine.getEndCityName() + " · " + customerLine.getEndAddress());
        tvOrderFee.setText(String.valueOf(BigDecimalUtil.keepOne(customerLine.getTotalPrice())));
        tvDistance.setText("距你" + String.valueOf(BigDecimalUtil.keepOne(Double.valueOf(mDistanceDiff))) + "km");
        // An empty remark hides both the remark row and its divider; a non-empty one only sets the
        // text.
        if (TextUtils.isEmpty(customerLine.getRemark())) {
            llRemark.setVisibility(View.GONE);
            ivDividing2.setVisibility(View.GONE);
        } else {
            tvRemark.setText(customerLine.getRemark());
        }

        //设置第二部分界面信息
        if (TextUtils.isEmpty(customerVO.getPortrait())) {
            ivPassengerPortrait2.setImageResource(R.drawable.header_me);
        } else {
            ImageLoader.getInstance().displayImage(customerVO.getPortrait(), ivPassengerPortrait2);
        }

        // The compact panel repeats the date, time and price shown in the expanded panel.
        tvDate2.setText(date);
        tvTime2.setText(time);
        tvPay2.setText(String.valueOf(BigDecimalUtil.keepOne(customerLine.getTotalPrice())));

    }

    /**
     * Rebuilds the map overlays for the current show type and status, then fits the camera to the
     * points it used. When data is missing it leaves mapViewInited false, so the next initMapView
     * tries again.
     */
    private void updateMapView() {
        points.clear();
        if (mCustomerVo == null || mCustomerLine == null) {
            //customerVo customerLine 可能为空，避免mapload 为false时等待更新
        } else {
            mapViewInited = true;
            // Before confirmation it shows the passenger's whole trip: start and end markers plus
            // the route between them.
            if (mShowType == 1) {
                //待派单
                //起始点到目的地
                LatLng startLatLng = new LatLng(mCustomerLine.getStartLatitude(), mCustomerLine.getStartLongtitude());
                mStartMarker = mapFragment.addMarker(startLatLng, R.drawable.icon_start_map, mCustomerLine.getStartAddress());

                LatLng endLatLng = new LatLng(mCustomerLine.getEndLatitude(), mCustomerLine.getEndLongtitude());
                mEndMarker = mapFragment.addMarker(endLatLng, R.drawable.icon_end_map, mCustomerLine.getEndAddress());

                points.add(startLatLng);
                points.add(endLatLng);
                mRouteType = START_ADDRESS_TO_END_ADDRESS;
                mapFragment.searchDrivingRouteResult(points);
            } else if (mShowType == 2) {
                //待出行
                if (mSfcOrder.getOrderStatus() == 2) {//待出行后前往乘客处
                    // For status 2 the route runs from the driver's current location to the
                    // passenger's start, and the end marker is added only for context.
                    LatLng startLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude());
                    if (mStartMarker == null) {
                        mStartMarker = mapFragment.addMarker(startLatLng, R.drawable.icon_start_map, mCustomerLine.getStartAddress());
                    }
                    LatLng endLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getEndLatitude(), mSfcOrder.getSfcCustomerLine().getEndLongtitude());
                    if (mEndMarker == null) {
                        mEndMarker = mapFragment.addMarker(endLatLng, R.drawable.icon_end_map, mCustomerLine.getEndAddress());
                    }
                    // Clears again so the fitted area covers only the driver and the pickup point,
                    // not the end marker.
                    points.clear();
                    //当前用户位置到出发点
                    LatLng myLocation = new LatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude());
                    points.add(myLocation);
                    points.add(startLatLng);
                    // A non-null line means this route was already requested, so repeated status
                    // events do not stack duplicate routes.
                    if (mRouteLine2 == null) {
                        mRouteType = MY_ADDRESS_TO_START_ADDRESS;
                        mapFragment.searchDrivingRouteResult(points);
                    }

                } else if (mSfcOrder.getOrderStatus() == 3 || mSfcOrder.getOrderStatus() == 5) {
                    //乘客上车后以及前往乘客目的地
                    LatLng startLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude());

                    if (mStartMarker == null) {
                        mStartMarker = mapFragment.addMarker(startLatLng, R.drawable.icon_start_map, mCustomerLine.getStartAddress());
                    }

                    LatLng endLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getEndLatitude(), mSfcOrder.getSfcCustomerLine().getEndLongtitude());
                    if (mEndMarker == null) {
                        mEndMarker = mapFragment.addMarker(endLatLng, R.drawable.icon_end_map, mCustomerLine.getEndAddress());
                    }

                    // For status 3 or 5 the fitted area is start plus end, which matches the route
                    // drawn.
                    points.add(startLatLng);
                    points.add(endLatLng);
                    if (mRouteLine1 == null) {
                        mRouteType = START_ADDRESS_TO_END_ADDRESS;
                        mapFragment.searchDrivingRouteResult(points);
                    }
                    // Once the passenger is on board the approach route is no longer needed, so it
                    // is removed and cleared; this lets a later status-2 draw request it again.
                    if (mRouteLine2 != null) {
                        mRouteLine2.remove();
                        mRouteLine2 = null;
                    }

                }
            }
        }
        // The list is empty when data is missing or the status is not 2, 3 or 5; then the camera
        // is left as it is.
        if (points.size() > 0) {
            int width = ScreenUtils.getScreenWidth(mContext);
            // The height excludes the bottom panel and the 48dp title area, matching the map
            // padding; for example, a 1800px root, a 600px panel and 144px for 48dp give 1056px.
            int height = rootView.getMeasuredHeight() - llBottom.getMeasuredHeight() - ScreenUtils.dip2px(48, mContext);
            zoomToSpan(mapFragment.getBaiduMap(), points, width, height);
        }
    }


    // 调整地图至包含所有坐标的层级
    public void zoomToSpan(BaiduMap baiduMap, List<LatLng> latLngList, int width, int height) {
        // Builds bounds around every point and sets the map status to fit them into width by
        // height pixels. It returns without change on a null map or an empty list.
        if (baiduMap == null || latLngList == null || latLngList.size() == 0) {
            return;
        }
        // 定义坐标范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            // 确定坐标范围
            builder.include(latLng);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), width, height);
        baiduMap.setMapStatus(mapStatusUpdate);
    }


    /**
     * Tracks the driver's own position on the map, independent of the order state.
     */
    public void onEventMainThread(EventLocation event) {
        //移除该事件
        EventUtil.removeEvent(event);
        //更新当前位置(司机位置)
        LatLng latLng = new LatLng(event.getBdLocation().getLatitude(), event.getBdLocation().getLongitude());
        // Rotation is stored as 360 minus the heading, so a heading of 90 becomes 270. The first
        // event creates the marker without applying any rotation.
        float rotate = event.getBdLocation().getDirection();
        if (mDriverMarker == null) {
            mDriverMarker = new MyMarker(this, mapFragment, latLng);
        } else {
            mDriverMarker.setPosition(latLng);
            mDriverMarker.setRotate(360 - rotate);
        }
    }


    /**
     * Only show type 2 has a passenger position to track; other types ignore these events.
     */
    public void onEventMainThread(LocationEvent event) {
        EventUtil.removeEvent(event);
        if (mShowType == 2) {
            LocationModel locationModel = event.locationModel;
            // A zero latitude or longitude is treated as no fix, and the event is dropped.
            if (locationModel.getLatitude() == 0 || locationModel.getLongtitude() == 0) {
                return;
            }
            LatLng customerLatLng = new LatLng(locationModel.getLatitude(), locationModel.getLongtitude());
            if (customerMarker == null) {
                // The passenger marker uses the order's portrait, which is why it needs mSfcOrder
                // and not only mCustomerVo.
                customerMarker = new PersonMarker(this, customerLatLng, mapFragment.getBaiduMap(), mSfcOrder.getCustomerVO().getPortrait(), R.drawable.head_big);
            } else {
                customerMarker.setPosition(customerLatLng);
                customerMarker.setRotate(locationModel.getRotate());
            }
        }
    }


    /**
     * Acts only on changes to this order. It reloads the order from the local database, which the
     * event source is expected to have updated. If the order is gone from the database, nothing is
     * redrawn.
     */
    public void onEventMainThread(SfcOrderStatusEvent event) {
        EventUtil.removeEvent(event);
        // Before confirmation mSfcOrder is null, so type-1 screens ignore status events.
        if (mSfcOrder != null && event.orderId == mSfcOrder.getId()) {
            mSfcOrder = getDBHelper().getSfcOrderById(event.orderId);
            if (mSfcOrder != null) {
                updateMapView();
                updateViewByStatus();
            }
        }
    }

    /**
     * 更新viewUI
     */
    private void updateViewByStatus() {
        // Type 1 shows only the confirm button. Type 2 shows contact icons and reacts to the
        // status: 2 counts toward pickup, 3 waits for the passenger timeout, 5 and above stop the
        // countdown, and -3 shuts the order down. Status values outside these cases change only
        // the icons.
        if (mShowType == 1) {
            //待确认状态
            ivMyLocation.setVisibility(View.GONE);
            ivNavi.setVisibility(View.GONE);
            getRightText().setVisibility(View.GONE);
            btnSf.setEnabled(true);
            btnSf.setText(getString(R.string.sfc_driver_trip_btn_text1));
            ivIm.setVisibility(View.GONE);
            ivPhone.setVisibility(View.GONE);
        } else if (mShowType == 2 && mSfcOrder != null) {
            // Each call re-sends the three order-service events with codes 0, 3 and 5, with this
            // order's id and the passenger's id and phone. closePollingAndLocation later sends
            // codes 1, 4 and 6.
            ivIm.setVisibility(View.VISIBLE);
            ivPhone.setVisibility(View.VISIBLE);

            //发送订单相关服务事件
            EventUtil.sendEvent(new SfcOrderEvent(0, mSfcOrder.getId()));
            EventUtil.sendEvent(new SfcOrderEvent(3));
            EventUtil.sendEvent(new SfcOrderEvent(5, mSfcOrder.getCustomerVO().getId(), mSfcOrder.getCustomerVO().getPhone(), 2));
            ivMyLocation.setVisibility(View.VISIBLE);
            ivNavi.setVisibility(View.VISIBLE);

            if (mSfcOrder.getOrderStatus() == 2) {
                //待出行中
                getRightText().setVisibility(View.VISIBLE);
                btnSf.setEnabled(true);
                btnSf.setText(getString(R.string.sfc_driver_trip_btn_text2));
                openCountdown();
            } else if (mSfcOrder.getOrderStatus() == 3) {
                // In status 3 the main button is disabled, and the countdown continues, now
                // tracking the passenger timeout.
                getRightText().setVisibility(View.VISIBLE);
                btnSf.setEnabled(false);
                btnSf.setText(getString(R.string.sfc_driver_trip_btn_text3));
                tvDistance.setVisibility(View.GONE);
                showCustomerInCarTips();
                openCountdown();
            } else if (mSfcOrder.getOrderStatus() >= 5) {
                // The cancel action disappears from status 5 onward; the countdown stops and the
                // safety tip slides in.
                getRightText().setVisibility(View.GONE);
                btnSf.setEnabled(true);
                btnSf.setText(getString(R.string.sfc_driver_trip_btn_text4));
                showCustomerSafeTips();
                closeCountdown();
            } else if (mSfcOrder.getOrderStatus() == -3) {
                //乘客已经取消订单
                closeCountdown();
                // The passenger cancelled: the button is locked, the home screen is refreshed,
                // background events and the IM chat are closed, and a dialog then deletes the
                // local order and closes the screen.
                getRightText().setVisibility(View.GONE);
                btnSf.setEnabled(false);
                btnSf.setText(getString(R.string.text_order_canceled));
                EventUtil.sendEvent(new SfHomeRefreshEvent());
                closePollingAndLocation();
                IMClient.getInstance().endIMChat(mCustomerVo.getChatId());

                showOrderCanceledDialog();
            }
        }
    }

    /**
     * stop removes any pending tick, and clearing the field makes openCountdown build a fresh
     * instance next time.
     */
    private void closeCountdown() {
        if (mCountdownRunnable != null) {
            mCountdownRunnable.stop();
            mCountdownRunnable = null;
        }
    }

    /**
     * A running countdown is reused across status changes because each tick reads the current
     * status. For example, going from status 2 to 3 switches from the driver message to the
     * passenger timeout without a restart.
     */
    private void openCountdown() {
        // A countdown that stopped itself after the passenger timeout reports not started, so the
        // next status-3 refresh creates a new one; that one shows the timeout message again on its
        // first tick.
        if (mCountdownRunnable == null || !mCountdownRunnable.isStarted()) {
            mCountdownRunnable = new CountdownRunnable();
            mCountdownRunnable.start();
        }
    }


    /**
     * A single confirm button: it deletes the local order copy and closes the screen.
     */
    private void showOrderCanceledDialog() {
        showDialog(null, getString(R.string.text_order_cancel_by_customer),
                3, false, getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        getDBHelper().deleteSfcOrder(mSfcOrder);

                        finish();
                    }
                }, null);
    }

    /**
     * Sends codes 1, 4 and 6 to the order-service listeners. It is used on cancellation and on
     * arrival at the end.
     */
    private void closePollingAndLocation() {
        EventUtil.sendEvent(new SfcOrderEvent(1));
        EventUtil.sendEvent(new SfcOrderEvent(4));
        EventUtil.sendEvent(new SfcOrderEvent(6));
    }


    /**
     * When a tip is showing, slides it up out of view, hides it, then calls itself again. That
     * second call takes the else branch and slides the new safety text down into place.
     */
    private void showCustomerSafeTips() {
        if (tvMessage.getVisibility() == View.VISIBLE) {
            // Relative-to-self values move the view vertically from 0 to -1 times its own height,
            // meaning it slides straight up by its height.
            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    tvMessage.setVisibility(View.GONE);
                    showCustomerSafeTips();
                }
            });
            tvMessage.startAnimation(anim);
        } else {
            tvMessage.setText(getString(R.string.text_customer_safe_tips));
            // From -1 to 0 slides the view down from one height above into its resting place; it
            // becomes visible only when the animation ends.
            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    tvMessage.setVisibility(View.VISIBLE);
                }
            });
            tvMessage.startAnimation(anim);
        }
    }

    /**
     * Same two-step slide as the safety tip, but with the in-car text; it is shown when the status
     * becomes 3.
     */
    private void showCustomerInCarTips() {
        if (tvMessage.getVisibility() == View.VISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    tvMessage.setVisibility(View.GONE);
                    showCustomerInCarTips();
                }
            });
            tvMessage.startAnimation(anim);
        } else {
            tvMessage.setText(getString(R.string.text_customer_in_car_tips));
            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    tvMessage.setVisibility(View.VISIBLE);
                }
            });
            tvMessage.startAnimation(anim);
        }
    }

    /**
     * Formats the countdown text for one of the three tip types. It animates only when the tip is
     * hidden, so the per-second updates just replace the text.
     */
    private void updateTripCountdown(String time, int type) {
        String msg = "";
        if (type == DRIVER_ADVANCE) {
            msg = "离约定到达时间还有" + time + "，提前到达请和乘客沟通";
        } else if (type == DRIVER_TIME_OUT) {
            msg = "您超过约定时间已达" + time + "，请尽快前往乘客起点";
        } else if (type == CUSTOMER_TIME_OUT) {
            // The time argument is ignored here; the text uses mTimeoutTime, so it reads 5
            // minutes. This also sets the flag passed on when cancelling.
            msg = "乘客超过约定时间已达" + mTimeoutTime + "分钟，您现在可以无责任取消了";
            custometTimeout = true;
        }
        tvMessage.setText(msg);
        if (tvMessage.getVisibility() != View.VISIBLE) {
            showTipsAnim();
        }
    }

    /**
     * The same slide-in used by the tips above. It is used when the countdown first shows its
     * message.
     */
    private void showTipsAnim() {
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                tvMessage.setVisibility(View.VISIBLE);
            }
        });
        tvMessage.startAnimation(anim);
    }

    /**
     * A successful cancel does the same cleanup as a passenger cancel, except that the home
     * refresh event is not sent and the screen closes without a dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_CANCEL_ORDER && resultCode == RESULT_OK) {
            //取消订单成功
            closePollingAndLocation();
            getDBHelper().deleteSfcOrder(mSfcOrder);
            IMClient.getInstance().endIMChat(mCustomerVo.getChatId());
            finish();
        }
    }


    /**
     * Single entry point for every bound click. The two chat icons and the two phone icons each
     * share one action.
     */
    @OnClick({R.id.rl_arrow, R.id.iv_phone, R.id.iv_phone2, R.id.btn_sf, R.id.iv_im, R.id.iv_im2, R.id.iv_my_location, R.id.iv_navi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_arrow:
                // Toggles between the expanded and compact panels and flips the arrow icon to
                // match.
                if (rlPanel1.getVisibility() == View.VISIBLE) {
                    ivArrow.setImageResource(R.drawable.iv_up);
                    rlPanel1.setVisibility(View.GONE);
                    rlPanel2.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setImageResource(R.drawable.iv_down);
                    rlPanel1.setVisibility(View.VISIBLE);
                    rlPanel2.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_im:
            case R.id.iv_im2:
                toChat();
                break;
            case R.id.iv_phone:
            case R.id.iv_phone2:
                callPhone();
                break;
            case R.id.btn_sf:
                // The main button confirms in type 1. In type 2 it reports arrival at the start
                // for status 2, or at the end for status 5 or 7; other statuses do nothing.
                if (mShowType == 1) {
                    confirmOrder();
                } else if (mShowType == 2) {
                    if (mSfcOrder.getOrderStatus() == 2) {
                        arrivedStart();
                    } else if (mSfcOrder.getOrderStatus() == 5 || mSfcOrder.getOrderStatus() == 7) {
                        arrivedEnd();
                    }
                }
                break;
            case R.id.iv_my_location:
                toMyLocation();
                break;
            case R.id.iv_navi:
                navigation();
                break;
        }
    }

    /**
     * Zooms to level 16 on the live location; it does nothing while the location is still zero.
     */
    private void toMyLocation() {
        if (UserLocation.getInstance().getLatitude() != 0 && UserLocation.getInstance().getLongitude() != 0) {
            mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), false, 16);
        }
    }

    //到达目的地
    private void arrivedEnd() {
        // Asks first. Only on confirm does it call the arrive-end API, and CommonApiCallBack then
        // finishes the order.
        showDialog(getString(R.string.text_tishi), getString(R.string.text_confirm_arrived_end),
                0, true, getString(R.string.confirm), getString(R.string.cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        showProgressDialog(getString(R.string.text_operating));
                        getApi().sfDriverArriveEnd(mToken, mSfcOrder.getId(), new CommonApiCallBack(ARRIVED_END));
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }
        );
    }

    //到达起点
    private void arrivedStart() {
        // Asks first. On confirm, the arrive API's success moves the order to status 3 locally.
        showDialog(getString(R.string.text_tishi), getString(R.string.text_confirm_arrive_start),
                0, true, getString(R.string.confirm), getString(R.string.cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        showProgressDialog(getString(R.string.text_operating));
                        getApi().sfDriverArrive(mToken, mSfcOrder.getId(), new CommonApiCallBack(ARRIVED_START));
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }
        );

    }

    //确认订单
    private void confirmOrder() {
        // The confirm API takes the passenger line id because no order exists yet. The IM chat is
        // ended before the request is sent.
        showDialog(getString(R.string.text_tishi), getString(R.string.text_confirm_together),
                0, true, getString(R.string.confirm), getString(R.string.cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        showProgressDialog(getString(R.string.text_operating));
                        //关闭IM聊天
                        IMClient.getInstance().endIMChat(mCustomerVo.getChatId());
                        getApi().saveOrder(mToken, mCustomerLine.getId(), new CommonApiCallBack(CONFIRM_ORDER));
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }
        );
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // Does nothing when the passenger has no phone number.
        if (!TextUtils.isEmpty(mCustomerVo.getPhone())) {
            AndyUtils.call(mCustomerVo.getPhone(), this);
        }
    }

    /**
     * 跳转乘客聊天对话页面
     */
    private void toChat() {
        // Clears the unread dot before opening the chat. Before confirmation there is no order, so
        // the chat gets order id 0.
        if (mCustomerVo != null) {
            setNewMsgBadge(false);
            String chatId = mCustomerVo.getChatId();
            long orderId = 0;
            if (mSfcOrder != null) {
                orderId = mSfcOrder.getId();
            }
            IMClient.getInstance().toChatActivity(mContext, chatId, 2, orderId);
        } else {
            ToastUtils.error(getString(R.string.text_order_data_error));
        }
    }

    /**
     * Shows the dot only for messages from this passenger's chat id; other chats are ignored.
     */
    public void onEventMainThread(NewMessageTipsEvent event) {
        EventUtil.removeEvent(event);
        if (mCustomerVo != null) {
            String chatId = mCustomerVo.getChatId();
            if (chatId.equals(event.chatId)) {
                setNewMsgBadge(true);
            }
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Reachable only while the cancel action is visible, which is statuses 2 and 3.
        // CancelOrderActivity does the cancelling, and its result returns through
        // onActivityResult.
        showDialog(getString(R.string.text_tishi), getString(R.string.text_cancle_zuche),
                0, true, getString(R.string.confirm), getString(R.string.cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent intent = new Intent(mContext, CancelOrderActivity.class);
                        intent.putExtra("from", "SFC");
                        //超时情况作为参数
                        intent.putExtra("custometTimeout", custometTimeout);
                        // Passes the order id, whose presence the visibility of the cancel action
                        // implies; user_type 1 is the value this screen always sends.
                        intent.putExtra("orderId", mSfcOrder.getId());
                        intent.putExtra("user_type", 1);
                        startActivityForResult(intent, RQ_CANCEL_ORDER);
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }
        );
    }

    /**
     * One callback class for the three driver actions. The type given at construction picks the
     * success step, while errors share a single handler.
     */
    private class CommonApiCallBack extends CallbackHandler {
        private int type;

        public CommonApiCallBack(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();

            // Confirmation closes the two earlier screens, refreshes the driver's order list, and
            // stores the order returned by the server.
            if (type == CONFIRM_ORDER) {
                ActivityStack.getInstance().finishActivity(SfDriverSlActivity.class);
                ActivityStack.getInstance().finishActivity(SfOrderWaitActivity.class);
                EventUtil.sendEvent(new EventRefreshDriverOrder());
                mSfcOrder = ParseHelper.parseQueryOrderDetail(data);
                getDBHelper().insertSfcOrder(mSfcOrder);
                // The show type must switch to 2 before the redraw, so updateMapView and
                // updateViewByStatus take the order-status branches.
                mShowType = 2;
                updateMapView();
                updateViewByStatus();
            } else if (type == ARRIVED_START) {
                // Advances locally to status 3 without reloading. The server's updateTime, when
                // present, becomes a start time for the passenger-timeout countdown.
                mSfcOrder.setOrderStatus(3);
                try {
                    if (data.has("updateTime")) {
                        long updateTime = data.getLong("updateTime");
                        mSfcOrder.setUpdatetime(updateTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getDBHelper().updateSfcOrder(mSfcOrder);
                updateMapView();

                updateViewByStatus();
            } else if (type == ARRIVED_END) {
                //停止轮询
                closePollingAndLocation();
                //刷新首页数据
                EventUtil.sendEvent(new SfHomeRefreshEvent());

                // Marks status 6 locally and skips updateViewByStatus, because the dialog that
                // follows leaves the screen.
                mSfcOrder.setOrderStatus(6);
                getDBHelper().updateSfcOrder(mSfcOrder);
                //此时关闭IM聊天
                IMClient.getInstance().endIMChat(mCustomerVo.getChatId());
                //显示提示评论乘客
                showArrivedEndDialog();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // For this error code the main button stays disabled, so the action cannot be retried
            // from this screen.
            if (code == 60001) {
                btnSf.setEnabled(false);
            }
            removeProgressDialog();
            LogHelper.e("tag", "CommonApiCallBack onError msg: " + msg);
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            LogHelper.e("tag", "CommonApiCallBack onFailure msg: " + throwable.getMessage());
            ToastUtils.error(getString(R.string.text_fail_and_retry));
        }
    }

    /**
     * Its only button opens FeedbackSfActivity for this order as user type 1, then closes the trip
     * screen.
     */
    private void showArrivedEndDialog() {
        showDialog(getString(R.string.text_arrived_end_title1), getString(R.string.text_arrived_end_content1),
                0, false, getString(R.string.text_evaluation_passenger), null,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent intent = new Intent(mContext, FeedbackSfActivity.class);
                        intent.putExtra("orderId", mSfcOrder.getId());
                        intent.putExtra("user_type", 1);
                        startActivity(intent);
                        finish();
                    }
                }, null);
    }


    /**
     * Stopping the countdown removes its pending tick, so no tick touches views after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        closeCountdown();
        super.onDestroy();
    }

    /**
     * Loads an order that was missing from the local database. Any failure closes the screen
     * because there is nothing to show.
     */
    class QueryOrderDetailCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // A null parse result is treated like a server error.
            mSfcOrder = ParseHelper.parseQueryOrderDetail(data);
            if (mSfcOrder == null) {
                ToastUtils.error(getString(R.string.sfc_toast_init_order_data_error));
                finish();
            } else {
                //数据库如果没有订单则插入
                SfcOrder dbOrder = getDBHelper().getSfcOrderById(mOrderId);
                // Inserts or updates depending on whether the id is stored now, because the local
                // copy may have appeared while the request was running.
                if (dbOrder == null) {
                    getDBHelper().insertSfcOrder(mSfcOrder);
                } else {
                    //数据库如果存在则更新
                    getDBHelper().updateSfcOrder(mSfcOrder);
                }

                mCustomerVo = mSfcOrder.getCustomerVO();
                mCustomerLine = mSfcOrder.getSfcCustomerLine();
                initOrderView(mCustomerVo, mCustomerLine);
                initMapView();
                updateViewByStatus();
                //初始化乘客IM聊天信息
                initCustomerUserInfo();
            }
        }

        /**
         * Server errors and network failures differ only in the toast text; both close the screen.
         */
        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.sfc_toast_init_order_data_error));
            finish();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.sfc_toast_init_order_data_fail));
            finish();
        }
    }


    /**
     * Ticks once per mDelayMillis (1000 ms) on mHandler while mCountdownFlag is set. For any
     * status other than 2 or 3 it neither reposts nor stops, so ticking ends while isStarted still
     * reports true.
     */
    class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // A cleared flag or a missing order ends the loop through stop.
            if (mSfcOrder != null && mCountdownFlag) {
                if (mSfcOrder.getOrderStatus() == 2) {//待执行状态
                    long appointedTime = mSfcOrder.getSfcCustomerLine().getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Counts down to the appointed time or up from it. For example, 30 minutes
                    // early formats a 30-minute gap with the pattern "HH时mm分ss秒".
                    if (currentTimeMillis < appointedTime) {
                        //未到达约定时间 提前状态
                        String time = TimeUtil.getDifferentTime(currentTimeMillis, appointedTime, "HH时mm分ss秒");
                        updateTripCountdown(time, DRIVER_ADVANCE);

                    } else {
                        //超过约定时间 超时状态
                        String time = TimeUtil.getDifferentTime(appointedTime, currentTimeMillis, "HH时mm分ss秒");
                        updateTripCountdown(time, DRIVER_TIME_OUT);
                    }
                    // 每隔1s循环执行run方法
                    mHandler.postDelayed(this, mDelayMillis);
                } else if (mSfcOrder.getOrderStatus() == 3) {
                    //乘客超时状态 达到设置时间后车主可以无责任取消该订单
                    long currentTimeMillis = System.currentTimeMillis();
                    //取约定时间与订单更新时间中较晚者作为起算时间
                    long appointedTime;
                    // Starts from the later of the appointed time and the arrival update time. For
                    // example, an appointed 14:00 with arrival at 14:10 starts the count at 14:10,
                    // so the timeout is reached at 14:15.
                    if (mSfcOrder.getUpdatetime() < mSfcOrder.getSfcCustomerLine().getTime()) {
                        appointedTime = mSfcOrder.getSfcCustomerLine().getTime();
                    } else {
                        appointedTime = mSfcOrder.getUpdatetime();
                    }
                    if (currentTimeMillis - appointedTime >= mTimeoutTimeMillis) {
                        //达到超时时间可以无责取消
                        updateTripCountdown("", CUSTOMER_TIME_OUT);
                        custometTimeout = true;
                        // After the timeout the message stays on screen and ticking stops;
                        // openCountdown will build a new instance on the next status-3 refresh.
                        stop();
                    } else {
                        mHandler.postDelayed(this, mDelayMillis);
                    }
                }
            } else {
                stop();
            }
        }

        /**
         * The flag must be set before posting, because run stops at once when it finds the flag
         * clear.
         */
        public void start() {
            mCountdownFlag = true;
            mHandler.post(this);
        }

        public boolean isStarted() {
            return mCountdownFlag;
        }

        /**
         * Clears the flag and removes any pending tick, so a tick already queued does not run
         * again.
         */
        public void stop() {
            mCountdownFlag = false;
            mHandler.removeCallbacks(this);
        }
    }

    //显示底部dialog
    private void navigation() {
        // Item index 0 starts the first map app's navigation and index 1 the second, in the same
        // order as the strings.
        String[] items = {getString(R.string.text_baidu_map), getString(R.string.text_gaode_map)};
        final BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int index) {
                dialog.dismiss();
                switch (index) {
                    case 0:
                        startBDMapNavi();
                        break;
                    case 1:
                        startAMapNavi();
                        break;
                }
            }
        });
        dialog.show();
    }

    private void startAMapNavi() {
        // Status 2 navigates to the passenger's start; any other status navigates to the end. Only
        // the destination is passed.
        if (mSfcOrder.getOrderStatus() == 2) {
            NaviUtil.openAMapNavi(this, mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude(), mSfcOrder.getSfcCustomerLine().getStartAddress());
        } else {
            NaviUtil.openAMapNavi(this, mSfcOrder.getSfcCustomerLine().getEndLatitude(), mSfcOrder.getSfcCustomerLine().getEndLongtitude(), mSfcOrder.getSfcCustomerLine().getEndAddress());
        }
    }

    private void startBDMapNavi() {
        // Status 2 routes from the driver's live location to the passenger's start; any other
        // status routes from the passenger's start to the end.
        if (mSfcOrder.getOrderStatus() == 2) {
            //去乘客起点
            NaviUtil.openBDMapNavi(this, new LatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude()), UserLocation.getInstance().getAddress(), new LatLng(mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude()), mSfcOrder.getSfcCustomerLine().getStartAddress());
        } else {
            //去乘客终点
            NaviUtil.openBDMapNavi(this, new LatLng(mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude()), mSfcOrder.getSfcCustomerLine().getStartAddress(), new LatLng(mSfcOrder.getSfcCustomerLine().getEndLatitude(), mSfcOrder.getSfcCustomerLine().getEndLongtitude()), mSfcOrder.getSfcCustomerLine().getEndAddress());
        }
    }
}
