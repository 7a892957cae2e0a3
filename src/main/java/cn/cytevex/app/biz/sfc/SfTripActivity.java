/*
 * Shows the customer's view of one booked trip order: a driver card, the trip's date, seats and
 * addresses, and a map with markers, routes and a countdown. The order id comes from the "orderId"
 * intent extra. The order is read from the local database, or fetched from the server when absent,
 * and each source then runs the same steps: driver IM info, map, order card, then status-based
 * controls. Map drawing needs both the map-loaded callback and the order, so whichever comes last
 * triggers it. Event-bus handlers reload the order on status changes, track driver and customer
 * positions and flag unread messages. Confirming boarding leads to SfPayActivity, and ending the
 * trip leads to FeedbackSfActivity.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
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
import cn.cytevex.app.commlib.db.DriverVO;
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
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.event.SfHomeRefreshEvent;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.widget.BadgeView;
import cn.cytevex.app.widget.LookForView2;
import cn.cytevex.imcommonlibrary.event.IMLoginSuccEvent;
import cn.cytevex.imcommonlibrary.event.NewMessageTipsEvent;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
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

@Route(path = "/BizSfc/SfTripActivity")
public class SfTripActivity extends ActionBarActivity {
    /**
     * Request codes that onActivityResult matches: RQ_PAY for SfPayActivity and RQ_CANCEL_ORDER
     * for CancelOrderActivity.
     */
    private static final int RQ_PAY = 30001;
    private static final int RQ_CANCEL_ORDER = 30002;
    @Bind(R.id.iv_driver_portrait)
    CircularImageView ivDriverPortrait;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.iv_driver_sex)
    ImageView ivDriverSex;
    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_start_city)
    TextView tvStartCity;
    @Bind(R.id.tv_start_address)
    TextView tvStartAddress;
    @Bind(R.id.tv_end_city)
    TextView tvEndCity;
    @Bind(R.id.tv_end_address)
    TextView tvEndAddress;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    @Bind(R.id.iv_im)
    ImageView ivIm;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.cv_sf)
    CardView cardViewSfc;
    @Bind(R.id.btn_sf)
    Button btnSf;
    @Bind(R.id.ratingBar_of_driver)
    RatingBar ratingBarOfDriver;
    private NearCarMapFragment mapFragment;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * mRouteLine1 is the driver-to-start route drawn while the status is 2. mRouteLine2 is the
     * start-to-end route drawn once the status is 3 or higher. Being null tells the code that a
     * route search is still needed.
     */
    private Polyline mRouteLine1;
    private Polyline mRouteLine2;
    /**
     * The order being shown. It is null until the database or the server supplies it, and a status
     * event replaces it with a fresh database read.
     */
    private SfcOrder mSfcOrder;
    private long mOrderId;
    /**
     * Customer position marker, created on the first EventLocation. The countdown info window is
     * anchored to it, so the countdown shows nothing before that event.
     */
    private MyMarker mCustomerMarker;
    private Handler mHandler = new Handler();
    private CountdownRunnable mCountdownRunnable;
    /**
     * 2 * 60 * 1000 = 120000 ms, the length of the boarding countdown window.
     */
    private long mTimeLimit = 2 * 60 * 1000; //2min
    /**
     * Shared by CountdownRunnable and openCountdown. When it is false, the next tick stops instead
     * of posting itself again.
     */
    private boolean mCountdownFlag = false;
    private long mDelayMillis = 1000;
    /**
     * Info-window view that shows the countdown label and remaining or overdue time above the
     * customer marker.
     */
    private LookForView2 lookForView;
    /**
     * mapLoaded is set by the map callback. mapViewInited is set by updateMapView only once an
     * order exists. Together they make initMapView draw the map at most once.
     */
    private boolean mapLoaded;
    private boolean mapViewInited;
    private BadgeView msgBadge;

    /**
     * Point list reused for route searches and camera fitting: driver plus start while the status
     * is 2, and start plus end from status 3 onward.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Driver marker, created on the first LocationEvent and moved on later ones.
     */
    private PersonMarker driverMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_trip);
        ButterKnife.bind(this);
        ViewGuard.guard(btnSf);

        lookForView = new LookForView2(this);
        lookForView.setTvLookFor1Text("倒计时");
        // The initial "02:00" matches the two-minute limit in mTimeLimit.
        lookForView.setTvLookFor2Text("02:00");

        setDefaultBar("");
        // Asks ActivityStack to finish SfOrderWaitActivity before this order is loaded.
        ActivityStack.getInstance().finishActivity(SfOrderWaitActivity.class);
        // initData may call initMapView before the map is loaded. That call does nothing until
        // onMapLoaded sets mapLoaded and calls initMapView again.
        initData();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge on each resume, for example after returning from chat. It is
        // set when the driver's chat has unread messages and cleared when it has none. It is
        // skipped until IM is logged in and the order exists.
        if (IMClient.getInstance().isLoginSucc()) {
            if (mSfcOrder != null) {
                String chatId = mSfcOrder.getDriverVO().getChatId();
                int num = IMClient.getInstance().getIMUnReadMsgNum(chatId);
                if (num > 0) {
                    setNewMsgBadge(true);
                } else {
                    setNewMsgBadge(false);
                }
            }
        }

    }

    private void initData() {
        // -1 means the extra was missing, so the screen shows an error and closes.
        mOrderId = getIntent().getLongExtra("orderId", -1);
        if (mOrderId == -1) {
            ToastUtils.error(getString(R.string.sfc_toast_init_order_data_error));
            finish();
        } else {
            // The local database is tried first. On a miss, a progress dialog is shown and the
            // detail is fetched; QueryOrderDetailCallback then runs the same four init steps as
            // the else branch.
            mSfcOrder = getDBHelper().getSfcOrderById(mOrderId);
            if (mSfcOrder == null) {
                showProgressDialog(getString(R.string.text_loading));
                getApi().queryOrderDetail(getDBHelper().getUser().getSessionToken(), mOrderId, new QueryOrderDetailCallback());
            } else {
                initDriverUserInfo();
                initMapView();

                initOrderView();
                updateViewByStatus();
            }
        }
    }

    private void initMap() {
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);

        // Centres the camera on the live location when both coordinates are non-zero. Otherwise it
        // uses the last saved preference strings parsed as doubles. If neither exists, the camera
        // is not moved.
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
        mapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The top padding of 48 dp and the bottom padding of the card height plus 50 dp
                // keep markers and routes clear of the bar and the trip card. The card height is
                // read as measured when the map finishes loading.
                mapFragment.getBaiduMap().setPadding(0, ScreenUtils.dip2px(48, mContext), 0, cardViewSfc.getMeasuredHeight()+ScreenUtils.dip2px(50, mContext));
                mapLoaded = true;
                // Covers the case where the order arrived before the map finished loading.
                initMapView();
            }
        });

        // Route results are handled according to the order's status when the result arrives, not
        // when the search was made.
        mapFragment.setOnGetRoutePlanResultCallBack(new OnGetRoutePlanResultCallBack() {
            @Override
            public void onDrivingRouteResult(List<LatLng> points, int distance, int duration) {
                if (mSfcOrder.getOrderStatus() == 2) {
                    // Removes the previous driver route first, so that repeated results in status
                    // 2 leave only one line.
                    if (mRouteLine1 != null) {
                        mRouteLine1.remove();
                    }
                    mRouteLine1 = mapFragment.addPolylineTexture(points, R.drawable.icon_road_blue_arrow);
                } else if (mSfcOrder.getOrderStatus() >= 3) {
                    // Once mRouteLine2 is set, updateMapView stops searching for the start-to-end
                    // route.
                    mRouteLine2 = mapFragment.addPolylineTexture(points, R.drawable.icon_road_blue_arrow);
                }
            }
        });
    }

    private void initMapView() {
        // mapViewInited is set inside updateMapView only when an order exists, so a call made
        // before the order loads can run again later.
        if (mapLoaded && !mapViewInited) {
            updateMapView();
        }
    }

    private void initOrderView() {
        if (mSfcOrder != null) {
            // Posts three SfcOrderEvent messages, the third carrying the driver's id and phone,
            // before filling in the trip card.
            EventUtil.sendEvent(new SfcOrderEvent(0, mSfcOrder.getId()));
            EventUtil.sendEvent(new SfcOrderEvent(3));
            //司机位置
            EventUtil.sendEvent(new SfcOrderEvent(5, mSfcOrder.getDriverVO().getId(),
                    mSfcOrder.getDriverVO().getPhone(), 1));

            llBottom.setVisibility(View.VISIBLE);
            initDriverInfo(mSfcOrder.getDriverVO());
            SfcCustomerLine customerLine = mSfcOrder.getSfcCustomerLine();

            // Date and time are both formatted from the single time value on the customer line.
            String date = TimeUtil.getDate(customerLine.getTime());
            String time = TimeUtil.getTime(customerLine.getTime());
            tvDate.setText(date);
            tvTime.setText(time);
            // Concatenating with "" turns the number into a string. TextView.setText(int) would
            // instead treat an int as a string resource id.
            tvNum.setText(customerLine.getNum() + "");
            tvStartCity.setText(customerLine.getStartCityName());
            tvStartAddress.setText(customerLine.getStartAddress());
            tvEndCity.setText(customerLine.getEndCityName());
            tvEndAddress.setText(customerLine.getEndAddress());
        }
    }


    private void initDriverInfo(DriverVO driverVO) {
        // An empty portrait URL falls back to the bundled ic_driver image instead of loading
        // nothing.
        if (!TextUtils.isEmpty(driverVO.getPortrait())) {
            ImageLoader.getInstance().displayImage(driverVO.getPortrait(), ivDriverPortrait);
        } else {
            ivDriverPortrait.setImageResource(R.drawable.ic_driver);
        }
        String name = driverVO.getNickName();
        // Shows the real name when there is no nickname.
        if (TextUtils.isEmpty(name)) {
            name = driverVO.getRealName();
        }
        tvDriverName.setText(name);
        // getSex is checked for null first because comparing it with 1 or 2 unboxes it, which
        // would throw on null. 1 shows the man icon and 2 the woman icon. Any other value shows
        // the unknown icon.
        if (driverVO.getSex() == null) {
            ivDriverSex.setImageResource(R.drawable.sex_unknown);
        } else if (driverVO.getSex() == 1) {
            ivDriverSex.setImageResource(R.drawable.ic_man);
        } else if (driverVO.getSex() == 2) {
            ivDriverSex.setImageResource(R.drawable.ic_woman);
        } else {
            ivDriverSex.setImageResource(R.drawable.sex_unknown);
        }
        tvCarType.setText(driverVO.getCarBrand());
        tvCarNum.setText(driverVO.getCarNum());

        // String.valueOf is used for the same reason as above: setText with an int would look up a
        // resource.
        tvCount.setText(String.valueOf(driverVO.getOrderCount()));
        AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
        Double rating = driverVO.getRating();
        // A missing rating shows zero stars and the text "0.0". Otherwise the bar gets the raw
        // value and the text gets it passed through keepTwo.
        if (rating == null) {
            ratingBarOfDriver.setRating(0);
            tvScore.setText(String.valueOf(0.0));
        } else {
            ratingBarOfDriver.setRating(driverVO.getRating().floatValue());
            tvScore.setText(String.valueOf(BigDecimalUtil.keepTwo(rating)));
        }
    }

    /**
     * Sets title, bottom button, tips and countdown from the order status. 2: hide the button. 3:
     * offer boarding confirmation, show tips and run the countdown. 5 or 6: stop the countdown,
     * hide tips and the cancel link, and offer trip end. -2: the order was cancelled. Any other
     * status changes nothing.
     */
    private void updateViewByStatus() {
        if (mSfcOrder == null) {
            return;
        }
        if (mSfcOrder.getOrderStatus() == 2) {
            setTitle(getString(R.string.sfc_trip_title1));
            btnSf.setVisibility(View.GONE);
        } else if (mSfcOrder.getOrderStatus() == 3) {
            setTitle(getString(R.string.sfc_trip_title2));
            btnSf.setText(getString(R.string.text_confirm_in_car_content));
            // INVISIBLE keeps the button's space in the layout during its slide-in, and the
            // animation's end makes it VISIBLE.
            btnSf.setVisibility(View.INVISIBLE);
            showConfirmInCarBtnAnim();

            tvTips.setText(getString(R.string.text_sfc_tips));
            showTipsAnim();

            openCountdown();
            return;
        } else if (mSfcOrder.getOrderStatus() == 5 || mSfcOrder.getOrderStatus() == 6) {
            closeCountdown();
            if (mapFragment != null) {
                mapFragment.hideInfoWindow();
            }
            dismissTipsAnim();

            setTitle(getString(R.string.sfc_trip_title3));
            tvCancelOrder.setVisibility(View.GONE);
            showStartTripBtnAnim();
            return;
        } else if (mSfcOrder.getOrderStatus() == -2) {
            closeCountdown();
            // Keeps any title already set, so this heading only appears when nothing was shown
            // before.
            if (TextUtils.isEmpty(getTitleText())) {
                setTitle(getString(R.string.sfc_order_detail_info));
            }
            btnSf.setVisibility(View.VISIBLE);
            btnSf.setEnabled(false);
            btnSf.setText(getString(R.string.text_order_canceled));
            tvCancelOrder.setVisibility(View.GONE);

            // On cancellation, the home screen is told to refresh, polling is stopped, the driver
            // chat is ended and a dialog is shown. The dialog's confirm button deletes the local
            // order and closes the screen.
            EventUtil.sendEvent(new SfHomeRefreshEvent());
            closePollingAndLocation();
            IMClient.getInstance().endIMChat(mSfcOrder.getDriverVO().getChatId());
            orderCanceled();
            return;
        }
    }

    /**
     * Creates a new runnable only when none is running, so repeated status-3 updates do not stack
     * several one-second loops on mHandler.
     */
    private void openCountdown() {
        if (mCountdownRunnable == null || !mCountdownRunnable.isStarted()) {
            mCountdownRunnable = new CountdownRunnable();
            mCountdownRunnable.start();
        }
    }

    /**
     * Stops the loop, removes any pending tick and hides the info window, so stale countdown text
     * does not stay on the map.
     */
    private void closeCountdown() {
        if (mCountdownRunnable != null) {
            mCountdownRunnable.stop();
            mCountdownRunnable = null;
        }
        if (mapFragment != null) {
            mapFragment.hideInfoWindow();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before destruction, so mHandler no longer holds and runs a callback
        // into a finished activity.
        closeCountdown();
        super.onDestroy();
    }

    /**
     * A self-rescheduling tick on mHandler. Each run updates the countdown and posts itself again
     * mDelayMillis (1000 ms) later until stop is called.
     */
    class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // Ends the loop when the flag has been cleared, the order is gone or the status has
            // left 3.
            if (mSfcOrder == null || !mCountdownFlag || mSfcOrder.getOrderStatus() != 3) {
                stop();
                return;
            }
            long nowTime = System.currentTimeMillis();
            long appointedTime;
            // The countdown starts from the later of the order's update time and the trip time.
            // Example: trip time 10:00 and update 10:05 give an appointed time of 10:05, so the
            // window ends at 10:07.
            if (mSfcOrder.getUpdatetime() < mSfcOrder.getSfcCustomerLine().getTime()) {
                appointedTime = mSfcOrder.getSfcCustomerLine().getTime();
            } else {
                appointedTime = mSfcOrder.getUpdatetime();
            }
            // Before the appointed time, nothing is shown, but the tick still reschedules itself.
            if (nowTime >= appointedTime) {
                // Inside the window, the time left until its end is shown; at 10:06:30 that is 30
                // s. After the window, the time since the appointed time is shown as overdue; at
                // 10:08 that is 3 min, not 1 min.
                if (nowTime < appointedTime + mTimeLimit) {
                    String time = TimeUtil.getDifferentTime(nowTime, appointedTime + mTimeLimit, "HH时mm分ss秒");
                    updateTripCountdown(time, false);
                } else {
                    String time = TimeUtil.getDifferentTime(appointedTime, nowTime, "HH时mm分ss秒");
                    updateTripCountdown(time, true);
                }

            }
            mHandler.postDelayed(this, mDelayMillis);
        }

        public void start() {
            mCountdownFlag = true;
            // The first tick is posted rather than run directly, so it always executes on
            // mHandler's thread.
            mHandler.post(this);
        }

        public boolean isStarted() {
            return mCountdownFlag;
        }

        public void stop() {
            mCountdownFlag = false;
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * Needs both the map and the customer marker. Until the first EventLocation creates the
     * marker, ticks update nothing on screen.
     */
    private void updateTripCountdown(String time, boolean isTimeOut) {
        if (mapFragment != null && mCustomerMarker != null) {
            if (!isTimeOut) {
                lookForView.setTvLookFor1Text(getString(R.string.text_count_down));
                lookForView.setTvLookFor2Text(time);
                mapFragment.showInfoWindow(lookForView, mCustomerMarker.getPersonMarker());
            } else {
                lookForView.setTvLookFor1Text(getString(R.string.text_time_out));
                lookForView.setTvLookFor2Text(time);
                mapFragment.showInfoWindow(lookForView, mCustomerMarker.getPersonMarker());
            }
        }
    }

    private void orderCanceled() {
        // The dialog has only a confirm button. Confirming deletes the local copy of the order
        // before closing, so the order is not reopened from the database.
        showDialog(null, getString(R.string.text_order_cancel_by_driver), 3, false, getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        getDBHelper().deleteSfcOrder(mSfcOrder);
                        finish();
                    }
                }
                , null);
    }

    private void closePollingAndLocation() {
        // Posts SfcOrderEvent codes 1, 4 and 6. This runs when the order is cancelled from either
        // side and when the trip ends.
        EventUtil.sendEvent(new SfcOrderEvent(1));
        EventUtil.sendEvent(new SfcOrderEvent(4));
        EventUtil.sendEvent(new SfcOrderEvent(6));
    }

    private void showStartTripBtnAnim() {
        // Returns if the button already shows the trip-end label, so repeated status 5 or 6
        // updates do not animate it again.
        if (btnSf.getText().toString().equals(getString(R.string.text_confirm_order_end))) {
            return;
        }

        if (btnSf.getVisibility() == View.VISIBLE) {
            // A visible button is first slid out. Its end listener makes it invisible and calls
            // this method again, which then takes the else branch to relabel the button and slide
            // it back in.
            dismissBtnAnim(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    btnSf.setVisibility(View.INVISIBLE);
                    showStartTripBtnAnim();
                }
            });
        } else {
            btnSf.setText(getString(R.string.text_confirm_order_end));
            btnSf.setVisibility(View.INVISIBLE);
            // Starts 1.2 button heights below its place and moves up to it. The button stays
            // invisible until the animation ends.
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    btnSf.setVisibility(View.VISIBLE);
                }
            });
            btnSf.startAnimation(anim);
        }
    }

    /**
     * Slides the button 1.2 of its own height down. Without fillAfter the view snaps back at the
     * end, so callers hide it in the listener they pass in.
     */
    private void dismissBtnAnim(Animation.AnimationListener animationListener) {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.2f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(animationListener);
        btnSf.startAnimation(anim);
    }

    /**
     * The same slide-in as the trip-end button, without changing the text. updateViewByStatus sets
     * the label and INVISIBLE before calling this.
     */
    private void showConfirmInCarBtnAnim() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                btnSf.setVisibility(View.VISIBLE);
            }
        });
        btnSf.startAnimation(anim);
    }

    private void showTipsAnim() {
        // Drops the tips in from one height above their place and makes them visible when the
        // animation ends.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                tvTips.setVisibility(View.VISIBLE);
            }
        });
        tvTips.startAnimation(anim);
    }

    private void dismissTipsAnim() {
        // Runs only when the tips are showing. It slides them up by their own height and then
        // removes them from the layout with GONE.
        if (tvTips.getVisibility() == View.VISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    tvTips.setVisibility(View.GONE);
                }
            });
            tvTips.startAnimation(anim);
        }
    }

    public void onEventMainThread(SfcOrderStatusEvent event) {
        EventUtil.removeEvent(event);

        // Reacts only to events for the order on screen. It rereads the order from the database,
        // so the database must already hold the new status. Status 5 is not re-rendered here; the
        // RQ_PAY result path sets 5 and calls updateViewByStatus itself.
        if (mSfcOrder != null && event.orderId == mSfcOrder.getId()) {
            mSfcOrder = getDBHelper().getSfcOrderById(event.orderId);
            if (mSfcOrder == null || mSfcOrder.getOrderStatus() == 5) {
                return;
            }
            // The map is refreshed before the controls, so the status-3 branch draws routes and
            // markers before the countdown starts.
            updateMapView();
            updateViewByStatus();
        }
    }

    public void onEventMainThread(LocationEvent event){
        EventUtil.removeEvent(event);
        LocationModel locationModel = event.locationModel;
        // Zero coordinates are ignored. The marker is created at the first valid position, and
        // later events move and rotate it.
        if (locationModel.getLatitude() != 0 && locationModel.getLongtitude() != 0) {
            LatLng driverLatLng = new LatLng(locationModel.getLatitude(), locationModel.getLongtitude());
            if (driverMarker == null) {
                driverMarker= new PersonMarker(this, driverLatLng, mapFragment.getBaiduMap(), mSfcOrder.getDriverVO().getPortrait(), R.drawable.ic_driver);
            } else {
                driverMarker.setPosition(driverLatLng);
                driverMarker.setRotate(locationModel.getRotate());
            }
            // While the status is 2, the driver-to-start route is searched only until a result
            // sets mRouteLine1. Status 3 and higher clear it in updateMapView and no longer search
            // it.
            if (mSfcOrder.getOrderStatus() == 2 && mRouteLine1 == null) {
                points.clear();
                LatLng startLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude());
                points.add(driverLatLng);
                points.add(startLatLng);
                mapFragment.searchDrivingRouteResult(points);
            }
        }
    }

    /**
     * Draws markers and routes for the current status, then fits the camera to the point list. In
     * status 2 this method does not refill points, so the fit uses the driver and start pair from
     * the last LocationEvent, or is skipped if none has arrived.
     */
    private void updateMapView() {
        if (mSfcOrder == null) {
            return;
        }
        mapViewInited = true;
        if (mSfcOrder.getOrderStatus() == 2) {

            mapFragment.hideInfoWindow();

            LatLng startLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude());
            startMarker = mapFragment.addMarker(startLatLng, R.drawable.icon_start_map, mSfcOrder.getSfcCustomerLine().getStartAddress());


            LatLng endLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getEndLatitude(), mSfcOrder.getSfcCustomerLine().getEndLongtitude());
            endMarker = mapFragment.addMarker(endLatLng, R.drawable.icon_end_map, mSfcOrder.getSfcCustomerLine().getEndAddress());

        } else if (mSfcOrder.getOrderStatus() >= 3) {
            // Removes the driver route once the trip reaches status 3 or later, and nulls it so
            // the status-2 check in the location handler stays consistent.
            if (mRouteLine1 != null) {
                mRouteLine1.remove();
                mRouteLine1 = null;
            }

            points.clear();
            LatLng startLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getStartLatitude(), mSfcOrder.getSfcCustomerLine().getStartLongtitude());
            if (startMarker == null) {
                startMarker = mapFragment.addMarker(startLatLng, R.drawable.icon_start_map, mSfcOrder.getSfcCustomerLine().getStartAddress());
            }

            LatLng endLatLng = new LatLng(mSfcOrder.getSfcCustomerLine().getEndLatitude(), mSfcOrder.getSfcCustomerLine().getEndLongtitude());
            if (endMarker == null) {
                endMarker = mapFragment.addMarker(endLatLng, R.drawable.icon_end_map, mSfcOrder.getSfcCustomerLine().getEndAddress());
            }
            points.add(startLatLng);
            points.add(endLatLng);
            // Searches the start-to-end route only until the route callback sets mRouteLine2.
            if (mRouteLine2 == null) {
                mapFragment.searchDrivingRouteResult(points);
            }
        }
        if (points.size() > 0) {
            int width = ScreenUtils.getScreenWidth(mContext);
            // Fit area: full screen width, and root height minus card height minus 120 dp.
            // Example: root 1800 px, card 600 px and 120 dp at density 3 (360 px) give 840 px.
            int height = rootView.getMeasuredHeight() -  cardViewSfc.getMeasuredHeight()- ScreenUtils.dip2px(120, mContext);
            zoomToSpan(mapFragment.getBaiduMap(), points, width, height);
        }
    }

    /**
     * Tracks the customer's own position and heading. The marker is created once and then
     * repositioned and rotated on every event.
     */
    public void onEventMainThread(EventLocation event) {
        EventUtil.removeEvent(event);
        LatLng latLng = new LatLng(event.getBdLocation().getLatitude(), event.getBdLocation().getLongitude());
        float rotate = event.getBdLocation().getDirection();

        if (mCustomerMarker == null) {
            mCustomerMarker = new MyMarker(this, mapFragment, latLng);
        }
        mCustomerMarker.setPosition(latLng);
        mCustomerMarker.setRotate(rotate);
    }


    /**
     * Builds the bounds enclosing every point and fits them inside a width by height pixel area.
     * It does nothing if the map is null or the list is null or empty.
     */
    public void zoomToSpan(BaiduMap baiduMap, List<LatLng> latLngList, int width, int height) {
        if (baiduMap == null || latLngList == null || latLngList.size() == 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), width, height));
    }


    /**
     * ButterKnife's binder routes all six views here. iv_driver_portrait has no case, so its click
     * has no effect.
     */
    @OnClick({R.id.iv_driver_portrait, R.id.tv_cancel_order, R.id.iv_im, R.id.iv_phone, R.id.btn_sf, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_order:
                showCancelOrderDialog();
                break;
            case R.id.iv_im:
                toChat();
                break;
            case R.id.iv_phone:
                callPhone();
                break;
            case R.id.btn_sf:
                // The same button confirms boarding in status 3 and confirms arrival in status 5
                // or 6. Clicks in any other status do nothing.
                if (mSfcOrder.getOrderStatus() == 3) {
                    confirmInCar();
                } else if (mSfcOrder.getOrderStatus() == 5 || mSfcOrder.getOrderStatus() == 6) {
                    arriveEndAddress();
                }
                break;
            case R.id.iv_location:
                toMyLocation();
                break;
        }
    }

    private void arriveEndAddress() {
        // Only the confirm listener calls customerEnd, with the session token and order id.
        // CustomerEndCallback handles the response.
        showDialog(getString(R.string.text_tishi), getString(R.string.text_confirm_arrived_end), 0, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                showProgressDialog(getString(R.string.text_operating));
                getApi().customerEnd(getDBHelper().getUser().getSessionToken(), mSfcOrder.getId(), new CustomerEndCallback());
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    private void confirmInCar() {
        showDialog(getString(R.string.text_tishi), getString(R.string.text_confirm_in_car_content), 0, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                showProgressDialog(getString(R.string.text_operating));
                // QuerySfcOrderCallback handles the customerStart response and, on success, opens
                // SfPayActivity under RQ_PAY.
                getApi().customerStart(getDBHelper().getUser().getSessionToken(), mSfcOrder.getId(), new QuerySfcOrderCallback());
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment marks the order as status 5 locally, saves it and re-renders 500 ms
        // later on mHandler. Results that are not RESULT_OK are ignored.
        if (requestCode == RQ_PAY) {
            if (resultCode == RESULT_OK) {
                mSfcOrder.setOrderStatus(5);
                getDBHelper().updateSfcOrder(mSfcOrder);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateViewByStatus();
                    }
                }, 500);

            }
        } else if (requestCode == RQ_CANCEL_ORDER) {
            // A confirmed cancellation stops polling, deletes the local order, ends the driver
            // chat and closes the screen.
            if (resultCode == RESULT_OK) {
                closePollingAndLocation();
                getDBHelper().deleteSfcOrder(mSfcOrder);
                IMClient.getInstance().endIMChat(mSfcOrder.getDriverVO().getChatId());
                finish();
            }
        }
    }

    /**
     * If IM is logged in, caches the driver's chat info and sets the badge when there are unread
     * messages; this path never clears the badge. Otherwise it starts a login, and the
     * IMLoginSuccEvent handler calls this method again.
     */
    private void initDriverUserInfo() {
        if (IMClient.getInstance().isLoginSucc()) {
            String chatId = mSfcOrder.getDriverVO().getChatId();
            IMClient.getInstance().cacheIMUseInfo(chatId, 1);
            int num = IMClient.getInstance().getIMUnReadMsgNum(chatId);
            if (num > 0) {
                setNewMsgBadge(true);
            }
        } else {
            IMClient.getInstance().login();
        }
    }

    public void onEventMainThread(IMLoginSuccEvent event) {
        EventUtil.removeEvent(event);
        initDriverUserInfo();
    }

    private void setNewMsgBadge(boolean flag) {
        if (flag) {
            // The badge is created the first time it is needed and then toggled. Asking to hide it
            // before it exists does nothing.
            if (msgBadge == null) {
                msgBadge = new BadgeView(this).setTargetView(ivIm).setEmptyBadge();
            } else {
                msgBadge.setBadgeVisibility(true);
            }
        } else {
            if (msgBadge != null) {
                msgBadge.setBadgeVisibility(false);
            }
        }
    }

    private void toChat() {
        if (mSfcOrder != null) {
            // Clears the badge before opening the chat, because the messages are about to be read.
            setNewMsgBadge(false);
            String chatId = mSfcOrder.getDriverVO().getChatId();
            IMClient.getInstance().toChatActivity(mContext, chatId, 1, mSfcOrder.getId());
        } else {
            ToastUtils.error(getString(R.string.text_order_data_error));
        }

    }

    public void onEventMainThread(NewMessageTipsEvent event) {
        EventUtil.removeEvent(event);
        if (mSfcOrder != null) {
            String chatId = mSfcOrder.getDriverVO().getChatId();
            // Only messages from this order's driver chat set the badge.
            if (chatId.equals(event.chatId)) {
                setNewMsgBadge(true);
            }
        }
    }

    private void callPhone() {
        // Does nothing when the driver has no phone number.
        if (!TextUtils.isEmpty(mSfcOrder.getDriverVO().getPhone())) {
            AndyUtils.call(mSfcOrder.getDriverVO().getPhone(), this);
        }
    }

    private void toMyLocation() {
        // Uses only the live location and a fixed zoom of 16. Unlike initMap, it has no fallback
        // to the saved preference coordinates.
        if (UserLocation.getInstance().getLatitude() != 0 && UserLocation.getInstance().getLongitude() != 0) {
            mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), false, 16);
        }
    }

    private void showCancelOrderDialog() {
        // The first listener only closes the dialog. The second opens CancelOrderActivity with
        // source "SFC", the order id and user_type 2, and its result comes back under
        // RQ_CANCEL_ORDER.
        showDialog(getString(R.string.text_tishi), getString(R.string.text_cancel_order_content), 0, true, "不取消", "取消吧", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                Intent intent = new Intent(SfTripActivity.this, CancelOrderActivity.class);
                intent.putExtra("from", "SFC");
                intent.putExtra("orderId", mSfcOrder.getId());
                intent.putExtra("user_type", 2);
                startActivityForResult(intent, RQ_CANCEL_ORDER);
            }
        });
    }

    /*******接口CallbackHandler*********/

    class QueryOrderDetailCallback extends CallbackHandler {
        @Override
        public void onSuccess(final JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // A null parse result is treated like a failed request: an error toast is shown and
            // the screen closes.
            mSfcOrder = ParseHelper.parseQueryOrderDetail(data);
            if (mSfcOrder == null) {
                ToastUtils.error(getString(R.string.sfc_toast_init_order_data_error));
                finish();
            } else {
                // Saves the fetched order so later status events, which reread from the database,
                // can find it. It then runs the same init sequence as initData.
                getDBHelper().insertSfcOrder(mSfcOrder);
                initDriverUserInfo();
                initMapView();

                initOrderView();
                updateViewByStatus();
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Errors and failures both close the screen, because it cannot be shown without an
            // order. They use different message strings.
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

    class QuerySfcOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(final JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                // parseCustomerStart may throw JSONException. The parsed order updates the
                // database only, while mSfcOrder keeps its old value until a later event or
                // payment result.
                SfcOrder sfcOrder = ParseHelper.parseCustomerStart(data);
                if (sfcOrder != null) {
                    getDBHelper().updateSfcOrder(sfcOrder);
                    Intent intent = new Intent(SfTripActivity.this, SfPayActivity.class);
                    intent.putExtra("orderId", sfcOrder.getId());
                    startActivityForResult(intent, RQ_PAY);

                } else {
                    Log.e("tag", "customerStart return null");
                    ToastUtils.error(getString(R.string.text_operate_error2));
                }
            } catch (JSONException e) {
                Log.e("tag", e.getMessage());
                ToastUtils.error(getString(R.string.text_operate_error2));
            }
        }

        @Override
        public void onError(int code, String msg) {
            // On error, a toast is shown and the screen stays open, so the user can try the
            // confirmation again.
            super.onError(code, msg);
            removeProgressDialog();
            Log.e("tag", "customerStart onError: " + msg);
            ToastUtils.error(getString(R.string.text_operate_error2));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            Log.e("tag", "customerStart onFailure: " + throwable.getMessage());
            ToastUtils.error(getString(R.string.text_operate_error2));
        }
    }

    class CustomerEndCallback extends CallbackHandler {
        @Override
        public void onSuccess(final JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // Ending the trip stops polling, ends the driver chat, refreshes the home screen and
            // hands over to FeedbackSfActivity. Unlike the cancel paths, the local order is not
            // deleted here.
            closePollingAndLocation();
            IMClient.getInstance().endIMChat(mSfcOrder.getDriverVO().getChatId());
            EventUtil.sendEvent(new SfHomeRefreshEvent());
            Intent intent = new Intent(SfTripActivity.this, FeedbackSfActivity.class);
            intent.putExtra("orderId", mSfcOrder.getId());
            intent.putExtra("user_type", 2);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError(int code, String msg) {
            // The dialog is removed and a toast is shown, and the order stays on screen for
            // another attempt.
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_operate_error));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_operate_error));
        }
    }

}
