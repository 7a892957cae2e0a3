/*
 * Runs the home-map screen for one taxi order, read from the local database by the id the home map
 * supplies. onEnter fills the addresses, fee, driver panel and start/end markers, then
 * updateViewByStatus reshapes the title, action button, panels, search animation and route line
 * for the order's numeric status. Main-thread events for status, trip progress, driver location
 * and IM re-read the database and re-run those setters. Server calls cancel the order, confirm
 * boarding and fetch the share-guide setting. A cancel started from the waiting tip chains into a
 * price estimate and a new order of another business type, tracked by the change flag.
 */
package cn.cytevex.app.home.mode;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.biz.taxi.CancelTaxiOrderActivity;
import cn.cytevex.app.biz.taxi.TaxiPayActivity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.TaxiAppointStatusEvent;
import cn.cytevex.app.commlib.event.TaxiOrderEvent;
import cn.cytevex.app.commlib.event.TaxiOrderStatusEvent;
import cn.cytevex.app.commlib.event.TaxiOrderUnderWayEvent;
import cn.cytevex.app.commlib.event.TaxiPollingLocationEvent;
import cn.cytevex.app.commlib.listener.MyAnimationListener;
import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TTSUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UrlUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.CalculatePricePresenterImpl;
import cn.cytevex.app.home.presenter.CallCarPresenterImpl;
import cn.cytevex.app.home.presenter.ICalculatePricePresenter;
import cn.cytevex.app.home.presenter.ICallCarPresenter;
import cn.cytevex.app.home.view.ICalculatePriceView;
import cn.cytevex.app.home.view.ICallCarView;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.models.CalTotalCost;
import cn.cytevex.app.widget.BadgeView;
import cn.cytevex.app.widget.LookForView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.guideview.TripShareComponent;
import cn.cytevex.imcommonlibrary.event.IMLoginSuccEvent;
import cn.cytevex.imcommonlibrary.event.NewMessageTipsEvent;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.drawer.MultiDirectionSlidingDrawer;
import cn.cytevex.ui.widget.other.WaveView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view of both presenters, which are attached in onEnter and detached in onExit and
 * deliver the price estimate and the call result for the change-over order. The drawer callbacks
 * refit the start and end markers around whatever panels are showing.
 */
public class WalkTaxiMode extends BaseMode implements ICalculatePriceView, ICallCarView, MultiDirectionSlidingDrawer.OnDrawerOpenListener, MultiDirectionSlidingDrawer.OnDrawerCloseListener {

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.btn_im)
    ImageButton btnIm;
    @Bind(R.id.btn_walker_phone)
    ImageButton btnWalkerPhone;
    @Bind(R.id.ll_driver_info)
    LinearLayout llDriverInformation;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_start_address)
    TextView tvStartAddress;
    @Bind(R.id.tv_end_address)
    TextView tvEndAddress;
    @Bind(R.id.tv_trip_person)
    TextView tvTripPerson;
    @Bind(R.id.tv_trip_thanks_fee1)
    TextView tvTripThanksFee1;
    @Bind(R.id.ll_order_remark_info)
    LinearLayout llOrderRemarkInfo;

    @Bind(R.id.tv_trip_thanks_fee2)
    TextView tvTripThanksFee2;
    @Bind(R.id.tv_trip_distance)
    TextView tvTripDistance;
    @Bind(R.id.tv_trip_time)
    TextView tvTripTime;
    @Bind(R.id.ll_order_trip_info)
    LinearLayout llOrderTripInfo;
    @Bind(R.id.btn_action)
    Button btnAction;
    @Bind(R.id.rl_bottom_action)
    RelativeLayout rlBottomAction;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.view_line0)
    View viewLine0;
    @Bind(R.id.tv_free_waittime)
    TextView tvFreeWaitTime;
    @Bind(R.id.tv_trip_tip)
    TextView tvTripTip;
    @Bind(R.id.tv_driver_status)
    TextView tvDriverStatus;

    /**
     * Created lazily the first time an unread message must be shown on btnIm; after that it is
     * only toggled.
     */
    private BadgeView msgBadge;

    /**
     * Set only by showTripShare. showGuideView does nothing while it is null, because the guide
     * needs it as its target.
     */
    private TextView tvRight;

    /**
     * Read from the home map in onEnter; -1 means no order was handed over. Every database reload
     * and server request for this screen uses it.
     */
    private long orderId;
    /**
     * Replaced from the database on resume, on status and progress events and before each refresh,
     * so fields changed elsewhere show up. Methods reached only after onEnter found the order use
     * it directly.
     */
    private WalkOrder order;

    //规划线路
    private RoutePlanSearch mSearch = null;
    /**
     * Reused buffer for the points of the last drawn route; it is cleared before each redraw.
     */
    private List<LatLng> latLngs = new ArrayList<>();

    /**
     * Filled by setStartMaker and setDestMaker in initMap. Until then, route searches and the
     * resume camera move are skipped because they test for null.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;

    @Bind(R.id.drawer)
    MultiDirectionSlidingDrawer drawer;
    @Bind(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    @Bind(R.id.rl_change)
    RelativeLayout rlChange;
    @Bind(R.id.tv_change_tip)
    TextView tvChangeTip;
    @Bind(R.id.btn_police)
    ImageView mPoliceBtn;
    @Bind(R.id.btn_police_slidingdrawer)
    ImageView mPoliceSlideBtn;

    /**
     * Created by startWave. stopWave stops and removes the wave and hides the info window that
     * shows lookForView.
     */
    private WaveView waveView;
    private LookForView lookForView;
    private TimerHandler mTimerHandler; // 定时器
    /**
     * Starts as the seconds since the order's creation time and gains one on every timer tick. The
     * 30 and 45 thresholds in startWave's tick test this value.
     */
    private int startTime; // 开始时间的位置，记录时间的秒数

    /**
     * 通知
     */
    private int notificationId;
    private ICalculatePricePresenter calculatePricePresenter;
    private ICallCarPresenter callCarPresenter;

    public WalkTaxiMode(IHomeMap homeMap) {
        super(homeMap);
    }

    @Override
    protected void initModeView() {
        // The layout must be inflated into this mode before ButterKnife.bind, which looks up every
        // annotated id and throws if one is missing.
        inflate(getContext(), R.layout.view_walk_taxi_order, this);
        ButterKnife.bind(this, this);
        ViewGuard.guard(btnAction);

        // The right item changes meaning with the status: at 50 it shares the trip, and at any
        // other status it opens the cancel dialog. updateViewByStatus hides it at 10 and 60.
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {
                if (order != null) {
                    // The share text joins the localized prefix with the walker car number. The
                    // links come from UrlUtils for this orderId, with the variants 1 and 2.
                    if (order.getStatus() == 50) {
                        // 行程分享
                        ShareUtils.share2Platform(getResources().getString(R.string.share_trip1) + order.getWalkerCarNum() + "]。",
                                getResources().getString(R.string.share_trip2),
                                getResources().getString(R.string.share_trip1)
                                        + order.getWalkerCarNum()
                                        + getResources().getString(R.string.share_trip3)
                                        + UrlUtils.getTripShareH5Url(orderId, 1),
                                UrlUtils.getTripShareH5Url(orderId, 2),
                                "",
                                getBaseActivity(),
                                null);
                    } else {
                        cancelOrder();
                    }
                }
            }
        });

        // Drawer callbacks are set before any animateOpen call in onEnter, so the first opening
        // already refits the map.
        drawer.setOnDrawerOpenListener(this);
        drawer.setOnDrawerCloseListener(this);

        // The change-over tip starts hidden without animation; isViewShow on this task later keeps
        // the timer from showing it twice.
        animationChangeTip = new ViewAnimationTask(rlChange);
        animationChangeTip.hideViewNoAnimation();

        calculatePricePresenter = new CalculatePricePresenterImpl();
        callCarPresenter = new CallCarPresenterImpl();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        homeMap.sendMessage(HomeManager.CMD_HIDE_MAIN_MENU);

        calculatePricePresenter.viewAttach(this);
        callCarPresenter.viewAttach(this);

        orderId = homeMap.getWalkOrderId();

        // With an id of -1, or with no stored order, the mode shows an error toast and stays with
        // its views unfilled.
        if (orderId == -1) {
            ToastUtils.error(getContext().getString(R.string.sfc_toast_init_order_data_error));
        } else {
            order = getDBHelper().getWalkOrder(orderId);

            if (order == null) {
                ToastUtils.error("order is null in db");
            } else {
                initData();
                initOrderBasicInformation();
                setDriverInfo();//司机信息
                initMap();
                refreshDataAndView();

                getWhetherPopUpShare();
            }
        }
    }

    /**
     * Posts a TaxiOrderEvent carrying 0 and the order id, then opens the driver drawer when the
     * order already carries a walker phone.
     */
    public void initData() {
        openPollingAndLocation();

        if (!TextUtils.isEmpty(order.getWalkerPhone())) {
            drawer.animateOpen();
        }
    }

    /**
     * Creates a fresh route search each time the mode is entered. onExit drops it, which turns
     * later searchRouteResult calls into no-ops.
     */
    public void initMap() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(routePlanResultListener);

        setStartMaker();
        setDestMaker();

        // initMap hides the centre marker and turns traffic on; onExit and removeMakers reverse
        // both.
        homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
        getMapFragment().setTrafficEnabled(true);
    }

    @Override
    public void onExit() {
        super.onExit();

        calculatePricePresenter.viewDetach();
        callCarPresenter.viewDetach();

        mSearch = null;

        homeMap.sendMessage(HomeManager.CMD_SHOW_MY_MARKER);
        removeMakers();
        getMapFragment().mapPolylineClear();
        getMapFragment().clearMovingMarker();
        getMapFragment().setTrafficEnabled(false);

        stopWave();

        if (notificationId != 0) {
            NotificationManager notificationManager = (NotificationManager)
                    getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }


    /**
     * 是否弹出行程分享
     */

    private boolean whetherPopUpShare = false;

    /**
     * Asks the server whether to pop up the trip-share guide for the user's phone and current
     * city; TripShareConfigCallBack decides from the reply.
     */
    private void getWhetherPopUpShare() {
        getApi().whetherPopUpShare(
                getDBHelper().getUser().getSessionToken()
                , getDBHelper().getUser().getPhone()
                , UserLocation.getInstance().getCityName()
                , new TripShareConfigCallBack());
    }

    @Override
    public void onKeyBackOnClick() {
        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);

        if (order == null) {
            return;
        }

        if (order.getStatus() < 60 && homeMap instanceof HomeManager) {
            ToastUtils.info(getContext().getString(R.string.text_check_order_in_hodometer));
        }
    }

    @Override
    public boolean processMessage(android.os.Message message) {
        return false;
    }

    @Override
    public void onResume() {
        // Re-reads the order and IM state each time the screen resumes, so an unread badge that
        // arrived while away is refreshed.
        initOwnerIMUserInfo();//监听用户信息
        resumeMapAnimateCamera();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWave();
    }

    /**
     * Shows the appointed time when one is set and positive, otherwise the creation time. The same
     * dispatch fee goes into both fee fields, with 0 written as the text 0.
     */
    private void initOrderBasicInformation() {
        if (order.getAppointedTime() != null && order.getAppointedTime() > 0) {
            tvDate.setText(TimeUtil.getDate(order.getAppointedTime()));
            tvTime.setText(TimeUtil.getTime(order.getAppointedTime()));
        } else {
            tvDate.setText(TimeUtil.getDate(order.getCreateTime()));
            tvTime.setText(TimeUtil.getTime(order.getCreateTime()));
        }

        tvStartAddress.setText(order.getStartAddress());
        tvEndAddress.setText(order.getDestAddress());

        if (order.getDispatchFee() != 0) {
            tvTripThanksFee1.setText(order.getDispatchFee() + "");
            tvTripThanksFee2.setText(order.getDispatchFee() + "");
        } else {
            tvTripThanksFee1.setText("0");
            tvTripThanksFee2.setText("0");
        }
    }

    /**
     * A non-empty walker phone decides everything here. With one, the driver panel is filled from
     * the order and shown, and the police button moves into the sliding drawer. Without one, the
     * panel hides and the standalone police button shows. The trip tip and driver-status line are
     * hidden first in both cases.
     */
    private void setDriverInfo() {
        tvTripTip.setVisibility(View.GONE);
        tvDriverStatus.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(order.getWalkerPhone())) {
            driverInfoView.setDriverInfo(order);
            llDriverInformation.setVisibility(View.VISIBLE);

            mPoliceBtn.setVisibility(View.GONE);
            mPoliceSlideBtn.setVisibility(View.VISIBLE);
        } else {
            llDriverInformation.setVisibility(View.GONE);

            mPoliceBtn.setVisibility(View.VISIBLE);
            mPoliceSlideBtn.setVisibility(View.GONE);
        }
    }

    /**
     * If IM is logged in, the walker's chat id is cached and the badge follows its unread count.
     * If not, a login is started, and the IMLoginSuccEvent handler calls back into this method
     * once it succeeds.
     */
    private void initOwnerIMUserInfo() {
        order = getDBHelper().getWalkOrder(orderId);
        if (order != null) {
            if (IMClient.getInstance().isLoginSucc()) {
                String chatId = order.getWalkerChatId();//司机
                // 缓存 对方信息 IM用
                IMClient.getInstance().cacheIMUseInfo(chatId, 1);

                int num = IMClient.getInstance().getIMUnReadMsgNum(chatId);
                setNewMsgBadge(num > 0);
            } else {
                // IM未登录 重新登录一次
                IMClient.getInstance().login();
            }
        }
    }

    /**
     * Recentres on the pickup point at zoom 15.5 when resuming. Before initMap has run,
     * startLatLng is null and nothing moves.
     */
    private void resumeMapAnimateCamera() {
        if (startLatLng != null) {
            getMapFragment().animateCameraToLatLng(
                    startLatLng.latitude,
                    startLatLng.longitude,
                    false,
                    15.5f
            );
        }
    }


    /**
     * Builds the start marker from the order's stored coordinates and address; setDestMaker does
     * the same for the destination with endMaker.
     */
    public void setStartMaker() {
        startLatLng = new LatLng(order.getStartLatitude(), order.getStartLongtitude());
        startMaker.position(startLatLng);
        startMaker.addressName(order.getStartAddress());
        startMaker.imageResource(R.drawable.icon_start_map);
        startMaker.buildMarker();
    }


    public void setDestMaker() {
        endLatLng = new LatLng(order.getDestLatitude(), order.getDestLongtitude());
        endMaker.position(endLatLng);
        endMaker.addressName(order.getDestAddress());
        endMaker.imageResource(R.drawable.icon_end_map);
        endMaker.buildMarker();
    }

    /**
     * Takes both markers off the map and brings back the centre marker that initMap hid.
     */
    public void removeMakers() {
        startMaker.removeMarker();
        endMaker.removeMarker();
        homeMap.sendMessage(HomeManager.CMD_SHOW_CENTER_MARKER);
    }


    /**
     * Reloads before rendering so the view reflects the latest stored status; a missing order
     * leaves the views as they are.
     */
    private void refreshDataAndView() {
        order = getDBHelper().getWalkOrder(orderId);
        if (order != null) {
            setOrderData();
            updateViewByStatus();
        }
    }

    /**
     * Only statuses 10, 20 and 40 set the passenger line, and only 50 sets distance and time; any
     * other status changes nothing here. The passenger reads as the myself text when the actual
     * passenger phone equals the logged-in user's phone, for example an order placed for oneself.
     * Otherwise it shows the passenger name.
     */
    private void setOrderData() {
        int nowOrderStatus = order.getStatus();
        switch (nowOrderStatus) {
            case 10:
            case 20:
            case 40:
                User user = getDBHelper().getUser();
                if (user != null && order.getActualPassengerPhone().equals(user.getPhone())) {
                    tvTripPerson.setText(R.string.taxi_text_myself);
                } else {
                    tvTripPerson.setText(order.getActualPassengerName());
                }
                break;
            case 50:
                tvTripDistance.setText(order.getLoadDistance() + "");
                tvTripTime.setText(order.getTimeCost() + "");
                break;
        }
    }


    /**
     * Maps the numeric status to screen state. -50 and -20 leave quietly, while -40, -30 and -10
     * show a cancel dialog with a reason; all five end the IM chat. 10 runs the search animation,
     * 20 and 30 show the driver with boarding disabled, 40 animates in the enabled boarding
     * button, 50 shows the trip and its route, and 60 hands off to payment or feedback. Any other
     * value changes nothing besides the marker rule.
     */
    private void updateViewByStatus() {

        // Above 40 the user's own marker is hidden, for example at 50 and 60; at 40 and below it
        // stays as it is.
        if (order.getStatus() > 40) {
            homeMap.sendMessage(HomeManager.CMD_HIDE_MY_MARKER);
        }

        switch (order.getStatus()) {
            case -50:
            case -20:
                // While a change-over is running (change true), the mode must stay open so the
                // replacement order can be placed, so the return to the parent is skipped.
                if (!change) {
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                }
                clearIM();
                break;
            case -40:
                orderCanceled(getContext().getString(R.string.taxi_text_timeout_cancel));
                clearIM();
                break;
            case -30://平台取消订单
                orderCanceled(getContext().getResources().getString(R.string.text_order_cancel_by_kefu));
                clearIM();
                break;
            case -10://司机取消订单
                orderCanceled(getContext().getResources().getString(R.string.text_order_cancel_by_driver));
                clearIM();
                break;
            // At 10 the action button gets the cancel text, which orderFunction compares against
            // to choose the cancel branch.
            case 10:
                modeActionBar.setTitle(getContext().getString(R.string.taxi_text_call_car));
                modeActionBar.setRightItemDisplay(false);

                btnAction.setText(getContext().getResources().getString(R.string.text_cancel_order));
                btnAction.setEnabled(true);
                btnAction.setVisibility(View.VISIBLE);

                llOrderRemarkInfo.setVisibility(View.VISIBLE);
                llOrderTripInfo.setVisibility(View.GONE);
                tvTripTip.setVisibility(View.VISIBLE);
                // startWave creates the wave, info window and timer anew; stopWave removes them in
                // the later statuses and on exit.
                startWave();
                break;
            case 20:
            case 30://已派单
                // Hides the change-over tip with animation once the status moves to 20 or 30, so
                // the switch offer from the waiting phase no longer shows.
                animationChangeTip.hideView();//改派1次，方案1

                drawer.animateOpen();
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_wait_drive));
                modeActionBar.setRightItemDisplay(true);
                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));
                btnAction.setText(R.string.taxi_text_incar);
                // The boarding button is visible but disabled at 20 and 30; orderFunction acts on
                // it only at 40.
                btnAction.setEnabled(false);
                btnAction.setVisibility(View.VISIBLE);
                setDriverInfo();//司机信息
                showWaitTimeView();//等待时间
                llOrderRemarkInfo.setVisibility(View.VISIBLE);
                llOrderTripInfo.setVisibility(View.GONE);

                stopWave();
                break;
            case 40://已到达
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_is_arrived));
                modeActionBar.setRightItemDisplay(true);
                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));
                btnAction.setText(R.string.taxi_text_incar);
                btnAction.setEnabled(true);
                // Set to INVISIBLE rather than GONE so it keeps its layout space while
                // showConfirmInCarBtnAnim slides it up; the animation's end listener makes it
                // visible.
                btnAction.setVisibility(View.INVISIBLE);
                showConfirmInCarBtnAnim();
                setDriverInfo();//司机信息
                showWaitTimeView();//等待时间
                llOrderRemarkInfo.setVisibility(View.VISIBLE);
                llOrderTripInfo.setVisibility(View.GONE);

                stopWave();

                // Clears the driver-to-pickup line drawn at 20; the route listener also refuses to
                // draw for status 40.
                getMapFragment().mapPolylineClear();
                break;
            case 50://已开始
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_is_driving));
                showTripShare();
                btnAction.setVisibility(View.GONE);
                llOrderRemarkInfo.setVisibility(View.GONE);
                llOrderTripInfo.setVisibility(View.VISIBLE);

                // At 50 the line runs from pickup to destination; at 20 the location handler draws
                // driver to pickup instead.
                searchRouteResult(startLatLng, endLatLng);
                showWaitTimeView();//等待时间
                break;
            case 60://完成订单

                // Dismisses the trip-share guide if it is still showing from the trip.
                if (guide != null) {
                    guide.dismiss();
                }

                modeActionBar.setRightItemDisplay(false);

                clearIM();

                // Payment type 2 goes to the feedback screen and 1 to the taxi payment screen,
                // each after leaving for the parent. Any other type leaves the user here with the
                // right item hidden.
                if (order.getPaymentType() == 2) {
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);

                    Intent intent = new Intent(getBaseActivity(), FeedbackActivity.class);
                    intent.putExtra("orderId", order.getId());
                    intent.putExtra("from", "Taxi");
                    getBaseActivity().startActivity(intent);
                } else if (order.getPaymentType() == 1) {
                    try {
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);

                        Intent intent = new Intent(getBaseActivity(), TaxiPayActivity.class);
                        intent.putExtra("orderId", order.getId());
                        getBaseActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private ViewAnimationTask animationChangeTip;

    /**
     * Turns the right item into the share entry. When the server allowed the guide and it has not
     * yet been recorded for this order, it records it and shows the guide 2000 ms later if the
     * mode is still active. Recording first means a later status-50 update will not show it again.
     */
    private void showTripShare() {
        modeActionBar.setRightItemDisplay(true);
        modeActionBar.setRightText("");
        tvRight = modeActionBar.getRightTextView();
        tvRight.setText("行程分享");

        if (whetherPopUpShare && !getPreferenceHelper().getTripShareOrderId(orderId)) {
            getPreferenceHelper().setTripShareOrderId(orderId);
            modeActionBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActive) {
                        showGuideView();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Kept so that status 60 can dismiss a guide still on screen.
     */
    private Guide guide;

    public void showGuideView() {
        if (tvRight != null) {
            // The guide is built on the next global layout so tvRight has been measured. The
            // listener removes itself first so it runs once, using the non-deprecated removal from
            // API 16 (JELLY_BEAN) on.
            getBaseActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getBaseActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getBaseActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    GuideBuilder builder = new GuideBuilder();
                    builder.setTargetView(tvRight)
                            .setAlpha(153)
                            .setHighTargetCorner(20)
                            .setHighTargetPadding(0)
                            .setOverlayTarget(false)
                            .setOutsideTouchable(false)
                            .setEnterAnimationId(R.anim.fade)
                            .setExitAnimationId(R.anim.hold)
                            .setAutoDismiss(true);
                    builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                        @Override
                        public void onShown() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    builder.addComponent(new TripShareComponent());
                    guide = builder.createGuide();
                    guide.setShouldCheckLocInWindow(false);
                    guide.show(getBaseActivity());
                }
            });
        }
    }

    private int count;

    /**
     * 开始动画和计时
     */
    private void startWave() {
        waveView = new WaveView(getContext());
        lookForView = new LookForView(getContext());

        lookForView.setTvLookFor1Text(getContext().getString(R.string.text_wait));
        lookForView.setTvLookFor3Text(getContext().getString(R.string.taxi_text_wait_find_car));

        waveView.setCircleCycleTime(6 * 1000);
        waveView.setMaxCircleCount(3);
        waveView.setInitAlpha(0.5f);
        waveView.setFillColor(getResources().getColor(R.color.color_fill));
        waveView.setStrokeColor(getResources().getColor(R.color.color_stroke));
        waveView.start();

        // The wave is anchored at the pickup point and sized to the screen height in both
        // directions.
        LatLng sLatLng = new LatLng(order.getStartLatitude(), order.getStartLongtitude());
        getMapFragment().addView(sLatLng, waveView,
                ScreenUtils.getHeight(getContext()),
                ScreenUtils.getHeight(getContext()));

        // The calendar uses GMT+8; the default time zone of the process is left as it is.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

        long nowTime = calendar.getTimeInMillis();
        // Seeds the counter with whole seconds since creation; for example, an order created
        // 12,500 ms earlier starts the counter at 12.
        startTime = (int) (nowTime - order.getCreateTime()) / 1000;
        lookForView.setTvLookFor2Text(TimeUtil.formatSecondToTimeStr2(startTime));

        // The info window is lifted by the marker's anchor height so it sits above the start
        // marker; the tick repeats this with the floor instead of the ceiling.
        getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.ceil(startMaker.getAnchorHeight()));

        // Each tick redraws the elapsed text, may raise the reminder, may show the change-over
        // tip, and then adds one to startTime.
        mTimerHandler = new TimerHandler();
        mTimerHandler.schedule(new Runnable() {
            @Override
            public void run() {
                lookForView.setTvLookFor2Text(TimeUtil.formatSecondToTimeStr2(startTime));

                getMapFragment().showInfoWindow(lookForView,
                        startMaker.getPosition(),
                        -(int) Math.floor(startMaker.getAnchorHeight()));

                // Exact equality makes the reminder fire at most once per timer. It never fires
                // when the mode is entered with more than 30 already elapsed, for example for an
                // order created a minute earlier, whose counter starts at 60.
                if (startTime == 30) {
                    notificationId = NotificationUtil.showNotification(getContext(),
                            "提醒你", "尊敬的用户：您好",
                            "当前用车人数较多，系统正马不停蹄派单，请耐心等待！");

                    // The reminder notification is cancelled 5000 ms after it appears; onExit also
                    // cancels it when the mode closes earlier.
                    modeActionBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (notificationId != 0) {
                                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null) {
                                    notificationManager.cancel(notificationId);
                                }
                            }
                        }
                    }, 5000);
                }

                // The tip shows from 45 on only if it is not already visible, no change-over has
                // happened yet (the static changeCallOrder in BaseMode, set by the switch), and
                // the order parameters carry no appointed driver phone. For example, at startTime
                // 45 with the tip hidden and none of those set, it appears.
                if (!animationChangeTip.isViewShow()
                        && startTime >= 45
                        && !BaseMode.changeCallOrder
                        && TextUtils.isEmpty((CharSequence) IHomeMap.createOrderParams.get("appointDriverPhone"))) {//改派1次，方案1
                    Log.e("----change", "showTip");
                    changeCallWyc();
                }
                startTime++;
            }
        }, 0, 1000);
    }


    /**
     * 结束动画和计时
     */
    private void stopWave() {
        // Null checks let stopWave run repeatedly, from statuses 20, 30 and 40, onExit and
        // onDestroy, without acting twice.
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
     * Dispatches by view id for the four buttons the binder routes here; ids not listed are
     * ignored.
     */
    @OnClick({R.id.ib_location, R.id.btn_action, R.id.btn_walker_phone, R.id.btn_im})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ib_location:
                animateCameraToLocation();
                break;
            case R.id.btn_action:
                orderFunction();
                break;
            case R.id.btn_walker_phone:
                callDriver();
                break;
            case R.id.btn_im:
                chat();
                break;
        }
    }

    /**
     * Opens the chat using the walker chat id and the order id; an empty chat id shows an error
     * instead.
     */
    public void chat() {
        if (order != null) {
            String chatId = order.getWalkerChatId();
            if (TextUtils.isEmpty(chatId)) {
                ToastUtils.error(getBaseActivity().getString(R.string.toast_driver_IM_info_error));
            } else {
                IMClient.getInstance().toChatActivity(getBaseActivity(), chatId, 1, order.getId());
            }
        }
    }

    /**
     * Asks for confirmation first. The walker phone is read when the user confirms, and an empty
     * phone just closes the dialog without calling.
     */
    private void callDriver() {
        if (order != null) {
            getBaseActivity().showDialog(getContext().getString(R.string.text_warm_prompt),
                    getContext().getString(R.string.text_call_driver),
                    0,
                    true,
                    getContext().getString(R.string.confirm),
                    getContext().getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            String number = order.getWalkerPhone();
                            if (!TextUtils.isEmpty(number)) {
                                AndyUtils.call(number, getContext());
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
        }
    }

    /**
     * The badge is created on first show and after that only toggled; hiding it before it exists
     * does nothing.
     */
    private void setNewMsgBadge(boolean isShow) {
        if (isShow) {
            if (msgBadge == null) {
                msgBadge = new BadgeView(getContext()).setTargetView(btnIm).setEmptyBadge();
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
     * Chooses by the button's current text rather than the status. The cancel text, set at status
     * 10, sends a cancel request carrying the status at request time. Otherwise a status of 40
     * asks for boarding confirmation and then starts the trip on the server. At 20 and 30 the
     * button is disabled, so a tap reaches neither branch.
     */
    private void orderFunction() {
        //订单取消
        if (btnAction.getText().toString().equals(getContext().getResources().getString(R.string.text_cancel_order))) {
            if (order != null && getDBHelper().getUser() != null) {
                //发送取消订单的请求
                getBaseActivity().showProgressDialog("");
                getApi().taxiCancelOrder(
                        getDBHelper().getUser().getSessionToken(),
                        order.getId(),
                        getDBHelper().getUser().getPhone(),
                        new TaxiCancelOrderCallBack(order.getStatus()));
            }
        } else if (order != null && 40 == order.getStatus()) {  //行程开始
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.text_tishi),
                    getContext().getString(R.string.taxi_text_incar_confirm),
                    0,
                    true,
                    getContext().getString(R.string.confirm),
                    getContext().getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            getBaseActivity().showProgressDialog(
                                    getContext()
                                            .getString(
                                                    R.string.text_confirm_order_running));
                            // The boarding request runs after the confirm dialog closes, under a
                            // progress dialog that StartOrderCallBack removes.
                            getApi().taxiStartOrder(getDBHelper().getUser().getSessionToken(),
                                    order.getId(),
                                    getDBHelper().getUser().getPhone(),
                                    new StartOrderCallBack());
                        }
                    },
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
        }
    }

    /**
     * Posts a TaxiOrderEvent carrying 0 and this order id; the cancel callback posts one carrying
     * 1.
     */
    private void openPollingAndLocation() {
        EventUtil.sendEvent(new TaxiOrderEvent(0, orderId));
    }

    /**
     * Only events for the order on screen are handled. The order is re-read, and both the data
     * fields and the whole status view are refreshed.
     */
    public void onEventMainThread(TaxiOrderStatusEvent taxiOrderStatusEvent) {
        LogHelper.e("Taxi--", "出租车 状态更新的Event 已收到");
        EventUtil.removeEvent(taxiOrderStatusEvent);

        if (order != null && taxiOrderStatusEvent.orderId == order.getId()) {
            order = getDBHelper().getWalkOrder(taxiOrderStatusEvent.orderId);
            setOrderData();
            updateViewByStatus();
        }
    }

    /**
     * Trip-progress updates refresh only the data fields, such as distance and time at status 50,
     * and leave the status view alone.
     */
    public void onEventMainThread(TaxiOrderUnderWayEvent taxiOrderUnderWayEvent) {
        LogHelper.e("Taxi--", "出租车 走单数据更新的Event 已收到");
        EventUtil.removeEvent(taxiOrderUnderWayEvent);

        if (order != null && taxiOrderUnderWayEvent.orderId == order.getId()) {
            order = getDBHelper().getWalkOrder(taxiOrderUnderWayEvent.orderId);
            setOrderData();
        }
    }

    /**
     * Shows the event's message in the driver-status line only while the order is at 10; at any
     * other status the line is hidden.
     */
    public void onEventMainThread(TaxiAppointStatusEvent taxiAppointStatusEvent) {
        if (order != null && taxiAppointStatusEvent.orderId == order.getId()) {
            if (order.getStatus() == 10) {
                tvDriverStatus.setVisibility(View.VISIBLE);
                tvDriverStatus.setText(taxiAppointStatusEvent.msg);
            } else {
                tvDriverStatus.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(TaxiPollingLocationEvent taxiPollingLocationEvent) {
        EventUtil.removeEvent(taxiPollingLocationEvent);
        LogHelper.e("Taxi--", "收到司机位置Event");
        // A zero latitude or longitude is taken as no position, and the update is dropped
        // entirely, including the camera counter.
        if (taxiPollingLocationEvent.latitude == 0.0 || taxiPollingLocationEvent.longtitude == 0.0) {
            return;
        }
        String phone = taxiPollingLocationEvent.phone;
        double latitude = taxiPollingLocationEvent.latitude;
        double longtitude = taxiPollingLocationEvent.longtitude;
        LatLng latLng = new LatLng(latitude, longtitude);
        MarkerPoint wPoint = new MarkerPoint();
        wPoint.setId(phone);
        wPoint.setLatLng(latLng);
        String menuAlias = "";
        // The car icon follows the order's business id through its car type to the menu alias. If
        // either lookup fails, the alias stays empty and VirtualMarkerMoveUtil picks the icon for
        // an empty alias.
        CarType carType = getDBHelper().getCarTypeByBusinessId(order.getBussId().intValue());
        if (carType != null) {
            MainMenu mainMenu = getDBHelper().getMainMenuById(carType.getMenuId());
            if (mainMenu != null) {
                menuAlias = mainMenu.getAlias();
            }
        }
        // 此处进行车辆的添加
        getMapFragment().addPoint(wPoint, VirtualMarkerMoveUtil.getInstance().getMarkerDrawableResourcesId(menuAlias));
        // While the status is 20, each location update re-plans the driving line from the driver
        // to the pickup point.
        if (order.getStatus() == 20) {
            searchRouteResult(latLng, startLatLng);
        }

        // 每6次位置更新将地图移到司机位置
        if (count % 6 == 0) {
            // Because count starts at 0, the camera moves on the 1st, 7th and 13th update, and so
            // on.
            getMapFragment().animateCameraToLatLng(latitude, longtitude, false);
        }
        count++;
    }

    /**
     * IM登录成功
     *
     * @param imLoginSuccEvent
     */
    public void onEventMainThread(IMLoginSuccEvent imLoginSuccEvent) {
        // A successful IM login reruns the caching and unread check that initOwnerIMUserInfo
        // skipped while logged out.
        EventUtil.removeEvent(imLoginSuccEvent);
        initOwnerIMUserInfo();
    }

    /**
     * 收到新消息提示
     *
     * @param newMessageTipsEvent
     */
    public void onEventMainThread(NewMessageTipsEvent newMessageTipsEvent) {
        EventUtil.removeEvent(newMessageTipsEvent);
        if (order == null) {
            return;
        }
        //司机
        String chatId = order.getWalkerChatId();
        // Only messages from this order's walker chat id light the badge; the unread count read on
        // resume can clear it again.
        if (!TextUtils.isEmpty(chatId) && newMessageTipsEvent.chatId.equals(chatId)) {
            setNewMsgBadge(true);
        }
    }

    /**
     * 规划路线
     *
     * @param one one
     * @param two two
     */
    private void searchRouteResult(LatLng one, LatLng two) {
        // Skipped when either end is missing, or after onExit has dropped mSearch; the result
        // arrives asynchronously in routePlanResultListener.
        if (one == null || two == null || mSearch == null) {
            return;
        }

        PlanNode stNode = PlanNode.withLocation(one);
        PlanNode enNode = PlanNode.withLocation(two);
        // Requests a driving route with the distance-first policy.
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));

    }

    /**
     * Only driving results are used; this mode requests no other route type, so those callbacks
     * stay empty.
     */
    OnGetRoutePlanResultListener routePlanResultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            LogHelper.info(TAG, "onGetDrivingRouteResult");

            // A reply that arrives after the mode became inactive or lost its activity is ignored.
            // Results with an error, or whose order is no longer at 20 or 50, are dropped so that
            // a stale line is not drawn after the status moved on.
            if (!isActive || getBaseActivity() == null)
                return;
            //获取驾车线路规划结果
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR || drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            } else if (order == null || (order.getStatus() != 20 && order.getStatus() != 50)) {
                return;
            } else {
                showDriveLine(drivingRouteResult);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Shows a one-button dialog with the given reason; the mode leaves for the parent only when
     * the user confirms.
     */
    private void orderCanceled(String msg) {
        getBaseActivity().showDialog(null,
                msg,
                3,
                false,
                getBaseActivity().getString(R.string.confirm),
                null,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                },
                null);
    }

    private void clearIM() {
        IMClient.getInstance().endIMChat(order.getWalkerChatId());
    }

    private void showConfirmInCarBtnAnim() {
        // Slides the button up from 1.2 of its own height below its place, over 500 ms at constant
        // speed.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                btnAction.setVisibility(View.VISIBLE);
            }
        });
        btnAction.startAnimation(anim);
    }

    /**
     * Collects the waypoints of every step of every returned route line into one list, clears any
     * earlier line, and draws the list with the arrow texture.
     */
    private void showDriveLine(DrivingRouteResult drivingRouteResult) {
        latLngs.clear();
        List<DrivingRouteLine> lineList = drivingRouteResult.getRouteLines();
        for (DrivingRouteLine drivingRouteLine : lineList) {
            List<DrivingRouteLine.DrivingStep> list = drivingRouteLine.getAllStep();
            for (DrivingRouteLine.DrivingStep drivingStep : list) {
                latLngs.addAll(drivingStep.getWayPoints());
            }
        }

        getMapFragment().mapPolylineClear();
        getMapFragment().addPolylineTexture(latLngs, R.drawable.icon_road_blue_arrow);
    }


    /**
     * The cancel dialog has three callbacks. Confirm sends the cancel request with the status at
     * that moment, the second just closes the dialog, and the third shows the cancellation rules
     * as a toast.
     */
    private void cancelOrder() {
        getBaseActivity().showTaxiCancelDialog(new SweetAlertDialog.OnSweetClickListener() {
                                                   @Override
                                                   public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                       sweetAlertDialog.dismissWithAnimation();
                                                       //发送取消订单的请求
                                                       if (order != null && getDBHelper().getUser() != null) {
                                                           getBaseActivity().showProgressDialog("");
                                                           getApi().taxiCancelOrder(
                                                                   getDBHelper().getUser().getSessionToken(),
                                                                   order.getId(),
                                                                   getDBHelper().getUser().getPhone(),
                                                                   new TaxiCancelOrderCallBack(order.getStatus()));
                                                       }
                                                   }
                                               }
                , new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }
                , new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ToastUtils.info(getContext().getString(R.string.taxi_text_cancel_rule));
                    }
                });
    }

    /**
     * 订单取消回调
     */
    private class TaxiCancelOrderCallBack extends CallbackHandler {

        /**
         * The status at the moment the cancel was sent. The reply may already carry a newer
         * status, so the choice of screen afterwards uses this one.
         */
        private int lastStatus;

        public TaxiCancelOrderCallBack(int lastStatus) {
            this.lastStatus = lastStatus;
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // During a change-over the progress dialog stays up, because the estimate and the new
            // order follow; their success or failure callbacks remove it.
            if (!change) {
                getBaseActivity().removeProgressDialog();
            }
            try {
                // Only the fields present in the reply's order object are copied, and the status
                // decides whether anything is saved; the updated order is written back to the
                // database.
                JSONObject jsonObject = response.getJSONObject("order");
                if (jsonObject.has("status") && order != null) {
                    order.setStatus(jsonObject.getInt("status"));
                    if (jsonObject.has("updateTime")) {
                        order.setUpdateTime(jsonObject.getLong("updateTime"));
                    }
                    if (jsonObject.has("payable")) {
                        order.setPayable(jsonObject.getDouble("payable"));
                    }
                    if (jsonObject.has("paymentStatus")) {
                        order.setPaymentStatus(jsonObject.getInt("paymentStatus"));
                    }
                    getDBHelper().updateWalkerOrder(order);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be parsed shows an error toast and closes the dialog; the
                // event and the steps below still run.
                ToastUtils.error("出租车订单取消失败");
                getBaseActivity().removeProgressDialog();
            }

            EventUtil.sendEvent(new TaxiOrderEvent(1));

            // During a change-over, the next step is the price estimate for the replacement order.
            // Otherwise the mode leaves, and a cancel sent at a status above 10, for example 20 or
            // 40, also opens CancelTaxiOrderActivity for this order id.
            if (change) {
                //改派1次-方案1
                Log.e("----change", "taxiCancelOrder取消成功");
                calculateWycPrice();
            } else {
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                if (lastStatus > 10) {
                    //跳转到订单取消界面
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderId);
                    intent.setClass(getContext(), CancelTaxiOrderActivity.class);
                    getBaseActivity().launchByRightToLeftAnim(intent);
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            // Resetting change on failure lets later negative statuses leave the mode normally
            // again.
            change = false;
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            change = false;
            getBaseActivity().removeProgressDialog();
            // The failure toast is shown only while the mode is active; the dialog is removed
            // either way.
            if (isActive) {
                ToastUtils.error(R.string.text_fail_and_retry);
            }
        }
    }

    /**
     * 点击确认上车回调
     */
    class StartOrderCallBack extends CallbackHandler {

        /**
         * Sets status 50 on a freshly read copy (the local order hides the field), saves it and
         * posts a status event. The event handler then re-reads the order and switches the view to
         * the running trip. The spoken announcement uses the field's destination, read before the
         * copy.
         */
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            getBaseActivity().removeProgressDialog();
            ToastUtils.success(getContext().getString(R.string.taxi_text_in_confirm_success));

            //语音播报-上车确认成功
            TTSUtils.playOrderOwnerConfirmed(getBaseActivity(), order.getDestAddress());
            WalkOrder order = getDBHelper().getWalkOrder(orderId);
            order.setStatus(50);
            getDBHelper().updateWalkerOrder(order);
            EventUtil.sendEvent(new TaxiOrderStatusEvent(order.getId()));
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            getBaseActivity().removeProgressDialog();
            ToastUtils.error(getBaseActivity().getString(R.string.text_operate_error));
        }
    }


    /**
     * The line shows only at 20 and 40, with a non-negative free waiting time and a non-zero
     * acceptance time; all other cases hide the line and its divider. It shows the acceptance time
     * plus the free waiting minutes. For example, an order accepted at 10:00 with 5 free minutes
     * shows 10:05 in the theme colour between the two grey texts.
     */
    private void showWaitTimeView() {
        if (order.getStatus() == 20 || order.getStatus() == 40) {
            if (order.getFreeWaitingTime() == null
                    || order.getFreeWaitingTime() < 0
                    || order.getWalkerAcceptTime() == null
                    || order.getWalkerAcceptTime() == 0) {
                viewLine0.setVisibility(View.GONE);
                tvFreeWaitTime.setVisibility(View.GONE);
            } else {
                viewLine0.setVisibility(View.VISIBLE);
                tvFreeWaitTime.setVisibility(View.VISIBLE);

                Calendar ca = Calendar.getInstance();
                Date date = new Date();
                date.setTime(order.getWalkerAcceptTime());
                ca.setTime(date);
                // The free waiting time is added as minutes on a calendar in the device's default
                // time zone.
                ca.add(Calendar.MINUTE, order.getFreeWaitingTime());
                SpannableStringBuilder builder;
                if (order.getStatus() == 20) {//司机已接单
                    builder = StringUtils.getSpStringBuilder(null, "司机正在赶来，", getResources().getColor(R.color.gray), 12);
                } else {//司机已到达
                    builder = StringUtils.getSpStringBuilder(null, "司机已到达上车点，", getResources().getColor(R.color.gray), 12);
                }
                builder = StringUtils.getSpStringBuilder(builder, TimeUtil.getTime(ca.getTimeInMillis()), getResources().getColor(R.color.theme), 12);
                builder = StringUtils.getSpStringBuilder(builder, "之前取消订单不需承担任何费用。", getResources().getColor(R.color.gray), 12);
                tvFreeWaitTime.setText(builder);
            }
        } else {
            viewLine0.setVisibility(View.GONE);
            tvFreeWaitTime.setVisibility(View.GONE);
        }
    }

    /**
     * With the driver panel open, the map keeps the action bar plus the driver panel clear at the
     * top, and the bottom area clear at the bottom, when fitting the start and end markers. When
     * the drawer is closed, only the action bar is kept clear at the top.
     */
    @Override
    public void onDrawerOpened() {
        autoAdjustStartAndEndMaker(0,
                modeActionBar.getHeight() + llDriverInformation.getHeight(),
                0,
                llBottom.getMeasuredHeight());
    }

    @Override
    public void onDrawerClosed() {
        autoAdjustStartAndEndMaker(0,
                modeActionBar.getHeight(),
                0,
                llBottom.getMeasuredHeight());
    }

    /**
     * State of the change-over: the menu and car types found for the alias, the business id of the
     * first car type (-1 until found), and the estimate returned for it. change is true from the
     * tap until a failure resets it.
     */
    private MainMenu mainMenu;
    private List<CarType> carTypeList;
    private long wycBussId = -1;
    private CalTotalCost cost;
    private boolean change = false;

    /**
     * Starts the change-over. It sets the static changeCallOrder so the tip is not offered again,
     * and sets change so the cancel callback goes on to the estimate. Then it cancels the taxi
     * order under a progress dialog.
     */
    @OnClick(R.id.tv_change)
    public void changeCallWyc(View view) {
        changeCallOrder = true;
        change = true;
        getBaseActivity().showProgressDialog("切换中....");

        LogHelper.info(TAG, "taxiCancelOrder");

        getApi().taxiCancelOrder(
                getDBHelper().getUser().getSessionToken(),
                order.getId(),
                getDBHelper().getUser().getPhone(),
                new TaxiCancelOrderCallBack(order.getStatus()));
    }

    /**
     * Offers the change-over by showing the animated tip. This happens only when the menu with
     * alias zuanche exists and has at least one car type whose business id is not -1; that id is
     * kept for the estimate and the new order.
     */
    private void changeCallWyc() {
        mainMenu = getDBHelper().getMainMenuByAlias("zuanche");// 钻车
        if (mainMenu != null) {
            carTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
            if (carTypeList.size() > 0) {
                wycBussId = carTypeList.get(0).getBussId();
                if (wycBussId != -1) {
                    SpannableStringBuilder changeTipBuilder = StringUtils.getSpStringBuilder(null, "暂无车辆接单，换",
                            getResources().getColor(R.color.text_color5), 12);
                    changeTipBuilder = StringUtils.getSpStringBuilder(changeTipBuilder, "网约车",
                            getResources().getColor(R.color.theme), 14);
                    changeTipBuilder = StringUtils.getSpStringBuilder(changeTipBuilder, "试试?",
                            getResources().getColor(R.color.text_color5), 12);
                    tvChangeTip.setText(changeTipBuilder);
                    animationChangeTip.showView();
                }
            }
        }
    }

    /**
     * Builds the pickup and destination trip points from the taxi order and asks the price
     * presenter for an estimate on wycBussId, with the other arguments zero. The reply arrives in
     * setCalculatePrice or showCalculateError. Without network or a logged-in user, the dialog is
     * closed instead.
     */
    public void calculateWycPrice() {
        User user = getDBHelper().getUser();
        if (user != null) {
            if (!AndyUtils.isNetworkAvailable(getContext())) {
                ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));

                getBaseActivity().removeProgressDialog();
            } else {
                UserTripPoint upTripPoint = new UserTripPoint();
                upTripPoint.setTripPointName(order.getStartAddress());
                upTripPoint.setTripPointAddress(order.getStartAddressDetail());
                upTripPoint.setPointAddressLat(order.getStartLatitude());
                upTripPoint.setPointAddressLon(order.getStartLongtitude());

                UserTripPoint downTripPoint = new UserTripPoint();
                downTripPoint.setTripPointName(order.getDestAddress());
                downTripPoint.setTripPointAddress(order.getDestAddressDetail());
                downTripPoint.setPointAddressLat(order.getDestLatitude());
                downTripPoint.setPointAddressLon(order.getDestLongtitude());

                List<UserTripPoint> userTripPointList = new ArrayList<UserTripPoint>();
                userTripPointList.add(upTripPoint);
                userTripPointList.add(downTripPoint);

                String sPoints = ServerApi.getPointsString(userTripPointList);

                LogHelper.info(TAG, "calculatePrice");

                calculatePricePresenter.calculatePrice(
                        wycBussId,
                        0L,
                        0,
                        sPoints,
                        0);
            }
        } else {
            getBaseActivity().removeProgressDialog();
            getBaseActivity().notLoggedReminder();
        }
    }

    @Override
    public void setCalculatePrice(long bussId, CalTotalCost costEntity) {
        // The estimate is stored before callWyc, which copies its cost fields into the new order.
        cost = costEntity;
        LogHelper.info(TAG, "calculatePrice估价成功");
        callWyc();
    }

    @Override
    public void showCalculateError(long bussId, String msg) {
        LogHelper.info(TAG, msg);

        getBaseActivity().removeProgressDialog();
        // A failed estimate ends the change-over: the flag is reset and the mode leaves for the
        // parent.
        change = false;
        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
    }

    /**
     * Places the replacement order using the taxi order's addresses, each joined to its detail
     * with @@, and the stored estimate. Any exception while building or sending closes the dialog
     * and shows its message.
     */
    public void callWyc() {
        if (!AndyUtils.isNetworkAvailable(getContext())) {
            ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));

            getBaseActivity().removeProgressDialog();
        } else {
            User user = getDBHelper().getUser();
            LogHelper.info(TAG, "callWyc");
            if (user != null) {
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("ownerPhone", user.getPhone());
                    params.put("bussId", wycBussId);
                    params.put("type", 3);
                    params.put("city", getPreferenceHelper().getChooseCityName());
                    params.put("district", getPreferenceHelper().getChooseDistrict());
                    params.put("startAddress", order.getStartAddress() + "@@" + order.getStartAddressDetail());
                    params.put("startLatitude", order.getStartLatitude());
                    params.put("startLongtitude", order.getStartLongtitude());
                    params.put("destAddress", order.getDestAddress() + "@@" + order.getDestAddressDetail());
                    params.put("destLatitude", order.getDestLatitude());
                    params.put("destLongtitude", order.getDestLongtitude());
                    params.put("recvPhone", "");
                    params.put("recvName", "");
                    params.put("distanceCost", cost.getDistanceCost());
                    params.put("timeCost", cost.getTimeCost());
                    params.put("loadDistance", cost.getLoadDistance());
                    params.put("startCost", cost.getStartCost());
                    params.put("otherFee", 0);
                    params.put("loadFee", 0);
                    params.put("totalCost", cost.getTotalCost());
                    params.put("message", "");
                    params.put("batchOrders", null);
                    params.put("cusLat", UserLocation.getInstance().getLatitude());
                    params.put("cusLng", UserLocation.getInstance().getLongitude());
                    params.put("payable", cost.getPayable());
                    params.put("discount", cost.getDiscount());

                    params.put("deviceKey", AndyUtils.getDeviceToken(CytevexApplication.getInstance()));
                    params.put("personNum", 1);
                    params.put("orderMode", 0);
                    params.put("appointedTime", null);
                    params.put("radiusType", "normal");

                    // The result comes back through showCallCarSuccess or showCallCarFailed.
                    callCarPresenter.callCar(params);
                } catch (Exception e) {
                    LogHelper.info(TAG, e.toString());
                    ToastUtils.error(e.getMessage());
                    getBaseActivity().removeProgressDialog();
                }
            } else {
                getBaseActivity().notLoggedReminder();
            }
        }
    }

    /**
     * Switches the home map to the walk-order mode for the new order id (the parameter, not this
     * mode's field), passing chuzuche as the parent mode alias.
     */
    @Override
    public void showCallCarSuccess(long orderId) {
        LogHelper.info(TAG, "showCallCarSuccess" + orderId);
        getBaseActivity().removeProgressDialog();

        Bundle data = new Bundle();
        data.putLong("orderId", orderId);
        data.putString("parentModeAlias", "chuzuche");

        android.os.Message msg = new android.os.Message();
        msg.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_ORDER;
        msg.setData(data);
        homeMap.sendMessage(msg);
    }

    /**
     * Ends the change-over the same way as a failed estimate, and shows the server's message when
     * there is one.
     */
    @Override
    public void showCallCarFailed(int retCode, String msg, JSONObject result) {
        LogHelper.info(TAG, "showCallCarFailed" + retCode);
        LogHelper.info(TAG, "showCallCarFailed" + msg);

        getBaseActivity().removeProgressDialog();
        change = false;
        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);

        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.error(msg);
        }
    }


    /**
     * Decides from the reply whether to show the trip-share guide. An order already recorded in
     * preferences turns it off. When the order is already at 50, the guide is recorded and shown
     * at once; otherwise showTripShare shows it later, when the status reaches 50.
     */
    class TripShareConfigCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                if (response.has("whetherPopUpShare")) {
                    whetherPopUpShare = response.getBoolean("whetherPopUpShare");

                    if (whetherPopUpShare && getPreferenceHelper().getTripShareOrderId(orderId)) {
                        whetherPopUpShare = false;
                    }

                    if (order.getStatus() == 50 && whetherPopUpShare) {
                        getPreferenceHelper().setTripShareOrderId(orderId);

                        showGuideView();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
