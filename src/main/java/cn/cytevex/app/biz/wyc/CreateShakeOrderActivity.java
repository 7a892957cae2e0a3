/*
 * Runs a ride request screen that first orders from nearby walkers found over Bluetooth and later
 * falls back to an order with no destination, then animates in the matched walker and opens the
 * trip. Once the split view completes, a one-second timer drives time(), which picks the request
 * path by elapsed seconds and gives up or cancels at MAX_TIME. Server replies land in
 * CreateHandleShockOrder, and status changes arrive as OrderUpdateStatusEvent; both move
 * modeStatus through its five states. The order is reread from the local database at each check.
 * onDestroy tears down the receiver, timers, notification and Bluetooth.
 */
package cn.cytevex.app.biz.wyc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.EventBlackDevice;
import cn.cytevex.app.commlib.event.EventSound;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.models.ShakeDriver;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.task.AddLogTask;
import cn.cytevex.app.commlib.utils.BluetoothManager;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;
import cn.cytevex.app.commlib.utils.ScreenShotHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TTSUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.NearbyWalkerScanResultEvent;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.CancelUnacceptOrderPresenterImpl;
import cn.cytevex.app.home.presenter.ICancelCarPresenter;
import cn.cytevex.app.home.view.ICancelCarView;
import cn.cytevex.app.receiver.NearbyWalkerScanReceiver;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;
import cn.cytevex.ui.widget.radarview.BaseLoadImageFactory;
import cn.cytevex.ui.widget.radarview.WhorlRadarView;
import cn.cytevex.ui.widget.split.SplitView;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateShakeOrderActivity extends BaseActivity implements ICancelCarView {
	private static final String TAG = "cytevex--" + CreateShakeOrderActivity.class.getSimpleName();
	@Bind(R.id.tv_time) TextView tvTime;
	@Bind(R.id.tv_driver_count) TextView tvDriverCount;
	@Bind(R.id.iv_walker_portrait) CircularImageView ivWalkerPortrait;
	@Bind(R.id.tv_walker_name) TextView tvWalkerName;
	@Bind(R.id.tv_walker_car_num) TextView tvWalkerCarNum;
	@Bind(R.id.tv_car_info) TextView tvCarInfo;
	@Bind(R.id.tv_go_to_walk) TextView tvGoToWalk;
	@Bind(R.id.ll_driver_information) LinearLayout llDriverInformation;
	@Bind(R.id.tv_cancel_create) TextView tvCancelCreate;
	@Bind(R.id.ll_success_info) LinearLayout llSuccessInfo;
	@Bind(R.id.rl_wait) RelativeLayout rlWait;
	@Bind(R.id.fl_bottom) FrameLayout flBottom;
	@Bind(R.id.iv_car) ImageView ivCar;
	@Bind(R.id.ll_time_tip) LinearLayout llTimeTip;
	@Bind(R.id.whorl_radar_view) WhorlRadarView whorlRadarView;
	@Bind(R.id.split_view) SplitView splitView;
	
	/**
	 * States of modeStatus: 0 before any request or after a failed one, 1 while a create request
	 * is in flight, 2 once the server returned an order, 3 while the timeout cancel runs, 4 after
	 * the walker confirms. The timer and ibBack both branch on it.
	 */
	private static final int NOT_CREATE_ORDER = 0;
	private static final int CREATING_ORDER = 1;
	private static final int CREATE_ORDER_SUCCESS = 2;
	private static final int TIME_OUT_CANCELING_ORDER = 3;
	private static final int WALKER_CONFIRMED = 4;
	/**
	 * Elapsed seconds at which time() stops searching. With no order it finishes the screen;
	 * otherwise it cancels an order whose status is still below 2.
	 */
	private static int MAX_TIME = 600;
	/**
	 * Seconds shown on the go button. startCountDown decrements it on each tick and opens the trip
	 * when it reads 0.
	 */
	int countdown = 3;
	/**
	 * Seconds reserved for the Bluetooth-based request. It is read from preferences in
	 * splitCompleted.
	 */
	private static int MIN_TIME;
	/**
	 * Wall-clock milliseconds at split completion; startTimer measures elapsed seconds from this
	 * value.
	 */
	private long activityCreateTime;
	
	private WalkOrder order;
	private ICancelCarPresenter carCancelPresenter;
	
	private int streamID;
	private int modeStatus;
	
	private NearbyWalkerScanReceiver walkerScanReceiver;
	/**
	 * Elapsed seconds since activityCreateTime, incremented after each time() call.
	 * createShakeOrder only sends while it is at most MIN_TIME.
	 */
	private int startTime;
	TimerHandler toWalkOrderTimer;
	
	/**
	 * Phones sent with the latest Bluetooth-based request. onError compares them with the scan
	 * cache to decide whether to resend.
	 */
	private String[] requestWalkers;
	private WifiManager wifiManager;
	private Vibrator mVibrator;
	private int notificationId;
	private TimerHandler mTimerHandler;
	/**
	 * Read and written under the activity's monitor together with walkerScanReceiver. This way the
	 * background task in initBTAndAudio never registers a receiver after onDestroy has run.
	 */
	private boolean destroyed;

	
	/**
	 * Error code that onError forwards as an EventBlackDevice instead of showing it as a toast.
	 */
	private int blackDevice = 40010;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_shake_order);
		ButterKnife.bind(this);
		BluetoothManager.getInstance().clearInfoTips();
		whorlRadarView.setImageFactory(new ImageLoaderFactory());
		
		streamID = getIntent().getIntExtra("playId", 0);
		splitView.setSplitHelper(new ScreenShotHelper());
		// Scanning, requests and the timer all wait for the split view to report completion. Until
		// then no timer runs and startTime stays 0.
		splitView.setSplitListener(new SplitView.SplitListener() {
			@Override
			public void splitCompleted() {
				((ViewGroup) splitView.getParent()).removeView(splitView);
				mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				whorlRadarView.start();
				initBTAndAudio();
				// If a scan already cached walkers, the first request goes out at once, while
				// startTime is still 0.
				if (BluetoothManager.getInstance().getWalkers() != null && BluetoothManager.getInstance().getWalkers().length > 0) {
					whorlRadarView.refreshData(BluetoothManager.getInstance().getWalkerMap());
					createShakeOrder(BluetoothManager.getInstance().getWalkers());
				}
				MIN_TIME = getPreferenceHelper().getBtWaitTime();
				// Recorded just before startTimer so the clock starts near 0 seconds.
				activityCreateTime = Calendar.getInstance().getTimeInMillis();
				startTimer();
			}
		});

		// The activity is attached as the presenter's cancel view. Cancel results come back
		// through showCancelCarSuccess or showCancelCarFailed, and the presenter is detached in
		// onDestroy.
		carCancelPresenter = new CancelUnacceptOrderPresenterImpl();
		carCancelPresenter.viewAttach(this);
	}

	/**
	 * Starts Bluetooth and scanning on the app executor, then registers the scan receiver for the
	 * device-found, discovery-finished and app scan-result actions. Registration happens under the
	 * activity's lock and is skipped once destroyed is set, so it cannot overlap the unregister in
	 * onDestroy.
	 */
	private void initBTAndAudio() {
		CytevexApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				BluetoothManager.getInstance().initBluetooth();
				BluetoothManager.getInstance().enableBluetooth();
				BluetoothManager.getInstance().startScan(CreateShakeOrderActivity.this);
				synchronized (CreateShakeOrderActivity.this) {
					if (destroyed) {
						return;
					}
					walkerScanReceiver = new NearbyWalkerScanReceiver();
					IntentFilter intent = new IntentFilter();
					intent.addAction(BluetoothDevice.ACTION_FOUND);//搜索发现设备
					intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索结束
					intent.addAction("cn.cytevex.app.bluetooth.scan.result");//搜索结果
					registerReceiver(walkerScanReceiver, intent);
				}
			}
		});
	}

	/**
	 * Derives the starting second from the time since activityCreateTime, then runs time() and
	 * increments startTime every 1000 ms with no initial delay. Example: 1500 ms elapsed gives
	 * (int)1500/1000 = 1, so the first tick shows 1 and the next shows 2.
	 */
	private void startTimer() {
		// The calendar uses GMT+8. The elapsed-seconds value below does not depend on it.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		long nowTime = calendar.getTimeInMillis();
		startTime = (int) (nowTime - activityCreateTime) / 1000;
		mTimerHandler = new TimerHandler();
		mTimerHandler.schedule(new Runnable() {
			@Override
			public void run() {
				time();
				startTime++;
			}
		}, 0, 1000);
	}

	/**
	 * Runs once per second. It updates the clock, sends the no-destination request inside the
	 * MIN_TIME..MAX_TIME window, raises a reminder at 30 seconds, handles the timeout, and stops
	 * the timer once the stored order passes status 1.
	 */
	public void time() {
		tvTime.setText(TimeUtil.formatSecondToTimeStr2(startTime));
		if (startTime > MIN_TIME && startTime < MAX_TIME){
			// Fires one second after MIN_TIME and then every 15 seconds, but only while no request
			// is pending or has succeeded. Example: MIN_TIME 20 gives attempts at 21, 36, 51 and
			// so on, with 591 the last one below 600.
			if ((startTime - MIN_TIME) % 15 == 1 && modeStatus == NOT_CREATE_ORDER){
				LogHelper.info(TAG, "调用无终点接口创建订单");
				createOrderNoDest();
			}
		}
		// startTime equals 30 on only one tick, so the reminder is shown once. It is cancelled
		// 5000 ms later through a runnable posted on rlWait.
		if (startTime == 30 && order == null){
			notificationId = NotificationUtil.showNotification(this, "提醒你", "尊敬的用户：您好", "当前用车人数较多，系统正马不停蹄派单，请耐心等待！");
			rlWait.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (notificationId != 0){
						NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						if (manager != null)
							manager.cancel(notificationId);
					}
				}
			}, 5000);
		}
		if (startTime >= MAX_TIME){
			if (order == null){
				ToastUtils.error("附近没有可用车辆,请稍后再试");
				finish();
			}else {
				order = getDBHelper().getWalkOrder(order.getId());
				// The order is reloaded before this check. Setting TIME_OUT_CANCELING_ORDER first
				// keeps later ticks, which still reach this branch, from sending the cancel again.
				if (order.getStatus() < 2 && modeStatus != TIME_OUT_CANCELING_ORDER) {
					modeStatus = TIME_OUT_CANCELING_ORDER;
					cancelOrder();
				}
			}
		}
		
		if (order != null){
			order = getDBHelper().getWalkOrder(order.getId());
			// Status above 1 is the same threshold onEventMainThread treats as walker
			// confirmation, so the clock stops here too.
			if (order.getStatus() > 1){
				cancelTimer();
				EventUtil.sendEvent(new EventSound(false, 1));
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back runs the same state check as the cancel button instead of always finishing.
		ibBack();
	}

	@Override
	public void onDestroy() {
		BluetoothManager.getInstance().destroy();
		
		// Pairs with initBTAndAudio. Either the receiver was registered and is removed here, or
		// the background task sees the flag and never registers it.
		synchronized (this) {
			destroyed = true;
			if (walkerScanReceiver != null) {
				unregisterReceiver(walkerScanReceiver);
				walkerScanReceiver = null;
			}
		}
		cancelTimer();
		carCancelPresenter.viewDetach();
		// Removes the 30-second reminder if it is still showing.
		if (notificationId != 0){
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (manager != null){
				manager.cancel(notificationId);
			}
		}
		cancelToWalkOrder();
		EventUtil.sendEvent(new EventSound(false, 1));
		splitView.destroy();
		super.onDestroy();
		LogHelper.info(TAG, "onDestroy");
	}
	
	private void cancelTimer() {
		// Nulling the handler makes repeat calls harmless; time(), onEventMainThread,
		// showWalkerCanceledOrder and onDestroy all call this.
		if (mTimerHandler != null) {
			mTimerHandler.cancel();
			mTimerHandler = null;
		}
	}

	@OnClick(R.id.tv_cancel_create)
	public void btnCancelOrder(View view) {
		ibBack();
	}

	private void cancelToWalkOrder() {
		if (toWalkOrderTimer != null) {
			toWalkOrderTimer.cancel();
			toWalkOrderTimer = null;
		}
	}

	/**
	 * Handles only events for this screen's order, and consumes them. Status -1 resets so a new
	 * request can be sent. Status -2 shows the walker-cancelled dialog. Status above 1 counts as a
	 * confirmation only in CREATE_ORDER_SUCCESS, so a confirmation that arrives during a timeout
	 * cancel is not shown.
	 */
	public void onEventMainThread(OrderUpdateStatusEvent event) {
		if (order != null && order.getId().longValue() == event.getOrderId()) {
			EventUtil.removeEvent(event);
			LogHelper.info(TAG, "onEventMainThread" + order.getStatus() + " OrderUpdateStatusEvent" + event.getOrderId());
			order = getDBHelper().getWalkOrder(order.getId());
			if (order.getStatus() == -1){
				modeStatus = NOT_CREATE_ORDER;
				order = null;
			}else if (order.getStatus() > 1 && modeStatus == CREATE_ORDER_SUCCESS) {
				modeStatus = WALKER_CONFIRMED;
				mVibrator.vibrate(300);
				if (getPreferenceHelper().getSpeechOpen()) {
					EventUtil.sendEvent(new EventSound(true, 2));
				}
				cancelTimer();
				// The walker fields are filled before the success animation fades them in.
				initDriverInformation();
				showCreateOrderSuccess();
			}else if (order.getStatus() == -2){
				showWalkerCanceledOrder();
			}
		}
	}
	
	/**
	 * Stops speech, the timer and the countdown, and shows a dialog whose confirm button finishes
	 * the screen.
	 */
	private void showWalkerCanceledOrder() {
		TTSUtils.stopPlaying(this);
		String content = getResources().getString(R.string.text_order_cancel_by_driver);
		showDialog(null, content, 3, false, getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismissWithAnimation();
				finish();
			}
		}, null);
		cancelTimer();
		cancelToWalkOrder();
		EventUtil.sendEvent(new EventSound(false, 1));
	}

	public void onEventMainThread(NearbyWalkerScanResultEvent event) {
		// The sticky copy is removed so each scan result is handled once. createShakeOrder then
		// ignores it after MIN_TIME or while another request is in flight.
		EventBus.getDefault().removeStickyEvent(event);
		createShakeOrder(event.walkers);
	}
	
	/**
	 * Sends one request naming the scanned phones, but only in the first MIN_TIME seconds and only
	 * from NOT_CREATE_ORDER. With no stored user nothing is sent and the state is unchanged.
	 * HashMap.clone gives a shallow copy, so adding walkerPhones leaves IHomeMap.createOrderParams
	 * untouched.
	 */
	private void createShakeOrder(String[] phones){
		if (startTime <= MIN_TIME && modeStatus == NOT_CREATE_ORDER){
			requestWalkers = phones;
			User user = getDBHelper().getUser();
			if (user != null) {
				HashMap<String, Object> params = (HashMap<String, Object>) IHomeMap.createOrderParams.clone();
				params.put("walkerPhones", phones);
				modeStatus = CREATING_ORDER;
				getApi().createHandleShockOrder(user.getSessionToken(),  params, new CreateHandleShockOrder());
			}
		}
	}

	/**
	 * Fallback request with the base parameters and no walker list; time() decides when it runs.
	 * It shares the CreateHandleShockOrder callback with createShakeOrder.
	 */
	private void createOrderNoDest(){
		User user = getDBHelper().getUser();
		if (user != null) {
			HashMap<String, Object> params = (HashMap<String, Object>) IHomeMap.createOrderParams.clone();
			modeStatus = CREATING_ORDER;
			getApi().createOrderNoDest(user.getSessionToken(),  params, new CreateHandleShockOrder());
		}
	}

	/**
	 * Keeps only drivers whose phone maps to a walker in the scan map, using the key "BMKP-" plus
	 * the encrypted phone, and copies each one's tip and icon onto that walker. All other drivers
	 * are removed in place through the iterator, so the caller's list shrinks. A null list is left
	 * alone.
	 */
	private void checkShakeDriverAndSetTip(List<ShakeDriver> shakeDrivers) {
		if (shakeDrivers != null){
			for (Iterator<ShakeDriver> iterator = shakeDrivers.iterator(); iterator.hasNext(); ){
				ShakeDriver shakeDriver = iterator.next();
				String phone = shakeDriver.getPhone();
				String reachMac = "BMKP-" + BluetoothManager.getInstance().encrypt(phone);
				if (BluetoothManager.getInstance().getWalkerMap().containsKey(reachMac)){
					BluetoothManager.getInstance().getWalkerMap().get(reachMac).setTip(shakeDriver.getTips());
					BluetoothManager.getInstance().getWalkerMap().get(reachMac).setIcon(shakeDriver.getIcon());
				}else {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Builds one spoken string from the remaining drivers, plate then tip, each followed by two
	 * commas, and plays it only when speech is enabled. replace("", " ") puts a space before every
	 * character and one at the end; for example, "AB1" becomes " A B 1 ".
	 */
	private void soundShakeDriver(List<ShakeDriver> shakeDrivers) {
		if (getPreferenceHelper().getSpeechOpen()){
			StringBuilder playText = new StringBuilder();
			for (int i = 0; shakeDrivers != null && i < shakeDrivers.size(); i++ ){
				ShakeDriver shakeDriver = shakeDrivers.get(i);
				String originCarNum = shakeDriver.getPlateNum();
				String carNum = originCarNum.replace("", " ");
				playText.append(carNum + shakeDriver.getTips() + ",,");
			}
			if (playText.length() > 0){
				// Sends EventSound(false, 1) when speaking begins and EventSound(true, 1) when it
				// completes. Both are sent only if speech is still enabled and the screen is not
				// finishing.
				TTSUtils.playText(this, playText.toString(), new SynthesizerListener() {
					@Override
					public void onSpeakBegin() {
						if (getPreferenceHelper().getSpeechOpen() && !isFinishing()){
							EventUtil.sendEvent(new EventSound(false, 1));
						}
					}
					
					@Override
					public void onBufferProgress(int i, int i1, int i2, String s) {
					
					}
					
					@Override
					public void onSpeakPaused() {
					
					}
					
					@Override
					public void onSpeakResumed() {
					
					}
					
					@Override
					public void onSpeakProgress(int i, int i1, int i2) {
					
					}
					
					@Override
					public void onCompleted(SpeechError speechError) {
						if (getPreferenceHelper().getSpeechOpen() && !isFinishing()){
							EventUtil.sendEvent(new EventSound(true, 1));
						}
					}
					
					@Override
					public void onEvent(int i, int i1, int i2, Bundle bundle) {
					
					}
				});
			}
		}
	}

	private void ibBack() {
		LogHelper.info(TAG, "ibBack");
		// CREATING_ORDER only asks the user to wait. CREATE_ORDER_SUCCESS cancels the order, and
		// the screen finishes when the cancel succeeds. WALKER_CONFIRMED shows a hint, stops the
		// countdown and finishes. Every other state, including the timeout cancel, finishes at
		// once.
		switch (modeStatus) {
		case CREATING_ORDER:
			ToastUtils.info("生成订单中，请耐心等待服务器响应，稍后重试");
			break;
		case CREATE_ORDER_SUCCESS:
			cancelOrder();
			break;
		case WALKER_CONFIRMED:
			ToastUtils.info(getString(R.string.text_check_status_in_manage_order));
			cancelToWalkOrder();
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	private void cancelOrder() {
		User user = getDBHelper().getUser();
		// Needs both an order and a user. The progress dialog stays up until the presenter reports
		// success or failure.
		if (order != null && user != null) {
			showProgressDialog(getString(R.string.text_cancel_create_order));
			carCancelPresenter.cancelOrder(user.getSessionToken(), order.getId(), order.getStatus(), user.getPhone(), getString(R.string.text_cancel_create_order), "");
		}
	}

	@Override
	public void showCancelCarSuccess(long orderId) {
		removeProgressDialog();
		// The timeout toast appears only when time() started this cancel; a user cancel finishes
		// without it.
		if (modeStatus == TIME_OUT_CANCELING_ORDER){
			ToastUtils.info("因长时间无司机接单,已取消你的叫车,请重新叫车");
		}
		finish();
	}


	@Override
	public void showCancelCarFailed(int errorCode, String msg) {
		// modeStatus is unchanged and the screen stays open, so after a failed user cancel another
		// back press tries again.
		removeProgressDialog();
		ToastUtils.error(msg);
	}
	
	/**
	 * Ticks every second from a 0 ms delay, showing 3, 2, 1, 0 on the button, and opens the trip
	 * on the 0 tick, about three seconds after the first.
	 */
	private void startCountDown() {
		toWalkOrderTimer = new TimerHandler();
		toWalkOrderTimer.schedule(new Runnable() {
			@Override
			public void run() {
				LogHelper.info(TAG, "countdown : " + countdown);
				tvGoToWalk.setText("进入行程(" + countdown + "s)");
				if (countdown == 0)
					goToWalk();
				countdown--;
			}
		}, 0, 1000);
	}

	private void initDriverInformation() {
		String imgUrl = order.getWalkerPortrait();
		// The portrait loads only for a non-blank URL that is not the text "null".
		if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgUrl.trim()) && !"null".equalsIgnoreCase(imgUrl)) {
			ImageLoader.getInstance().displayImage(imgUrl, ivWalkerPortrait);
		}
		tvWalkerName.setText(order.getWalkerName());
		String carInfo;
		// If the type already contains the band, the band is not repeated: type "X Y" with band
		// "X" and colour "red" gives "X Y red". Otherwise all three are joined, and any null part,
		// which concatenates as the text "null", is stripped: band null, type "Y" and colour "red"
		// give "Y red".
		if (order.getWalkerCarType() != null && order.getWalkerCarBand()!= null && order.getWalkerCarType().contains(order.getWalkerCarBand())){
			carInfo = order.getWalkerCarType() + " " + order.getWalkerCarColour();
		}else {
			carInfo = (order.getWalkerCarBand() + order.getWalkerCarType() + " " + order.getWalkerCarColour()).replace("null","").trim();
		}
		tvCarInfo.setText(carInfo);
		tvWalkerCarNum.setText(order.getWalkerCarNum());
	}

	@OnClick(R.id.tv_go_to_walk)
	public void go(View view) {
		goToWalk();
	}
	
	private void goToWalk() {
		LogHelper.info(TAG, "goToWalk");
		Intent intent = new Intent();
		// Requires order to be set. Its id is passed as orderId to WalkOrderActivity, and this
		// screen then finishes.
		intent.putExtra("orderId", order.getId());
		intent.setClass(this, WalkOrderActivity.class);
		launchByBottomToTopAnim(intent);
		finish();
	}
	
	/**
	 * Plays three stages in sequence. First the time tip fades out over 300 ms. Then, over 200 ms,
	 * the wait area rises by the bottom panel's height while the panel slides up into place.
	 * Finally the order info, walker info and car appear together. Only after the last stage ends,
	 * and only if the screen is not finishing, does the countdown start and the go button become
	 * enabled.
	 */
	private void showCreateOrderSuccess() {
		whorlRadarView.removeThis(300);
		ObjectAnimator animatorRemoveWait = ObjectAnimator.ofFloat(llTimeTip, "alpha", 1.0f, 0.0f);
		animatorRemoveWait.setDuration(300);

		// Sizes are read at call time, so the layout must already be measured.
		float bottomHeight = flBottom.getHeight();
		ObjectAnimator animatorUpWait = ObjectAnimator.ofFloat(rlWait, "translationY", -bottomHeight);
		ObjectAnimator translationYBottom = ObjectAnimator.ofFloat(flBottom, "translationY", bottomHeight, 0);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animatorUpWait, translationYBottom);
		animatorSet.setDuration(200);

		ObjectAnimator animatorToShowOrder = ObjectAnimator.ofFloat(llSuccessInfo, "alpha", 0.0f, 1.0f);
		ObjectAnimator animatorUpOrderInfo = ObjectAnimator.ofFloat(llSuccessInfo, "translationY", -40);
		ObjectAnimator animatorToShowDriverInfo = ObjectAnimator.ofFloat(llDriverInformation, "alpha", 0.0f, 1.0f);

		animatorToShowOrder.setDuration(330);
		animatorToShowDriverInfo.setDuration(330);
		// The car starts offset to the right by half the panel width plus half its own width, so a
		// 1080 px panel and a 200 px car give 640 px. It becomes visible as the slide starts and
		// decelerates to 0 over 430 ms.
		float carLeftPosition = flBottom.getWidth() / 2.0f + ivCar.getWidth() / 2.0f;
		ObjectAnimator animatorShowCar =  ObjectAnimator.ofFloat(ivCar, "translationX", carLeftPosition, 0);
		animatorShowCar.setDuration(430);
		DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
		animatorShowCar.setInterpolator(decelerateInterpolator);
		animatorShowCar.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				ivCar.setVisibility(View.VISIBLE);
			}
		});
		AnimatorSet animatorSet1 = new AnimatorSet();
		animatorSet1.playTogether(animatorToShowOrder, animatorUpOrderInfo, animatorToShowDriverInfo, animatorShowCar);
		AnimatorSet finalSet = new AnimatorSet();
		finalSet.playSequentially(animatorRemoveWait, animatorSet, animatorSet1);
		finalSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (!isFinishing()){
					startCountDown();
					tvGoToWalk.setEnabled(true);
				}
			}
		});
		finalSet.start();
	}
	
	/**
	 * Adapter that hands the radar view's image requests to the shared image loader.
	 */
	public class ImageLoaderFactory implements BaseLoadImageFactory {
		@Override
		public void loadImage(ImageView imageView, String url) {
			ImageLoader.getInstance().displayImage(url,imageView);
		}
	}

	/**
	 * Shared callback for both create requests. Each of its handlers moves modeStatus out of
	 * CREATING_ORDER.
	 */
	private class CreateHandleShockOrder extends CallbackHandler {

		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			// The order is marked created only if parsing succeeds. Otherwise order stays null,
			// nothing is stored and a new request may be sent.
			whorlRadarView.foundWalker();
			WalkOrder walkOrder = null;
			try {
				walkOrder = ParseHelper.parseWalkOrder(data.getJSONObject("order"));
			} catch (JSONException e) {
				ToastUtils.error("CreateOrderCallBack JSONException" + e.getMessage());
			}
			// An id that is null or 0 counts as no order. Otherwise the parsed order is stored in
			// the database, a log task runs, and a polling event is sent for its id.
			if (walkOrder!= null && walkOrder.getId() != null && walkOrder.getId() != 0 ) {
				modeStatus = CREATE_ORDER_SUCCESS;
				order = (WalkOrder) walkOrder.clone();
				getDBHelper().addWalkOrder(walkOrder);
				new AddLogTask(4, walkOrder.getId()).run();
				LogHelper.info(TAG, "addWalkOrder" + walkOrder.toString());
				EventUtil.sendEvent(new StartPollingOrderEvent(walkOrder.getId()));
			} else {
				modeStatus = NOT_CREATE_ORDER;
			}
		}

		@Override
		public void onError(int errorCode, String msg, JSONObject data) {
			super.onError(errorCode, msg);
			// Reset first so the resend below passes the NOT_CREATE_ORDER check in
			// createShakeOrder.
			modeStatus = NOT_CREATE_ORDER;
			LogHelper.info(TAG, "show Call Car onError errorCode : " + errorCode + " msg :" + msg);
			if (errorCode == 60000 || errorCode == 60001){
				// Resends only inside MIN_TIME and only if the scan cache changed since the
				// request. Sorting the copies makes the comparison ignore order, so [b, a] against
				// [a, b] counts as unchanged.
				if (startTime < MIN_TIME && BluetoothManager.getInstance().getWalkers() != null){
					String[] requestCopy = requestWalkers.clone();
					String[] cacheCopy = BluetoothManager.getInstance().getWalkers().clone();
					Arrays.sort(requestCopy);
					Arrays.sort(cacheCopy);
					if (!Arrays.equals(requestCopy, cacheCopy)){
						if (!AppConfig.getInstance().isBuildRelease()){
							ToastUtils.info("调用接口:附近暂无车辆，并且缓存司机已经更新" + "\n缓存司机数据为：" + new Gson().toJson(cacheCopy));
						}
						createShakeOrder(cacheCopy);
					}
				}
				List<ShakeDriver> shakeDrivers = ParseHelper.parseModeList(data, "drivers", ShakeDriver.class);
				// The count includes every returned driver, before checkShakeDriverAndSetTip drops
				// those missing from the scan map. The tips and speech then use only the drivers
				// that were kept.
				if (shakeDrivers != null && shakeDrivers.size() > 0){
					SpannableStringBuilder builder = StringUtils.getSpStringBuilder(null, "您已摇到", getResources().getColor(R.color.white), 16);
					builder = StringUtils.getSpStringBuilder(builder, String.valueOf(shakeDrivers.size()), getResources().getColor(R.color.orange), 16);
					builder = StringUtils.getSpStringBuilder(builder, "个司机，系统派单中", getResources().getColor(R.color.white), 16);
					tvDriverCount.setText(builder);
				}
				checkShakeDriverAndSetTip(shakeDrivers);
				whorlRadarView.refreshTips();
				soundShakeDriver(shakeDrivers);
			}else {
				if (errorCode != blackDevice)
					ToastUtils.error(msg);
				if (errorCode == blackDevice) {
					EventUtil.sendEvent(new EventBlackDevice(msg));
				}
				finish();
			}
		}

		@Override
		public void onFailure(Throwable t) {
			super.onFailure(t);
			modeStatus = NOT_CREATE_ORDER;
			LogHelper.info(TAG, t.getClass().getSimpleName() + "\n show Call Car onFailure msg : " + t.getMessage());

			if (t instanceof IOException) {
				ToastUtils.error("操作失败，请稍后再试");
			} else {
				ToastUtils.error(t.getMessage());
			}
			finish();
		}
	}
}
