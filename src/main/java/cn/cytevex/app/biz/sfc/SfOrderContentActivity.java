/*
 * Shows one ride-share order's details: the counterpart's profile, the route's start and end, a
 * rating row or a button to leave a rating, and a map with start and end markers. onCreate binds
 * the views, starts the asynchronous order query and then sets up the map fragment. The query
 * result arrives through QueryCallBack and the map signals readiness through OnMapLoadedListener,
 * in either order. The order and mapLoaded fields let whichever comes second place the markers.
 * StateLayout switches between loading, content and error views, and its refresh callback re-runs
 * the query.
 */
package cn.cytevex.app.biz.sfc;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.CustomerVO;
import cn.cytevex.app.commlib.db.DriverVO;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.map.DrawMapFragment;
import cn.cytevex.app.commlib.map.listener.OnMapLoadedListener;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.ui.widget.imageview.MaterialCircularImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SfOrderContentActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener{

    private View view1;
    private RelativeLayout rlFragment;
    private RelativeLayout content;
    /**
     * Read from the intent, with -1 when absent. 1 makes setData show the CustomerVO and check
     * DriverEvaStatus; 2 shows the DriverVO; any other value skips the profile block.
     */
    private int user_type;
    private TextView tvCityStart;
    private TextView tvAddressStart;
    private TextView tvCityEnd;
    private TextView tvAddressEnd;
    private TextView tvSfTimes;
    private MaterialCircularImageView ivFeedbackPortrait;
    private TextView tvDriverName;
    private TextView tvSfCar;
    private TextView tvSfCarNum;
    private RatingBar ratingBarOfDriver;
    private TextView tvSfRating;
    private RatingBar rbFeedbackWalkerRating;
    private LinearLayout rlAddress;
    private LinearLayout llFeedback;
    private Button tvFeedbackWalkerSubmit;
    private LinearLayout llOrderContent;
    private ImageView ivDriverSex;
    private StateLayout stateLayout;
    /**
     * Read from the "orderId" extra in getData. The default is this field's own value, so it is 0
     * on first load and the earlier id on refresh.
     */
    private long orderId;
    /**
     * Stays null until QueryCallBack parses a non-null order. onMapLoaded checks it before placing
     * markers.
     */
    private SfcOrder order;
    /**
     * Set once the map reports loaded. onSuccess checks it to decide whether it can add markers
     * itself or must leave that to onMapLoaded.
     */
    private boolean mapLoaded;
    private DrawMapFragment mapFragment;
    /**
     * Collects each marker added by setAddressMarker, start first and then end.
     */
    private List<Marker> markers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_order_content);
        // Views must be bound before getData, because getData calls showLoadingView on
        // stateLayout.
        initView();
        getData();
        // The query is already in flight at this point, so QueryCallBack may finish before or
        // after the map loads. Both paths are handled through the order and mapLoaded checks.
        initMap();
    }
    private void initView() {
        rlFragment = (RelativeLayout) findViewById(R.id.mapView);
        content = (RelativeLayout) findViewById(R.id.content);
        tvCityStart = (TextView) findViewById(R.id.tv_city_start);
        tvAddressStart = (TextView) findViewById(R.id.tv_address_start);
        tvCityEnd = (TextView) findViewById(R.id.tv_city_end);
        tvAddressEnd = (TextView) findViewById(R.id.tv_address_end);
        rlAddress = (LinearLayout) findViewById(R.id.rl_address);


        ivFeedbackPortrait = (MaterialCircularImageView) findViewById(R.id.iv_feedback_portrait);
        tvDriverName = (TextView) findViewById(R.id.tv_driver_name);
        tvSfCar = (TextView) findViewById(R.id.tv_sf_car);
        tvSfCarNum = (TextView) findViewById(R.id.tv_sf_car_num);
        tvSfTimes = (TextView) findViewById(R.id.tv_sf_times);
        ratingBarOfDriver = (RatingBar) findViewById(R.id.ratingBar_of_driver);
        tvSfRating = (TextView) findViewById(R.id.tv_sf_rating);
        rbFeedbackWalkerRating = (RatingBar) findViewById(R.id.rb_feedback_walker_rating);
        llFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        tvFeedbackWalkerSubmit = (Button) findViewById(R.id.tv_feedback_walker_submit);
        llOrderContent = (LinearLayout) findViewById(R.id.ll_order_content);
        ivDriverSex = (ImageView) findViewById(R.id.iv_driver_sex);
        view1 = findViewById(R.id.view1);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        // Registers this activity so the state layout's retry action reaches refreshClick.
        stateLayout.setRefreshListener(this);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
    }

    private void getData() {
        user_type = getIntent().getIntExtra("user_type", -1);
        // Reuses the current orderId as the fallback, so a refresh without the extra queries the
        // same order again.
        orderId = getIntent().getLongExtra("orderId", orderId);
        stateLayout.showLoadingView();
        // Sends the session token of the stored user with the order id. The result is handled
        // asynchronously by QueryCallBack.
        getApi().queryOrderDetail(getDBHelper().getUser().getSessionToken(), orderId, new QueryCallBack());
    }

    private void setData() {
        // Statuses -3 and -2 show a fixed bar title and hide both the rating row and the rating
        // button. For 6 and 7 the choice depends on user_type. Any other status leaves both views
        // as the layout sets them.
        switch (order.getOrderStatus()) {
            case -3:
            case -2:
                setDefaultBar(getString(R.string.sfc_driver_trip_btn_text0));
                llFeedback.setVisibility(View.GONE);
                tvFeedbackWalkerSubmit.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
                // For user_type 1 the flag checked is DriverEvaStatus and the stored score is
                // DriverEvaCustomer. Every other user_type, including -1, falls to the
                // CustomerEvaStatus branch.
                if (user_type == 1) {
                    if (order.getDriverEvaStatus() == 0) {    //user_type 当前用户role类型   DriverEvaStatus 评价标识，0没评价
                        setDefaultBar(getString(R.string.sfc_status_feedback));
                        llFeedback.setVisibility(View.GONE);
                        tvFeedbackWalkerSubmit.setVisibility(View.VISIBLE);
                    } else {
                        setDefaultBar(getString(R.string.sfc_order_end));
                        llFeedback.setVisibility(View.VISIBLE);
                        tvFeedbackWalkerSubmit.setVisibility(View.GONE);
                        if (null != order.getDriverEvaCustomer()) {
                            // The stored score is a boxed number, so it is only applied when
                            // present. Otherwise the bar keeps its existing rating.
                            rbFeedbackWalkerRating.setRating(order.getDriverEvaCustomer().floatValue());
                        }
                        AndyUtils.setRatingBarParams(rbFeedbackWalkerRating, this, R.drawable.empty_star);
                    }
                } else {
                    if (order.getCustomerEvaStatus() == 0) {
                        setDefaultBar(getString(R.string.sfc_status_feedback));
                        llFeedback.setVisibility(View.GONE);
                        tvFeedbackWalkerSubmit.setVisibility(View.VISIBLE);
                    } else {
                        setDefaultBar(getString(R.string.sfc_order_end));
                        llFeedback.setVisibility(View.VISIBLE);
                        tvFeedbackWalkerSubmit.setVisibility(View.GONE);
                        if (null != order.getCustomerEvaDriver()) {
                            rbFeedbackWalkerRating.setRating(order.getCustomerEvaDriver().floatValue());
                        }
                        AndyUtils.setRatingBarParams(rbFeedbackWalkerRating, this, R.drawable.empty_star);
                    }
                }
                break;

        }

        // Only types 2 and 1 fill the profile card. Type 2 shows the driver with car details, and
        // type 1 shows the customer and hides the car views and divider.
        if (user_type == 2) {
            DriverVO driverVO = order.getDriverVO();
            // An empty or null portrait URL falls back to a bundled drawable instead of loading an
            // image.
            if (!TextUtils.isEmpty(driverVO.getPortrait())) {
                ImageLoader.getInstance().displayImage(driverVO.getPortrait(), ivFeedbackPortrait);
            } else {
                ivFeedbackPortrait.setImageResource(R.drawable.ic_driver);
            }
            tvFeedbackWalkerSubmit.setText(R.string.text_feedback_driver);
            // The nickname is preferred, and the real name is used only when the nickname is
            // empty.
            if (!TextUtils.isEmpty(driverVO.getNickName())) {
                tvDriverName.setText(driverVO.getNickName());
            } else {
                tvDriverName.setText(driverVO.getRealName());
            }
            // 1 and 2 pick the two gendered icons, and every other value shows the unknown icon.
            if (driverVO.getSex() == 1) {
                ivDriverSex.setImageResource(R.drawable.ic_man);
            } else if (driverVO.getSex() == 2) {
                ivDriverSex.setImageResource(R.drawable.ic_woman);
            } else {
                ivDriverSex.setImageResource(R.drawable.sex_unknown);
            }
            AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
            // Comparing with 0.0 unboxes the rating, so a zero rating leaves the bar unchanged.
            // The text below still shows it, for example 4.5 becomes "4.5" followed by the score
            // suffix string.
            if (driverVO.getRating() != 0.0) {
                ratingBarOfDriver.setRating(driverVO.getRating().floatValue());
            }
            ratingBarOfDriver.setVisibility(View.VISIBLE);
            tvSfRating.setText(driverVO.getRating() + getString(R.string.sfc_score));
            tvSfCar.setText(driverVO.getCarBrand());
            tvSfCarNum.setText(driverVO.getCarNum());
            // Builds one styled line from three size-13 pieces: a gray label, the order count in
            // the theme colour, and a gray unit. The first call passes null, and each later call
            // passes back the builder returned before, so the pieces stay in order.
            SpannableStringBuilder builder = StringUtils.getSpStringBuilder(null, getString(R.string.sfc_text_count_name), getResources().getColor(R.color.text_gray), 13);
            builder = StringUtils.getSpStringBuilder(builder, driverVO.getOrderCount() + "", getResources().getColor(R.color.theme), 13);
            builder = StringUtils.getSpStringBuilder(builder, getString(R.string.sfc_text_count_unit), getResources().getColor(R.color.text_gray), 13);
            tvSfTimes.setText(builder);
        } else if (user_type == 1) {
            CustomerVO customerVO = order.getCustomerVO();

            if (!TextUtils.isEmpty(customerVO.getPortrait())) {
                ImageLoader.getInstance().displayImage(customerVO.getPortrait(), ivFeedbackPortrait);
            } else {
                ivFeedbackPortrait.setImageResource(R.drawable.header_me);
            }
            tvFeedbackWalkerSubmit.setText(R.string.sfc_feedback_customer2);
            if (!TextUtils.isEmpty(customerVO.getNickName())) {
                tvDriverName.setText(customerVO.getNickName());
            } else {
                tvDriverName.setText(customerVO.getRealName());
            }

            // Unlike the driver branch, a sex value other than 1 or 2 sets no icon, so the view
            // keeps whatever image it already has.
            if (customerVO.getSex() == 1) {
                ivDriverSex.setImageResource(R.drawable.ic_man);
            } else if (customerVO.getSex() == 2) {
                ivDriverSex.setImageResource(R.drawable.ic_woman);
            }
            AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
            if (customerVO.getRating() != 0.0) {
                ratingBarOfDriver.setRating(customerVO.getRating().floatValue());
            }
            ratingBarOfDriver.setVisibility(View.VISIBLE);
            tvSfRating.setText(customerVO.getRating() + getString(R.string.sfc_score));
            tvSfCar.setVisibility(View.GONE);
            tvSfCarNum.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            SpannableStringBuilder builder = StringUtils.getSpStringBuilder(null, getString(R.string.sfc_text_count_name), getResources().getColor(R.color.text_gray), 13);
            builder = StringUtils.getSpStringBuilder(builder, customerVO.getOrderCount() + "", getResources().getColor(R.color.theme), 13);
            builder = StringUtils.getSpStringBuilder(builder, getString(R.string.sfc_text_count_unit), getResources().getColor(R.color.text_gray), 13);
            tvSfTimes.setText(builder);
        }

        // The route always comes from SfcCustomerLine, whichever user_type is viewing.
        tvCityStart.setText(order.getSfcCustomerLine().getStartCityName());
        tvCityEnd.setText(order.getSfcCustomerLine().getEndCityName());
        tvAddressStart.setText(order.getSfcCustomerLine().getStartAddress());
        tvAddressEnd.setText(order.getSfcCustomerLine().getEndAddress());
        content.setVisibility(View.VISIBLE);

        // The listener reads the order field when clicked and passes its id and the current
        // user_type to the feedback screen route.
        tvFeedbackWalkerSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", order.getId());
                bundle.putInt("user_type", user_type);
                ARouterUtil.router(SfOrderContentActivity.this, "/BizSfc/FeedbackSfActivity", bundle);
            }
        });
    }

    private void initMap() {
        // 设置地图的padding
        mapFragment = (DrawMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_content);
        ViewGroup.LayoutParams lp = rlFragment.getLayoutParams();
        // The map container fills the screen height minus the address bar, the order card and 10
        // px. For example, 1920 − 200 − 400 − 10 = 1310 px, with the full screen width.
        lp.height = DeviceUtil.getScreenHeight(this) - rlAddress.getMeasuredHeight() - llOrderContent.getMeasuredHeight() - 10;
        lp.width = DeviceUtil.getScreenWidth(this);
        rlFragment.setLayoutParams(lp);
        // Only zoom gestures stay enabled. Scroll, rotate and overlook are turned off, so the
        // framed route cannot be dragged out of view.
        mapFragment.getBaiduMap().getUiSettings().setZoomGesturesEnabled(true);
        mapFragment.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapFragment.getBaiduMap().getUiSettings().setScrollGesturesEnabled(false);
        mapFragment.getBaiduMap().getUiSettings().setRotateGesturesEnabled(false);

        mapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Top padding equals the address bar height and bottom padding the order card
                // height plus 10, so map content is laid out clear of the overlaid panels.
                mapFragment.getBaiduMap().setPadding(0, rlAddress.getMeasuredHeight(), 0, llOrderContent.getMeasuredHeight() + 10);
                mapLoaded = true;
                // If the order already arrived, markers are placed here. Otherwise onSuccess
                // places them once it sees mapLoaded.
                if (order != null) {
                    setAddressMarker();
                }
            }
        });
    }

    //在地图上添加起点和终点Marker
    private void setAddressMarker() {
        // Markers are added only when a stored user exists; with no user the map stays empty.
        User user = getDBHelper().getUser();
        if (user != null) {
            ArrayList<LatLng> points = new ArrayList<LatLng>();


            //添加起点
            LatLng startLatLng = new LatLng(order.getSfcCustomerLine().getStartLatitude(), order.getSfcCustomerLine().getStartLongtitude());
            points.add(startLatLng);
            Marker startMarker = mapFragment.addMarker(startLatLng, R.drawable.icon_start_map, order.getSfcCustomerLine().getStartAddress());
            markers.add(startMarker);
            //添加终点
            LatLng endLatLng = new LatLng(order.getSfcCustomerLine().getEndLatitude(), order.getSfcCustomerLine().getEndLongtitude());
            points.add(endLatLng);
            Marker endMarker = mapFragment.addMarker(endLatLng, R.drawable.icon_end_map, order.getSfcCustomerLine().getEndAddress());
            markers.add(endMarker);

            // Always true here, since two points were just added. zoomToSpan then frames both of
            // them.
            if (points.size() > 0) {
                zoomToSpan(points);
            }
        }
    }

    /**
     * Builds bounds that include every given point and fits the map to them. The fitting area is
     * the screen width by the container height minus the order card, the address bar and 100. For
     * example, 1310 − 400 − 200 − 100 = 610 px.
     */
    public void zoomToSpan(List<LatLng> latLngList) {
        // Does nothing when the fragment has no map yet.
        if (mapFragment.getBaiduMap() != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }

            mapFragment.getBaiduMap().setMapStatus(
                    MapStatusUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils.getScreenWidth(mContext),
                            rlFragment.getMeasuredHeight() - llOrderContent.getMeasuredHeight() - rlAddress.getMeasuredHeight() - 100));
        }
    }

    /**
     * Called from the state layout's retry action. It shows loading and reissues the query with
     * the same orderId, and getData shows the loading view again itself.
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
     * Handles the order detail response. It swaps the state layout to content or error and, when
     * an order parses, fills the views and places markers if the map is ready.
     */
    class QueryCallBack extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject data){
            super.onSuccess(data);
            // The content view is shown before parsing, so if parsing returns null the page shows
            // content with nothing filled in.
            stateLayout.showContentView();
            order = ParseHelper.parseQueryOrderDetail(data);
            if(order != null){
                setData();
                // When the map is not loaded yet, the onMapLoaded listener places the markers
                // later using the order stored here.
                if (mapLoaded)
                    setAddressMarker();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Shows the server-supplied message. The user can retry through refreshClick.
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            // Transport-level failures get the error view without a message.
            stateLayout.showErrorView();
        }
    }
}
