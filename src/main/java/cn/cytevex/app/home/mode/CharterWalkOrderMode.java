/*
 * Runs the home map screen for one charter order, from the waiting stage to payment or
 * cancellation. onEnter resolves the order id from the host and loads the order and its driver
 * from the local database, or fetches them from the server when the row is missing. It then calls
 * showContent, which sets the panel views, camera, voice prompts, markers and timers for the order
 * status. Later changes arrive as CharterOrderStatusChangeEvent and go back through showContent.
 * Two Timer tasks post ticks to MyHandler, which rewrites the labels, and the order, driver, id
 * and status fields are shared by every step.
 */
package cn.cytevex.app.home.mode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.CancelOrderActivity;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.map.listener.OnDriveRoutePlanResult;
import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.commlib.map.marker.event.MarkerMoveEvent;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.map.utils.RoutePlanSearchUtil;
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TTSUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.event.CharterCancelEvent;
import cn.cytevex.app.event.CharterPayEvent;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.service.order.charter.event.CharterOrderStatusChangeEvent;
import cn.cytevex.app.service.order.charter.event.PollingCharterOrderEvent;
import cn.cytevex.app.service.order.event.EnterChooseDriverEvent;
import cn.cytevex.app.service.order.event.StartPollingDriverEvent;
import cn.cytevex.app.service.order.event.StopPollingDriverEvent;
import cn.cytevex.app.utils.HTHandler;
import cn.cytevex.app.widget.BadgeView;
import cn.cytevex.app.widget.LookForView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.WalkOrderBoxView;
import cn.cytevex.imcommonlibrary.event.IMLoginSuccEvent;
import cn.cytevex.imcommonlibrary.event.NewMessageTipsEvent;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.other.WaveView;
import cn.cytevex.ui.widget.utils.DensityUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick switch serves the location button, the
 * cancel/pay button, the chat row, the phone row and the end-pay label registered in initView.
 */
public class CharterWalkOrderMode extends BusinessMode implements View.OnClickListener {

    /**
     * Message codes for MyHandler. Code 1 carries elapsed waiting seconds for the second
     * lookForView line, and code 2 carries the remaining pay seconds written into tvCancel.
     */
    private static final int REFRESH_LOOKVIEW = 1;
    private static final int REFRESH_PAY_LEFTTIME = 2;
    private ModeContentActionBar modeContentActionBar;
    /**
     * Holds the one running Timer, counting up from startTimer or down from startTimer1. Both
     * start methods call stopTimer first, so a new timer always replaces the previous one.
     */
    private Timer timer;
    /**
     * Id of the order on screen. A value of 0 makes onEnter leave at once and makes onResume skip
     * the server refresh. CharterOrderStatusChangeEvent overwrites it with the event's id.
     */
    private long currentOrderId;
    private LinearLayout llDriverInfo;
    private DriverInfoView driverInfoView;
    private TextView tvCancel;
    /**
     * The last status handed to showContent. The route callback and the speech listener read it to
     * decide whether a result or a spoken prompt still belongs to the current stage.
     */
    private int currentOrderStatus;
    private TextView tvTips;
    private LatLng startLatLng;
    /**
     * Local database row for the order. It is null once the row is deleted, and showContent then
     * only handles the cancel statuses and the 57/60 end flow.
     */
    private CharterWycOrder order;
    private LinearLayout llDriveEnd;
    private TextView tvXSEndDistance;
    private TextView tvXSEndTime;
    private TextView tvPayEnd;
    private ImageButton ibLocation;
    private TextView tvWaitWalkerConfirm;
    private LinearLayout ll_walker_phone;
    /**
     * Driver row for the order, taken from the database or from the server reply's driver object.
     * The showContent branches for statuses 20 to 60 read it directly, so it must be loaded before
     * showContent runs for those statuses.
     */
    private CharterOrderDriver mCharterOrderDriver;
    private LinearLayout llIm;
    private ImageView ivIm;
    private BadgeView msgBadge;

    /**
     * Receives the driving route requested in status 30. The route is drawn only while the mode is
     * active, an activity exists and the status is still 30, so a reply that arrives after a
     * status change is dropped.
     */
    OnDriveRoutePlanResult onDriveRoutePlanResult = new OnDriveRoutePlanResult() {
        @Override
        public void onDrivingRouteResult(List<LatLng> driveList, int distance, int duration) {
            LogHelper.info(TAG, "onGetDrivingRouteResult");
            if (isActive && getBaseActivity() != null && currentOrderStatus == 30) {
                showWalkerDistance(distance, duration);
                showDriveLine(driveList);
            }
        }
    };

    private List<LatLng> driveLatLngs = new ArrayList<>();
    /**
     * Set to true by the pay countdown task when it posts a tick. The status 20 branch of
     * showContent then starts no second countdown. Nothing in this class sets it back to false.
     */
    private boolean isContinue;
    /**
     * Set when speech begins while the status is 20. Later status 20 refreshes then skip the
     * order-accepted announcement, whichever payment branch they take.
     */
    private boolean isBroad;
    /**
     * Receives the timer ticks. The TimerTask threads only post to it, and it performs the view
     * updates.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Modes for getOrderDetail. ORDER_FORCE handles an order that has finished. SEARCH_FORCE
     * rebuilds order, driver and screen state when no local row exists.
     */
    private static final int ORDER_FORCE = 1;
    private static final int SEARCH_FORCE = 2;
    /**
     * Set when the pay button is tapped. Every onResume server reply, success or failure, sets it
     * back to false.
     */
    private boolean isToPay = false;
    /**
     * These three flags are set when speech begins at status 30, 40 or 50. A later refresh at the
     * same status then does not replay that prompt. A refresh that comes before speech starts
     * still replays it.
     */
    private boolean isWaitingSpeak = false;
    private boolean isArrivedSpeak = false;
    private boolean isDrivingSpeak = false;
    /**
     * One speech listener is shared by every playText call that passes it. onSpeakBegin reads
     * currentOrderStatus when speech actually starts, not when playText was called, so a status
     * that changes in between marks the new stage as spoken.
     */
    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            if (currentOrderStatus == 30) {
                isWaitingSpeak = true;
            }
            if (currentOrderStatus == 40) {
                isArrivedSpeak = true;
            }
            if (currentOrderStatus == 50) {
                isDrivingSpeak = true;
            }
            if (currentOrderStatus == 20) {
                isBroad = true;
            }
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        // After any announcement finishes, opens the pay page and reports viewFirstPay when the
        // order is at status 20 with payment status 2 and the first-pay flag is still 0. The end
        // and cancel announcements speak once the order's row is gone (order null): nothing then.
        @Override
        public void onCompleted(SpeechError speechError) {
            if (order != null && order.getIsCustomerViewFirstPay() == 0 && order.getOrderStatus() == 20 && order.getPaymentStatus() == 2) {
                pay(currentOrderId);
                // The viewFirstPay reply is not used further. Each callback only defers to
                // CallbackHandler's default handling.
                getApi().viewFirstPay(getDBHelper().getUser().getSessionToken(), currentOrderId, new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(int error, String msg) {
                        super.onError(error, msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
    WalkOrderBoxView walkBoxView;
    /**
     * These field initializers run right after the BusinessMode constructor returns and before
     * this constructor's body runs. That is why getContext() can already be used here and why the
     * constructor can set lookForView's texts.
     */
    private WaveView waveView = new WaveView(getContext());
    private LookForView lookForView = new LookForView(getContext());

    /**
     * Presets the three lookForView lines. In status 10 the waiting timer overwrites the second
     * line every second with the elapsed time.
     */
    public CharterWalkOrderMode(IHomeMap homeMap) {
        super(homeMap);
        lookForView.setTvLookFor1Text(getContext().getString(R.string.legworkmode_wait));
        lookForView.setTvLookFor2Text(getContext().getString(R.string.legworkmode_begin_time));
        lookForView.setTvLookFor3Text(getContext().getString(R.string.charter_waitting_tip));
    }

    @Override
    protected void initModeView() {
        View parentView = View.inflate(getContext(), R.layout.view_charter_walk_order, this);
        ButterKnife.bind(this, this);
        initView(parentView);
    }

    private void initView(View parentView) {
        modeContentActionBar = parentView.findViewById(R.id.mode_action_bar);
        // The back item takes the same path as the back key. The right item opens the cancel
        // confirmation, whose message depends on currentOrderStatus.
        modeContentActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {
                cancelCharterOrder();
            }
        });
        modeContentActionBar.setBackItemDisplay(true);
        tvTips = parentView.findViewById(R.id.tv_tips);
        llDriverInfo = parentView.findViewById(R.id.ll_driver_info);
        tvCancel = parentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        driverInfoView = parentView.findViewById(R.id.driverInfoView);
        llDriveEnd = parentView.findViewById(R.id.ll_drive_end);
        tvXSEndDistance = parentView.findViewById(R.id.xs_end_distance);
        tvXSEndTime = parentView.findViewById(R.id.xs_end_time);
        tvPayEnd = parentView.findViewById(R.id.tv_pay_end);
        tvPayEnd.setOnClickListener(this);
        ibLocation = parentView.findViewById(R.id.ib_location);
        ibLocation.setOnClickListener(this);
        tvWaitWalkerConfirm = parentView.findViewById(R.id.tv_wait_walker_confirm);
        ll_walker_phone = parentView.findViewById(R.id.ll_phone);
        llIm = parentView.findViewById(R.id.ll_im);
        llIm.setOnClickListener(this);
        ll_walker_phone.setOnClickListener(this);
        ivIm = parentView.findViewById(R.id.iv_im);
        // This box is built in code, not taken from the layout. It appears as a map info window
        // above the moving marker on each MarkerMoveEvent, but only while setNeedShow(true) was
        // the last call on it.
        walkBoxView = new WalkOrderBoxView(getContext());
    }

    /**
     * Leaves to the parent mode only when the event reports isCancel. Otherwise the screen stays
     * as it is.
     */
    public void onEventMainThread(CharterCancelEvent charterCancelEvent) {
        EventUtil.removeEvent(charterCancelEvent);
        if (charterCancelEvent.isCancel) {
            //返回地图主页
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        }
    }


    /**
     * Hides any progress dialog in either case. On success it stops the timer, so the pay
     * countdown can no longer rewrite the button, and it hides the button.
     */
    public void onEventMainThread(CharterPayEvent event) {
        EventUtil.removeEvent(event);
        getBaseActivity().removeProgressDialog();
        if (event.isSucc) {
            stopTimer();
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The host gives 0 when it holds no order for this mode, so the mode returns to its parent
        // immediately.
        currentOrderId = homeMap.getWalkOrderId();
        if (currentOrderId == 0) {
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
            return;
        }

        // The flag set on return from driver choice is consumed here, so the next entry takes the
        // other path. On that path only the row is checked, and no polling event is sent.
        boolean fromChooseDrive = IHomeMap.commonOrderParams.isFromChooseDrive();
        if (fromChooseDrive) {
            IHomeMap.commonOrderParams.setFromChooseDrive(false);
            order = getDBHelper().getCharterOrderById(currentOrderId);
            if (order == null) {
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                return;
            }
        } else {
            // When choosing a driver is enabled, an order at status 10 starts driver polling with
            // argument 5. When choosing is disabled, the order poll is started instead.
            if (getPreferenceHelper().getChooseEnable() == 1) {
                order = getDBHelper().getCharterOrderById(currentOrderId);
                if (order == null) {
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                    return;
                }
                if (order.getOrderStatus() == 10) {
                    EventUtil.sendEvent(new StartPollingDriverEvent(currentOrderId, 5));
                }
            } else {
                EventUtil.sendEvent(new PollingCharterOrderEvent(currentOrderId, true));
            }

            // The row is read again after the polling events are sent. A missing row here also
            // returns to the parent.
            order = getDBHelper().getCharterOrderById(currentOrderId);
            if (order == null) {
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                return;
            }
        }

        // The row is read once more. If it is missing, getOrderDetail with SEARCH_FORCE fetches
        // the order, rebuilds the fields and calls showContent itself.
        order = getDBHelper().getCharterOrderById(currentOrderId);
        if (order == null) {
            if (currentOrderId == 0) {
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
            } else {
                getOrderDetail(SEARCH_FORCE);
            }
        } else {
            // The driver row must be loaded before showContent, because the branches for statuses
            // 20 and above read it directly.
            mCharterOrderDriver = getDBHelper().getCharterDriverByOrderId(currentOrderId);
            //起始位置
            startLatLng = new LatLng(order.getStartLatitude(), order.getStartLongititude());
            // The start marker and startLatLng must exist before showContent. For status 10,
            // showWave places the wave at startLatLng and anchors lookForView at the marker's
            // position and anchor height.
            startMaker.position(startLatLng);
            startMaker.addressName(order.getStartAddress());
            startMaker.imageResource(R.drawable.icon_start_map);
            startMaker.buildMarker();
            //添加百度路线引擎监听
            RoutePlanSearchUtil.newInstance().registerDriveRoutePlanResult(onDriveRoutePlanResult);
            // Hides the main menu and the center marker and turns on the map's moving flag. onExit
            // shows the center marker again.
            homeMap.sendMessage(HomeManager.CMD_HIDE_MAIN_MENU);
            homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
            getMapFragment().setMovingFlag(true);
            //刷新界面
            currentOrderStatus = order.getOrderStatus();
            //通过参数刷新UI
            showContent(currentOrderStatus);
        }


    }


    /**
     * Does nothing without a driver chat id. When IM is logged in, it caches the driver's IM info
     * with type 1 and shows the badge only when the unread count is above 0. Otherwise it starts a
     * login, and IMLoginSuccEvent brings control back here.
     */
    private void initOwnerIMUserInfo() {
        if (mCharterOrderDriver != null && !TextUtils.isEmpty(mCharterOrderDriver.getChatId())) {
            if (IMClient.getInstance().isLoginSucc()) {
                String ownerChatId = mCharterOrderDriver.getChatId();
                //已登录，缓存对方的用户信息
                IMClient.getInstance().cacheIMUseInfo(ownerChatId, 1);
                int msgNum = IMClient.getInstance().getIMUnReadMsgNum(ownerChatId);
                boolean isShow = msgNum > 0;
                setNewMsgBadge(isShow);
            } else {
                IMClient.getInstance().login();
            }
        }
    }

    @Override
    public void onKeyBackOnClick() {
        //返回地图主页
        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        // The toast is only shown after the transition is requested, and only for an order at
        // status 50 or below, which includes every negative status, and only when the host is a
        // HomeManager.
        if (order != null) {
            if (order.getOrderStatus() <= 50) {
                if (homeMap instanceof HomeManager) {
                    ToastUtils.info(getContext().getString(R.string.text_check_order_in_hodometer));
                }
            }
        }
    }

    /**
     * Finishes the work that initOwnerIMUserInfo left for later when IM was not yet logged in.
     */
    public void onEventMainThread(final IMLoginSuccEvent event) {
        EventUtil.removeEvent(event);
        initOwnerIMUserInfo();
    }

    /**
     * The y offset is the marker icon height converted by px2dp, rounded up and negated, so the
     * box sits above the icon. An icon that converts to 47.2 gives an offset of -48.
     */
    public void onEventMainThread(final MarkerMoveEvent event) {
        EventUtil.removeEvent(event);
        if (walkBoxView.isNeedShow()) {
            int y1 = -(int) Math.ceil(DensityUtil.px2dp(getContext(), event.getMarker().getIcon().getBitmap().getHeight()));
            getMapFragment().showInfoWindow(walkBoxView, event.getMarker().getPosition(), y1);
        } else {
            getMapFragment().hideInfoWindow();
        }
    }

    /**
     * Divides the distance by 1000 and the duration by 60 before formatting. For 3450 and 610 this
     * gives 3.45 and about 10.17, which keepOne and keepNoneUpString then turn into the label
     * text. The String.valueOf and parseDouble round trip leaves each value as it is.
     */
    private void showWalkerDistance(int distance, int duration) {
        double dict = distance / 1000.0;

        double duraTime = duration / 60.0;
        LogHelper.info(TAG, "Set Driver Distance");
        walkBoxView.setWalkInfoTitle(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_evaluate_distance), String.valueOf(
                BigDecimalUtil.keepOne(Double.parseDouble(String.valueOf(dict))))))
        );
        walkBoxView.setWalkInfoMsg(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_evaluate_time), BigDecimalUtil.keepNoneUpString(Double.parseDouble(String.valueOf((duraTime)))))));
        // The box is only marked as needed here. It becomes visible with the next MarkerMoveEvent.
        walkBoxView.setNeedShow(true);
    }

    /**
     * Clears earlier polylines first, so each route reply replaces the previous line instead of
     * adding to it.
     */
    private void showDriveLine(List<LatLng> driveList) {
        getMapFragment().mapPolylineClear();
        getMapFragment().addPolylineTexture(driveList, R.drawable.icon_road_blue_arrow);
    }

    /**
     * Counts up from interval, one message per second, starting after a one-second delay. With
     * interval 95 the first message carries 95, the next 96, and so on, until stopTimer cancels
     * the timer.
     */
    private void startTimer(final int interval) {
        stopTimer();
        timer = new Timer();
        // Runs on the Timer's own thread, so it only posts a Message. MyHandler then updates
        // lookForView.
        timer.schedule(new TimerTask() {
            int time = interval;

            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = REFRESH_LOOKVIEW;
                message.arg1 = time;
                handler.sendMessage(message);
                time++;
            }
        }, 1000, 1000);
    }


    /**
     * Counts down from interval to 0 and then cancels itself. The task cancels through the local
     * payTimer because stopTimer may already have set the field to null, or a new timer may have
     * replaced it.
     */
    private void startTimer1(final int interval) {
        stopTimer();
        final Timer payTimer = new Timer();
        timer = payTimer;
        timer.schedule(new TimerTask() {
            int leftTime = interval;

            @Override
            public void run() {
                // The count stops after posting 0. With interval 3 the ticks are 3, 2, 1 and 0,
                // and the fifth run sees -1 and cancels.
                if (leftTime < 0) {
                    payTimer.cancel();
                } else {
                    isContinue = true;
                    Message message = Message.obtain();
                    message.what = REFRESH_PAY_LEFTTIME;
                    message.arg1 = leftTime;
                    handler.sendMessage(message);
                }
                leftTime--;
            }
        }, 1000, 1000);
    }

    /**
     * Cancels the timer and clears the field, so callers can invoke it at any time. A call with no
     * timer running does nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * showView and changeMapSize run first for every status. The switch below needs a non-null
     * order for the active statuses. With a null order only the cancel statuses and 57/60 are
     * handled, and the timer is stopped first.
     */
    private void showContent(int orderStatus) {
        showView(orderStatus);

        changeMapSize(orderStatus);
        if (order != null) {
            switch (orderStatus) {
                case 10:
                    modeContentActionBar.setRightText("");
                    modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_call_driver));
                    tvTips.setText(getBaseActivity().getString(R.string.charter_order_tip));
                    //清除地图遗留信息
                    getMapFragment().mapPolylineClear();
                    // Gives the seconds since the order was created, clamped at 0, so a creation
                    // time later than the device clock starts the count at zero. For example, 95
                    // 000 ms elapsed gives 95, and the timer then shows 95, 96 and onward.
                    int time = (int) (System.currentTimeMillis() - order.getCreateTime()) / 1000;
                    if (time < 0) {
                        time = 0;
                    }
                    startTimer(time);
                    break;
                case 20:
                    modeContentActionBar.setRightText(getBaseActivity().getString(R.string.charter_cancel));
                    // With payment status 1, the button shows the pay label, the acceptance
                    // announcement uses charter_pick_voice1 and a pay countdown can start. Any
                    // other payment status stops the timer and uses charter_pick_voice2.
                    if (order.getPaymentStatus() == 1) {
                        modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_driver_recept));
                        if (!TextUtils.isEmpty(mCharterOrderDriver.getPhone()) && !isBroad) {
                            tvCancel.setText(getBaseActivity().getString(R.string.charter_pay));
                            // Puts the characters at indices 7 to 10 of the driver's phone into
                            // the announcement. For an 11-character number these are its last four
                            // characters.
                            String phoneNum = mCharterOrderDriver.getPhone().substring(7, 11);
                            //订单被接播报
                            String speak = String.format(getBaseActivity().getString(R.string.charter_pick_voice1), phoneNum);
                            TTSUtils.playText(getContext(), speak, listener);
                        }
                        // The countdown is measured against 600 seconds after acceptance. Accepted
                        // 590 seconds ago gives 10, which ticks from 10 down to 0. At 600 seconds
                        // or more no countdown starts. Once one has ticked, isContinue stops later
                        // refreshes from starting another.
                        int time1 = (int) (System.currentTimeMillis() - order.getAcceptTime()) / 1000;
                        if (600 - time1 > 0 && !isContinue) {
                            startTimer1(600 - time1);
                        }
                    } else {
                        modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_wait_driver_action));
                        stopTimer();
                        if (!TextUtils.isEmpty(mCharterOrderDriver.getPhone()) && !isBroad) {
                            String phoneNum = mCharterOrderDriver.getPhone().substring(7, 11);
                            //订单被接播报
                            String speak = String.format(getBaseActivity().getString(R.string.charter_pick_voice2), phoneNum);
                            TTSUtils.playText(getContext(), speak, listener);
                        }
                    }
                    // The driver panel, the chat badge check and the car marker are refreshed in
                    // both payment cases.
                    driverInfoView.setDriverInfo(mCharterOrderDriver);
                    initOwnerIMUserInfo();
                    showCar();
                    break;
                case 30:
                    modeContentActionBar.setRightText(getBaseActivity().getString(R.string.charter_cancel));
                    modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_wait_driver_arrived));
                    driverInfoView.setDriverInfo(mCharterOrderDriver);
                    stopTimer();
                    // Prompts while waiting for the driver to arrive, unless speech already began
                    // at status 30. The car marker is placed before the route request so the map
                    // shows it even if no route comes back.
                    if (!isWaitingSpeak) {
                        TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_wait_driver_voice), listener);
                    }
                    //添加司机Marker
                    showCar();
                    //包含经纬度的地址
                    if (mCharterOrderDriver.getLat() != null && mCharterOrderDriver.getLng() != null) {
                        // A route from the driver to the start point is requested only when both
                        // driver coordinates exist. The reply reaches onDriveRoutePlanResult,
                        // which draws it only if the status is still 30.
                        LatLng start = new LatLng(order.getStartLatitude(), order.getStartLongititude());
                        LatLng end = new LatLng(mCharterOrderDriver.getLat(), mCharterOrderDriver.getLng());
                        RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(end, start);

                    }
                    break;
                case 40:
                    modeContentActionBar.setRightText(getBaseActivity().getString(R.string.charter_cancel));
                    modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_driver_arrived));
                    driverInfoView.setDriverInfo(mCharterOrderDriver);
                    // Clears the status 30 route line and the distance box, since only the car and
                    // start markers remain relevant at this stage.
                    getMapFragment().mapPolylineClear();
                    walkBoxView.setNeedShow(false);
                    stopTimer();
                    showCar();
                    if (!isArrivedSpeak) {
                        TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_driver_arrived_voice), listener);
                    }
                    break;
                case 50:
                case 53:
                    // Status 50 speaks its prompt once. Status 53 shows the wait-for-confirmation
                    // text, which the null-order 57/60 branch later hides. Both statuses share the
                    // rest of the branch.
                    if (orderStatus == 50) {
                        if (!isDrivingSpeak) {
                            TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_driving_voice), listener);
                        }
                    } else if (orderStatus == 53) {
                        tvWaitWalkerConfirm.setVisibility(View.VISIBLE);
                    }
                    modeContentActionBar.setRightText("");
                    modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_driveing));
                    driverInfoView.setDriverInfo(mCharterOrderDriver);
                    walkBoxView.setNeedShow(false);
                    getMapFragment().mapPolylineClear();
                    showCar();
                    stopTimer();
                    // Fills the end labels from the current order's exceed and load values,
                    // although llDriveEnd stays hidden for these statuses.
                    setData(order);
                    break;
                // The cancel statuses speak with the shared listener and show a dialog that
                // returns to the parent. Only -61 first closes a progress dialog. The -40 dialog
                // reads the order's payment status.
                case -61:
                    getBaseActivity().removeProgressDialog();
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_no_pay), listener);
                    //订单取消，弹框提示
                    cancelDialog(-61);
                    break;
                case -60:
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_no_driver), listener);
                    //订单取消，弹框提示
                    cancelDialog(-60);
                    break;
                case -50:
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_by_system), listener);
                    //订单取消，弹框提示
                    cancelDialog(-50);
                    break;
                case -40:
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_by_driver), listener);
                    //订单取消，弹框提示
                    cancelDialog(-40);
                    break;
            }
        } else {
            // A null order means the row is gone. Only the cancel statuses and 57/60 act here, so
            // any other status just stops the timer.
            stopTimer();
            switch (orderStatus) {
                case -61:
                    getBaseActivity().removeProgressDialog();
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_no_pay), listener);
                    //订单取消，弹框提示
                    cancelDialog(-61);
                    break;
                case -60:
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_no_driver), listener);
                    //订单取消，弹框提示
                    cancelDialog(-60);
                    break;
                case -50:
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_by_system), listener);
                    //订单取消，弹框提示
                    cancelDialog(-50);
                    break;
                case -40:
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_by_driver), listener);
                    //订单取消，弹框提示
                    cancelDialog(-40);
                    break;
                case 57:
                // The end statuses need no local row. They clear the route and fetch the details
                // with ORDER_FORCE, whose reply chooses between payment, feedback and the end
                // panel. That reply also closes the progress dialog that showView opened.
                case 60:
                    tvWaitWalkerConfirm.setVisibility(View.GONE);
                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_order_end_voice), listener);
                    //代驾结束弹框提醒支付
                    modeContentActionBar.setRightText("");
                    modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_drive_end));
                    driverInfoView.setDriverInfo(mCharterOrderDriver);
                    getMapFragment().mapPolylineClear();
                    getOrderDetail(ORDER_FORCE);
                    break;
            }
        }
    }

    /**
     * Clears the moving-marker layer and adds the driver again only when both coordinates are
     * present. A driver without coordinates therefore leaves no car on the map.
     */
    private void showCar() {
        if (mCharterOrderDriver != null) {
            getMapFragment().clearMovingMarker();
            MarkerPoint wPoint = new MarkerPoint();
            LatLng latLng;
            if (mCharterOrderDriver.getLat() != null && mCharterOrderDriver.getLng() != null) {
                latLng = new LatLng(mCharterOrderDriver.getLat(), mCharterOrderDriver.getLng());
                wPoint.setLatLng(latLng);
                getMapFragment().addPoint(wPoint, VirtualMarkerMoveUtil.getInstance().getMarkerDrawableResourcesId("zuanche"));
            }

        }
    }

    /**
     * Sets only view visibility. Status 20 reads the order's payment status, so order must be
     * non-null there. Statuses not listed, such as the negative ones, leave the views as they
     * were.
     */
    private void showView(int orderStatus) {
        switch (orderStatus) {
            case 10:
                tvTips.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                llDriverInfo.setVisibility(View.GONE);
                // Status 10 is the only case that starts the wave and lookForView. Every other
                // listed status except 57/60 calls hideWave, which also removes those views.
                showWave();
                llDriveEnd.setVisibility(View.GONE);
                ibLocation.setVisibility(View.VISIBLE);
                break;
            case 20:
                hideWave();
                tvTips.setVisibility(View.GONE);
                llDriverInfo.setVisibility(View.VISIBLE);
                if (order.getPaymentStatus() == 1) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
                llDriveEnd.setVisibility(View.GONE);
                ibLocation.setVisibility(View.VISIBLE);
                break;
            case 30:
                hideWave();
                llDriverInfo.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                llDriveEnd.setVisibility(View.GONE);
                ibLocation.setVisibility(View.VISIBLE);

                break;
            case 40:
                hideWave();
                llDriverInfo.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                llDriveEnd.setVisibility(View.GONE);
                ibLocation.setVisibility(View.VISIBLE);
                break;
            case 50:
            case 53:
                hideWave();
                tvCancel.setVisibility(View.GONE);
                llDriverInfo.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                llDriveEnd.setVisibility(View.GONE);
                ibLocation.setVisibility(View.VISIBLE);
                break;
            case 57:
            case 60:
                llDriverInfo.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                llDriveEnd.setVisibility(View.GONE);
                ibLocation.setVisibility(View.GONE);
                // The end statuses open a blank progress dialog. The getOrderDetail or onResume
                // reply is what closes it.
                getBaseActivity().showProgressDialog("");
                break;
        }
    }


    /**
     * Sets the zoom per status: 16 for status 10 and 15.5 for status 20, both centered on the
     * start point. Statuses 30, 40, 50/53 and 57/60 center on the driver at 16, 15.5, 16 and 15.
     * Nothing moves when order is null or a coordinate is missing.
     */
    private void changeMapSize(int orderStatus) {
        if (order != null) {
            switch (orderStatus) {
                case 10:
                    if (order.getStartLatitude() != null && order.getStartLongititude() != null) {
                        getMapFragment().animateCameraToLatLng(order.getStartLatitude(), order.getStartLongititude(), false, 16F);
                    }
                    break;
                case 20:
                    if (order.getStartLatitude() != null && order.getStartLongititude() != null) {
                        getMapFragment().animateCameraToLatLng(order.getStartLatitude(), order.getStartLongititude(), false, 15.5F);
                    }
                    break;
                case 30:
                    if (mCharterOrderDriver.getLat() != null && mCharterOrderDriver.getLng() != null) {
                        getMapFragment().animateCameraToLatLng(mCharterOrderDriver.getLat(), mCharterOrderDriver.getLng(), false, 16F);
                    }
                    break;
                case 40:
                    if (mCharterOrderDriver.getLat() != null && mCharterOrderDriver.getLng() != null) {
                        getMapFragment().animateCameraToLatLng(mCharterOrderDriver.getLat(), mCharterOrderDriver.getLng(), false, 15.5F);
                    }
                    break;
                case 50:
                case 53:
                    if (mCharterOrderDriver.getLat() != null && mCharterOrderDriver.getLng() != null) {
                        getMapFragment().animateCameraToLatLng(mCharterOrderDriver.getLat(), mCharterOrderDriver.getLng(), false, 16F);
                    }
                    break;
                case 57:
                case 60:
                    if (mCharterOrderDriver.getLat() != null && mCharterOrderDriver.getLng() != null) {
                        getMapFragment().animateCameraToLatLng(mCharterOrderDriver.getLat(), mCharterOrderDriver.getLng(), false, 15F);
                    }
                    break;
            }
        }
    }

    /**
     * Every reply path closes the progress dialog. In the SEARCH_FORCE case the reply is used only
     * while order is still null, so a row loaded in the meantime is not overwritten.
     */
    private void getOrderDetail(final int force) {
        getApi().getCharterOrderDetail(getDBHelper().getUser().getSessionToken(), currentOrderId,
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        getBaseActivity().removeProgressDialog();
                        Gson gson = new Gson();
                        CharterOrderDetailModel orderDetailModel = gson.fromJson(response.toString(), CharterOrderDetailModel.class);
                        if (force == ORDER_FORCE) {
                            // Status 57 goes straight to payment. Payment status 4 goes to payment
                            // when an exceed fee is positive and to the feedback screen otherwise;
                            // both leave for the map home page. Any other result shows the end
                            // panel, drops the local order row and fills the labels from the
                            // server response.
                            if (orderDetailModel.getOrderStatus() == 57) {
                                // The transition to the parent is requested before the pay screen
                                // opens, so the pay activity starts from the home page state.
                                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                pay(orderDetailModel.getId());
                            } else if (orderDetailModel.getPaymentStatus() == 4) {
                                llDriveEnd.setVisibility(View.GONE);
                                if (orderDetailModel.getTimeExceedFee() > 0 || orderDetailModel.getDistanceExceedFee() > 0) {
                                    pay(orderDetailModel.getId());
                                } else {
                                    //弹出评价界面
                                    Intent intent = new Intent(getBaseActivity(), FeedbackActivity.class);
                                    intent.putExtra("orderId", orderDetailModel.getId());
                                    intent.putExtra("from", "charter");
                                    getBaseActivity().startActivity(intent);
                                }
                                //返回地图主页
                                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                            } else {
                                llDriveEnd.setVisibility(View.VISIBLE);
                                // The local row is deleted here. The end labels are then filled
                                // from a new order built from the response rather than from the
                                // deleted row.
                                getDBHelper().deleteCharterOrderById(currentOrderId);
                                CharterWycOrder endOrder = new CharterWycOrder();
                                setOrderInfo(endOrder, response);
                                setData(endOrder);
                            }
                        } else {
                            if (order == null) {
                                //启动轮询
                                EventUtil.sendEvent(new PollingCharterOrderEvent(currentOrderId, true));
                                // Builds the order from the raw JSON through setOrderInfo, not
                                // from the Gson model. The start address for the marker is taken
                                // from the model.
                                order = new CharterWycOrder();
                                setOrderInfo(order, response);
                                // The driver is parsed only when the response has a driver key.
                                // Otherwise mCharterOrderDriver keeps its earlier value, which may
                                // be null.
                                if (response.has("driver")) {
                                    mCharterOrderDriver = new Gson().fromJson(response.optString("driver"), CharterOrderDriver.class);
                                }

                                //起始位置
                                startLatLng = new LatLng(order.getStartLatitude(), order.getStartLongititude());
                                startMaker.position(startLatLng);
                                startMaker.addressName(orderDetailModel.getStartAddress());
                                startMaker.imageResource(R.drawable.icon_start_map);
                                startMaker.buildMarker();
                                homeMap.sendMessage(HomeManager.CMD_HIDE_MAIN_MENU);
                                homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
                                getMapFragment().setMovingFlag(true);

                                //刷新界面
                                currentOrderStatus = order.getOrderStatus();
                                //通过参数刷新UI
                                showContent(currentOrderStatus);
                            }
                        }

                    }

                    @Override
                    public void onError(int error, String msg) {
                        super.onError(error, msg);
                        getBaseActivity().removeProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        getBaseActivity().removeProgressDialog();
                    }
                });
    }

    /**
     * Copies the location, id, status, creation time, fees and load/exceed values from the JSON
     * into the given order. optDouble yields NaN for an absent key, except for loadDistance, which
     * falls back to 0. optLong and optInt yield 0.
     */
    private void setOrderInfo(CharterWycOrder order, JSONObject response) {
        order.setStartLatitude(response.optDouble("startLatitude"));
        order.setStartLongititude(response.optDouble("startLongititude"));
        order.setStartAddress(response.optString("startAddress"));
        order.setStartDetailAddress(response.optString("startDetailAddress"));
        order.setOrderId(response.optLong("id"));
        order.setOrderStatus(response.optInt("orderStatus"));
        order.setCreateTime(response.optLong("createTime"));

        double balanceFee = response.optDouble("balanceFee");
        double discountFee = response.optDouble("discountFee");
        double thirdPayFee = response.optDouble("thirdPayFee");
        double totalFee = response.optDouble("totalFee");
        double actualFee = response.optDouble("actualFee");
        double startingFee = response.optDouble("startingFee");
        double fixedFee = response.optDouble("fixedFee");
        double extraFee = response.optDouble("extraFee");
        order.setDiscountFee(discountFee);
        order.setBalanceFee(balanceFee);
        order.setTotalFee(totalFee);
        order.setThirdPayFee(thirdPayFee);
        order.setActualFee(actualFee);
        order.setStartingFee(startingFee);
        order.setFixedFee(fixedFee);
        order.setExtraFee(extraFee);

        double loadDistance = 0;
        if (response.has("loadDistance")) {
            loadDistance = response.optDouble("loadDistance");
        }
        double loadTime = response.optDouble("loadTime");
        double distanceExceed = response.optDouble("distanceExceed");
        double timeExceed = response.optDouble("timeExceed");
        order.setLoadDistance(loadDistance);
        order.setLoadTime(loadTime);
        order.setDistanceExceed(distanceExceed);
        order.setTimeExceed(timeExceed);
    }

    /**
     * Fills the end-of-trip distance and time labels from either a CharterWycOrder or a
     * CharterOrderDetailModel. The "cc" strings are used when a positive exceed distance or exceed
     * time exists. The "xs" strings are used otherwise, taking the load distance and load time
     * from obj when it is a CharterWycOrder and from the order field otherwise. Does nothing when
     * obj is null.
     */
    private void setData(Object obj) {
        int time;
        if (obj != null) {
            double distance = 0.0d;
            double totalTime = 0.0d;
            if (obj instanceof CharterWycOrder) {
                distance = (((CharterWycOrder) obj).getDistanceExceed() == null) ? 0.0d : ((CharterWycOrder) obj).getDistanceExceed();
                totalTime = (((CharterWycOrder) obj).getTimeExceed() == null) ? 0.0d : ((CharterWycOrder) obj).getTimeExceed();
            } else if (obj instanceof CharterOrderDetailModel) {
                distance = ((CharterOrderDetailModel) obj).getDistanceExceed();
                totalTime = ((CharterOrderDetailModel) obj).getTimeExceed();
            }
            // Rounds the exceed time half up to a whole number. For example, 125.4 becomes 125,
            // which the h/m strings show as 2 and 5. Exactly 60 stays in the single-value string,
            // because only values above 60 are split.
            time = getInt(totalTime);
            if (distance > 0 || totalTime > 0) {
                // The exceed distance is positive. The time label shows 0 in the cc string when
                // the exceed time is not positive; otherwise it shows the rounded value.
                if (distance > 0) {
                    tvXSEndDistance.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_cc_distance), distance)));
                    if (totalTime <= 0) {
                        tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_cc_time), 0)));
                    } else if (time > 60) {
                        int h;
                        int m;
                        if (totalTime % 60 == 0) {
                            h = time / 60;
                            m = 0;
                        } else {
                            h = time / 60;
                            m = time % 60;
                        }
                        tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_cc_time_h), h, m)));
                    } else {
                        tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_cc_time), time)));
                    }
                } else {
                    // Only the exceed time is positive. The time goes through the cc strings, and
                    // the distance label is forced to 0.
                    if (time > 0) {
                        if (time > 60) {
                            int h;
                            int m;
                            if (time % 60 == 0) {
                                h = time / 60;
                                m = 0;
                            } else {
                                h = time / 60;
                                m = time % 60;
                            }
                            tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_cc_time_h), h, m)));
                        } else {
                            tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_cc_time), time)));
                        }
                        tvXSEndDistance.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_cc_distance), 0F)));

                    } else {
                        // Reached when the exceed time is positive but rounds to 0, for example
                        // 0.3. The xs strings then show the exceed distance and a time of 0.
                        tvXSEndDistance.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_xs_distance), distance)));
                        if (time > 60) {
                            int h;
                            int m;
                            if (time % 60 == 0) {
                                h = time / 60;
                                m = 0;
                            } else {
                                h = time / 60;
                                m = time % 60;
                            }
                            tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_xs_time_h), h, m)));
                        } else {
                            tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_xs_time), time)));
                        }
                    }
                }
            } else {
                // Neither exceed value is positive, which includes NaN from a missing key, so the
                // base load distance and load time are shown, from obj when it is an order. A
                // detail model needs order to be non-null.
                CharterWycOrder loadOrder = (obj instanceof CharterWycOrder) ? (CharterWycOrder) obj : order;
                tvXSEndDistance.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_xs_distance), loadOrder.getLoadDistance())));
                time = getInt(loadOrder.getLoadTime());
                if (time > 60) {
                    int h;
                    int m;
                    if (time % 60 == 0) {
                        h = time / 60;
                        m = 0;
                    } else {
                        h = time / 60;
                        m = time % 60;
                    }
                    tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_xs_time_h), h, m)));
                } else {
                    tvXSEndTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.charter_xs_time), time)));
                }
            }
        }
    }

    /**
     * Adds the wave at startLatLng, sized by the screen height, and places lookForView above the
     * start marker using its anchor height. startLatLng and startMaker must be set first, as
     * onEnter and getOrderDetail do.
     */
    private void showWave() {
        waveView.setCircleCycleTime(6000L);
        waveView.setMaxCircleCount(3);
        waveView.setInitAlpha(0.5f);
        waveView.setFillColor(getResources().getColor(R.color.color_fill));
        waveView.setStrokeColor(getResources().getColor(R.color.color_stroke));
        getMapFragment().addView(startLatLng, waveView, ScreenUtils.getHeight(getContext()), ScreenUtils.getHeight(getContext()));
        getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.ceil(startMaker.getAnchorHeight()));
        waveView.start();
    }

    /**
     * hideInfoWindow removes whatever info window is open, so this also hides walkBoxView. Every
     * non-10 showView status except 57/60 calls it, and onExit does too.
     */
    private void hideWave() {
        waveView.stop();
        getMapFragment().removeView(waveView);
        getMapFragment().hideInfoWindow();
    }

    /**
     * The badge is created on first show and attached to ivIm. Later shows and hides only toggle
     * its visibility, and a hide before any show does nothing.
     */
    private void setNewMsgBadge(boolean isShow) {
        if (isShow) {
            if (msgBadge == null) {
                msgBadge = new BadgeView(getContext()).setTargetView(ivIm).setEmptyBadge();
            } else {
                msgBadge.setBadgeVisibility(true);
            }
        } else {
            if (msgBadge != null) {
                msgBadge.setBadgeVisibility(false);
            }
        }
    }

    /**
     * Only a message from the current driver's chat id lights the badge. initOwnerIMUserInfo turns
     * it off again when it finds no unread messages.
     */
    public void onEventMainThread(NewMessageTipsEvent event) {
        EventUtil.removeEvent(event);
        String ownerChatId = mCharterOrderDriver == null ? null : mCharterOrderDriver.getChatId();
        if (!TextUtils.isEmpty(ownerChatId) && event.chatId.equals(ownerChatId)) {
            setNewMsgBadge(true);
        }
    }

    /**
     * Positive statuses reload the order and driver rows. Zero or negative statuses keep the last
     * rows, which the -40 cancel dialog reads for the payment status.
     */
    public void onEventMainThread(CharterOrderStatusChangeEvent event) {
        currentOrderId = event.orderId;
        if (event.currentStatus > 0) {
            order = getDBHelper().getCharterOrderById(event.orderId);
            mCharterOrderDriver = getDBHelper().getCharterDriverByOrderId(event.orderId);
        }
        // Skipped only when both the held status and the event status are 10, so repeated status
        // 10 events do not restart the waiting timer. Every other pair, including a repeat of 20,
        // refreshes the screen.
        if (currentOrderStatus != 10 || currentOrderStatus != event.currentStatus) {
            showContent(event.currentStatus);
            currentOrderStatus = event.currentStatus;
            // Any status above 53, such as 57 or 60, sends the order poll with false.
            if (event.currentStatus > 53) {
                EventUtil.sendEvent(new PollingCharterOrderEvent(currentOrderId, false));
            }
        }
    }

    /**
     * Rounds half up to an int. A null value gives 0. A NaN, such as one from a missing JSON key,
     * makes new BigDecimal throw NumberFormatException, which is caught, so the result is 0.
     */
    private int getInt(Double d) {
        int output = 0;
        if (d != null) {
            try {
                BigDecimal bigDecimal = new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP);
                output = Integer.parseInt(bigDecimal.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return output;
    }


    /**
     * -60 and -50 share one message. -40 reads the order's payment status, so it needs a non-null
     * order. Any other status gets an empty message. The confirm button returns to the parent and
     * dismisses the dialog.
     */
    private void cancelDialog(int status) {
        String msg = "";
        switch (status) {
            case -61:
                msg = getContext().getString(R.string.charter_cancel_by_nopay);
                break;
            case -60:
            case -50:
                msg = getContext().getString(R.string.charter_cancle_by_system);
                break;
            case -40:
                if (order.getPaymentStatus() == 1) {
                    msg = getContext().getString(R.string.charter_cancel_by_driver_nopay);
                } else {
                    msg = getContext().getString(R.string.charter_cancle_by_driver);
                }
                break;
        }
        getBaseActivity().showDialog(null, msg, 3, false, getBaseActivity().getString(R.string.charter_botton_comfire),
                null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        //返回地图主页
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                },
                null
        );
    }

    @Override
    public void onExit() {
        super.onExit();
        // Undoes what onEnter and showContent set up: the center marker, the timer, the wave and
        // info window, the start marker, lines and moving markers, the progress dialog and the
        // route listener. Driver polling for the order is also stopped.
        homeMap.sendMessage(HomeManager.CMD_SHOW_CENTER_MARKER);
        stopTimer();
        hideWave();
        startMaker.removeMarker();
        getMapFragment().mapPolylineClear();
        //清除移动Marker
        getMapFragment().clearMovingMarker();
        getBaseActivity().removeProgressDialog();
        //移除百度路线引擎监听
        RoutePlanSearchUtil.newInstance().unRegisterDriveRoutePlanResult(onDriveRoutePlanResult);
        LogHelper.eSuper("choose", "***********");
        EventUtil.sendEvent(new StopPollingDriverEvent(currentOrderId));
    }

    @Override
    public void onResume() {
        // Refreshes the IM badge when a driver is known and reloads the order from the server on
        // every resume with a non-zero id. The reply acts only on the cancel statuses and 57/60.
        super.onResume();
        if (mCharterOrderDriver != null) {
            initOwnerIMUserInfo();
        }
        if (currentOrderId != 0) {
            getApi().getCharterOrderDetail(getDBHelper().getUser().getSessionToken(), currentOrderId,
                    new CallbackHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            super.onSuccess(response);
                            getBaseActivity().removeProgressDialog();
                            isToPay = false;
                            Gson gson = new Gson();
                            CharterOrderDetailModel orderDetailModel = gson.fromJson(response.toString(), CharterOrderDetailModel.class);
                            switch (orderDetailModel.getOrderStatus()) {
                                case -61:
                                    getBaseActivity().removeProgressDialog();
                                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_no_pay), listener);
                                    //订单取消，弹框提示
                                    cancelDialog(-61);
                                    break;
                                case -60:
                                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_no_driver), listener);
                                    //订单取消，弹框提示
                                    cancelDialog(-60);
                                    break;
                                case -50:
                                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_by_system), listener);
                                    //订单取消，弹框提示
                                    cancelDialog(-50);
                                    break;
                                case -40:
                                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_by_driver), listener);
                                    //订单取消，弹框提示
                                    cancelDialog(-40);
                                    break;
                                case 57:
                                case 60:
                                    stopTimer();
                                    // Both end statuses pass 57 to showView and changeMapSize,
                                    // which treat 57 and 60 the same. The branch does not go
                                    // through showContent and does not touch the local row.
                                    showView(57);
                                    changeMapSize(57);
                                    TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_order_end_voice), listener);
                                    //代驾结束弹框提醒支付
                                    modeContentActionBar.setRightText("");
                                    modeContentActionBar.setTitle(getBaseActivity().getString(R.string.charter_drive_end));
                                    // The driver panel is filled from the server model here, not
                                    // from the local driver row.
                                    driverInfoView.setDriver(orderDetailModel.getDriver());
                                    getMapFragment().mapPolylineClear();
                                    getBaseActivity().removeProgressDialog();
                                    //返回地图主页
                                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                    // Leaves to the parent first and then opens payment, the same
                                    // order of steps as ORDER_FORCE uses for status 57.
                                    pay(orderDetailModel.getId());
                                    break;
                            }
                        }

                        @Override
                        public void onError(int error, String msg) {
                            super.onError(error, msg);
                            getBaseActivity().removeProgressDialog();
                            isToPay = false;
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);
                            getBaseActivity().removeProgressDialog();
                            isToPay = false;
                        }
                    });
        }

    }

    @Override
    public boolean processMessage(Message msg) {
        // Returns false for every message passed from the host.
        return false;
    }

    private void cancelOrder() {
        getBaseActivity().showProgressDialog(getBaseActivity().getString(R.string.charter_cancel_order));
        // Sends the session token, the order id, the order's current status, the user's phone and
        // an empty string, so order must be non-null.
        getApi().cancelCharterOrder(getDBHelper().getUser().getSessionToken(), currentOrderId, order.getOrderStatus(), getDBHelper().getUser().getPhone(), "", new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                getBaseActivity().removeProgressDialog();
                // Speaks without the shared listener, so onCompleted's first-pay check does not
                // run after this announcement.
                TTSUtils.playText(getContext(), getBaseActivity().getString(R.string.charter_cancel_by_self));
                //返回地图主页
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                // On success the local row is deleted after the transition is requested. Error
                // 30001 also deletes the row, while other errors and failures keep it and only
                // show a toast.
                getDBHelper().deleteCharterOrderById(currentOrderId);
            }

            @Override
            public void onError(int error, String msg) {
                super.onError(error, msg);
                getBaseActivity().removeProgressDialog();
                ToastUtils.info(String.format(getBaseActivity().getString(R.string.charter_cancel_error), msg));
                if (error == 30001) {
                    getDBHelper().deleteCharterOrderById(currentOrderId);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                getBaseActivity().removeProgressDialog();
                ToastUtils.info(getBaseActivity().getString(R.string.charter_cancel_error_nomsg));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_location:
                // Centers on the user at defaultMapZoom only after a successful location fix.
                // Otherwise it shows a weak-GPS toast.
                if (UserLocation.getInstance().isLocationSuccess()) {
                    getMapFragment().animateCameraToLatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), true, defaultMapZoom);
                } else {
                    ToastUtils.info(getContext().getString(R.string.text_gps_is_weak));
                }
                break;
            case R.id.tv_cancel:
                // The button acts as cancel only while its text equals the charter_cancel_order
                // string. The pay label or the countdown text written by MyHandler makes the same
                // tap open payment instead.
                if (tvCancel.getText().equals(getBaseActivity().getString(R.string.charter_cancel_order))) {
                    cancelOrder();
                } else {
                    isToPay = true;
                    getBaseActivity().showProgressDialog("");
                    pay(currentOrderId);
                }
                break;
            case R.id.ll_im:
                // Reads the driver's chat id directly, so a tap needs a loaded driver row.
                toChat(mCharterOrderDriver.getChatId(), currentOrderId);
                break;
            case R.id.ll_phone:
                getBaseActivity().showDialog(getContext().getString(R.string.text_warm_prompt),
                        getContext().getString(R.string.text_call_driver),
                        0, true, getContext().getString(R.string.confirm),
                        getContext().getString(R.string.cancel),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The phone is read when the user confirms, so a driver row
                                // updated while the dialog was open is used. An empty phone simply
                                // closes the dialog.
                                String phone = mCharterOrderDriver.getPhone();
                                if (!TextUtils.isEmpty(phone)) {
                                    AndyUtils.callALiXiaoHao(phone, currentOrderId, 5, getBaseActivity());
                                }
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        },
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                break;
            case R.id.tv_pay_end:
                // Opens payment for the current order and then returns to the map home page.
                pay(currentOrderId);
                //返回地图主页
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                break;
        }
    }

    private void cancelCharterOrder() {
        //弹框确认后进入取消订单页面
        String msg = "";
        // At status 20, payment status 2 uses charter_cancel_tip and any other payment status uses
        // the nopay tip. Statuses 30 and 40 use charter_cancel_tip, and any other status shows an
        // empty message. Confirming opens CancelOrderActivity.
        switch (currentOrderStatus) {
            case 20:
                if (order.getPaymentStatus() == 2) {
                    msg = getBaseActivity().getString(R.string.charter_cancel_tip);
                } else {
                    msg = getBaseActivity().getString(R.string.charter_cancel_tip_nopay);
                }
                break;
            case 30:
            case 40:
                msg = getBaseActivity().getString(R.string.charter_cancel_tip);
                break;
        }
        getBaseActivity().showDialog("", msg, 3, true,
                getBaseActivity().getString(R.string.charter_sure),
                getBaseActivity().getString(R.string.charter_no_sure),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        gotoCancelOrderActivity();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
    }

    private void gotoCancelOrderActivity() {
        // Passes the id, this class's simple name and the order's current status as oldStatus.
        // Nothing happens without an order row or a logged-in user.
        if (order != null && getDBHelper().getUser() != null) {
            Intent intent = new Intent();
            intent.putExtra("orderId", currentOrderId);
            intent.putExtra("from", CharterWalkOrderMode.class.getSimpleName());
            intent.putExtra("oldStatus", order.getOrderStatus());
            intent.setClass(getContext(), CancelOrderActivity.class);
            getBaseActivity().launchByRightToLeftAnim(intent);
        }
    }

    private void toChat(String ownerChatId, long orderId) {
        // Uses type 1, the same value initOwnerIMUserInfo passes when caching the driver's IM
        // info.
        IMClient.getInstance().toChatActivity(getBaseActivity(), ownerChatId, 1, orderId);
    }

    private void pay(long currentOrderId) {
        // The parameter shadows the field, so each caller chooses the id. getOrderDetail and
        // onResume pass the id from the server model. Only the id is sent to the pay route.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", currentOrderId);
        ARouterUtil.router(getBaseActivity(), "/BizCharter/CharterPayActivity", bundle);
    }

    public void onEventMainThread(EnterChooseDriverEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.eSuper(TAG, "=======" + isActive);
        // Only an active mode showing the same order hands over to driver choice, passing its
        // parent alias to the host.
        if (isActive && currentOrderId == event.getOrderId()) {
            homeMap.sendMessage(HomeManager.CMD_PASSENGER_CHOOSE_DRIVER, getParentModeAlias());
        }
    }

    /**
     * Receives timer ticks and updates the mode's views with them. It returns early when getRef()
     * is null and otherwise updates through its own mode field.
     */
    private static class MyHandler extends HTHandler<CharterWalkOrderMode> {

        CharterWalkOrderMode mode;

        MyHandler(CharterWalkOrderMode ref) {
            super(ref);
            mode = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getRef() == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_LOOKVIEW:
                    // Formats the elapsed seconds from startTimer for the second lookForView line.
                    String time = TimeUtil.formatSecondToTimeStr2(msg.arg1);
                    mode.lookForView.setTvLookFor2Text(time);
                    break;
                case REFRESH_PAY_LEFTTIME:
                    // Rewrites tvCancel with the remaining time every second. This is why onClick
                    // treats the button as pay while the countdown runs.
                    mode.tvCancel.setText(String.format(mode.getBaseActivity().getString(R.string.charter_pay_left_time), TimeUtil.formatSecondToTimeStr3(msg.arg1)));
                    break;
            }
        }
    }
}
