/*
 * Shows the live state of one airplane order on the home map. It loads the order from the local
 * database by the id in IHomeMap.commonOrderParams and redraws markers, route lines, fee text,
 * countdown notices, dialogs and the bottom action button as the status changes. onResume and
 * OrderUpdateStatusEvent both go through refreshDataAndView, which acts only when the status
 * differs from lastOrderStatus. It first undoes the old status (hideViewByLastStatus), then fills
 * fee text (setOrderData), applies the new status (updateViewByStatus) and may open the pay page.
 * Presenters attached in onEnter and detached in onExit report back through the view interfaces.
 * Walker location events trigger route searches whose results fill the map info box. mHandler and
 * mTime are shared by the wait and pay countdowns.
 */
package cn.cytevex.app.home.mode;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.CancelOrderActivity;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.biz.wyc.AirplanePayActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.OrderPaySuccessEvent;
import cn.cytevex.app.commlib.event.OrderUpdateDataEvent;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.event.TrackWalkerEvent;
import cn.cytevex.app.commlib.map.listener.OnDriveRoutePlanResult;
import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.commlib.map.marker.event.MarkerMoveEvent;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.map.utils.RoutePlanSearchUtil;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.dialog.PictureAndTextDialog;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.AirplaneCancelCarPresenterImpl;
import cn.cytevex.app.home.presenter.AirplaneCancelReminderPresenterImpl;
import cn.cytevex.app.home.presenter.AirplaneResiduePayTimePresenterImpl;
import cn.cytevex.app.home.presenter.AirplaneResidueTimePresenterImpl;
import cn.cytevex.app.home.presenter.CalculateAirplanePricePresenterImpl;
import cn.cytevex.app.home.presenter.IAirplaneCancelCarPresenter;
import cn.cytevex.app.home.presenter.IAirplaneResiduePayTimePresenter;
import cn.cytevex.app.home.presenter.IAirplaneResidueTimePresenter;
import cn.cytevex.app.home.presenter.ICalculateAirplanePricePresenter;
import cn.cytevex.app.home.presenter.ICancelReminderPresenter;
import cn.cytevex.app.home.view.IAirplaneCancelCarView;
import cn.cytevex.app.home.view.IAirplaneResiduePayTimeView;
import cn.cytevex.app.home.view.IAirplaneResidueTimeView;
import cn.cytevex.app.home.view.ICalculateAirplanePriceView;
import cn.cytevex.app.home.view.ICancelReminderView;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.models.CancelReminderModel;
import cn.cytevex.app.models.ResiduePayTimeModel;
import cn.cytevex.app.models.ResidueWaitingTimeModel;
import cn.cytevex.app.service.order.event.EnterChooseDriverEvent;
import cn.cytevex.app.service.order.event.StopPollingDriverEvent;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Acts as the view for five presenters; each show... callback below runs after one of the requests
 * made from updateViewByStatus, btnTrip or cancelAirplaneOrder.
 */
public class AirplaneWalkOrderMode extends BaseMode implements ICalculateAirplanePriceView,
        IAirplaneCancelCarView, IAirplaneResidueTimeView, IAirplaneResiduePayTimeView,
        ICancelReminderView {

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;

    @Bind(R.id.tv_wait_order_tip)
    TextView tvWaitOrderTip;

    @Bind(R.id.ll_driver_information)
    LinearLayout llDriverInformation;
    @Bind(R.id.ll_im)
    LinearLayout llIm;
    @Bind(R.id.iv_im)
    ImageView ivIm;
    @Bind(R.id.ll_phone)
    LinearLayout llWalkerPhone;

    @Bind(R.id.ll_order_not_start)
    LinearLayout llOrderNotStart;

    @Bind(R.id.ll_pay_info)
    LinearLayout llPayInfo;
    @Bind(R.id.tv_pay_info)
    TextView tvPayInfo;

    @Bind(R.id.rl_bottom_action)
    RelativeLayout rlBottomAction;
    @Bind(R.id.btn_action)
    Button btnAction;

    @Bind(R.id.driverInfoView)
    DriverInfoView driverInfoView;

    @Bind(R.id.ll_waittime_notice)
    LinearLayout mWaittimeNoticeLL;

    @Bind(R.id.tv_waittime_notice_text)
    TextView mWaittimeNoticeTV;

    @Bind(R.id.tv_wait_walker_confirm)
    TextView tvWaitWalkerConfirm;

    /**
     * Content for the map info window. showWalkerDistance or showEndDistance fills it and sets
     * needShow; the MarkerMoveEvent handler then displays it above the moving walker marker.
     */
    WalkOrderBoxView walkBoxView;

    private ICalculateAirplanePricePresenter carMapPresenter;
    private IAirplaneCancelCarPresenter carCancelPresenter;
    private WaveView waveView;
    private LookForView lookForView;
    private IAirplaneResidueTimePresenter residueTimePresenter;
    private IAirplaneResiduePayTimePresenter payTimepresenter;
    private ICancelReminderPresenter cancelReminderPresenter;

    private BadgeView msgBadge;
    private long orderId;
    private LatLng startLatLng;
    private LatLng endLatLng;
    /**
     * Zero means no waiting notification has been posted. startWave sets it when the waiting
     * counter reaches 30, and onExit cancels that notification.
     */
    private int notificationId;

    private AirplaneOrder order;
    /**
     * One handler for every delayed runnable of both the wait notice and the pay countdown, so
     * cancelResidueTimeView can drop all of them with a single removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the most recently created countdown, whether it is a pay countdown (type 1) or a wait
     * countdown (type 2); cancelResidueTimeView cancels whatever it currently points to.
     */
    private TimeCount mTime;
    /**
     * Per-minute overtime price from the last wait-time response. It is read later by delayed
     * runnables and by TimeCount text, so it must be set before those run.
     */
    private double mWaitTimePrice;
    /**
     * Three animators for the "not started" panel, the pay info panel and the bottom action bar;
     * initModeView hides all three without animation.
     */
    ViewAnimationTask animationOrderNotStart;
    ViewAnimationTask animationPayInfo;
    ViewAnimationTask animationBottomAction;
    /**
     * Drives the once-a-second waiting counter while the status is 10; it is null whenever the
     * counter is not running.
     */
    private TimerHandler mTimerHandler;
    /**
     * Read only in the status 20 branch of updateViewByStatus, for orders with bookType 1 and
     * paymentStatus 2 or more; other code can turn the automatic jump off through
     * setNeedJumpToPay.
     */
    private boolean isNeedJumpToPay = true;//订单进入支付状态时是否跳转到支付页面
    /**
     * Seconds elapsed since the order was created. startWave seeds it and each timer tick adds one
     * to it.
     */
    private int startTime;

    public AirplaneWalkOrderMode(IHomeMap subject) {
        super(subject);
    }

    /**
     * Inflates the layout into this mode and binds views before anything touches a field. It
     * creates the presenters once (onEnter attaches them and onExit detaches them) and hides the
     * three animated panels without animation so every status starts from a hidden state.
     */
    @Override
    protected void initModeView() {
        inflate(getContext(), R.layout.view_airplane_walk_order, this);
        ButterKnife.bind(this, this);
        Log.e("-----walkOrder", "initModeView");
        ViewGuard.guard(llWalkerPhone, llIm, btnAction);
        walkBoxView = new WalkOrderBoxView(getContext());
        // The action bar's back button behaves like the hardware back key, and its right item
        // starts the cancel-reminder request instead of cancelling directly.
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {
                cancelAirplaneOrder();
            }
        });

        carMapPresenter = new CalculateAirplanePricePresenterImpl();
        carCancelPresenter = new AirplaneCancelCarPresenterImpl();
        residueTimePresenter = new AirplaneResidueTimePresenterImpl();
        payTimepresenter = new AirplaneResiduePayTimePresenterImpl();
        cancelReminderPresenter = new AirplaneCancelReminderPresenterImpl();

        animationOrderNotStart = new ViewAnimationTask(llOrderNotStart);
        animationOrderNotStart.hideViewNoAnimation();

        animationPayInfo = new ViewAnimationTask(llPayInfo);
        animationPayInfo.hideViewNoAnimation();

        animationBottomAction = new ViewAnimationTask(rlBottomAction);
        animationBottomAction.hideViewNoAnimation();
    }

    /**
     * Loads the order to show. If the database has none, it shows a toast and returns before
     * markers, chat state, traffic or the dialog are set up. Start and end coordinates are kept
     * only when latitude is non-null and nonzero, so an order without an end point leaves
     * endLatLng null and gets no end marker.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        homeMap.sendMessage(HomeManager.CMD_HIDE_MAIN_MENU);
        carMapPresenter.viewAttach(this);
        carCancelPresenter.viewAttach(this);

        if (residueTimePresenter != null)
            residueTimePresenter.viewAttach(this);
        if (payTimepresenter != null)
            payTimepresenter.viewAttach(this);
        if (cancelReminderPresenter != null)
            cancelReminderPresenter.viewAttach(this);

        // Registers the route callback with the RoutePlanSearchUtil instance; onExit unregisters
        // the same listener object.
        RoutePlanSearchUtil.newInstance().registerDriveRoutePlanResult(onDriveRoutePlanResult);

        orderId = IHomeMap.commonOrderParams.getAirplaneParams().getWalkOrderId();
        order = getDBHelper().getAirplaneOrder(orderId);
        if (order == null) {
            ToastUtils.info("order is null in db");
            return;
        } else {
            if (order.getStartLatitude() != null && order.getStartLatitude() != 0) {
                startLatLng = new LatLng(order.getStartLatitude(), order.getStartLongititude());
            }

            if (order.getEndLatitude() != null && order.getEndLatitude() != 0) {
                endLatLng = new LatLng(order.getEndLatitude(), order.getEndLongititude());
            }
        }

        // Chat state comes after the order load because it reads the driver's chat id from the
        // order.
        initOwnerIMUserInfo();

        setStartMaker();
        if (endLatLng != null) {
            setDestMaker(endLatLng, order.getEndAddress());
        }

        homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
        getMapFragment().setTrafficEnabled(true);
        showUpGradeDialog();
    }

    /**
     * Returns for status 10, or for bookType 1 with paymentStatus 2. Otherwise the dialog appears
     * only while dialogShowed is null and both business ids are non-null, nonzero and different.
     * Saving dialogShowed to the database keeps it from reappearing. Example: bussId 5 and driver
     * business 7 with dialogShowed null shows the dialog and saves true; the next call finds true
     * and skips. This method runs from onEnter and again on every status change.
     */
    private void showUpGradeDialog() {
        if (10 == order.getOrderStatus() || (1 == order.getBookType() && 2 == order.getPaymentStatus())) {
            return;
        }
        // 司机所属公司与下单公司不同时只提示一次
        if (order.getDialogShowed() == null && order.getBussId() != null && order.getBussId() != 0 && order.getDriverwalkerBusinessId() != null && order.getDriverwalkerBusinessId() != 0 && !(order.getDriverwalkerBusinessId().equals(order.getBussId()))) {
            PictureAndTextDialog pictureAndTextDialog = PictureAndTextDialog.newInstance(order.getBussName(), order.getDriverwalkerBusinessName());
            pictureAndTextDialog.show(getBaseActivity().getSupportFragmentManager(), PictureAndTextDialog.class.getSimpleName());
            order.setDialogShowed(true);
            getDBHelper().updateAirplaneOrder(order);
        }
    }


    /**
     * When the chat client is logged in, this caches the driver's chat user and shows the badge if
     * there are unread messages (count above 0). Otherwise it only starts a login, and the
     * IMLoginSuccEvent handler calls this method again once the login succeeds.
     */
    private void initOwnerIMUserInfo() {
        if (IMClient.getInstance().isLoginSucc()) {
            String chatId = order.getDriverchatId();
            IMClient.getInstance().cacheIMUseInfo(chatId, 1);
            int num = IMClient.getInstance().getIMUnReadMsgNum(chatId);
            setNewMsgBadge(num > 0);
        } else {
            IMClient.getInstance().login();
        }
    }

    /**
     * Completes initOwnerIMUserInfo after a login that the method itself started.
     */
    public void onEventMainThread(IMLoginSuccEvent event) {
        EventUtil.removeEvent(event);
        initOwnerIMUserInfo();
    }

    /**
     * The badge is created on the first show and only toggled afterwards. Hiding before any badge
     * exists does nothing.
     */
    private void setNewMsgBadge(boolean isShow) {
        if (isShow) {
            if (msgBadge == null) {
                msgBadge = new BadgeView(getContext())
                        .setTargetView(ivIm)
                        .setEmptyBadge();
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
     * Undoes onEnter: it detaches presenters, unregisters the route callback, restores the user's
     * marker and the center marker, and clears markers, polylines and the moving marker. It also
     * stops the waiting counter, cancels every countdown, removes the waiting notification if one
     * was posted, and tells order polling to stop for this order id.
     */
    @Override
    public void onExit() {
        super.onExit();
        carMapPresenter.viewDetach();
        carCancelPresenter.viewDetach();

        if (residueTimePresenter != null)
            residueTimePresenter.viewDetach();
        if (payTimepresenter != null)
            payTimepresenter.viewDetach();
        if (cancelReminderPresenter != null)
            cancelReminderPresenter.viewDetach();

        RoutePlanSearchUtil.newInstance().unRegisterDriveRoutePlanResult(onDriveRoutePlanResult);

        homeMap.sendMessage(HomeManager.CMD_SHOW_MY_MARKER);
        removeMakers();

        getMapFragment().mapPolylineClear();
        getMapFragment().clearMovingMarker();

        stopWave();
        getMapFragment().setTrafficEnabled(false);
        cancelResidueTimeView();

        if (notificationId != 0) {
            NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }

        LogHelper.eSuper("choose", "***********");
        EventUtil.sendEvent(new StopPollingDriverEvent(orderId));
    }

    /**
     * Always goes back to the parent mode. For statuses up to 53, and only when the map host is
     * HomeManager, it adds a toast pointing to where the order can be found.
     */
    @Override
    public void onKeyBackOnClick() {
        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        if (order != null && order.getOrderStatus() <= 53) {
            if (homeMap instanceof HomeManager) {
                ToastUtils.info(getContext().getString(R.string.text_check_order_in_hodometer));
            }
        }
    }

    /**
     * Returns false, so this mode handles no map messages and leaves them to others.
     */
    @Override
    public boolean processMessage(Message msg) {
        return false;
    }

    /**
     * Reloads the order because it may have changed while this screen was in the background.
     * refreshDataAndView then reloads it again and acts only on a status change. The camera move
     * checks for a null order itself.
     */
    @Override
    public void onResume() {
        Log.e("-----walkOrder", "onResume");
        order = getDBHelper().getAirplaneOrder(orderId);
        if (order != null) {
            refreshDataAndView();//根据状态设置不同的View
            initOwnerIMUserInfo();
        }
        resumeMapAnimateCamera();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("-----walkOrder", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //恢复时把地图镜头移到起点或司机位置
    private void resumeMapAnimateCamera() {
        // Statuses 10, 20 and 53 center on the pickup point; every other status centers on the
        // walker's last known position, and does nothing until a TrackWalkerEvent has set one.
        // Both use zoom 15.5.
        if (order != null) {
            switch (order.getOrderStatus()) {
                case 10:
                case 20:
                case 53:
                    if (startLatLng != null) {
                        getMapFragment().animateCameraToLatLng(startLatLng.latitude, startLatLng.longitude, false, 15.5f);
                    }
                    break;
                default:
                    if (walkerLatlng != null) {
                        getMapFragment().animateCameraToLatLng(walkerLatlng.latitude, walkerLatlng.longitude, false, 15.5f);
                    }
                    break;
            }
        }
    }

    /**
     * Configures and builds the start marker from startLatLng and the order's start address;
     * startMaker is not declared in this class.
     */
    public void setStartMaker() {
        startMaker.position(startLatLng);
        startMaker.addressName(order.getStartAddress());
        startMaker.imageResource(R.drawable.icon_start_map);
        startMaker.buildMarker();
    }

    /**
     * Same steps as setStartMaker for the destination, with the position and address passed in by
     * the caller.
     */
    public void setDestMaker(LatLng latLng, String address) {
        endMaker.position(latLng);
        endMaker.addressName(address);
        endMaker.imageResource(R.drawable.icon_end_map);
        endMaker.buildMarker();
    }

    /**
     * Also re-shows the center marker that onEnter hid, so the map returns to its normal state
     * after this mode.
     */
    public void removeMakers() {
        startMaker.removeMarker();
        endMaker.removeMarker();
        homeMap.sendMessage(HomeManager.CMD_SHOW_CENTER_MARKER);
    }
    /**
     * Last walker position from a successful TrackWalkerEvent; it stays null until the first one
     * arrives. Camera moves and route searches read it.
     */
    LatLng walkerLatlng = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWave();
    }

    /**
     * The driver panel is shown only when the order has a driver phone; otherwise the panel is
     * hidden.
     */
    private void initDriverInformation() {
        if (!TextUtils.isEmpty(order.getDriverPhone())) {
            driverInfoView.setDriverInfo(order);
            llDriverInformation.setVisibility(View.VISIBLE);
        } else {
            llDriverInformation.setVisibility(View.GONE);
        }
    }

    /**
     * Starts at 0, so the first refresh counts as a change for any real status and runs the full
     * set of view updates.
     */
    private int lastOrderStatus = 0;//用以方便隐藏上一个状态可能显示在界面上的文字，执行的动画,旧状态

    /**
     * Reloads the order and, on a status change, runs hide-old, set-fees and apply-new in that
     * order before deciding about payment. Example: last 40 and new 50 cancels the wait countdown,
     * shows the live price for bookType 2 and sets the driving title. Because 50 is neither above
     * 53 nor -31/-32, it does not jump. New 57 always jumps. New 60 jumps only with paymentStatus
     * 4 and a waitFee above 0. Statuses -31 and -32 jump straight away.
     */
    private void refreshDataAndView() {
        order = getDBHelper().getAirplaneOrder(orderId);
        if (order == null) {
            return;
        }

        //状态发生变化的时候才刷新，旧状态和新状态不一样的时候
        if (order.getOrderStatus() != lastOrderStatus) {
            hideViewByLastStatus(order);//先处理隐藏上一个状态的影响内容，然后处理当前状态将要执行的操作。
            setOrderData(order);
            updateViewByStatus(order);
            if (53 < order.getOrderStatus()) {
                //行程结束后根据状态决定是否跳转到支付页面
                boolean isNeedJumpOrderPay = false;
                if (57 == order.getOrderStatus()) {
                    isNeedJumpOrderPay = true;
                } else {
                    if (60 == order.getOrderStatus() && 4 == order.getPaymentStatus() && order.getWaitFee() != null && 0 < order.getWaitFee()) {
                        isNeedJumpOrderPay = true;
                    }
                }
                jumpToPay(isNeedJumpOrderPay);
            } else {
                if (-32 == order.getOrderStatus() || -31 == order.getOrderStatus()) {
                    jumpToPay(true);
                }
            }
        }
        //状态未变化但已支付时隐藏底部操作栏
        else {
            // Payment can finish without a status change. This branch then hides the pay button,
            // and for status 20 it also resets the title and stops the pay countdown that
            // updateViewByStatus started.
            if (2 == order.getPaymentStatus()) {
                animationBottomAction.hideView();

                if (order.getOrderStatus() == 20) {
                    modeActionBar.setTitle(getContext().getResources().getString(R.string.text_wait_for_driver_start));
                    cancelResidueTimeView();
                }
            }
        }
    }

    /**
     * Does nothing when false. When true it first moves back to the parent mode with argument 1,
     * ends the driver chat, then opens AirplanePayActivity for this order id.
     */
    public void jumpToPay(boolean isNeedJumpOrderPay) {
        if (isNeedJumpOrderPay) {
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
            clearIM();
            Intent airAliPayIntent = new Intent();
            airAliPayIntent.putExtra("orderId", order.getId());
            airAliPayIntent.setClass(getContext(), AirplanePayActivity.class);
            getBaseActivity().launchByRightToLeftAnim(airAliPayIntent);
        }
    }

    //隐藏上一个状态显示的内容，并记录新的状态
    private void hideViewByLastStatus(AirplaneOrder order) {
        // The switch undoes the effects of the previous status, not the new one. lastOrderStatus
        // is updated only at the end so the next refresh compares against this status. Example:
        // last 10 hides the waiting tip and stops the wave and counter, whatever the new status
        // is.
        int nowOrderStatus = order.getOrderStatus();
        switch (lastOrderStatus) {
            case -10:
                animationBottomAction.hideView();
                break;
            case 10:
                tvWaitOrderTip.setVisibility(View.GONE);
                stopWave();
                break;
            case 20:
                // Leaving status 20 clears any route line and stops the pay countdown.
                getMapFragment().mapPolylineClear();
                cancelResidueTimeView();
                break;
            case 40:
                cancelResidueTimeView();
                break;
            case 50:
            case 53:
                animationBottomAction.hideView();
                break;
            case 57:
            case 60:
                getMapFragment().mapPolylineClear();
                break;
            default:
                break;
        }
        lastOrderStatus = nowOrderStatus;
    }


    /**
     * 根据订单状态设置费用信息
     *
     * @param order
     */
    private void setOrderData(AirplaneOrder order) {
        // Only statuses 57/60 and 50/53 change the fee text. For 57/60 with bookType 1, the text
        // appears only when waitPayTime is above 0, as overtime minutes and wait fee. Other book
        // types list actual fee, meter fee, then discount and tip when each is above 0. Example:
        // actual 80, total 100, discount 20 and no tip give the pieces 支付：, 80, 元, (计价:, 100,
        // 元/优惠, 20, 元).
        int nowOrderStatus = order.getOrderStatus();
        SpannableStringBuilder nowTotalBuilder = null;
        switch (nowOrderStatus) {
            case 57:
            case 60:
                nowTotalBuilder = null;
                if (order.getBookType() == 1) {
                    if (order.getWaitPayTime() != null && order.getWaitPayTime() > 0) {
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "超出等待时长：", getContext().getResources().getColor(R.color.black_87), 13);
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, String.valueOf(order.getWaitPayTime()), getContext().getResources().getColor(R.color.theme), 13);
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "分钟，需支付", getContext().getResources().getColor(R.color.black_87), 13);
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, String.valueOf(order.getWaitFee()), getContext().getResources().getColor(R.color.theme), 13);
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "元费用", getContext().getResources().getColor(R.color.black_87), 13);

                        animationPayInfo.showView();
                    } else {
                        animationPayInfo.hideView();
                    }
                } else {
                    nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "支付：", getContext().getResources().getColor(R.color.black_87), 16);
                    nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, String.valueOf(order.getActualFee()), getContext().getResources().getColor(R.color.theme), 16);
                    nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "元", getContext().getResources().getColor(R.color.black_87), 16);

                    nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "(计价:", getContext().getResources().getColor(R.color.black_87), 13);
                    nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, String.valueOf(order.getTotalFee()), getContext().getResources().getColor(R.color.theme), 13);
                    if (order.getDiscountFee() > 0) {
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "元/优惠", getContext().getResources().getColor(R.color.black_87), 13);
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, String.valueOf(order.getDiscountFee()), getContext().getResources().getColor(R.color.theme), 13);
                    }
                    if (order.getTipsFee() > 0) {
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "元/小费", getContext().getResources().getColor(R.color.black_87), 13);
                        nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, String.valueOf(order.getTipsFee()), getContext().getResources().getColor(R.color.theme), 13);
                    }
                    nowTotalBuilder = StringUtils.getSpStringBuilder(nowTotalBuilder, "元)", getContext().getResources().getColor(R.color.black_87), 13);

                    animationPayInfo.showView();
                }
                // In the bookType 1 case with no overtime the builder is still null, so the pay
                // text is cleared and the panel is hidden.
                tvPayInfo.setText(nowTotalBuilder);
                break;
            case 50:
            case 53:
                // Only bookType 2 shows a live fare during 50/53, formatted to two decimals. The
                // bottom bar is hidden for every book type.
                if (order.getBookType() == 2) {
                    nowTotalBuilder = getFormatString("实时计价\n", BigDecimalUtil.keepStr(order.getActualFee(), 2), "元");
                    tvPayInfo.setText(nowTotalBuilder);
                }
                animationBottomAction.hideView();
                break;
            default:
                break;
        }
    }

    /**
     * @param order 每次进入新的状态，只进入一次的处理
     */
    private void updateViewByStatus(AirplaneOrder order) {
        // Runs on every status change, so driver info, the own-marker visibility and the upgrade
        // dialog are re-checked even when the switch has no case for the status.
        initDriverInformation();
        if (40 < order.getOrderStatus()) {
            homeMap.sendMessage(HomeManager.CMD_HIDE_MY_MARKER);//可以开启司机定位
        }
        showUpGradeDialog();
        switch (order.getOrderStatus()) {
            // Statuses -61, -60/-20, -50 and -40 end the driver chat and show a one-button dialog;
            // its confirm returns to the parent mode. Only the message differs between them.
            case -61:
                clearIM();
                getBaseActivity().showDialog(null, getContext().getString(R.string.text_nopay_timeout_cancel), 3, false,
                        getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, null);
                break;
            case -60:
            case -20:
                clearIM();
                getBaseActivity().showDialog(null, getContext().getString(R.string.taxi_text_timeout_cancel), 3, false,
                        getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, null);
                break;
            case -50://客服取消订单
                clearIM();
                getBaseActivity().showDialog(null, getContext().getResources().getString(R.string.text_order_cancel_by_kefu), 3, false,
                        getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, null);
                break;
            case -40://司机取消订单
                clearIM();
                getBaseActivity().showDialog(null, getContext().getResources().getString(R.string.text_order_cancel_by_driver), 3, false,
                        getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, null);
                break;
            case -25:
            // For -25 and -10 the mode leaves at once without a dialog.
            case -10:
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                clearIM();
                break;
            // Waiting for a car: the right cancel item is hidden, the bottom button cancels the
            // order, and the wave plus a one-second counter start over the pickup point.
            case 10:
                modeActionBar.setTitle(getContext().getResources().getString(R.string.taxi_text_call_car));
                modeActionBar.setRightItemDisplay(false);
                tvWaitOrderTip.setVisibility(View.VISIBLE);
                btnAction.setText(getContext().getResources().getString(R.string.text_cancel_order));
                startWave();
                animationBottomAction.showView();
                break;
            case 20://司机已接单
                // With orderMode 1 and no handle time (null or 0), the "not started" panel
                // appears. The title depends on whether a bookType 1 order still has paymentStatus
                // 1. Otherwise the title says the driver is on the way and the panel hides.
                if (order.getOrderMode() == 1 && (order.getHandleTime() == null || order.getHandleTime() == 0)) {
                    if (order.getPaymentStatus() == 1 && order.getBookType() == 1) {
                        modeActionBar.setTitle(getContext().getResources().getString(R.string.text_airplane_walkorder_driverpick_title));
                    } else {
                        modeActionBar.setTitle(getContext().getResources().getString(R.string.text_wait_for_driver_start));
                    }

                    animationOrderNotStart.showView();
                } else {
                    modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_wait_arrived));
                    animationOrderNotStart.hideView();
                }
                // bookType 1 orders that are already paid (paymentStatus 2 or more) go to the pay
                // page when isNeedJumpToPay allows it. Unpaid ones show the pay button and request
                // the remaining pay time, which starts a type 1 countdown. Other book types hide
                // the bottom bar.
                if (order.getBookType() == 1) {
                    if (2 <= order.getPaymentStatus()) {
                        if (isNeedJumpToPay()) {
                            Intent intent = new Intent();
                            intent.putExtra("orderId", order.getId());
                            intent.setClass(getContext(), AirplanePayActivity.class);
                            getBaseActivity().launchByRightToLeftAnim(intent);
                        }
                    } else {
                        //未支付时显示支付按钮和支付倒计时
                        if (!animationBottomAction.isViewShow()) {
                            animationBottomAction.showView();
                        }
                        btnAction.setText(getResources().getString(R.string.text_bus_pay));
                        payTimepresenter.residuePayTime(orderId);
                    }
                } else {
                    animationBottomAction.hideView();
                }
                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));
                modeActionBar.setRightItemDisplay(true);
                initDriverInformation();
                break;
            // Status 30 gets no route request here; the walker route comes from TrackWalkerEvent,
            // which searches from the walker to the pickup point.
            case 30:
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_wait_arrived));
                animationOrderNotStart.hideView();
                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));
                animationBottomAction.hideView();
                break;
            case 40://司机已到达
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_is_arrived));
                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));
                animationOrderNotStart.hideView();
                // Only bookType 1 requests the remaining free wait time; the answer arrives in
                // showAirplaneResidueTimeSuccess.
                if (order.getBookType() == 1)
                    residueTimePresenter.residueWaitTime(orderId);
                break;
            case 50:
            case 53:
                // Hidden without animation so the panel is gone at once when the trip starts.
                if (animationOrderNotStart.isViewShow()) {
                    animationOrderNotStart.hideViewNoAnimation();
                }
                mWaittimeNoticeLL.setVisibility(View.GONE);
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_is_driving_to_end));
                modeActionBar.setRightItemDisplay(false);
                animationBottomAction.hideView();

                if (order.getBookType() == 1) {
                    animationPayInfo.hideView();
                } else {
                    animationPayInfo.showView();
                }
                // Searches a route to the destination only when both the walker position and the
                // end point are known; the result is drawn by onDriveRoutePlanResult.
                if (null != walkerLatlng && null != endLatLng) {
                    RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatlng, endLatLng);
                }

                if (53 == order.getOrderStatus()) {
                    tvWaitWalkerConfirm.setVisibility(View.VISIBLE);
                }
                break;
            case 57:
            case 60:
                tvWaitWalkerConfirm.setVisibility(View.GONE);
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_is_driving_to_end_finish));
                modeActionBar.setRightItemDisplay(false);
                if (animationOrderNotStart.isViewShow()) {
                    animationOrderNotStart.hideViewNoAnimation();
                }
                // For 60 the button text depends on book type and on paymentStatus 3. Status 57
                // keeps whatever text the button had before, but the bottom bar is shown for both.
                if (60 == order.getOrderStatus()) {
                    if (order.getBookType() == 1) {
                        if (order.getPaymentStatus() == 3) {
                            btnAction.setText("支付等待超时费用");
                            animationPayInfo.showView();
                        } else {
                            btnAction.setText("评价司机");
                        }
                    } else {
                        btnAction.setText(getContext().getResources().getString(R.string.btn_settlement));
                        animationPayInfo.showView();
                    }
                }
                animationBottomAction.showView();
                break;
            // Any status without a case, including 0 and -31/-32, only hides the right item.
            default:
                modeActionBar.setRightItemDisplay(false);
                break;
        }
    }

    /**
     * Joins three spans: a grey label at size 14, the value in the theme color at size 24 and the
     * unit at size 16. Example: "实时计价\n", "35.50", "元" puts the label on its own line above the
     * large amount.
     */
    private SpannableStringBuilder getFormatString(String getString, String strFirst, String strLast) {
        SpannableStringBuilder spbFirst = StringUtils.getSpStringBuilder(null, getString, getContext().getResources().getColor(R.color.text_color4), 14);
        SpannableStringBuilder spbRet = StringUtils.getSpStringBuilder(spbFirst, strFirst, getContext().getResources().getColor(R.color.theme), 24);
        spbRet = StringUtils.getSpStringBuilder(spbRet, strLast, getContext().getResources().getColor(R.color.text_color3), 16);
        return spbRet;
    }

    /**
     * Puts an animated wave view, sized to the screen height on both sides, at the pickup point
     * and an elapsed-time info window over the start marker. A TimerHandler then refreshes the
     * window every second starting at once. Because startTime is seeded with seconds since order
     * creation, a screen opened 45 seconds after creation shows 45 and counts up from there.
     */
    private void startWave() {
        waveView = new WaveView(getContext());
        lookForView = new LookForView(getContext());
        lookForView.setTvLookFor1Text(getContext().getString(R.string.text_wait));
        lookForView.setTvLookFor3Text(getContext().getString(R.string.taxi_text_wait_find_car));
        waveView.setCircleCycleTime(6000);
        waveView.setMaxCircleCount(3);
        waveView.setInitAlpha(0.5f);
        waveView.setFillColor(getResources().getColor(R.color.color_fill));
        waveView.setStrokeColor(getResources().getColor(R.color.color_stroke));
        waveView.start();
        LatLng sLatLng = new LatLng(order.getStartLatitude(), order.getStartLongititude());
        getMapFragment().addView(sLatLng, waveView, ScreenUtils.getHeight(getContext()), ScreenUtils.getHeight(getContext()));

        // The calendar uses GMT+8. The epoch milliseconds read next
        // do not depend on the zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        long nowTime = calendar.getTimeInMillis();
        // createTime is taken as milliseconds since the epoch, like getTimeInMillis; the
        // difference becomes seconds.
        startTime = (int) (nowTime - order.getCreateTime()) / 1000;
        lookForView.setTvLookFor2Text(TimeUtil.formatSecondToTimeStr2(startTime));
        getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.ceil(startMaker.getAnchorHeight()));
        mTimerHandler = new TimerHandler();
        mTimerHandler.schedule(new Runnable() {
            @Override
            public void run() {
                lookForView.setTvLookFor2Text(TimeUtil.formatSecondToTimeStr2(startTime));
                getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.floor(startMaker.getAnchorHeight()));
                // Fires only when the counter equals 30 exactly. An order already more than 30
                // seconds old when the wave starts never posts this notification.
                if (startTime == 30) {
                    notificationId = NotificationUtil.showNotification(getContext(), "小猪出行提醒你", "尊敬的用户：您好", "当前用车人数较多，系统正马不停蹄派单，请耐心等待！");
                }
                // Incremented after display, so the first tick shows the seeded value itself.
                startTime++;
            }
        }, 0, 1000);//从0毫秒开始，每秒执行一次
    }

    /**
     * Stops the counter before removing the views so no tick touches a removed info window. Repeat
     * calls do nothing because both fields are nulled.
     */
    private void stopWave() {
        if (mTimerHandler != null) {
            mTimerHandler.cancel();
            mTimerHandler = null;
        }
        if (waveView != null) {
            waveView.stop();
            getMapFragment().removeView(waveView);
            getMapFragment().hideInfoWindow();
            waveView = null;
        }
    }

    /**
     * Converts meters to kilometers and seconds to minutes before BigDecimalUtil formats them into
     * the two box strings. Example: 2350 m and 420 s become 2.35 km and 7.0 minutes before
     * formatting. Setting needShow makes the next MarkerMoveEvent show the box.
     */
    private void showWalkerDistance(int disTance, int duration) {
        double distanceKm = disTance / 1000.0;
        double timemin = duration / 60.0;
        LogHelper.info(TAG, "Set Driver Distance");
        walkBoxView.setWalkInfoTitle(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_evaluate_distance),
                String.valueOf(BigDecimalUtil.keepOne(Double.parseDouble(String.valueOf(distanceKm)))))));
        walkBoxView.setWalkInfoMsg(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_evaluate_time),
                BigDecimalUtil.keepNoneUpString(Double.parseDouble(String.valueOf(timemin))))));
        walkBoxView.setNeedShow(true);
    }

    /**
     * Formats the estimated arrival as hours:minutes in the device's default time zone.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");

    /**
     * The arrival time is the current time plus the route duration. Example: at 14:05 with a
     * duration of 900 s the box shows 14:20.
     */
    private void showEndDistance(int distance, int duration) {
        double distanceKm = distance / 1000.0;
        LogHelper.info(TAG, "Set End Distance");
        walkBoxView.setWalkInfoTitle(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_end_distance),
                String.valueOf(BigDecimalUtil.keepOne(Double.parseDouble(String.valueOf(distanceKm)))))));

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, duration);
        walkBoxView.setWalkInfoMsg(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_end_time), sdfDate.format(calendar.getTime()))));
        walkBoxView.setNeedShow(true);
    }


    /**
     * Clears earlier polylines first so only the latest route is drawn.
     */
    private void showDriveLine(List<LatLng> latLngList) {
        getMapFragment().mapPolylineClear();
        getMapFragment().addPolylineTexture(latLngList, R.drawable.icon_road_blue_arrow);
    }

    /**
     * 驾车路径规划结果回调
     */
    OnDriveRoutePlanResult onDriveRoutePlanResult = new OnDriveRoutePlanResult() {
        @Override
        public void onDrivingRouteResult(List<LatLng> driveRouteLines, int disTance, int duration) {
            LogHelper.info(TAG, "onGetDrivingRouteResult");
            if (!isActive || getBaseActivity() == null) {
                return;
            }
            if (order.getOrderStatus() == 30) {
                showWalkerDistance(disTance, duration);
                showDriveLine(driveRouteLines);
            } else if (order.getOrderStatus() == 50 || order.getOrderStatus() == 53) {
                showEndDistance(disTance, duration);
                showDriveLine(driveRouteLines);
            }
        }
    };

    @OnClick(R.id.ll_im)
    public void im(View view) {
        if (null != order) {
            //订单行程完成后不能再聊天
            if (order.getOrderStatus() >= 53) {
                ToastUtils.error(getBaseActivity().getString(R.string.toast_order_completed));
            } else {
                String chatId = order.getDriverchatId();
                if (!TextUtils.isEmpty(chatId)) {
                    toChat(chatId, order.getId());
                } else {
                    ToastUtils.error(getBaseActivity().getString(R.string.toast_driver_IM_info_error));
                }
            }
        }
    }

    /**
     * Shows the badge only when the new message belongs to this order's driver chat.
     */
    public void onEventMainThread(NewMessageTipsEvent event) {
        EventUtil.removeEvent(event);
        String chatId = order.getDriverchatId();
        if (!TextUtils.isEmpty(chatId) && event.chatId.equals(chatId)) {
            setNewMsgBadge(true);
        }
    }

    /**
     * Opens the screen at this router path; nothing about the order is passed.
     */
    @OnClick(R.id.btn_police)
    public void policeOnClick(View view) {
        ARouterUtil.router(getBaseActivity(), "/MenuSetting/PoliceActivity");
    }

    //私信
    private void toChat(String chatId, long orderId) {
        IMClient.getInstance().toChatActivity(getBaseActivity(), chatId, 1, orderId);
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    /**
     * Calling is refused from status 53 on. Otherwise a confirm dialog comes first, and the call
     * goes through AndyUtils.callALiXiaoHao with the phone, order id and order type, only when the
     * phone is not empty.
     */
    @OnClick(R.id.ll_phone)
    public void callWalker(View view) {
        if (null != order) {
            //订单行程完成后不能再打电话
            if (order.getOrderStatus() >= 53) {
                ToastUtils.error(getBaseActivity().getString(R.string.toast_order_completed));
            } else {
                //用户点击司机手机号电话联系
                getBaseActivity().showDialog(getContext().getString(R.string.text_warm_prompt), getContext().getString(R.string.text_call_driver),
                        0, true, getContext().getString(R.string.confirm), getContext().getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                String number = order.getDriverPhone();
                                if (!TextUtils.isEmpty(number)) {
                                    AndyUtils.callALiXiaoHao(number, orderId, order.getOrderType(), getBaseActivity());
                                }
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
            }
        }
    }

    /**
     * The button's meaning follows the status: 10 cancels through the presenter, 20 opens payment,
     * and 40 confirms the start after a dialog. Above 53, bookType 1 pays any wait fee or
     * otherwise opens feedback and leaves, while other book types pay. Statuses 30, 50 and 53 do
     * nothing on tap.
     */
    @OnClick(R.id.btn_action)
    public void btnTrip(View view) {
        if (10 == order.getOrderStatus()) {
            //取消订单
            User user = getDBHelper().getUser();
            if (null != user && null != order) {
                getBaseActivity().showProgressDialog("");
                // The cancel request sends the user's token and phone, a fixed reason string, an
                // empty extra field and the current status; the progress dialog is removed in
                // showAirplaneCancelCar success or failure.
                carCancelPresenter.airplaneCancelOrder(user.getSessionToken(), orderId,
                        user.getPhone(), getContext().getString(R.string.text_cancel_create_order), "", order.getOrderStatus());
            }
        } else if (20 == order.getOrderStatus()) {
            //跳转到支付页面
            Intent airAliPayIntent = new Intent();
            airAliPayIntent.putExtra("orderId", order.getId());
            airAliPayIntent.setClass(getContext(), AirplanePayActivity.class);
            getBaseActivity().launchByRightToLeftAnim(airAliPayIntent);
        } else if (40 == order.getOrderStatus()) {
            getBaseActivity().showDialog(getContext().getString(R.string.text_confirm_start_deliver),
                    getContext().getString(R.string.text_confirm_and_count_price),
                    0, true,
                    getContext().getString(R.string.text_okay), getContext().getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            getBaseActivity().showProgressDialog(getContext().getString(R.string.text_confirm_order_running));
                            // Reads the user from the database again inside the click, so it uses
                            // whoever is logged in at confirm time.
                            getApi().ownerConfirmed(String.valueOf(getDBHelper().getUser().getId()),
                                    getDBHelper().getUser().getSessionToken(),
                                    String.valueOf(order.getId()),
                                    new OrderConfirmedCallBack());
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
        } else if (53 < order.getOrderStatus()) {
            //行程结束后：有等待费用时去支付，否则去评价
            if (order.getBookType() == 1) {
                if (order.getWaitFee() != null && order.getWaitFee() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId", order.getId());
                    intent.setClass(getContext(), AirplanePayActivity.class);
                    getBaseActivity().launchByRightToLeftAnim(intent);
                } else {
                    Intent it = new Intent(getContext(), FeedbackActivity.class);
                    it.putExtra("orderId", order.getId());
                    it.putExtra("from", "airplane");
                    getBaseActivity().startActivity(it);
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                }
            } else {
                Intent airAliPayIntent = new Intent();
                airAliPayIntent.putExtra("orderId", order.getId());
                airAliPayIntent.setClass(getContext(), AirplanePayActivity.class);
                getBaseActivity().launchByRightToLeftAnim(airAliPayIntent);
            }
        }
    }

    /**
     * Every outcome removes the progress dialog opened before ownerConfirmed. The success toast is
     * skipped when the mode is no longer active, but error toasts are shown regardless.
     */
    class OrderConfirmedCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            getBaseActivity().removeProgressDialog();
            if (!isActive) {
                return;
            }
            ToastUtils.success(getBaseActivity().getString(R.string.text_start_deliver_confirm_success));
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(getBaseActivity().getString(R.string.text_start_deliver_confirm_failed));
        }
    }

    /**
     * The event is removed even when it is for another order; only a matching id triggers the
     * refresh.
     */
    public void onEventMainThread(OrderUpdateStatusEvent event) {
        LogHelper.info(TAG, "onEventMainThread OrderUpdateStatusEvent: " + event.getOrderId());
        EventUtil.removeEvent(event);
        if (orderId == event.getOrderId()) {
            refreshDataAndView();
        }
    }

    /**
     * Updates only the fee text with fresh data; lastOrderStatus is untouched, so the
     * status-driven views are not redone.
     */
    public void onEventMainThread(OrderUpdateDataEvent event) {
        LogHelper.info(TAG, "onEventMainThread OrderUpdateDataEvent: " + event.getOrderId());
        if (orderId == event.getOrderId()) {
            EventUtil.removeEvent(event);
            order = getDBHelper().getAirplaneOrder(orderId);
            setOrderData(order);
        }
    }

    /**
     * 支付成功关闭实时展示订单状态页面
     *
     * @param event
     */
    public void onEventMainThread(OrderPaySuccessEvent event) {
        // Only this order's payment closes the mode, and only then is the event removed.
        LogHelper.info(TAG, "onEventMainThread OrderPaySuccessEvent: " + event.getOrderId());
        if (orderId == event.getOrderId()) {
            EventUtil.removeEvent(event);
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
            clearIM();//支付成功以后会回到首页
        }
    }

    /**
     * Ends the chat session with this order's driver; callers run it when the order ends, is
     * cancelled or goes to payment.
     */
    private void clearIM() {
        IMClient.getInstance().endIMChat(order.getDriverchatId());
    }

    /**
     * Counts location events whose phone matched, including failed ones; the camera follows on
     * events where this is a multiple of 6.
     */
    int count;

    /**
     * Events for other drivers, or arriving while no order is loaded, are ignored. A successful
     * event moves the walker marker, picking its icon from the alias of the menu linked to the
     * order's business car type (an empty alias when either lookup fails). It also re-plans the
     * route to the pickup for status 30 or to the destination for 50/53. Example: counts 0, 6 and
     * 12 recenter the camera; 1 to 5 do not.
     */
    public void onEventMainThread(TrackWalkerEvent event) {
        EventUtil.removeEvent(event);
        if (order == null || !order.getDriverPhone().equals(event.phone))
            return;

        if (event.errorCode == 0) {
            final String phone = event.phone;
            double latitude = event.latitude;
            double longtitude = event.longtitude;
            walkerLatlng = new LatLng(latitude, longtitude);

            MarkerPoint wPoint = new MarkerPoint();
            wPoint.setId(phone);
            wPoint.setLatLng(walkerLatlng);
            String menuAlias = "";
            final CarType carType = getDBHelper().getCarTypeByBusinessId(order.getBussId());
            if (carType != null) {
                MainMenu menu = getDBHelper().getMainMenuById(carType.getMenuId());
                if (menu != null) {
                    menuAlias = menu.getAlias();
                }
            }
            getMapFragment().addPoint(wPoint, VirtualMarkerMoveUtil.getInstance().getMarkerDrawableResourcesId(menuAlias));

            if (order.getOrderStatus() == 30) {
                RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatlng, startLatLng);
            } else if (order.getOrderStatus() == 50 || order.getOrderStatus() == 53) {
                if (endLatLng != null)
                    RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatlng, endLatLng);
            }

            if (count % 6 == 0) {
                getMapFragment().animateCameraToLatLng(latitude, longtitude, false);
            }
        }
        count++;
    }

    /**
     * Shown only after a route result has filled the box; the offset lifts the window by the
     * marker icon's height converted from px to dp.
     */
    public void onEventMainThread(MarkerMoveEvent event) {
        EventUtil.removeEvent(event);
        if (walkBoxView.isNeedShow()) {
            getMapFragment().showInfoWindow(walkBoxView, event.getMarker().getPosition(), -(int) Math.ceil(DensityUtil.px2dp(getContext(), event.getMarker().getIcon().getBitmap().getHeight())));
        }
    }

    /**
     * Price results need no handling in this mode; errors below are only logged.
     */
    @Override
    public void setFlightCalculatePrice(long businessId, int orderAppointType) {

    }

    @Override
    public void showFlightCalculateError(long businessId, int flightOrderAppointType, String errorMsg) {
        LogHelper.e(getClass().getSimpleName(), errorMsg);
    }

    /**
     * 取消订单成功回调,界面处于活动状态时返回首页
     *
     * @param orderId
     */
    @Override
    public void showAirplaneCancelCarSuccess(long orderId) {
        // The progress dialog is removed even when inactive; only the return to the parent waits
        // for an active mode.
        getBaseActivity().removeProgressDialog();
        if (isActive)
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
    }

    @Override
    public void showAirplaneCancelCarFailed(int errorCode, String msg) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    /**
     * 展示司机免费等待倒计时及超时计费提示
     *
     * @param residueWaitingTimeModel
     */
    @Override
    public void showAirplaneResidueTimeSuccess(ResidueWaitingTimeModel residueWaitingTimeModel) {
        // Does nothing unless the per-minute price is above 0. With freeTime 1: a negative residue
        // shows the overtime text at once; a positive freeLimitTime waits that many seconds and
        // then counts down residue minus limit; otherwise a positive residue counts down at once.
        // Otherwise the text is posted after residue seconds with no countdown. Example: residue
        // 600 and limit 300 show a 300-second countdown after 300 seconds.
        if (null != residueWaitingTimeModel) {
            mWaitTimePrice = residueWaitingTimeModel.getWaitTimePrice();
            if (residueWaitingTimeModel.getWaitTimePrice() > 0) {
                //是否为免费时长
                if (residueWaitingTimeModel.getFreeTime() == 1) {
                    if (residueWaitingTimeModel.getResidueTime() < 0) {
                        mWaittimeNoticeLL.setVisibility(View.VISIBLE);
                        SpannableStringBuilder priceBuilder = StringUtils.getSpStringBuilder(null,
                                "司机免费等待已超时，逾期将按每分钟", getContext().getResources().getColor(R.color.black_333333), 12);
                        priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, String.valueOf(mWaitTimePrice), getContext().getResources().getColor(R.color.color_fd7823), 12);
                        priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, "元计费", getContext().getResources().getColor(R.color.black_333333), 12);
                        mWaittimeNoticeTV.setText(priceBuilder);
                    } else if (residueWaitingTimeModel.getFreeLimitTime() > 0) {
                        //距离等待计价还有多长时间
                        int showTime = residueWaitingTimeModel.getResidueTime() - residueWaitingTimeModel.getFreeLimitTime();
                        // A residue at or below the limit means no countdown and no notice is
                        // scheduled.
                        if (showTime > 0) {
                            mTime = new TimeCount(showTime * 1000, 1000, 2);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mWaittimeNoticeLL.setVisibility(View.VISIBLE);
                                    mTime.start();
                                }
                            }, residueWaitingTimeModel.getFreeLimitTime() * 1000);
                        }
                    } else if (residueWaitingTimeModel.getResidueTime() > 0) {
                        mTime = new TimeCount(residueWaitingTimeModel.getResidueTime() * 1000, 1000, 2);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWaittimeNoticeLL.setVisibility(View.VISIBLE);
                                mTime.start();
                            }
                        });
                    }
                } else {
                    if (residueWaitingTimeModel.getResidueTime() < 0) {
                        mWaittimeNoticeLL.setVisibility(View.VISIBLE);
                        SpannableStringBuilder priceBuilder = StringUtils.getSpStringBuilder(null,
                                "司机免费等待已超时，逾期将按每分钟", getContext().getResources().getColor(R.color.black_333333), 12);
                        priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, String.valueOf(mWaitTimePrice), getContext().getResources().getColor(R.color.color_fd7823), 12);
                        priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, "元计费", getContext().getResources().getColor(R.color.black_333333), 12);
                        mWaittimeNoticeTV.setText(priceBuilder);
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mWaittimeNoticeLL.setVisibility(View.VISIBLE);
                                SpannableStringBuilder priceBuilder = StringUtils.getSpStringBuilder(null,
                                        "司机免费等待已超时，逾期将按每分钟", getContext().getResources().getColor(R.color.black_333333), 12);
                                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, String.valueOf(mWaitTimePrice), getContext().getResources().getColor(R.color.color_fd7823), 12);
                                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, "元计费", getContext().getResources().getColor(R.color.black_333333), 12);
                                mWaittimeNoticeTV.setText(priceBuilder);
                            }
                        }, residueWaitingTimeModel.getResidueTime() * 1000);
                    }
                }
            }
        }
    }

    /**
     * Clears every pending runnable on mHandler, wait and pay alike, cancels the current countdown
     * and hides the notice. It runs when leaving 20 or 40, when status 20 becomes paid, and in
     * onExit.
     */
    private void cancelResidueTimeView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mTime != null) {
            mTime.cancel();
        }
        mWaittimeNoticeLL.setVisibility(View.GONE);
    }

    @Override
    public void showAirplaneResidueTimeFailed(int errorCode, String msg, JSONObject data) {

    }

    /**
     * The cancel reminder decides whether a warning dialog comes before the cancel screen; the
     * progress dialog is removed in both reminder callbacks.
     */
    private void cancelAirplaneOrder() {
        getBaseActivity().showProgressDialog("");
        cancelReminderPresenter.cancelOrderReminder(orderId);
    }

    /**
     * Needs a loaded order and a logged-in user. It passes the order id, this class's simple name
     * as the source and the reminder's two confirm messages to CancelOrderActivity.
     */
    private void gotoCancelOrderActivity(CancelReminderModel reminderModel) {
        if (order != null && getDBHelper().getUser() != null) {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("from", AirplaneWalkOrderMode.class.getSimpleName());
            intent.putExtra("ConfirmTipMsg", reminderModel.getConfirmTipMsg());
            intent.putExtra("ConfirmDetailMsg", reminderModel.getConfirmDetailMsg());
            intent.setClass(getContext(), CancelOrderActivity.class);
            getBaseActivity().launchByRightToLeftAnim(intent);
        }
    }

    @Override
    public void showAirplaneResiduePayTimeSuccess(ResiduePayTimeModel payTimeModel) {
        // A remaining pay time of 0 or less shows nothing. Posting with delay 0 makes the notice
        // appear on a later main-thread turn, and cancelResidueTimeView can still remove it before
        // then.
        if (payTimeModel.getResiduePayTime() > 0) {
            mTime = new TimeCount(payTimeModel.getResiduePayTime() * 1000, 1000, 1);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWaittimeNoticeLL.setVisibility(View.VISIBLE);
                    mTime.start();
                }
            }, 0);
        }
    }

    @Override
    public void showAirplaneResiduePayTimeFailed(int errorCode, String msg, JSONObject data) {
        ToastUtils.error(msg);
    }

    @Override
    public void showCancelReminderSuccess(final CancelReminderModel reminderModel) {
        getBaseActivity().removeProgressDialog();
        // An empty tip opens the cancel screen directly; otherwise the user must confirm the tip
        // first.
        if (TextUtils.isEmpty(reminderModel.getTipMsg())) {
            gotoCancelOrderActivity(reminderModel);
        } else {
            getBaseActivity().showDialog("", reminderModel.getTipMsg(), 3,
                    true, "确定", "算了",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            gotoCancelOrderActivity(reminderModel);
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
        }
    }

    @Override
    public void showCancelReminderFailed(int errorCode, String msg, JSONObject data) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    /**
     * Countdown that ticks each second and writes its text into the shared notice. Its text reads
     * mWaitTimePrice when each tick runs, so it shows the latest price.
     */
    class TimeCount extends CountDownTimer {
        int timeType;//1是支付  2是等待

        public TimeCount(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            timeType = type;
        }

        @Override
        public void onFinish() {
            // When a type 2 timer ends, the text changes to the overtime price and stays visible.
            // Type 1 hides the notice container.
            if (timeType == 2) {
                SpannableStringBuilder priceBuilder = StringUtils.getSpStringBuilder(null,
                        "司机免费等待已超时，逾期将按每分钟", getContext().getResources().getColor(R.color.black_333333), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, String.valueOf(mWaitTimePrice), getContext().getResources().getColor(R.color.color_fd7823), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, "元计费", getContext().getResources().getColor(R.color.black_333333), 12);
                mWaittimeNoticeTV.setText(priceBuilder);
            } else {
                mWaittimeNoticeLL.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining seconds into minutes and seconds and drops the minutes part
            // when it is zero. Example: 125000 ms gives 2分5秒, and 45000 ms gives 45秒.
            int total = (int) (millisUntilFinished / 1000);
            int minutes = total / 60;
            int second = total % 60;
            String timeText = minutes == 0 ? second + "秒" : (minutes + "分" + second + "秒");
            SpannableStringBuilder priceBuilder = null;
            // Type 2 shows free wait time left plus the per-minute overtime price; type 1 shows
            // time left before the order is cancelled automatically.
            if (timeType == 2) {
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, "免费等候时间剩余", getContext().getResources().getColor(R.color.black_333333), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, timeText, getContext().getResources().getColor(R.color.color_fd7823), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, ",逾期将按每分钟", getContext().getResources().getColor(R.color.black_333333), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, String.valueOf(mWaitTimePrice), getContext().getResources().getColor(R.color.color_fd7823), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, "元计费", getContext().getResources().getColor(R.color.black_333333), 12);
            } else {
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, "还剩", getContext().getResources().getColor(R.color.black_333333), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, timeText, getContext().getResources().getColor(R.color.color_fd7823), 12);
                priceBuilder = StringUtils.getSpStringBuilder(priceBuilder, ",逾期订单将自动取消", getContext().getResources().getColor(R.color.black_333333), 12);
            }
            mWaittimeNoticeTV.setText(priceBuilder);
        }
    }

    public boolean isNeedJumpToPay() {
        return isNeedJumpToPay;
    }

    public void setNeedJumpToPay(boolean needJumpToPay) {
        isNeedJumpToPay = needJumpToPay;
    }

    /**
     * Only an active mode showing the same order hands over to driver choice, passing the parent
     * alias so the next mode knows where to return.
     */
    public void onEventMainThread(EnterChooseDriverEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.eSuper(TAG, "=======" + isActive);
        if (!isActive || orderId != event.getOrderId()) {
            return;
        }
        homeMap.sendMessage(HomeManager.CMD_PASSENGER_CHOOSE_DRIVER, getParentModeAlias());
    }
}
