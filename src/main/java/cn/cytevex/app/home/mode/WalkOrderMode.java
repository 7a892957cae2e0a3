/*
 * Runs the home screen while one ride order is active. It loads the order by id from the local
 * database, places the start and destination markers, and redraws its panels whenever the order
 * status changes. Status changes arrive as bus events that call refreshDataAndView, which does
 * three things in order: hideViewByLastStatus tears down the previous status, setOrderData fills
 * the price text, and updateViewByStatus shows the new status, sometimes opening the pay screen or
 * returning to the parent mode. Ten presenters are created in initModeView, attached in onEnter
 * and detached in onExit, and each one reports back through the matching I*View callback here. The
 * map, route and tracking callbacks share order, orderId, startLatLng, endLatLng and walkerLatlng.
 */
package cn.cytevex.app.home.mode;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.biz.wyc.CaptureWalkOrderActivity;
import cn.cytevex.app.biz.wyc.WycPayActivity;
import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.OrderFriend;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.OrderFitRadiusChangeEvent;
import cn.cytevex.app.commlib.event.OrderFriendEvent;
import cn.cytevex.app.commlib.event.OrderOrderStartEvent;
import cn.cytevex.app.commlib.event.OrderPaySuccessEvent;
import cn.cytevex.app.commlib.event.OrderUpdateDataEvent;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.event.TrackWalkerEvent;
import cn.cytevex.app.commlib.listener.GuideCreateListener;
import cn.cytevex.app.commlib.map.listener.OnDriveRoutePlanResult;
import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.commlib.map.marker.event.MarkerMoveEvent;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.map.utils.RoutePlanSearchUtil;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.GuideUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UrlUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.dialog.PictureAndTextDialog;
import cn.cytevex.app.event.AliFreezeEvent;
import cn.cytevex.app.event.EventWalkOrderAlter;
import cn.cytevex.app.event.ShowAliFreezeDailogEvent;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.AddDestInfoPresenter;
import cn.cytevex.app.home.presenter.CalculatePricePresenterImpl;
import cn.cytevex.app.home.presenter.CancelUnacceptOrderPresenterImpl;
import cn.cytevex.app.home.presenter.ChangeCallTaxiPresenter;
import cn.cytevex.app.home.presenter.IAddDestInfoPresenter;
import cn.cytevex.app.home.presenter.ICalculatePricePresenter;
import cn.cytevex.app.home.presenter.ICancelCarPresenter;
import cn.cytevex.app.home.presenter.ICancelReminderPresenter;
import cn.cytevex.app.home.presenter.IChangeCallTaxiPresenter;
import cn.cytevex.app.home.presenter.IOrderConfirmedPresenter;
import cn.cytevex.app.home.presenter.IQueryTipsPresenter;
import cn.cytevex.app.home.presenter.IUpdateOrderPresenter;
import cn.cytevex.app.home.presenter.IViewAlterOrderPresenter;
import cn.cytevex.app.home.presenter.IWhetherPopUpSharePresenter;
import cn.cytevex.app.home.presenter.OrderConfirmedPresenter;
import cn.cytevex.app.home.presenter.QueryTipsPresenterImpl;
import cn.cytevex.app.home.presenter.UpdateOrderPresenter;
import cn.cytevex.app.home.presenter.ViewAlterOrderPresenter;
import cn.cytevex.app.home.presenter.WhetherPopUpSharePresenter;
import cn.cytevex.app.home.presenter.WycCancelReminderPresenterImpl;
import cn.cytevex.app.home.view.IAddDestInfoView;
import cn.cytevex.app.home.view.ICalculatePriceView;
import cn.cytevex.app.home.view.ICancelCarView;
import cn.cytevex.app.home.view.ICancelReminderView;
import cn.cytevex.app.home.view.IChangeCallTaxiView;
import cn.cytevex.app.home.view.IOrderConfirmedView;
import cn.cytevex.app.home.view.IQueryTipView;
import cn.cytevex.app.home.view.IUpdateOrderView;
import cn.cytevex.app.home.view.IViewAlterOrderView;
import cn.cytevex.app.home.view.IWhetherPopUpShareView;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.models.CalTotalCost;
import cn.cytevex.app.models.CancelReminderModel;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.service.order.event.EnterChooseDriverEvent;
import cn.cytevex.app.service.order.event.StopPollingDriverEvent;
import cn.cytevex.app.widget.BadgeView;
import cn.cytevex.app.widget.LookForView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.WalkOrderBoxView;
import cn.cytevex.app.widget.guideview.TripShareComponent;
import cn.cytevex.imcommonlibrary.event.IMLoginSuccEvent;
import cn.cytevex.imcommonlibrary.event.NewMessageTipsEvent;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.imageview.CircularImageView;
import cn.cytevex.ui.widget.other.WaveView;
import cn.cytevex.ui.widget.utils.DensityUtil;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.blog.www.guideview.Guide;
import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import mock.bmkp.app.mockorder.UIDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 首页行程状态模式
 */
public class WalkOrderMode extends BaseMode implements ICalculatePriceView, ICancelCarView, IOrderConfirmedView,
        IWhetherPopUpShareView, IAddDestInfoView, IUpdateOrderView, IViewAlterOrderView, IChangeCallTaxiView,
        ICancelReminderView, IQueryTipView {

    /**
     * Log tag used by the LogHelper calls in this mode.
     */
    private static String TAG = "BMKP--" + WalkOrderMode.class.getSimpleName();

    /**
     * Cached order row. It is reloaded from the database in onEnter, onResume, refreshDataAndView,
     * addDestInfoSuccess and several event handlers, so changes written elsewhere only show up
     * after one of these reloads.
     */
    private WalkOrder order;
    /**
     * Id of the order shown here. It is read from homeMap in onEnter and replaced by the new id
     * when EventWalkOrderAlter reports an altered order. Most event handlers ignore events whose
     * order id differs from it.
     */
    private long orderId;

    /**
     * 乘客和行程起点
     */
    private LatLng startLatLng;
    /**
     * 用车的行程终点
     */
    private LatLng endLatLng;

    /**
     * Presenters are built once in initPresenter, attached in onEnter and detached in onExit.
     * Their results come back through the view interface methods this class implements.
     */
    private ICalculatePricePresenter carMapPresenter;
    private ICancelCarPresenter carCancelPresenter;
    private IOrderConfirmedPresenter orderConfirmedPresenter;
    private IWhetherPopUpSharePresenter whetherPopUpSharePresenter;
    private IAddDestInfoPresenter addDestInfoPresenter;
    private IUpdateOrderPresenter updateOrderPresenter;
    private IViewAlterOrderPresenter viewAlterOrderPresenter;
    private IChangeCallTaxiPresenter changeCallTaxiPresenter;
    private ICancelReminderPresenter cancelReminderPresenter;
    private IQueryTipsPresenter queryTipsPresenter;

    /**
     * Starts at a value that no status switch in this class handles, so the first
     * refreshDataAndView always differs from it and runs the full hide, fill and show pass.
     */
    private int lastOrderStatus = -10000;
    /**
     * Seconds since the order was created. startWave sets it and its one-second timer increments
     * it. checkRadiusViewShow reads it and only shows the radius tip while it is below 45.
     */
    private int startTime;
    /**
     * Unread-message badge on ivIm. setNewMsgBadge creates it the first time it has to be shown.
     */
    private BadgeView msgBadge;
    /**
     * Guards the automatic jump to a pay screen in refreshDataAndView. It is never reset here, so
     * this mode object opens that screen at most once.
     */
    private boolean autoJumped = false;
    /**
     * Business id of the car type that changeCallTaxi() picks. It stays -1 until that method finds
     * a car type, and it is passed to changeCallTaxiPresenter.
     */
    private long taxiBussId = -1L;
    /**
     * Set when the user taps the switch button. Once it is set, statuses -4 and -3 no longer send
     * the mode back to its parent, so the switch flow can take over.
     */
    private boolean change;
    /**
     * Server answer on whether to pop the trip-share guide. It is forced to false when the
     * preference shows that the guide was already shown for this order.
     */
    private boolean whetherPopUpShare = false;

    /**
     * Title and right-hand cancel item are rewritten by updateViewByStatus for each status.
     */
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    private TextView tvRight;
    /**
     * Driver panel. It stays hidden until updateViewByStatus calls initDriverInformation for any
     * status other than 0 or 1.
     */
    @Bind(R.id.ll_driver_information)
    LinearLayout llDriverInformation;
    @Bind(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;


    @Bind(R.id.ll_order_not_start)
    LinearLayout llOrderNotStart;

    @Bind(R.id.ll_order_friend_tip)
    LinearLayout llOrderFriendTip;
    @Bind(R.id.tv_order_friend_tip)
    TextView tvOrderFriendTip;

    //显示底部文案信息
    @Bind(R.id.ll_pay_info)
    LinearLayout llPayInfo;
    @Bind(R.id.tv_pay_info)
    TextView tvPayInfo;

    //BottomAction
    @Bind(R.id.rl_bottom_action)
    RelativeLayout rlBottomAction;
    @Bind(R.id.btn_action)
    Button btnAction;

    /**
     * Each ViewAnimationTask wraps one panel. initViewTask creates them all hidden, and status
     * changes call showView or hideView on them.
     */
    ViewAnimationTask animationWaitFeeTip;
    @Bind(R.id.ll_wait_fee_tip)
    LinearLayout llWaitFeeTip;
    @Bind(R.id.tv_wait_fee_tip)
    TextView tvWaitFeeTip;

    //提高上车概率
    ViewAnimationTask animationRadiusTip;
    @Bind(R.id.ll_radius_tip)
    LinearLayout llRadiusTip;
    @Bind(R.id.tv_radius_tip)
    TextView tvRadiusTip;

    //有车提示
    ViewAnimationTask animationChangeTip;
    @Bind(R.id.ll_change)
    LinearLayout llChange;
    @Bind(R.id.tv_change_tip)
    TextView tvChangeTip;

    //等待
    @Bind(R.id.ll_order_wait)
    LinearLayout llOrderWait;
    @Bind(R.id.btn_cancel_create)
    Button btnCancelCreate;

    //wait
    ViewAnimationTask animationOrderWait;

    ViewAnimationTask animationInputDestAddress;
    @Bind(R.id.ll_input_dest_address)
    LinearLayout llInputDestAddress;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    /**
     * Carpool tip panel. refreshDataAndView, showOrderFriend and showNoOrderFriend toggle it.
     */
    ViewAnimationTask animationOrderFriendTip;
    ViewAnimationTask animationOrderNotStart;
    ViewAnimationTask animationPayInfo;
    ViewAnimationTask animationBottomAction;

    /**
     * Info window shown above the start marker while the order waits for a driver. Its
     * elapsed-time text is rewritten every second by startWave's timer.
     */
    private LookForView lookForView;
    /**
     * Pulsing circle drawn at the start point while the order waits. stopWave sets it back to
     * null.
     */
    private WaveView waveView;

    @Bind(R.id.tv_wait_walker_confirm)
    TextView tvWaitWalkerConfirm;

    //IM聊天入口
    @Bind(R.id.ll_im)
    LinearLayout llIm;
    @Bind(R.id.iv_im)
    ImageView ivIm;
    @Bind(R.id.tv_wait_order_tip)
    TextView tvWaitOrderTip;
    //添加分享
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Last trip-share guide that was created. Statuses 53, 6, 7, 9 and 57 dismiss it.
     */
    private Guide guide;

    /**
     * Info window reused for the distance and time text. MarkerMoveEvent shows it above the moving
     * marker once one of the show*Distance methods has set its needShow flag.
     */
    WalkOrderBoxView walkBoxView;
    /**
     * At most one carpool friend marker exists at a time. The old one is removed before a new one
     * is added, and it is set to null whenever it is removed for good.
     */
    private Marker friendMarker;

    /**
     * Last driver position from a TrackWalkerEvent. It is null until the first matching event, and
     * route searches and camera moves are skipped while it is null.
     */
    private LatLng walkerLatlng = null;
    /**
     * One-second timer started by startWave and cancelled by stopWave.
     */
    private TimerHandler mTimerHandler;

    /**
     * Formats the estimated arrival clock time in showEndDistance as hour and minute, using the
     * default zone of the device.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");

    /**
     * Id of the waiting reminder notification. Zero means none was shown. It is set after 30
     * seconds of waiting and cancelled 5 seconds later, and again in onExit.
     */
    private int notificationId;

    /**
     * Opens the settings screen registered under this route path. No order data is needed.
     */
    @OnClick(R.id.ll_police)
    public void policeOnClick(View view) {
        ARouterUtil.router(getBaseActivity(), "/MenuSetting/PoliceActivity");
    }

    /**
     * Does nothing when there is no order. Status 53 only shows the completed-order toast.
     * Otherwise chat opens when the order has a driver chat id, and a tracking event is logged
     * only in that case.
     */
    @OnClick(R.id.ll_im)
    public void im(View view) {
        if (order != null) {
            if (order.getStatus() == 53) {
                ToastUtils.error(getBaseActivity().getString(R.string.toast_order_completed));
            } else {
                String chatId = order.getWalkerChatId();
                if (!TextUtils.isEmpty(chatId)) {
                    toChat(chatId, order.getId());
                    Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "sms2driver", "短信给司机", ""));
                } else {
                    ToastUtils.error(getBaseActivity().getString(R.string.toast_driver_IM_info_error));
                }
            }
        }
    }

    /**
     * Uses the same literal 1 that initOwnerIMUserInfo passes to cacheIMUseInfo, together with the
     * order id.
     */
    private void toChat(String chatId, long orderId) {
        IMClient.getInstance().toChatActivity(getBaseActivity(), chatId, 1, orderId);
    }

    /**
     * Needs a network connection. The progress dialog shown here is removed by
     * showCancelCarSuccess or showCancelCarFailed. With no logged-in user nothing is sent and no
     * dialog appears.
     */
    @OnClick(R.id.btn_cancel_create)
    public void btnCancelOrder(View v) {
        if (!AndyUtils.isNetworkAvailable(getContext())) {
            ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
            return;
        }

        User user = getDBHelper().getUser();
        if (user != null) {
            getBaseActivity().showProgressDialog("");
            carCancelPresenter.cancelOrder(user.getSessionToken(), orderId, order.getStatus(), user.getPhone(), getContext().getString(R.string.text_cancel_create_order), "");
        }
    }

    /**
     * Tapping the radius tip asks the server to update the order with 1 and "expand".
     * updateOrderSuccess then hides the tip, and either result removes the progress dialog.
     */
    @OnClick(R.id.ll_radius_tip)
    public void expand(View view) {
        User user = getDBHelper().getUser();
        if (user != null) {
            getBaseActivity().showProgressDialog("");
            updateOrderPresenter.updateOrder(user.getSessionToken(), orderId, 1, "expand");
        }
    }


    /**
     * Opens the place picker. Its result is delivered to the activity under the request code
     * CHOOSE_WALK_ORDER_PLACE.
     */
    @OnClick(R.id.ll_input_dest_address)
    public void inputDestAddress(View v) {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), ChoosePlaceActivity.class);
        intent.putExtra("title", getContext().getString(R.string.text_where_to_go));
        getBaseActivity().startActivityForResult(intent, CHOOSE_WALK_ORDER_PLACE);
    }


    //回到我的位置
    @OnClick(R.id.ibtn_my_location)
    public void myLocation(View v) {
        animateCameraToLocation();
    }

    /**
     * Asks for confirmation before calling the driver. The phone number is read from order when
     * the user confirms, not when the dialog opens. An empty number just closes the dialog.
     */
    @OnClick(R.id.ll_phone)
    public void callWalker(View v) {
        if (order != null) {
            getBaseActivity().showDialog(getContext().getString(R.string.text_warm_prompt),
                    getContext().getString(R.string.text_call_driver), 0,
                    true, getContext().getString(R.string.confirm), getContext().getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            String number = order.getWalkerPhone();
                            if (!TextUtils.isEmpty(number)) {
                                AndyUtils.callALiXiaoHao(number, orderId, 0, getBaseActivity());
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

    /**
     * The share title ends with the driver's car number in brackets. The body appends the same
     * trip URL that is also passed as the link.
     */
    @OnClick(R.id.ll_share)
    public void orderShare(View v) {
        ShareUtils.share2Platform(getResources().getString(R.string.share_trip0)
                + getResources().getString(R.string.app_name)
                + getResources().getString(R.string.share_trip1) + order.getWalkerCarNum() + "]。", getResources().getString(R.string.share_trip2), getResources().getString(R.string.share_trip0)
                + getResources().getString(R.string.app_name)
                + getResources().getString(R.string.share_trip1) + order.getWalkerCarNum() + getResources().getString(R.string.share_trip3) + UrlUtils.getTripShareH5Url(orderId, 1)
                , UrlUtils.getTripShareH5Url(orderId, 1), "",
                getBaseActivity(), null);

        // Tracking event for the share tap.
        Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "share_trip", "行程分享", ""));
    }

    /**
     * change is set before the request is sent, so that statuses -4 and -3 arriving during the
     * switch do not send the mode back to its parent. taxiBussId is still -1 unless
     * changeCallTaxi() found a car type.
     */
    @OnClick({R.id.tv_change})
    public void changeCallTaxi(View v) {
        getBaseActivity().showProgressDialog("切换中....");
        change = true;
        changeCallTaxiPresenter.changeCallTaxi(order, taxiBussId);
    }


    /**
     * What happens depends on the current status. Status 4 asks for confirmation and then calls
     * ownerConfirmed. Any status above 5 except 53 opens WycPayActivity, for example 6, 7, 9 or
     * 57. Statuses 5, 53 and anything at 3 or below do nothing.
     */
    @OnClick(R.id.btn_action)
    public void btnTrip(View v) {
        if (order == null) {
            LogHelper.e(TAG, "btnTrip click error, order is null");
        } else if (4 == order.getStatus()) {
            //确认实时计价，开始行程
            getBaseActivity().showDialog(getContext().getString(R.string.text_confirm_start_deliver),
                    getContext().getString(R.string.text_confirm_and_count_price), 0, true,
                    getContext().getString(R.string.text_okay), getContext().getString(R.string.cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        // With no logged-in user the dialog stays open and only a toast is shown.
                        // The progress dialog is removed by showOrderConfirmedSuccess or
                        // showOrderConfirmedError.
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if (getDBHelper().getUser() != null) {
                                getBaseActivity().showProgressDialog(getContext().getString(R.string.text_confirm_order_running));
                                orderConfirmedPresenter.ownerConfirmed(
                                        String.valueOf(getDBHelper().getUser().getId()),
                                        getDBHelper().getUser().getSessionToken(),
                                        String.valueOf(order.getId()));
                                sweetAlertDialog.dismissWithAnimation();
                            } else {
                                ToastUtils.info("未登录");
                            }
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
        } else if (5 < order.getStatus() && order.getStatus() != 53) {
            Intent payAli = new Intent();
            payAli.putExtra("orderId", order.getId());
            payAli.setClass(getContext(), WycPayActivity.class);
            getBaseActivity().launchByRightToLeftAnim(payAli);
        }
    }

    public WalkOrderMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        // Inflation must come before ButterKnife.bind, otherwise the @Bind fields would find no
        // views.
        inflate(getContext(), R.layout.view_walk_order, this);
        ButterKnife.bind(this, this);

        walkBoxView = new WalkOrderBoxView(getContext());
        // Ties btnCancelCreate to the phone, chat, share and action views through ViewGuard.
        ViewGuard.guard(btnCancelCreate, new View[]{llPhone, llIm, llShare, btnAction});

        modeActionBar.setChildViewOnClickListener(new ActionBarListener());
        // The mock UI delegate is attached only in dev builds.
        if (AppConfig.getInstance().isBuildDev()) {
            new UIDelegate(this, UIDelegate.TYPE_CHANGE_ORDER);
        }

        // Presenters and animation tasks must exist before onEnter attaches the presenters and
        // updateViewByStatus shows panels.
        initPresenter();
        initViewTask();

        llDriverInformation.setVisibility(GONE);
    }

    /**
     * Builds each presenter once per mode object. They are attached and detached many times
     * through onEnter and onExit.
     */
    private void initPresenter() {
        carMapPresenter = new CalculatePricePresenterImpl();
        carCancelPresenter = new CancelUnacceptOrderPresenterImpl();
        orderConfirmedPresenter = new OrderConfirmedPresenter();
        whetherPopUpSharePresenter = new WhetherPopUpSharePresenter();
        addDestInfoPresenter = new AddDestInfoPresenter();
        updateOrderPresenter = new UpdateOrderPresenter();
        viewAlterOrderPresenter = new ViewAlterOrderPresenter();
        changeCallTaxiPresenter = new ChangeCallTaxiPresenter();
        cancelReminderPresenter = new WycCancelReminderPresenterImpl();
        queryTipsPresenter = new QueryTipsPresenterImpl();
    }

    /**
     * All panels start hidden without animation, so the first status render starts from a blank
     * bottom area.
     */
    private void initViewTask() {
        animationWaitFeeTip = new ViewAnimationTask(llWaitFeeTip);
        animationWaitFeeTip.hideViewNoAnimation();

        animationRadiusTip = new ViewAnimationTask(llRadiusTip);
        animationRadiusTip.hideViewNoAnimation();

        animationChangeTip = new ViewAnimationTask(llChange);
        animationChangeTip.hideViewNoAnimation();

        animationOrderWait = new ViewAnimationTask(llOrderWait);
        animationOrderWait.hideViewNoAnimation();

        animationInputDestAddress = new ViewAnimationTask(llInputDestAddress);
        animationInputDestAddress.hideViewNoAnimation();

        animationOrderFriendTip = new ViewAnimationTask(llOrderFriendTip);
        animationOrderFriendTip.hideViewNoAnimation();

        animationOrderNotStart = new ViewAnimationTask(llOrderNotStart);
        animationOrderNotStart.hideViewNoAnimation();

        animationPayInfo = new ViewAnimationTask(llPayInfo);
        animationPayInfo.hideViewNoAnimation();

        animationBottomAction = new ViewAnimationTask(rlBottomAction);
        animationBottomAction.hideViewNoAnimation();
    }

    /**
     * Attaches the presenters before any request can be sent, registers the route listener, and
     * loads the order. A missing order shows a toast and returns to the parent mode.
     * Status-dependent views are not drawn here; refreshDataAndView draws them when onResume or a
     * status event calls it.
     */
    @Override
    public void onEnter() {
        super.onEnter();

        homeMap.sendMessage(HomeManager.CMD_HIDE_MAIN_MENU);

        carMapPresenter.viewAttach(this);
        carCancelPresenter.viewAttach(this);
        orderConfirmedPresenter.viewAttach(this);
        whetherPopUpSharePresenter.viewAttach(this);
        addDestInfoPresenter.viewAttach(this);
        updateOrderPresenter.viewAttach(this);
        viewAlterOrderPresenter.viewAttach(this);
        changeCallTaxiPresenter.viewAttach(this);
        cancelReminderPresenter.viewAttach(this);
        queryTipsPresenter.viewAttach(this);

        btnCancelCreate.setEnabled(true);

        RoutePlanSearchUtil.newInstance().registerDriveRoutePlanResult(onDriveRoutePlanResult);

        // orderId must be read before the database lookup and before any event handler compares
        // against it.
        orderId = homeMap.getWalkOrderId();
        order = getDBHelper().getWalkOrder(orderId);
        if (order == null) {
            ToastUtils.info("Order Data is null in db");
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        } else {
            // A stored show-tip flag means the order was altered, so the alteration toast and
            // request run first.
            if (order.getShowTip() != null && order.getShowTip()) {
                viewAlterOrder(order.getId());
            }

            initOwnerIMUserInfo();

            startLatLng = new LatLng(order.getStartLatitude(), order.getStartLongtitude());
            setStartMaker();
            // A destination latitude of null or 0 counts as no destination. The input-address
            // panel is shown, and endLatLng stays null until addDestInfoSuccess sets it.
            if (order.getDestLatitude() == null || order.getDestLatitude() == 0) {
                animationInputDestAddress.showView();
            } else {
                endLatLng = new LatLng(order.getDestLatitude(), order.getDestLongtitude());
                setDestMaker(endLatLng, order.getDestAddress());
            }
            // The center marker is hidden while order markers are on the map. removeMakers shows
            // it again.
            homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
            getMapFragment().setTrafficEnabled(true);

            showUpGradeDialog();
            getWhetherPopUpShare();
        }
    }

    /**
     * Undoes onEnter: it detaches the presenters, unregisters the route listener, clears markers,
     * the polyline, the moving marker, the wave and traffic, and closes any common dialog.
     */
    @Override
    public void onExit() {
        super.onExit();

        carMapPresenter.viewDetach();
        carCancelPresenter.viewDetach();
        orderConfirmedPresenter.viewDetach();
        whetherPopUpSharePresenter.viewDetach();
        addDestInfoPresenter.viewDetach();
        updateOrderPresenter.viewDetach();
        viewAlterOrderPresenter.viewDetach();
        changeCallTaxiPresenter.viewDetach();
        cancelReminderPresenter.viewDetach();
        queryTipsPresenter.viewDetach();

        btnCancelCreate.setEnabled(false);

        // Must unregister the same listener object that onEnter registered, or route results would
        // still reach this mode.
        RoutePlanSearchUtil.newInstance().unRegisterDriveRoutePlanResult(onDriveRoutePlanResult);

        homeMap.sendMessage(HomeManager.CMD_SHOW_MY_MARKER);

        removeMakers();
        //删除划线
        getMapFragment().mapPolylineClear();
        //结束跟随车动画
        getMapFragment().clearMovingMarker();
        //关闭等待动画
        stopWave();

        getMapFragment().setTrafficEnabled(false);
        getBaseActivity().dismissCommonDialog();

        //清除等待提醒
        if (0 != notificationId) {
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }

        LogHelper.eSuper("choose", "***********");
        // Tells whoever polls drivers for this order to stop, now that the mode is leaving.
        EventUtil.sendEvent(new StopPollingDriverEvent(orderId));
    }

    /**
     * Always returns to the parent mode. The hint to look up the order in the trip list is only
     * shown for statuses up to 5 or 53, and only when homeMap is a HomeManager.
     */
    @Override
    public void onKeyBackOnClick() {
        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        if (order != null && (order.getStatus() <= 5 || order.getStatus() == 53) && homeMap instanceof HomeManager) {
            ToastUtils.info(getContext().getString(R.string.text_check_order_in_hodometer));
        }
    }

    /**
     * Only CMD_UPDATE_WALK_ORDER_PLACE is handled: the chosen UserTripPoint is sent to the server
     * as the new destination, and addDestInfoSuccess applies it. With no logged-in user nothing is
     * sent. It always returns false.
     */
    @Override
    public boolean processMessage(Message msg) {
        switch (msg.what) {
            case HomeManager.CMD_UPDATE_WALK_ORDER_PLACE:
                UserTripPoint userTripPoint = (UserTripPoint) msg.obj;
                double latitude = userTripPoint.getPointAddressLat();
                double longitude = userTripPoint.getPointAddressLon();
                String place_name = userTripPoint.getTripPointName();
                String address = userTripPoint.getTripPointAddress();
                userTripPoint.getCity();
                User user = getDBHelper().getUser();
                if (user != null) {
                    addDestInfoPresenter.addDestInfo(user.getSessionToken(),
                            orderId, place_name, address, latitude, longitude);
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Reloads the order, then redraws if the status changed and refreshes chat info. The camera
     * move runs even when the order is null because resumeMapAnimateCamera checks that itself.
     */
    @Override
    public void onResume() {
        order = getDBHelper().getWalkOrder(orderId);
        if (order != null) {
            refreshDataAndView();

            initOwnerIMUserInfo();
        }

        resumeMapAnimateCamera();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * If the chat client is not logged in, this starts a login. The IMLoginSuccEvent handler then
     * calls this method again to cache the driver contact and set the badge. A count of 0 or less
     * hides the badge.
     */
    private void initOwnerIMUserInfo() {
        //获取IM初始化结果，初始化失败，尝试重新登陆
        if (IMClient.getInstance().isLoginSucc()) {
            if (order != null) {
                String chatId = order.getWalkerChatId();
                //缓存IM联系人信息
                IMClient.getInstance().cacheIMUseInfo(chatId, 1);

                //显示联系人未读消息数提示
                int num = IMClient.getInstance().getIMUnReadMsgNum(chatId);
                setNewMsgBadge(num <= 0 ? false : true);
            }
        } else {
            IMClient.getInstance().login();
        }
    }

    /**
     * The freeze dialog's confirm button posts AliFreezeEvent, which the next handler turns into a
     * server request.
     */
    public void onEventMainThread(ShowAliFreezeDailogEvent event) {
        EventUtil.removeEvent(event);
        showAliPayFreeze();
    }

    /**
     * Asks the server for a freeze authorization for this order. On success the orderInfo string
     * is handed to jumpToAlipay, and an exception is only logged. Errors and failures show a
     * toast.
     */
    public void onEventMainThread(AliFreezeEvent aliFreezeEvent) {
        EventUtil.removeEvent(aliFreezeEvent);
        getApi().aliPayFreeze(getDBHelper().getUser().getSessionToken(),
                String.valueOf(orderId),
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            String orderInfo = data.optString("orderInfo");
                            jumpToAlipay(orderInfo);
                        } catch (Exception e) {
                            Log.e("walkorder_dev", "WalkOrderMode : onSuccess==>" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.error(msg);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtils.error("授权请求失败");
                    }
                });
    }

    /**
     * Starts ALiPayActivity with type ALI_FREEZE, the order total cost as the fee and the
     * orderInfo from the server.
     */
    private void jumpToAlipay(String result) {
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(order.getTotalCost()));
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", "ALI_FREEZE");
        intent.putExtra("orderInfo", result);
        intent.setClass(getBaseActivity(), ALiPayActivity.class);
        getBaseActivity().startActivity(intent);
    }

    /**
     * Confirming shows a wait toast and posts AliFreezeEvent. Cancelling only closes the dialog.
     */
    private void showAliPayFreeze() {
        getBaseActivity().showAliPayFreezeDialog(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                ToastUtils.info("请稍后...");
                EventUtil.sendNormalEvent(new AliFreezeEvent());
                sweetAlertDialog.dismissWithAnimation();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    /**
     * Shows the upgrade dialog only when both business names are present and differ, and the
     * preference for this orderId is not yet set. For example, names "A" and "B" show the dialog
     * once; the flag is set right after, so later calls from updateViewByStatus skip it.
     * commitAllowingStateLoss lets the dialog commit even after the activity state is saved.
     */
    private void showUpGradeDialog() {
        if (!TextUtils.isEmpty(order.getBusinessName()) && !TextUtils.isEmpty(order.getWalkerBusinessName())) {
            if (!order.getWalkerBusinessName().equals(order.getBusinessName())) {
                if (!getPreferenceHelper().getUpGradeOrderId(orderId)) {
                    FragmentManager fm = getBaseActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(PictureAndTextDialog.newInstance(order.getBusinessName(), order.getWalkerBusinessName()), PictureAndTextDialog.class.getSimpleName());
                    ft.commitAllowingStateLoss();

                    getPreferenceHelper().setUpGradeOrderId(orderId);
                    getDBHelper().updateWalkerOrder(order);
                }
            }
        }
    }

    /**
     * The answer arrives in whetherPopUpShare(boolean). With no logged-in user no request is made
     * and the flag stays false.
     */
    private void getWhetherPopUpShare() {
        if (getDBHelper().getUser() != null) {
            whetherPopUpSharePresenter.getWhetherPopUpShare(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(),
                    UserLocation.getInstance().getCityName());
        }
    }


    /**
     * Statuses -10, 0, 1, 2 and 53 center on the start point. Any other status centers on the last
     * driver position and does nothing until one is known. Both moves use zoom 15.5.
     */
    private void resumeMapAnimateCamera() {

        if (order != null) {
            switch (order.getStatus()) {
                case -10:
                case 0:
                case 1:
                case 2:
                case 53:
                    if (startLatLng != null) {
                        getMapFragment().animateCameraToLatLng(startLatLng.latitude, startLatLng.longitude, false, 15.5F);
                    }
                    break;
                default:
                    if (walkerLatlng != null) {
                        getMapFragment().animateCameraToLatLng(walkerLatlng.latitude, walkerLatlng.longitude, false, 15.5F);
                    }
                    break;
            }

        }
    }

    /**
     * 显示起点
     */
    public void setStartMaker() {
        // startLatLng and order must already be set, as onEnter does before calling this.
        startMaker.position(startLatLng);
        startMaker.addressName(order.getStartAddress());
        startMaker.imageResource(R.drawable.icon_start_map);
        startMaker.buildMarker();
    }

    public void setDestMaker(LatLng latLng, String address) {
        // Reused for the first destination in onEnter and for later changes in addDestInfoSuccess.
        endMaker.position(latLng);
        endMaker.addressName(address);
        endMaker.imageResource(R.drawable.icon_end_map);
        endMaker.buildMarker();
    }

    /**
     * Shows the center marker again, undoing the hide from onEnter.
     */
    public void removeMakers() {
        startMaker.removeMarker();
        endMaker.removeMarker();
        homeMap.sendMessage(HomeManager.CMD_SHOW_CENTER_MARKER);
    }

    /**
     * stopWave checks for null first, so calling it here after onExit already stopped the wave
     * does nothing more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopWave();
    }


    /**
     * The literal string "null" is treated like an empty phone, and the driver panel stays hidden.
     */
    private void initDriverInformation() {
        if (TextUtils.isEmpty(order.getWalkerPhone()) || order.getWalkerPhone().equals("null")) {
            llDriverInformation.setVisibility(GONE);
        } else {
            LogHelper.info(TAG, "initDriverInformation VISIBLE" + order.getWalkerPhone());
            driverInfoView.setDriverInfo(order);
            llDriverInformation.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs the hide, fill and show pass only when the status differs from lastOrderStatus. The
     * carpool section below runs on every call.
     */
    private void refreshDataAndView() {
        order = getDBHelper().getWalkOrder(orderId);
        if (order != null) {
            //状态变化后再处理
            if (order.getStatus() != lastOrderStatus) {
                //隐藏上一个状态的view
                hideViewByLastStatus(order);
                //设置订单数据
                setOrderData(order);
                //根据新的状态更新view
                updateViewByStatus(order);
                // Statuses 57, 6 and 7 open a pay screen once. CaptureWalkOrderActivity is used
                // when that preference is set, and WycPayActivity otherwise.
                if (order.getStatus() == 57 || order.getStatus() == 6
                        || order.getStatus() == 7) {
                    if (!autoJumped) {
                        autoJumped = true;
                        // pay
                        Intent payAli = new Intent();
                        payAli.putExtra("orderId", order.getId());
                        if (getPreferenceHelper().isCaptureWalkOrder()) {
                            payAli.setClass(getContext(), CaptureWalkOrderActivity.class);
                        } else {
                            payAli.setClass(getContext(), WycPayActivity.class);
                        }

                        // For 57 and 7 the mode also returns to its parent. For 6 it stays, so the
                        // settlement button from updateViewByStatus remains.
                        if (order.getStatus() == 57 || order.getStatus() == 7) {
                            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                        }
                        getBaseActivity().launchByRightToLeftAnim(payAli);
                        Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "",
                                "check_order_details_at_end_trip", "行程结束查看订单详情", ""));
                    }
                }

                // Statuses -32 and -31 always open WycPayActivity and leave the mode. They share
                // autoJumped, so they are skipped if an earlier status already jumped.
                if (order.getStatus() == -32 || order.getStatus() == -31) {
                    if (!autoJumped) {
                        autoJumped = true;
                        // pay
                        Intent payAli = new Intent();
                        payAli.putExtra("orderId", order.getId());
                        payAli.setClass(getContext(), WycPayActivity.class);
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                        getBaseActivity().launchByRightToLeftAnim(payAli);
                    }
                }

                // The wait-fee tip is queried again on each status change. showQueryTipSuccess or
                // showQueryTipFailed then shows or hides it.
                queryTipsPresenter.queryTips(orderId, order.getStatus(), "waitFee");
            }

            // Only order mode 10 shows carpool info. It shows the stored friend if there is one,
            // and the searching text otherwise.
            if (order.getOrderMode() == 10) {
                if (getDBHelper().getOrderFriend(orderId) != null) {
                    OrderFriend friend = getDBHelper().getOrderFriend(orderId);
                    showOrderFriend(friend);
                } else {
                    showNoOrderFriend();
                }
            } else {
                animationOrderFriendTip.hideView();
            }
        }
    }

    /**
     * Must run before updateViewByStatus, because it tears down the previous status's views and
     * then overwrites lastOrderStatus. For example, going from 0 to 1 keeps the wait panel but
     * stops the wave, and updateViewByStatus then starts a new wave for status 1.
     */
    private void hideViewByLastStatus(WalkOrder order) {
        int nowOrderStatus = order.getStatus();
        switch (lastOrderStatus) {
            case -1:
                animationBottomAction.hideView();
                break;
            case 0:
            case 1:
                // The wait panel stays up when the new status is 1, since status 1 shows it again.
                if (nowOrderStatus != 1) {
                    animationOrderWait.hideView();
                }
                animationChangeTip.hideView();
                animationRadiusTip.hideView();
                tvWaitOrderTip.setVisibility(GONE);
                stopWave();
                break;
            case 2:
                //删除驾车路线
                getMapFragment().mapPolylineClear();
                break;
            case 3:
                getBaseActivity().dismissCommonDialog();
                break;
            case 4:
                animationBottomAction.hideView();
                break;
            case 5:
            case 53:
                //删除驾车路线
                getMapFragment().mapPolylineClear();
                break;
            default:
                break;
        }
        // Recorded here so the next refreshDataAndView only redraws after a real change.
        lastOrderStatus = nowOrderStatus;
    }

    /**
     * Builds the live-price text in three styled parts: label, total cost to two decimals, and the
     * unit. Statuses not listed leave tvPayInfo as it was, such as the estimate from
     * setCalculatePrice.
     */
    private void setOrderData(WalkOrder order) {
        int nowOrderStatus = order.getStatus();
        switch (nowOrderStatus) {
            case 5:
            case 6:
            case 7:
            case 9:
            case 53:
            case 57:
                SpannableStringBuilder titBuilder = null;
                titBuilder = StringUtils.getSpStringBuilder(titBuilder, "实时计价\n",
                        getContext().getResources().getColor(R.color.text_color4), 14);
                titBuilder = StringUtils.getSpStringBuilder(titBuilder, BigDecimalUtil.keepTwoHalfUpString(order.getTotalCost()),
                        getContext().getResources().getColor(R.color.theme), 24);
                titBuilder = StringUtils.getSpStringBuilder(titBuilder, "元", getContext().getResources().getColor(R.color.text_color3), 16);
                tvPayInfo.setText(titBuilder);
                break;
            default:
                break;
        }
    }

    /**
     * The steps before the switch apply to many statuses. The driver panel is shown for all
     * statuses except 0 and 1, my-location marker is hidden above 3, and the upgrade dialog is
     * checked for all statuses except 1.
     */
    private void updateViewByStatus(WalkOrder order) {
        if (order.getStatus() != 0 && order.getStatus() != 1) {
            initDriverInformation();
        }

        if (order.getStatus() > 3) {
            homeMap.sendMessage(HomeManager.CMD_HIDE_MY_MARKER);
        }

        if (order.getStatus() != 1) {
            showUpGradeDialog();
        }

        switch (order.getStatus()) {
            case -30:
            case -21:
                handleOrderCanceled(getContext().getString(R.string.text_order_alter_failed));
                break;
            case -10:
            case 2:
                // Order mode 1 with no handle time shows the waiting-to-start title and the
                // not-started panel. OrderOrderStartEvent later hides that panel.
                if (order.getOrderMode() == 1 &&
                        (order.getHandleTime() == null || order.getHandleTime() == 0)) {
                    modeActionBar.setTitle(getContext().getResources().getString(R.string.text_wait_for_driver_start));
                    animationOrderNotStart.showView();
                } else {
                    modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_wait_arrived));
                    animationOrderNotStart.hideView();
                }

                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));
                modeActionBar.setRightItemDisplay(true);
                break;
            case -5:
                handleOrderCanceled(getContext().getString(R.string.text_order_cancel_by_kefu));
                break;
            case -4:
            case -3:
                // A switch in progress keeps the mode open so that showChangeCallTaxiSuccess can
                // move to the taxi order. The chat is closed either way.
                if (!change) {
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                }
                clearIM();
                break;
            case -2:
                handleOrderCanceled(getContext().getString(R.string.text_order_cancel_by_driver));
                break;
            case -1:
                handleOrderCanceled(getContext().getString(R.string.taxi_text_timeout_cancel));
                break;
            // Waiting statuses show the wave and the wait panel. The radius tip appears only for a
            // positive fit radius within the first 45 seconds.
            case 0:
            case 1:
                modeActionBar.setTitle(getContext().getResources().getString(R.string.taxi_text_call_car));
                modeActionBar.setRightItemDisplay(false);
                tvWaitOrderTip.setVisibility(VISIBLE);
                llDriverInformation.setVisibility(GONE);
                startWave();
                animationOrderWait.showView();
                checkRadiusViewShow(order.getFitRadius());
                break;
            case 3:
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_is_arrived));
                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));
                modeActionBar.setRightItemDisplay(true);
                break;
            // The action button gets the confirm-start text here, and btnTrip checks for status 4
            // to run that flow. hideViewByLastStatus hides the button when the status moves on.
            case 4:
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_wait_for_you_start));
                modeActionBar.setRightText(getContext().getResources().getString(R.string.cancel));

                btnAction.setText(getContext().getResources().getString(R.string.text_confirm_start_deliver));
                animationBottomAction.showView();
                break;
            case 5:
            case 53:
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_is_driving_to_end));
                modeActionBar.setRightItemDisplay(false);
                if (order.getStatus() == 5) {
                    showTripShare();
                }

                //拼车订单不要计价信息
                if (order.getOrderMode() == 10) {
                    animationPayInfo.hideView();
                } else {
                    animationPayInfo.showView();
                }

                // The route to the destination is searched only when both the driver and the
                // destination are known. Otherwise a later TrackWalkerEvent searches it.
                if (walkerLatlng != null && endLatLng != null) {
                    RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatlng, endLatLng);
                }

                // Status 53 shows the waiting-for-driver-confirm text and dismisses any share
                // guide that is still open.
                if (order.getStatus() == 53) {
                    tvWaitWalkerConfirm.setVisibility(VISIBLE);

                    if (guide != null) {
                        guide.dismiss();
                    }
                }
                break;
            // These statuses show the settlement button, and btnTrip opens WycPayActivity for each
            // of them.
            case 6:
            case 7:
            case 9:
            case 57:
                if (guide != null) {
                    guide.dismiss();
                }
                tvWaitWalkerConfirm.setVisibility(GONE);
                modeActionBar.setTitle(getContext().getResources().getString(R.string.text_is_driving_to_end_finish));
                modeActionBar.setRightItemDisplay(false);

                animationInputDestAddress.hideView();
                animationPayInfo.showView();

                btnAction.setText(getContext().getResources().getString(R.string.btn_settlement));
                animationBottomAction.showView();

                break;
            default:
                modeActionBar.setRightItemDisplay(false);
                break;
        }
    }

    /**
     * Closes the driver chat first. The dialog has only a confirm button, and confirming returns
     * to the parent mode.
     */
    private void handleOrderCanceled(String info) {
        clearIM();

        getBaseActivity().showDialog(null, info, 3, false,
                getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        //返回首页
                        homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
    }

    /**
     * The share button appears immediately. The guide follows 2 seconds later, only if the server
     * allowed it and it was not yet shown for this order. The preference is written when the
     * delayed task runs.
     */
    private void showTripShare() {
        llShare.setVisibility(VISIBLE);

        if (whetherPopUpShare && !getPreferenceHelper().getTripShareOrderId(orderId)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPreferenceHelper().setTripShareOrderId(orderId);
                    showGuideView();
                }
            }, 2 * 1000);
        }
    }

    /**
     * Does nothing while tvRight is null. Keeps the created guide so that later statuses can
     * dismiss it.
     */
    public void showGuideView() {
        if (tvRight != null) {
            GuideUtils.guide(getBaseActivity(), new TripShareComponent(),
                    tvRight, new GuideCreateListener() {
                        @Override
                        public void create(Guide g) {
                            if (g != null) {
                                guide = g;
                            }
                        }
                    });
        }
    }

    /**
     * Builds a new wave and info window each time it is called. The wave is added at the start
     * point with a square size equal to the screen height, and the timer ticks every 1000 ms
     * starting at once.
     */
    private void startWave() {
        waveView = new WaveView(getContext());
        lookForView = new LookForView(getContext());
        lookForView.setTvLookFor1Text(getContext().getString(R.string.text_wait));
        lookForView.setTvLookFor3Text(getContext().getString(R.string.taxi_text_wait_find_car));

        waveView.setCircleCycleTime(8000);
        waveView.setMaxCircleCount(12);
        waveView.setInitAlpha(0.6f);
        waveView.setFillColor(getResources().getColor(R.color.theme));
        waveView.setStrokeColor(getResources().getColor(R.color.theme));
        waveView.start();

        // The wave is anchored to the order's stored start point, not to the user's current
        // location.
        LatLng sLatLng = new LatLng(order.getStartLatitude(), order.getStartLongtitude());
        getMapFragment().addView(sLatLng, waveView, ScreenUtils.getHeight(getContext()), ScreenUtils.getHeight(getContext()));

        // The calendar uses GMT+8; the default time zone of the process is left as it is.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        long nowTime = calendar.getTimeInMillis();
        // getCreateTime is subtracted from a millisecond timestamp and the result divided by 1000,
        // which gives elapsed seconds. For example, an order created 10 seconds ago starts at 10.
        startTime = (int) (nowTime - order.getCreateTime()) / 1000;
        lookForView.setTvLookFor2Text(TimeUtil.formatSecondToTimeStr2(startTime));
        // The negative y offset of the marker height places the window above the start marker.
        getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.ceil(startMaker.getAnchorHeight()));

        mTimerHandler = new TimerHandler();
        mTimerHandler.schedule(new Runnable() {
            @Override
            public void run() {
                lookForView.setTvLookFor2Text(TimeUtil.formatSecondToTimeStr2(startTime));
                getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.floor(startMaker.getAnchorHeight()));

                // An exact comparison, so the reminder fires only on the tick where startTime
                // equals 30. An order already older than 30 seconds when the wave starts never
                // gets it.
                if (startTime == 30) {
                    notificationId = NotificationUtil.showNotification(getContext(), "提醒你", "尊敬的用户：您好", "当前用车人数较多，系统正马不停蹄派单，请耐心等待！");
                    // The reminder is cancelled 5 seconds after it is posted. The delay is posted
                    // on the action bar view.
                    modeActionBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (0 != notificationId) {
                                    NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (notificationManager != null) {
                                        notificationManager.cancel(notificationId);
                                    }
                                }
                            } catch (Exception e) {
                                LogHelper.e(TAG, e.getMessage());
                            }
                        }
                    }, 5 * 1000);
                }
                // Incremented after the check, so the first tick shows the starting value.
                startTime++;
            }
        }, 0, 1000);
    }

    /**
     * The timer is cancelled before the wave is removed, so no later tick rewrites an info window
     * that is already hidden. Both fields are set to null, so repeated calls do nothing.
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
     * Picks the first car type under the "chuzuche" menu and shows the switch tip in place of the
     * radius tip. With no such menu or no car types, nothing changes and taxiBussId stays as it
     * was.
     */
    public void changeCallTaxi() {
        changeCallOrder = true;
        MainMenu menu = getDBHelper().getMainMenuByAlias("chuzuche");
        if (menu != null) {
            List<CarType> carTypes = getDBHelper().getCarTypeByMenuId(menu.getMenuId());
            if (carTypes.size() > 0) {
                CarType carType = carTypes.get(0);
                taxiBussId = carType.getBussId();
                tvChangeTip.setText(Html.fromHtml(getContext().getString(R.string.text_change_taxi_tip)));
                animationRadiusTip.hideView();
                animationChangeTip.showView();
            }
        }
    }

    /**
     * Route results are ignored when the mode is inactive or has no activity. Status 2 shows the
     * distance to the pickup point, 5 and 53 show the distance to the destination, and both draw
     * the route line.
     */
    OnDriveRoutePlanResult onDriveRoutePlanResult = new OnDriveRoutePlanResult() {
        @Override
        public void onDrivingRouteResult(List<LatLng> driveLatLngs, int distance, int duration) {
            LogHelper.info(TAG, "onGetDrivingRouteResult");
            if (isActive && getBaseActivity() != null) {
                if (order.getStatus() == 2) {
                    showWalkerDistance(distance, duration);
                    showDriveLine(driveLatLngs);
                } else if (order.getStatus() == 5 || order.getStatus() == 53) {
                    showEndDistance(distance, duration);
                    showDriveLine(driveLatLngs);
                }
            }
        }
    };

    /**
     * Works only while status is 5 or below. For the first friend in the carpool (seq 1), a tip
     * matching the friend's status is shown. While that friend is not picked up (status 3 or
     * below), a marker is placed at the friend's start and the map zooms to fit start, end, friend
     * and, when known, the user's location.
     */
    private void showOrderFriend(OrderFriend orderFriend) {
        LogHelper.e(WalkOrderMode.class.getSimpleName(), "showOrderFriend");
        if (order != null && order.getStatus() <= 5) {
            if (orderFriend.getSeq().equals(1)) {
                //拼单的第一个，需要特殊提示
                switch (orderFriend.getStatus()) {
                    case 2:
                        tvOrderFriendTip.setText("司机前往拼友起点");
                        break;
                    case 3:
                        tvOrderFriendTip.setText("司机到达拼友起点");
                        break;
                    case 5:
                        tvOrderFriendTip.setText("司机前往拼友终点");
                        break;
                    default:
                        break;
                }
                animationOrderFriendTip.showView();
            } else {
                //后续拼部隐藏提示
                animationOrderFriendTip.hideView();
            }

            if (orderFriend.getStatus() <= 3) {
                LatLng latLng = new LatLng(orderFriend.getStartLat(), orderFriend.getStartLng());
                //此处先移除原来的显示，再添加新的
                if (friendMarker != null) {
                    friendMarker.remove();
                }
                View v = View.inflate(getContext(), R.layout.layout_friend_point, null);
                CircularImageView portrait = (CircularImageView) v.findViewById(R.id.iv_friend_portrait);
                String urlString = orderFriend.getPortrait();
                // Blank, whitespace-only or "null" portrait URLs are skipped and the layout's
                // default image stays.
                if (!TextUtils.isEmpty(urlString)
                        && !TextUtils.isEmpty(urlString.trim()) && !"null".equalsIgnoreCase(urlString)) {
                    ImageLoader.getInstance().displayImage(urlString, portrait);
                }
                friendMarker = getMapFragment().addMarker(latLng, v);

                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(startLatLng);
                latLngList.add(endLatLng);
                latLngList.add(latLng);
                if (UserLocation.getInstance().isLocationSuccess()) {
                    latLngList.add(new LatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude()));
                }
                getMapFragment().zoomToSpan(latLngList);
            } else {
                //某个拼友已经接走了，需要删除那个拼友
                if (friendMarker != null) {
                    friendMarker.remove();
                    friendMarker = null;
                }
            }
        } else {
            animationOrderFriendTip.hideView();
        }
    }

    /**
     * Removes any friend marker and sets the searching tip for the current status. Status 4 leaves
     * the previous text in place, so a status 3 text stays visible after moving to 4. Other
     * statuses clear the text, which hides the panel.
     */
    private void showNoOrderFriend() {
        LogHelper.e(WalkOrderMode.class.getSimpleName(), "showNoOrderFriend");
        //没有拼单在、清理拼友所有的marker
        if (friendMarker != null) {
            friendMarker.remove();
            friendMarker = null;
        }

        switch (order.getStatus()) {
            case 2:
                tvOrderFriendTip.setText("司机正赶往您的上车点，行程中持续为您寻找拼友");
                break;
            case 3:
                tvOrderFriendTip.setText("司机已到达约定的上车点，行程中持续为您寻找拼友");
                break;
            case 4:
                break;
            case 5:
                tvOrderFriendTip.setText("司机正前往目的地，行程中持续为您寻找拼友");
                break;
            default:
                tvOrderFriendTip.setText("");
                break;
        }

        if (!TextUtils.isEmpty(tvOrderFriendTip.getText())) {
            animationOrderFriendTip.showView();
        } else {
            animationOrderFriendTip.hideView();
        }
    }

    /**
     * Converts meters to kilometers and seconds to minutes before formatting. For example,
     * distance 2350 and duration 390 pass 2.35 km and 6.5 minutes to the BigDecimalUtil helpers.
     */
    private void showWalkerDistance(int distance, int duration) {
        double tripDistance = distance / 1000.0;
        double tripTime = duration / 60.0;
        LogHelper.info(TAG, "Set Driver Distance");
        walkBoxView.setWalkInfoTitle(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_evaluate_distance),
                String.valueOf(BigDecimalUtil.keepOne(Double.parseDouble(String.valueOf(tripDistance)))))));
        walkBoxView.setWalkInfoMsg(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_evaluate_time),
                BigDecimalUtil.keepNoneUpString(Double.parseDouble(String.valueOf(tripTime))))));
        walkBoxView.setNeedShow(true);
    }

    /**
     * The arrival time is now plus duration seconds in hours and minutes. For example, duration
     * 900 at 14:10 gives 14:25.
     */
    private void showEndDistance(int distance, int duration) {
        double tripDistance = distance / 1000.0;
        LogHelper.info(TAG, "Set End Distance");
        walkBoxView.setWalkInfoTitle(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_end_distance),
                String.valueOf(BigDecimalUtil.keepOne(Double.parseDouble(String.valueOf(tripDistance)))))));

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, duration);
        walkBoxView.setWalkInfoMsg(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_box_end_time), sdfDate.format(calendar.getTime()))));
        walkBoxView.setNeedShow(true);
    }

    /**
     * Clears the previous polyline first, so only one route is drawn.
     */
    private void showDriveLine(List<LatLng> driveLatLngs) {
        getMapFragment().mapPolylineClear();
        getMapFragment().addPolylineTexture(driveLatLngs, R.drawable.icon_road_blue_arrow);
    }

    /**
     * Completes the chat setup that initOwnerIMUserInfo could not do before login.
     */
    public void onEventMainThread(IMLoginSuccEvent event) {
        EventUtil.removeEvent(event);
        initOwnerIMUserInfo();
    }


    /**
     * 接收到新消息，显示badge
     *
     * @param event
     */
    public void onEventMainThread(NewMessageTipsEvent event) {
        // Only messages from the driver's chat id set the badge. Orders without a chat id ignore
        // all message events.
        EventUtil.removeEvent(event);
        String chatId = order.getWalkerChatId();
        if (!TextUtils.isEmpty(chatId)) {
            if (event.chatId.equals(chatId)) {
                setNewMsgBadge(true);
            }
        }
    }

    /**
     * The first show attaches an empty badge to ivIm. Later calls only toggle its visibility, and
     * hiding before it exists does nothing.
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
     * Only events for this order trigger a redraw.
     */
    public void onEventMainThread(OrderUpdateStatusEvent event) {
        LogHelper.info(TAG, "onEventMainThread OrderUpdateStatusEvent: " + event.getOrderId());
        if (orderId == event.getOrderId()) {
            refreshDataAndView();
        }
    }

    /**
     * Reloads the order and rewrites only the price text. The status views are left as they are.
     */
    public void onEventMainThread(OrderUpdateDataEvent event) {
        LogHelper.info(TAG, "onEventMainThread OrderUpdateDataEvent: " + event.getOrderId());
        if (orderId == event.getOrderId()) {
            EventUtil.removeEvent(event);
            order = getDBHelper().getWalkOrder(orderId);
            setOrderData(order);
        }
    }

    /**
     * Payment for this order finished, so the mode returns to its parent and closes the driver
     * chat.
     */
    public void onEventMainThread(OrderPaySuccessEvent event) {
        LogHelper.info(TAG, "onEventMainThread OrderPaySuccessEvent: " + event.getOrderId());
        if (orderId == event.getOrderId()) {
            EventUtil.removeEvent(event);
            //关闭当前等待clientMode，结束服务
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
            clearIM();
        }
    }

    /**
     * Produces the same title and panel state as updateViewByStatus for -10 or 2 once a handle
     * time exists.
     */
    public void onEventMainThread(OrderOrderStartEvent event) {
        LogHelper.info(TAG, "onEventMainThread OrderOrderStartEvent: " + event.getOrderId());
        if (orderId == event.getOrderId()) {
            animationOrderNotStart.hideView();
            modeActionBar.setTitle(getContext().getResources().getString(R.string.text_driver_wait_arrived));
        }
    }

    /**
     * The alteration request is sent for the new id before orderId switches to it.
     * refreshDataAndView then loads the new order from the database.
     */
    public void onEventMainThread(EventWalkOrderAlter event) {
        LogHelper.info(TAG, "onEventMainThread EventWalkOrderAlter: " + event.getOldOrderId());
        EventUtil.removeEvent(event);
        if (orderId == event.getOldOrderId()) {
            viewAlterOrder(event.getAlterOrder().getId());
            orderId = event.getAlterOrder().getId();
            refreshDataAndView();
        }
    }

    /**
     * Reloads the order and decides on the radius tip from the radius carried in the event.
     */
    public void onEventMainThread(OrderFitRadiusChangeEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.info(TAG, "onEventMainThread OrderFitRadiusChangeEvent: " + event.getOrderId());
        if (orderId == event.getOrderId()) {
            order = getDBHelper().getWalkOrder(orderId);
            checkRadiusViewShow(event.getFitRadius());
        }
    }

    /**
     * Moves to driver choice only while this mode is active and the event is for this order.
     */
    public void onEventMainThread(EnterChooseDriverEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.eSuper(TAG, "=======" + isActive);
        if (isActive && orderId == event.getOrderId()) {
            homeMap.sendMessage(HomeManager.CMD_PASSENGER_CHOOSE_DRIVER, getParentModeAlias());
        }
    }

    /**
     * For example, startTime 20 and fitRadius 1.5 show the tip with 1.5 formatted into the text.
     * startTime 50, a null radius or a radius of 0 hide it.
     */
    private void checkRadiusViewShow(Double fitRadius) {
        // 等待不足45秒且有扩大半径时才提示
        if (startTime < 45 && fitRadius != null && fitRadius > 0) {
            tvRadiusTip.setText(Html.fromHtml(String.format(getContext().getString(R.string.text_radius_tip), fitRadius)));
            animationRadiusTip.showView();
        } else {
            animationRadiusTip.hideView();
        }
    }

    //关闭IM，聊天页
    private void clearIM() {
        // Ends the chat session with the order's driver chat id.
        IMClient.getInstance().endIMChat(order.getWalkerChatId());
    }

    public void onEventMainThread(OrderFriendEvent event) {
        // Acts only when the friend record's id equals this order's id. A removal also drops the
        // friend marker.
        if (order != null && order.getId().equals(event.getOrderFriend().getId())) {
            switch (event) {
                case ORDER_FRIEND_ADD:
                case ORDER_FRIEND_CHANGE:
                    showOrderFriend(event.getOrderFriend());
                    break;
                case ORDER_FRIEND_REMOVE:
                    showNoOrderFriend();
                    if (friendMarker != null) {
                        friendMarker.remove();
                        friendMarker = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(TrackWalkerEvent event) {
        // Ignored unless the event phone matches the order's driver phone and errorCode is 0.
        EventUtil.removeEvent(event);
        if (order != null
                && order.getWalkerPhone().equals(event.phone)
                && event.errorCode == 0) {
            String phone = event.phone;
            double latitude = event.latitude;
            double longtitude = event.longtitude;

            // Stored so that resumeMapAnimateCamera, addDestInfoSuccess and the 5/53 route search
            // can use the driver position.
            walkerLatlng = new LatLng(latitude, longtitude);
            MarkerPoint wPoint = new MarkerPoint();
            wPoint.setId(phone);
            wPoint.setLatLng(walkerLatlng);

            // The marker icon is chosen from the menu alias of the order's car type. It falls back
            // to an empty alias when the car type or menu is missing.
            String menuAlias = "";
            CarType carType = getDBHelper().getCarTypeByBusinessId(order.getBussId().intValue());
            if (carType != null) {
                MainMenu menu = getDBHelper().getMainMenuById(carType.getMenuId());
                if (menu != null) {
                    menuAlias = menu.getAlias();
                }
            }
            getMapFragment().addPoint(wPoint, VirtualMarkerMoveUtil.getInstance().getMarkerDrawableResourcesId(menuAlias));

            // Status 2 routes the driver to the pickup point and fits both on screen. Status 3
            // only centers on the driver. Statuses 5 and 53 route to the destination, when one
            // exists, and center on the driver.
            if (order.getStatus() == 2) {
                RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatlng, startLatLng);
                autoCamera(startLatLng, walkerLatlng);
            } else if (order.getStatus() == 3) {
                getMapFragment().animateCameraToLatLng(latitude, longtitude, false);
            } else if (order.getStatus() == 5 || order.getStatus() == 53) {
                if (endLatLng != null) {
                    RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatlng, endLatLng);
                }
                getMapFragment().animateCameraToLatLng(latitude, longtitude, false);
            }
        }
    }

    /**
     * The fit area is the mode height minus the action bar and the bottom panel. Measured heights
     * are 0 before layout, so the whole mode height is then used.
     */
    private void autoCamera(LatLng latLng1, LatLng latLng2) {
        List<LatLng> points = new ArrayList<>();
        points.add(latLng1);
        points.add(latLng2);
        int width = ScreenUtils.getScreenWidth(getContext());
        int top = modeActionBar.getMeasuredHeight();
        int bottom = llBottom.getMeasuredHeight();
        int height = getMeasuredHeight() - top - bottom;
        getMapFragment().zoomToSpan(points, width, height);
    }

    /**
     * The distance box follows the moving marker. Its offset is the icon bitmap height converted
     * from px to dp, so the box sits above the icon.
     */
    public void onEventMainThread(MarkerMoveEvent event) {
        EventUtil.removeEvent(event);
        if (walkBoxView.isNeedShow()) {
            getMapFragment().showInfoWindow(walkBoxView,
                    event.getMarker().getPosition(), -(int) Math.ceil(
                            DensityUtil.px2dp(getContext(), event.getMarker().getIcon().getBitmap().getHeight())));
        }
    }

    /**
     * Shows the price estimate requested by addDestInfoSuccess before the trip starts.
     * setOrderData later replaces this text with the live price for trip statuses.
     */
    @Override
    public void setCalculatePrice(long subBusinessId, CalTotalCost calTotalCost) {
        tvPayInfo.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.text_evaluate_total_cost),
                BigDecimalUtil.keepTwoHalfUpString(Double.valueOf(calTotalCost.getPayable())))));
        animationPayInfo.showView();
    }

    @Override
    public void showCalculateError(long subBusinessId, String error) {
        LogHelper.e(getClass().getSimpleName(), error);
    }

    /**
     * Leaves the mode only while it is active. The progress dialog from btnCancelOrder is removed
     * either way.
     */
    @Override
    public void showCancelCarSuccess(long orderId) {
        getBaseActivity().removeProgressDialog();
        if (isActive) {
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT);
        }
    }

    @Override
    public void showCancelCarFailed(int errorCode, String msg) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    @Override
    public void showOrderConfirmedSuccess() {
        getBaseActivity().removeProgressDialog();
        ToastUtils.success(getBaseActivity().getString(R.string.text_start_deliver_confirm_success));
    }

    @Override
    public void showOrderConfirmedError(String msg) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(getBaseActivity().getString(R.string.text_start_deliver_confirm_failed));
    }

    /**
     * A guide already shown for this order suppresses the popup. If the order is at status 5 now,
     * the guide shows at once and is recorded. Otherwise showTripShare uses the flag later with
     * its 2 second delay.
     */
    @Override
    public void whetherPopUpShare(boolean whether) {
        whetherPopUpShare = whether;
        if (whetherPopUpShare) {
            if (getPreferenceHelper().getTripShareOrderId(orderId)) {
                whetherPopUpShare = false;
            }
        }

        if (order.getStatus() == 5) {
            if (whetherPopUpShare) {
                getPreferenceHelper().setTripShareOrderId(orderId);
                showGuideView();
            }
        }
    }

    @Override
    public void addDestInfoSuccess(double latitude, double longitude, String place_name) {
        // The marker and the cached order are updated first, then the database row is written, so
        // later reloads keep the new destination.
        endLatLng = new LatLng(latitude, longitude);
        setDestMaker(endLatLng, place_name);
        animationInputDestAddress.hideView();

        order = getDBHelper().getWalkOrder(orderId);
        order.setDestAddress(place_name);
        order.setDestLatitude(latitude);
        order.setDestLongtitude(longitude);
        getDBHelper().updateWalkerOrder(order);

        // Before status 5 a price estimate is requested with points as "lng,lat|lng,lat". For
        // example, start 30.1,120.2 and end 30.3,120.4 give "120.2,30.1|120.4,30.3". At status 5,
        // with the driver known, the route from the driver is searched again.
        if (order.getStatus() < 5) {
            //未出发
            StringBuilder sb = new StringBuilder();
            sb.append(startLatLng.longitude).append(",").append(startLatLng.latitude).append("|");
            sb.append(endLatLng.longitude).append(",").append(endLatLng.latitude);
            if (getDBHelper().getUser() != null) {
                // No user field is sent in this request, but the request is made only when a user
                // is logged in.
                carMapPresenter.calculatePrice(order.getBussId().intValue(), null, 0, sb.toString(), 0);
            }
        } else if (order.getStatus() == 5 && walkerLatlng != null && endLatLng != null) {
            //行程中修改、司机移动点算路
            RoutePlanSearchUtil.newInstance().searchDrivingRouteResult(walkerLatlng, endLatLng);
        }
    }

    @Override
    public void addDestInfoFailure(String msg) {
        ToastUtils.error(getBaseActivity().getString(R.string.text_fail_and_retry));
    }

    /**
     * Hides the radius tip after a successful expand request.
     */
    @Override
    public void updateOrderSuccess() {
        getBaseActivity().removeProgressDialog();
        animationRadiusTip.hideView();
    }

    @Override
    public void updateOrderFailure(String msg) {
        getBaseActivity().removeProgressDialog();
        LogHelper.info(TAG, "updateOrderFailure msg :" + msg);
        ToastUtils.error(R.string.text_fail_and_retry);
    }

    /**
     * The alteration toast shows even without a logged-in user. The request is sent only when a
     * user exists.
     */
    private void viewAlterOrder(long orderId) {
        ToastUtils.info(R.string.text_order_alter_success);
        User user = getDBHelper().getUser();
        if (user != null) {
            viewAlterOrderPresenter.viewAlterOrder(user.getSessionToken(), orderId);
        }
    }

    @Override
    public void updateViewAlterOrderFailure(String msg) {
        LogHelper.info(TAG, "updateViewAlterOrderFailure  :" + msg);
        ToastUtils.error(R.string.text_fail_and_retry);
    }

    /**
     * Hands the new order id and the parent mode alias to the manager in a Bundle. The manager
     * then switches to the taxi order mode.
     */
    @Override
    public void showChangeCallTaxiSuccess(long orderId) {
        getBaseActivity().removeProgressDialog();

        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("parentModeAlias", getParentModeAlias());
        Message message = new Message();
        message.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_TAXI_ORDER;
        message.setData(bundle);
        homeMap.sendMessage(message);
    }

    @Override
    public void showChangeCallTaxiFailure(String msg) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    /**
     * An empty tip message goes straight to the cancel screen. Otherwise a confirm dialog is shown
     * first, and either choice is logged as a tracking event with yes or no.
     */
    @Override
    public void showCancelReminderSuccess(CancelReminderModel reminderModel) {
        getBaseActivity().removeProgressDialog();
        if (TextUtils.isEmpty(reminderModel.getTipMsg())) {
            gotoCancelOrderActivity(reminderModel);
        } else {
            getBaseActivity().showDialog("", reminderModel.getTipMsg(), 3, true,
                    "确定", "算了", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            gotoCancelOrderActivity(reminderModel);

                            Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "",
                                    "confirm_responsible_cancel", "有责取消确认", "是"));
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "",
                                    "confirm_responsible_cancel", "有责取消确认", "否"));
                        }
                    });
        }
    }

    @Override
    public void showCancelReminderFailed(int errorCode, String msg, JSONObject result) {
        getBaseActivity().removeProgressDialog();
        ToastUtils.error(msg);
    }

    /**
     * Passes the order id, the current status, this class name and both reminder texts to the
     * cancel screen. Nothing happens without an order or a logged-in user.
     */
    private void gotoCancelOrderActivity(CancelReminderModel reminderModel) {
        if (order != null && getDBHelper().getUser() != null) {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("oldStatus", order.getStatus());
            intent.putExtra("from", WalkOrderMode.class.getSimpleName());
            intent.putExtra("ConfirmTipMsg", reminderModel.getConfirmTipMsg());
            intent.putExtra("ConfirmDetailMsg", reminderModel.getConfirmDetailMsg());
            intent.setClass(getContext(), CancelOrderActivity.class);
            getBaseActivity().launchByRightToLeftAnim(intent);
        }
    }

    /**
     * The wait-fee tip is shown only when the server says to show it and sends a non-empty
     * message. Every other case hides it.
     */
    @Override
    public void showQueryTipSuccess(boolean isShow, String message) {
        if (isShow) {
            if (TextUtils.isEmpty(message)) {
                animationWaitFeeTip.hideView();
            } else {
                tvWaitFeeTip.setText(message);
                animationWaitFeeTip.showView();
            }
        } else {
            animationWaitFeeTip.hideView();
        }
    }

    @Override
    public void showQueryTipFailed(int errorCode, String msg) {
        // A failed query hides the tip instead of leaving stale text.
        animationWaitFeeTip.hideView();
    }

    /**
     * The back button uses the same path as the hardware back key. The right item starts the
     * cancel flow by first asking the server for a cancel reminder.
     */
    private class ActionBarListener implements ModeContentActionBar.ChildViewOnClickListener {
        @Override
        public void onBackOnClick() {
            onKeyBackOnClick();
        }

        @Override
        public void onRightItemOnClick() {
            if (order != null && getDBHelper().getUser() != null) {
                getBaseActivity().showProgressDialog("");
                // The progress dialog is removed by showCancelReminderSuccess or
                // showCancelReminderFailed.
                cancelReminderPresenter.cancelOrderReminder(orderId);

                Tracker.instance().handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "",
                        "cancel_after_order_taken", "司机接单后取消", ""));
            }
        }
    }
}
