/*
 * Shows the details of a finished charter order: a price and driver summary panel, a fee
 * breakdown, and a map with the start point marked. onCreate binds the views and starts both the
 * order fetch and map setup, and these two finish in either order. The mapLoad flag and the
 * charterOrder field let whichever one finishes last draw the start marker and info window. A
 * separate presenter may offer a red packet, which adds a shaking share icon to the action bar.
 * Its timer and presenter are released in onDestroy.
 */
package cn.cytevex.app.biz.charter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.map.DrawMapFragment;
import cn.cytevex.app.commlib.map.listener.OnMapLoadedListener;
import cn.cytevex.app.commlib.map.marker.AddressMarker;
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.ShareListener;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UrlUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.OrderCharterCompleteFeeDetailView;
import cn.cytevex.app.home.presenter.CheckRedPacketPresenterImpl;
import cn.cytevex.app.home.presenter.ICheckRedPacketPresenter;
import cn.cytevex.app.home.view.ICheckRedPacketView;
import cn.cytevex.app.widget.OrderContentBoxView;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevex.statelayout.StateLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as the state layout's refresh listener and as the red-packet presenter's view, so
 * callbacks from both arrive here.
 */
public class CharterOrderContentActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, ICheckRedPacketView {

    private RelativeLayout rlFragment;
    private DrawMapFragment mapFragment;
    /**
     * Set to true once the map reports loaded. QueryCharterOrderCallback reads it to decide
     * whether it can draw markers right away.
     */
    private boolean mapLoad;
    private TextView tvTotalPrice;
    /**
     * Stays null until the detail request succeeds. onMapLoaded checks it before drawing, so that
     * an early map load does not draw empty data.
     */
    private CharterOrderDetailModel charterOrder;
    private OrderContentBoxView orderContentBoxView;
    protected AddressMarker startMaker;
    private CircularImageView ivDriverPhoto;
    private TextView tvDriverName;
    private TextView tvRating;
    private OrderCharterCompleteFeeDetailView orderCompleteFeeDetailView;
    private StateLayout stateLayout;
    private RatingBar ratingBarOfDriver;
    private RelativeLayout rlBottom;
    private ICheckRedPacketPresenter checkRedPacketPresenter;
    /**
     * Read from the launching intent, defaulting to -1. The red-packet share URL and the share
     * notification also use it.
     */
    private long orderId;
    private TextView tvReceivename;
    /**
     * Repeats the icon shake every two seconds. It is cancelled before it is replaced and again in
     * onDestroy, so no runnable outlives the screen.
     */
    private TimerHandler mTimerHandler;
    private RotateAnimation rotate;

    /**
     * init must run before getData, because getData uses stateLayout and the presenter that init
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charter_order_content);

        init();

        getData();

        initMap();
    }

    private void init() {

        setDefaultBar(getResources().getString(R.string.sfc_status_done));

        rlFragment = (RelativeLayout) findViewById(R.id.mapView);
        ratingBarOfDriver = (RatingBar) findViewById(R.id.ratingBar_of_driver);
        ivDriverPhoto = (CircularImageView) findViewById(R.id.iv_driver_photo);
        tvDriverName = (TextView) findViewById(R.id.tv_driver_name);
        tvRating = (TextView) findViewById(R.id.tv_rating);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        orderCompleteFeeDetailView = (OrderCharterCompleteFeeDetailView) findViewById(R.id.content);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tvReceivename = (TextView) findViewById(R.id.tv_receive_name);
        // With this activity as the refresh listener, the error view's retry reaches refreshClick,
        // which fetches again.
        stateLayout.setRefreshListener(this);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));

        checkRedPacketPresenter = new CheckRedPacketPresenterImpl();
        // Attaching the view lets the presenter call showRedPacket. onDestroy detaches it to
        // match.
        checkRedPacketPresenter.viewAttach(this);
    }


    private void getData() {
        // With no orderId extra, the value is -1, and neither the detail request nor the
        // red-packet check is sent.
        orderId = getIntent().getLongExtra("orderId", -1);
        stateLayout.showLoadingView();
        if (orderId != -1) {
            getApi().getCharterOrderDetail(getDBHelper().getUser().getSessionToken(), orderId, new QueryCharterOrderCallback(orderId));
            if (UserLocation.getInstance().isLocationSuccess()) {
                // The red-packet check runs only when a location fix exists, because it needs the
                // current city name.
                checkRedPacketPresenter.checkRedPacket(orderId, UserLocation.getInstance().getCityName(), 4);
            }
        }
    }

    private void initCharterView() {
        // Passes the total fee through the add helper, then rounds it to two decimals before
        // putting it in the currency string.
        tvTotalPrice.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(BigDecimalUtil.add(charterOrder.getTotalFee()))));
        AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
        ratingBarOfDriver.setRating(charterOrder.getRating());
        if (charterOrder.getDriver() != null) {
            CharterOrderDetailModel.DriverBean charterOrderDriver = charterOrder.getDriver();
            ratingBarOfDriver.setVisibility(View.VISIBLE);
            // Loads a portrait only when the string contains "http", so empty or relative values
            // leave the default image.
            if (charterOrderDriver.getPortrait() != null && charterOrderDriver.getPortrait().contains("http")) {
                ImageLoader.getInstance().displayImage(charterOrderDriver.getPortrait(), ivDriverPhoto);
            }
            tvDriverName.setText(charterOrderDriver.getNickName());
            tvRating.setText((new DecimalFormat("0.0")).format(charterOrderDriver.getRating()) + "分");
        }
        // Shows the receiver's name only when a receive phone is set and it differs from the
        // signed-in user's phone, meaning someone else rode.
        if (!TextUtils.isEmpty(charterOrder.getRecvPhone()) && !getDBHelper().getUser().getPhone().equals(charterOrder.getRecvPhone())) {
            tvReceivename.setVisibility(View.VISIBLE);
            tvReceivename.setText(Html.fromHtml(String.format(getString(R.string.text_passenger_name), charterOrder.getRecvName())));
        }
        orderCompleteFeeDetailView.setCharterOrder(charterOrder);
    }

    /**
     * Turns minutes into a readable duration in hours and minutes. For example, 45 gives 45
     * minutes, 120 gives exactly 2 hours, and 135 gives 2 hours 15 minutes.
     */
    private String parseTime(int starttingTime) {
        if (starttingTime < 60) {
            return starttingTime + "分钟";
        }
        if (starttingTime % 60 == 0) {
            return starttingTime / 60 + "小时";
        }
        return starttingTime / 60 + "小时" + starttingTime % 60 + "分钟";
    }

    private void initMap() {
        mapFragment = ((DrawMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_content));
        startMaker = new AddressMarker(this, mapFragment);
        final ViewGroup.LayoutParams lp = rlFragment.getLayoutParams();
        // Posting waits until layout has measured the bottom panel. The map container then gets
        // the screen height minus that panel's height, and the full screen width.
        rlBottom.post(new Runnable() {
            @Override
            public void run() {
                lp.height = DeviceUtil.getScreenHeight(CharterOrderContentActivity.this) - rlBottom.getMeasuredHeight();
                lp.width = DeviceUtil.getScreenWidth(CharterOrderContentActivity.this);
                rlFragment.setLayoutParams(lp);
            }
        });
        // 设置是否允许缩放手势
        mapFragment.getBaiduMap().getUiSettings().setZoomGesturesEnabled(true);
        // 设置是否允许俯视手势
        mapFragment.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
        // 设置是否允许拖拽地图
        mapFragment.getBaiduMap().getUiSettings().setScrollGesturesEnabled(true);
        // 设置支持旋转
        mapFragment.getBaiduMap().getUiSettings().setRotateGesturesEnabled(true);

        mapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Bottom padding of the panel height plus 10 keeps the map's centre and controls
                // clear of the overlapping bottom panel.
                mapFragment.getBaiduMap().setPadding(0, 0, 0, rlBottom.getMeasuredHeight() + 10);
                mapLoad = true;
                // If the order has not arrived yet, drawing is left to QueryCharterOrderCallback,
                // which checks mapLoad.
                if (charterOrder != null) {
                    setAddressMarker();
                }
            }
        });
    }

    /**
     * Places the start marker and an info window with the appointment time and charter duration,
     * then moves the camera to the start point. It needs both charterOrder and a loaded map.
     */
    private void setAddressMarker() {
        User passenger = getDBHelper().getUser();
        // Without a stored user, nothing is drawn.
        if (passenger == null) {
            return;
        }
        ArrayList<LatLng> points = new ArrayList<LatLng>();

        LatLng startLatLng = new LatLng(charterOrder.getStartLatitude(), charterOrder.getStartLongititude());
        points.add(startLatLng);

        setStartMaker(startLatLng, charterOrder.getStartAddress());
        orderContentBoxView = new OrderContentBoxView(this);
        orderContentBoxView.setInfoTime(getTimeStr(charterOrder.getAppointTime()));
        orderContentBoxView.showCharterInfo();
        // The second line shows the included distance in kilometres, for example 135 minutes and
        // 20 becomes 2 hours 15 minutes over (includes 20 km).
        orderContentBoxView.setInfoCharter(parseTime(charterOrder.getStarttingTime()) + "\n(含" + charterOrder.getStarttingDistance() + "公里)");
        // The negative y offset equals the marker anchor's height, rounded up, so the info window
        // sits above the marker icon and not over it.
        mapFragment.showInfoWindow(orderContentBoxView, startLatLng, -(int) Math.ceil(startMaker.getAnchorHeight()));

        // Moves the camera to the start point at zoom level 14. The false flag is passed through
        // to the map fragment.
        mapFragment.animateCameraToLatLng(charterOrder.getStartLatitude(), charterOrder.getStartLongititude(),
                false, 14f);
    }

    public void setStartMaker(LatLng startLatLng, String addressName) {
        startMaker.position(startLatLng);
        startMaker.addressName(addressName);
        startMaker.imageResource(R.drawable.icon_start_map);
        startMaker.buildMarker();
    }

    private String getTimeStr(long currentLong) {
        // Formats epoch milliseconds as month, day, hour and minute in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        return sdf.format(new Date(currentLong));
    }

    /**
     * Shows the loading view and fetches again. A later success redraws the panel, and the markers
     * too if the map is loaded.
     */
    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        getData();
    }

    @Override
    public void loginClick() {
    }

    /**
     * Sets the red-packet icon. Animation and the share click are wired only when that right view
     * exists and a user is stored.
     */
    @Override
    public void showRedPacket(final String title, final String text, final String smallImg, final int actionId) {
        setRightImg(R.drawable.redbeg_s);
        if (getRightView() != null && getDBHelper().getUser() != null) {
            initRotateAnimation();
            runAnim(getRightView());
            // The share call gets the activity through a weak reference, so the pending share
            // listener does not keep it strongly.
            final Reference<CharterOrderContentActivity> reference = new WeakReference<>(this);
            getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.share2CommonPlatform(title,
                            text,
                            UrlUtils.getRedPacketUrl(orderId, actionId, getDBHelper().getUser().getId()),
                            smallImg, reference.get(), new ShareListener() {
                                @Override
                                public void onSuccess() {
                                    ToastUtils.success(R.string.text_share_success);
                                    // Only a successful share reports back to the server, with the
                                    // same order, action and user ids used in the share URL.
                                    checkRedPacketPresenter.sharePacketNotify(orderId, actionId, getDBHelper().getUser().getId());
                                }
                            });
                }
            });
        }
    }

    /**
     * Shakes the icon 15 degrees either side of a pivot near its centre. Each 50 ms pass plays in
     * reverse on each repeat, and 4 repeats give five passes, about 250 ms after a 10 ms offset.
     */
    public void initRotateAnimation() {
        rotate = new RotateAnimation(-15f, 15f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.45f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(50);// 设置动画持续时间
        rotate.setRepeatMode(RotateAnimation.REVERSE);
        rotate.setRepeatCount(4);
        rotate.setFillAfter(false);
        rotate.setStartOffset(10);
    }

    /**
     * Starts the shake at once and repeats it every 2000 ms. Any earlier timer is cancelled first,
     * so repeated calls do not stack timers.
     */
    public void runAnim(final View view) {
        if (mTimerHandler != null) {
            mTimerHandler.cancel();
        }
        mTimerHandler = new TimerHandler();
        mTimerHandler.schedule(new Runnable() {
            @Override
            public void run() {
                if (rotate != null) {
                    view.startAnimation(rotate);
                }
            }
        }, 0, 2000);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so no scheduled animation runs after destruction.
        super.onDestroy();
        if (mTimerHandler != null) {
            mTimerHandler.cancel();
        }
        checkRedPacketPresenter.viewDetach();
    }

    /**
     * Handles the order detail response. On success it swaps the loading view for content and
     * fills the UI, and on error or failure it shows the error view with retry.
     */
    class QueryCharterOrderCallback extends CallbackHandler {

        long orderId;

        public QueryCharterOrderCallback(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            if (data != null) {
                // Maps the JSON payload straight onto the detail model. Keys that do not match the
                // model's fields are ignored.
                charterOrder = new Gson().fromJson(data.toString(), CharterOrderDetailModel.class);
                initCharterView();
                // If the map loaded first, markers are drawn here. Otherwise onMapLoaded draws
                // them when it fires.
                if (mapLoad) {
                    setAddressMarker();
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            // Shows the server's error message in the state layout, while a transport failure
            // below shows the default error view.
            stateLayout.showErrorView(errorMsg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            stateLayout.showErrorView();
        }

    }
}
