/*
 * Shows the detail screen for a finished trip. It reads an order id and a source tag from the
 * intent, then fetches the order through the airplane, taxi or general endpoint. On success it
 * fills the driver, price and passenger views and places start and end markers on a Baidu map. The
 * map loading and the network reply can finish in either order, so both the map-loaded listener
 * and the success callbacks check the other side before drawing markers. After parsing, a
 * red-packet check may run; if the presenter calls showRedPacket, a shaking action-bar icon offers
 * a share link.
 */
package cn.cytevex.app.biz.wyc;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.map.DrawMapFragment;
import cn.cytevex.app.commlib.map.listener.OnMapLoadedListener;
import cn.cytevex.app.commlib.map.marker.AddressMarker;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.ShareListener;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UrlUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.OrderCompleteFeeDetailView;
import cn.cytevex.app.home.presenter.CheckRedPacketPresenterImpl;
import cn.cytevex.app.home.presenter.ICheckRedPacketPresenter;
import cn.cytevex.app.home.view.ICheckRedPacketView;
import cn.cytevex.app.widget.OrderContentBoxView;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevex.statelayout.StateLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 我的行程
 *
 */
public class OrderContentActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener,ICheckRedPacketView {

	/**
	 * Compared with the "from" intent extra. This value selects the airplane endpoint and the
	 * AirplaneOrder model, "Taxi" selects the taxi endpoint, and any other value or null selects
	 * the general order query.
	 */
	public static final String CONTENT_TYPE_FROM_AIRPLANE = "airplane";
	/**
	 * Filled only by QueryOrderByIdCallBack, for taxi and general orders. It stays null for
	 * airplane trips, which is how onMapLoaded decides which marker routine to run.
	 */
	private WalkOrder order;
	/**
	 * Holds -1 when the intent has no "orderId" extra; getData then sends no request and the
	 * loading view stays up.
	 */
	private long orderId;
	private String from;

	// 地图相关
	private DrawMapFragment mapFragment;
	/**
	 * Created in initMap and bound to the map fragment; setStartMaker and setDestMaker reposition
	 * and rebuild these same two instances.
	 */
	protected AddressMarker startMaker,
			endMaker;

	/**
	 * 控件
	 */
	private CircularImageView ivDriverPhoto;
	private TextView tvDriverName,tvReceivename;
	private TextView tvRating;
	private RatingBar ratingBarOfDriver;
	private TextView tvTotalPrice;
	private RelativeLayout rlBottom,rlFragment;
	private OrderCompleteFeeDetailView orderCompleteFeeDetailView;// 行程费用配置和显示
	/**
	 * Filled only by QueryAirplaneOrderCallback; it is null for taxi and general orders.
	 */
	private AirplaneOrder mAirplaneOrder;
	private OrderContentBoxView orderContentBoxView;

	/**
	 * Attached in init and detached in onDestroy; it reports back through showRedPacket.
	 */
	private ICheckRedPacketPresenter checkRedPacketPresenter;

	private StateLayout stateLayout;
	/**
	 * Set true by the map-loaded listener. The success callbacks draw markers only when it is
	 * true; otherwise the listener draws them once the map is ready.
	 */
	private boolean mapLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_content);
		// init must run before getData, because getData shows the loading view on stateLayout and
		// needs the presenter and views to exist.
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
		orderCompleteFeeDetailView = (OrderCompleteFeeDetailView) findViewById(R.id.content);
		stateLayout = (StateLayout)findViewById(R.id.state_layout);
		rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		tvReceivename = (TextView)findViewById(R.id.tv_receive_name);
		// A refresh on the error view calls refreshClick, which re-runs getData.
		stateLayout.setRefreshListener(this);
		stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
		checkRedPacketPresenter = new CheckRedPacketPresenterImpl();
		checkRedPacketPresenter.viewAttach(this);
	}

	private void getData() {
		orderId = getIntent().getLongExtra("orderId", -1);
		from = getIntent().getStringExtra("from");
		stateLayout.showLoadingView();
		// With no valid id, no request is sent, so the screen stays on the loading view.
		if (orderId != -1) {
			// TextUtils.equals is null-safe, so a missing "from" extra falls through to the
			// general queryOrderByID branch.
			if (TextUtils.equals(from, CONTENT_TYPE_FROM_AIRPLANE)) {
				getApi().airplaneOrderDetail(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), new QueryAirplaneOrderCallback());
			} else if("Taxi".equals(from)){
				getApi().taxiQueryOrderByID(getDBHelper().getUser().getSessionToken(), orderId, new QueryOrderByIdCallBack());
			}else{
				getApi().queryOrderByID(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), new QueryOrderByIdCallBack());
			}
		}
	}

	/**
	 * Maps the trip source to the order mode the red-packet check expects. Airplane orders with
	 * type 1 or 2 give 2 and any other type gives 3; for example, type 5 gives 3. Taxi gives -1,
	 * and other sources use the parsed order's own mode. It must only be called after the matching
	 * order field has been parsed.
	 */
	private int getApiOrderMode() {
		int apiOrderMode = -1;
		if (TextUtils.equals(from, CONTENT_TYPE_FROM_AIRPLANE)) {
			if (mAirplaneOrder.getOrderType().intValue() == 1 || mAirplaneOrder.getOrderType().intValue() == 2) {
				apiOrderMode = 2;
			} else {
				apiOrderMode = 3;
			}
		} else if (!TextUtils.equals(from, "Taxi")){
			apiOrderMode = order.getOrderMode();
		}
		return apiOrderMode;
	}

	/**
	 * Fills the driver header and fee panel from a parsed order. The star rating is set only when
	 * present, and the portrait loads only when its string contains "http". The receiver line is
	 * shown only when a receiver phone exists and differs from the logged-in user's phone; taxi
	 * orders read the actual-passenger fields, other orders the recv fields.
	 */
	private void initView() {
		// 修改评星
		AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
		if (order.getRating() != null) {
			ratingBarOfDriver.setRating(order.getRating().floatValue());
		}
		ratingBarOfDriver.setVisibility(View.VISIBLE);
		tvTotalPrice.setText(getResources().getString(R.string.text_orderpay_RMB,
				BigDecimalUtil.doubleTo2digit(order.getTotalCost())));
		if (order.getWalkerPortrait() != null && order.getWalkerPortrait().contains("http")) {
			ImageLoader.getInstance().displayImage(order.getWalkerPortrait(), ivDriverPhoto);

		}
		tvDriverName.setText(order.getWalkerName());

		if(order.getDriver() != null) {
			// The "0.0" pattern keeps one decimal, so a rating of 4.76 shows as "4.8分".
			tvRating.setText(new DecimalFormat("0.0").format(order.getDriver().getRating()) + "分");
		}
		if("Taxi".equals(from)){
			if (!TextUtils.isEmpty(order.getActualPassengerPhone()) && !getDBHelper().getUser().getPhone().equals(order.getActualPassengerPhone())) {
				tvReceivename.setVisibility(View.VISIBLE);
				tvReceivename.setText(Html.fromHtml(String.format(getString(R.string.text_passenger_name), order.getActualPassengerName())));
			}
		}else{
			if (!TextUtils.isEmpty(order.getRecvPhone()) && !getDBHelper().getUser().getPhone().equals(order.getRecvPhone())) {
				tvReceivename.setVisibility(View.VISIBLE);
				tvReceivename.setText(Html.fromHtml(String.format(getString(R.string.text_passenger_name), order.getRecvName())));
			}
		}
		orderCompleteFeeDetailView.setWalkOrder(order);
	}

	/**
	 * Mirrors initView for airplane orders. The total fee passes through BigDecimalUtil.add before
	 * being formatted to two digits. The rating line depends on the order's own driver-rating
	 * field rather than a nested driver object.
	 */
	private void initAirplaneView() {
		AndyUtils.setRatingBarParams(ratingBarOfDriver, this, R.drawable.little_star_active);
		if (mAirplaneOrder.getRating() != null) {
			ratingBarOfDriver.setRating(mAirplaneOrder.getRating().floatValue());
		}
		ratingBarOfDriver.setVisibility(View.VISIBLE);
		tvTotalPrice.setText(getResources().getString(R.string.text_orderpay_RMB,
				BigDecimalUtil.doubleTo2digit(BigDecimalUtil.add(mAirplaneOrder.getTotalFee()))));
		if (mAirplaneOrder.getDriverportrait() != null && mAirplaneOrder.getDriverportrait().contains("http")) {
			ImageLoader.getInstance().displayImage(mAirplaneOrder.getDriverportrait(), ivDriverPhoto);

		}
		tvDriverName.setText(mAirplaneOrder.getDrivernickName());
		if(mAirplaneOrder.getDriverrating() != null) {
			tvRating.setText(new DecimalFormat("0.0").format(mAirplaneOrder.getDriverrating()) + "分");
		}
		if (!TextUtils.isEmpty(mAirplaneOrder.getRecvPhone()) && !getDBHelper().getUser().getPhone().equals(mAirplaneOrder.getRecvPhone())) {
			tvReceivename.setVisibility(View.VISIBLE);
			tvReceivename.setText(Html.fromHtml(String.format(getString(R.string.text_passenger_name), mAirplaneOrder.getRecvName())));
		}
		orderCompleteFeeDetailView.setAirplaneOrder(mAirplaneOrder);
	}

	/**
	 * Looks up the map fragment and creates the two markers. It enables zoom, scroll and rotate
	 * gestures and turns overlooking off. The loaded listener then pads the map bottom, sets
	 * mapLoad, and draws markers if an order has already arrived.
	 */
	private void initMap(){
		mapFragment = (DrawMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_content);
		startMaker = new AddressMarker(this, mapFragment);
		endMaker = new AddressMarker(this, mapFragment);
		mapFragment.getBaiduMap().getUiSettings().setZoomGesturesEnabled(true);
		mapFragment.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
		mapFragment.getBaiduMap().getUiSettings().setScrollGesturesEnabled(true);
		mapFragment.getBaiduMap().getUiSettings().setRotateGesturesEnabled(true);
		mapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				// The bottom padding equals the bottom panel's measured height plus 10, so
				// centering and zooming keep the markers above that panel.
				mapFragment.getBaiduMap().setPadding(0, 0, 0, rlBottom.getMeasuredHeight()+10);
				mapLoad = true;
				if (order != null) {
					setAddressMarker();
				}else if(mAirplaneOrder != null){
					setAirplaneAddressMarker();
				}
			}
		});

	}

	/**
	 * The start marker is always placed. A destination is added only when its latitude is
	 * non-zero, since 0 marks a trip without an end point. The info box above the start marker
	 * shows the appointed time when the order mode is 1 and the creation time otherwise. With two
	 * points the camera fits both, and with one it centers on the start at zoom 14.
	 */
	private void setAddressMarker() {
		User user = getDBHelper().getUser();
		if (user != null) {
			List<LatLng> points = new ArrayList<LatLng>();
			LatLng startLatLng = new LatLng(order
					.getStartLatitude(), order
					.getStartLongtitude());
			points.add(startLatLng);
			setStartMaker(startLatLng, order.getStartAddress());
			if (order.getDestLatitude().doubleValue() != 0) {// 有终点 添加终点
				LatLng endLatLng = new LatLng(order
						.getDestLatitude(), order
						.getDestLongtitude());
				points.add(endLatLng);

				setDestMaker(endLatLng, order.getDestAddress());
			}

			long time;
			if(order.getOrderMode().intValue() == 1){
				time = order.getAppointedTime();
			}else {
				time = order.getCreateTime();
			}


			orderContentBoxView = new OrderContentBoxView(this);
			orderContentBoxView.setInfoTime(getTimeStr(time));
			// The negative anchor height offsets the info window upward so it sits above the start
			// marker icon instead of covering it.
			mapFragment.showInfoWindow(orderContentBoxView, startLatLng, -(int)Math.ceil(startMaker.getAnchorHeight()));

			if (points.size() > 1) {// 多于一个点缩放地图
				zoomToSpan(points);
			} else {// 只有起点，移动到起点
				mapFragment.animateCameraToLatLng(order.getStartLatitude().doubleValue(),
						order.getStartLongtitude().doubleValue(), false, 14);
			}

		}

	}

	private void setAirplaneAddressMarker() {
		User user = getDBHelper().getUser();
		if (user != null) {
			List<LatLng> points = new ArrayList<LatLng>();
			LatLng startLatLng = new LatLng(mAirplaneOrder
					.getStartLatitude(), mAirplaneOrder
					.getStartLongititude());
			points.add(startLatLng);
			setStartMaker(startLatLng, mAirplaneOrder.getStartAddress());
			if (mAirplaneOrder.getEndLatitude().doubleValue() != 0) {// 有终点 添加终点
				LatLng endLatLng = new LatLng(mAirplaneOrder
						.getEndLatitude(), mAirplaneOrder
						.getEndLongititude());
				points.add(endLatLng);
				setDestMaker(endLatLng, mAirplaneOrder.getEndAddress());
			}

			orderContentBoxView = new OrderContentBoxView(this);
			orderContentBoxView.setInfoTime(getTimeStr(mAirplaneOrder.getAppointTime()));
			mapFragment.showInfoWindow(orderContentBoxView, startLatLng, -(int)Math.ceil(startMaker.getAnchorHeight()));
			if (points.size() > 1) {// 多于一个点缩放地图
				zoomToSpan(points);
			} else {// 只有起点，移动到起点
				mapFragment.animateCameraToLatLng(mAirplaneOrder.getStartLatitude().doubleValue(),
						mAirplaneOrder.getStartLongititude().doubleValue(), false, 14);
			}

		}
	}

	/**
	 * Fits all given points inside a box as wide as the screen and as tall as the map container
	 * minus the bottom panel. For example, a 1200px container with a 400px panel gives an
	 * 800px-high fitting area. Nothing happens when the map is not available.
	 */
	public void zoomToSpan(List<LatLng> latLngList) {
		if (mapFragment.getBaiduMap() != null) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for(LatLng latLng: latLngList){
				builder.include(latLng);
			}
			mapFragment.getBaiduMap()
					.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils.getScreenWidth(mContext),
							rlFragment.getMeasuredHeight()-rlBottom.getMeasuredHeight()));
		}
	}

	/**
	 * Formats in the device time zone; for example, a July 3 15:07 timestamp gives "07月03日 15:07".
	 */
	private String getTimeStr(long timeMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		return sdf.format(new Date(timeMillis));
	}

	@Override
	public void refreshClick() {
		stateLayout.showLoadingView();
		getData();
	}

	@Override
	public void loginClick() {

	}

	@Override
	public void showRedPacket(final String title, final String text, final String smallImg, final int actionId) {
		// The icon is set before the null checks, so it appears even when no click handler or
		// animation gets attached.
		setRightImg(R.drawable.redbeg_s);
		if (getRightView() == null || getDBHelper().getUser() == null) {
			return;
		}

		initRotateAnimation();
		runAnim(getRightView());
		// The share call receives the activity through a weak reference, so the listener does not
		// hold the activity strongly.
		final Reference<OrderContentActivity> reference = new WeakReference<>(this);

		getRightView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils.share2CommonPlatform(title, text,
						UrlUtils.getRedPacketUrl(orderId, actionId, getDBHelper().getUser().getId()),
						smallImg, (Context) reference.get(), new ShareListener() {
					@Override
					public void onSuccess() {
						ToastUtils.success(R.string.text_share_success);
						// Reports the share with the same order id, action id and user id that
						// went into the shared URL.
						checkRedPacketPresenter.sharePacketNotify(orderId, actionId,
								getDBHelper().getUser().getId());
					}
				});
			}
		});
	}

	/**
	 * At most one timer is kept; runAnim cancels the previous one, and onDestroy cancels the last.
	 */
	private TimerHandler mTimerHandler;
	// 红包闪动动画
	public void initRotateAnimation(){
		rotate = new RotateAnimation(-15, 15, RotateAnimation.RELATIVE_TO_SELF, 0.5f
				, RotateAnimation.RELATIVE_TO_SELF, 0.45f);
		LinearInterpolator lin = new LinearInterpolator();
		rotate.setInterpolator(lin);
		rotate.setDuration(50);
		rotate.setRepeatMode(Animation.REVERSE);
		rotate.setRepeatCount(4);
		rotate.setFillAfter(false);
		rotate.setStartOffset(10);
	}

	private RotateAnimation rotate;
	/**
	 * Passes 0 and 2000 ms (two seconds) to the timer, along with a task that restarts the shake
	 * on the given view. The null check skips the animation if initRotateAnimation has not run.
	 */
	public void runAnim(final View view){
		if(mTimerHandler!=null){
			mTimerHandler.cancel();
		}
		mTimerHandler = new TimerHandler();
		mTimerHandler.schedule(new Runnable() {
			@Override
			public void run() {
				if(rotate != null){
					view.startAnimation(rotate);
				}
			}
		},0, TimeUnit.SECONDS.toMillis(2));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mTimerHandler!=null){
			mTimerHandler.cancel();
		}
		checkRedPacketPresenter.viewDetach();
	}

	/**
	 * Handles the airplane detail reply. A null payload leaves the loading view shown. A parse or
	 * view exception switches to the error view. The red-packet check runs only when the user's
	 * location is known, and markers are drawn here only if the map has already loaded.
	 */
	class QueryAirplaneOrderCallback extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			if (data != null) {
				try {
					stateLayout.showContentView();
					mAirplaneOrder = getParseHelper().parseAirplaneOrder(data);

					// 检查红包
					if(UserLocation.getInstance().isLocationSuccess()) {
						checkRedPacketPresenter.checkRedPacket(orderId, UserLocation.getInstance().getCityName(), getApiOrderMode());
					}

					initAirplaneView();
					if (mapLoad) {
						setAirplaneAddressMarker();
					}
				} catch (Exception e) {
					stateLayout.showErrorView();
				}
			}
		}

		@Override
		public void onError(int code, String msg) {
			super.onError(code, msg);
			stateLayout.showErrorView(msg);
		}

		@Override
		public void onFailure(Call<Res> call, Throwable t) {
			super.onFailure(call, t);
			stateLayout.showErrorView();
		}
	}




	class QueryOrderByIdCallBack extends CallbackHandler {


		/**
		 * Before parsing, the optional top-level "driver" object is copied into the "order"
		 * object, so the parsed order carries its driver for the rating text in initView. The
		 * content view is shown first, and a JSONException replaces it with the error view.
		 */
		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			stateLayout.showContentView();
			try {
				JSONObject orderJS = data.getJSONObject("order");
				JSONObject driverJS = data.optJSONObject("driver");
				orderJS.put("driver", driverJS);
				order = getParseHelper().parseWalkOrder(data.getJSONObject("order"));

				// 检查红包
				if(!"Taxi".equals(from) && UserLocation.getInstance().isLocationSuccess()) {
					checkRedPacketPresenter.checkRedPacket(orderId, UserLocation.getInstance().getCityName(), getApiOrderMode());
				}

				initView();
				if (mapLoad) {
					setAddressMarker();
				}
			} catch (JSONException e) {
				stateLayout.showErrorView();
			}
		}

		@Override
		public void onError(int code, String msg) {
			super.onError(code, msg);
			stateLayout.showErrorView(msg);
		}

		@Override
		public void onFailure(Throwable throwable) {
			super.onFailure(throwable);
			stateLayout.showErrorView();
		}
	}


	/**
	 * Sets the position, label and start icon before buildMarker, which builds the marker from the
	 * values set just before it.
	 */
	public void setStartMaker(LatLng startLatLng,String addressName){
		startMaker.position(startLatLng);
		startMaker.addressName(addressName);
		startMaker.imageResource(R.drawable.icon_start_map);
		startMaker.buildMarker();
	}
	public void setDestMaker(LatLng endlatLng,String addressName){
		endMaker.position(endlatLng);
		endMaker.addressName(addressName);
		endMaker.imageResource(R.drawable.icon_end_map);
		endMaker.buildMarker();
	}
}
