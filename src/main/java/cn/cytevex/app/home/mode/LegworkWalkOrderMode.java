/*
 * Drives the home-screen mode shown while the user's current errand order is open. On entry it
 * loads that order from the local database, then turns each order status code into screen changes
 * by sending the code as a message to one Handler, whose switch updates the action bar, rider
 * card, map markers, waiting animation and polling events. Status codes arrive from onEnter, from
 * onResume when the stored status has changed, and from LegworkOrderStatusChangeEvent; the last
 * one is kept in orderStatus, which also gates rider marker updates. While the status is 10, a
 * Timer counts the elapsed waiting seconds and posts REFRESH_WAITING to the same Handler. Users
 * can cancel through a confirmation dialog that routes to a cancel screen, call the rider, or add
 * a 1 or 5 tip through a reusable dialog whose buttons are enabled by judgementOperation.
 * Cancellation and completion states stop rider location polling, and all of them except -10 lead
 * back to the parent mode.
 */
package cn.cytevex.app.home.mode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.legwork.LegworkOrderPayActivity;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.db.LegworkOrderRider;
import cn.cytevex.app.commlib.event.LegworkOrderStatusChangeEvent;
import cn.cytevex.app.commlib.event.LegworkRiderLocationEvent;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.event.PollingLegworkRiderLocationEvent;
import cn.cytevex.app.commlib.map.marker.AddressMarker;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LegworkBusiness;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.service.order.legwork.LegworkOrderTask;
import cn.cytevex.app.widget.LookForView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.other.WaveView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 类描述:跑腿等待接单及行程进度显示;orderStatus取值范围10，20，30，40，50，-10，-15，-30，-25，-100;
 */
public class LegworkWalkOrderMode extends BusinessMode implements View.OnClickListener {
    private static final String TAG = "LegworkWalkOrderMode";
    private ModeContentActionBar mModeContentActionBar;
    private LinearLayout ll_score;
    private ImageButton ib_location;
    private CardView driver_info;
    private TextView tv_walker_name, tv_rider_core, tv_tips, tv_get_tips, add_tip_fee, add_tip_fee_cancel,
            add_one_tipfee, add_five_tipfee, cancel_tip_fee, txt_tipfee, confirm_tip_fee;
    /**
     * orderStatus holds the last status code dispatched to the handler and starts at 10, the
     * waiting state; start is the number of seconds the order has waited, seeded from the creation
     * time and then bumped by the timer.
     */
    private int orderStatus = 10, start = 0;
    private LinearLayout add_tipfee_layout;
    private TextView tv_cancel;
    /**
     * Ticks once a second only while status 10 is shown; the waiting branch cancels any earlier
     * timer before creating a new one, and most other status branches cancel it and set it to
     * null.
     */
    private Timer timer;
    private ImageButton btn_walker_phone;
    private LegworkOrderRider currentRider;
    private WaveView waveView;
    private LookForView lookForView;
    /**
     * Created on each onEnter and moved by LegworkRiderLocationEvent; it is removed in onExit and
     * when the waiting state is shown again.
     */
    private AddressMarker driverMarker;
    private LatLng startLatLng;
    private LatLng endLatLng;
    private LatLng driverLatLng;
    private Dialog addTipsFeeDialog;
    /**
     * Copied from the order; only the value 1 shows the add-tip layout in the waiting state.
     */
    private Integer tipFeeUseableWaiting = 0;          //是否可加价
    private Double tipsFee = 0.0;                       //小费
    private Double orderCost = 0.0;                     //订单金额
    private boolean addOneEnable = true;               //是否可加1元
    private boolean addFiveEnable;                     //是否可加5元
    /**
     * -1 means nothing is chosen, 0 selects the 1 tip and 1 selects the 5 tip; confirm_tip_fee
     * maps these to 1.0 or 5.0.
     */
    private int tipsFeeSelectPostion = -1;             //当前加价金额选择
    private long orderId;
    private int orderWay;
    /**
     * Loaded from the database in onEnter, in onResume and on positive status events; the handler
     * reads its creation time, and the location button reads its start coordinates.
     */
    private LegworkOrder currentLegworkOrder;
    /**
     * Message code for the once-a-second wait refresh; it shares the handler's what values with
     * the order status codes, so it must not equal any status value.
     */
    private static final int REFRESH_WAITING = 1000;
    /**
     * Lets a tip failure carrying the text_tips message trigger at most one order query per
     * instance, because nothing sets it back to true.
     */
    private boolean isQuery = true;


    /**
     * Single dispatch point where msg.what is an order status code or REFRESH_WAITING, and each
     * case reshapes the screen for that status.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //send error
                case -100:
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, orderWay, false));
                    getBaseActivity().showDialog(null, getContext().getString(R.string.legworkmode_order_error), 3,
                            false, getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, null);
                    break;
                //order cancelled by system
                case -30:
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, orderWay, false));
                    getBaseActivity().showDialog(null, getContext().getString(R.string.legworkmode_cancel_by_system), 3,
                            false, getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, null);
                    break;
                //order cancel because error
                case -25:
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, orderWay, false));
                    getBaseActivity().showDialog(null, getContext().getString(R.string.legworkmode_cancel_by_system_because_error), 3,
                            false, getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, null);
                    break;
                //order cancel by driver
                case -15:
                    EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, orderWay, false));
                    getBaseActivity().showDialog(null, getContext().getString(R.string.legworkmode_cancel_by_driver), 3,
                            false, getBaseActivity().getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, null);
                    break;
                //order cancel
                case -10:
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, orderWay, false));
                    break;
                //waiting for a rider
                case 10:
                    mModeContentActionBar.setRightText(getContext().getString(R.string.legworkmode_cancel_order));
                    mModeContentActionBar.setTitle(getContext().getString(R.string.legwordmode_wait_order));
                    mModeContentActionBar.setRightItemDisplay(false);
                    waveView.start();
                    textViewNotNull(tv_cancel, View.VISIBLE);
                    if (driverMarker != null) {
                        driverMarker.removeMarker();
                    }
                    driver_info.setVisibility(View.GONE);
                    textViewNotNull(tv_tips, View.VISIBLE);
                    // With the flag at 1 the add-tip layout is shown and tv_cancel is hidden,
                    // otherwise the reverse; a null flag leaves tv_cancel visible, as set above,
                    // and leaves the layout unchanged.
                    if (tipFeeUseableWaiting != null) {
                        boolean isCan = tipFeeUseableWaiting == 1 ? true : false;
                        add_tipfee_layout.setVisibility(isCan ? View.VISIBLE : View.GONE);
                        tv_cancel.setVisibility(isCan ? View.GONE : View.VISIBLE);
                    }
                    // Shows the current tip as a whole number through intValue, so 3.0 displays as
                    // 3.
                    if (tipsFee != null) {
                        txt_tipfee.setText(Html.fromHtml(String.format(getContext().getString(R.string.add_one_tipfee_tips), tipsFee.intValue())));
                    }
                    // Recomputes which tip buttons are enabled before the user can open the tip
                    // dialog.
                    judgementOperation();
                    tv_tips.setText(getContext().getString(R.string.legworkmode_timeout_nodriver));
                    // Centers the wave view on the start point, sized by screen height in both
                    // dimensions, and pins the look-for info window at the start marker, offset by
                    // the negative of its rounded-up anchor height.
                    getMapFragment().addView(startLatLng, waveView, ScreenUtils.getHeight(getContext()), ScreenUtils.getHeight(getContext()));
                    getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.ceil(startMaker.getAnchorHeight()));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Seeds the elapsed counter from the creation time in milliseconds: an order
                    // created 90,000 ms ago starts at 90, and a creation time ahead of the clock
                    // gives a negative value, which is clamped to 0.
                    start = (int) (System.currentTimeMillis() - currentLegworkOrder.getCreatedTime()) / 1000;
                    if (start <= 0) start = 0;
                    // The timer thread only increments start and posts REFRESH_WAITING; the view
                    // update happens in the handler. The first tick comes after 1 s, then one
                    // every second.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            start++;
                            handler.sendEmptyMessage(REFRESH_WAITING);
                        }
                    }, 1000, 1000);
                    break;
                //order already accept
                case 20:
                case 31:
                    EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, orderWay, true));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (add_tipfee_layout != null) add_tipfee_layout.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    handler.removeMessages(REFRESH_WAITING);
                    mModeContentActionBar.setTitle(getContext().getString(R.string.legworkmode_fetching));
                    mModeContentActionBar.setRightText(getContext().getString(R.string.legworkmode_cancel_order));
                    mModeContentActionBar.setRightItemDisplay(true);
                    driver_info.setVisibility(View.VISIBLE);
                    textViewNotNull(tv_tips, View.GONE);
                    textViewNotNull(tv_get_tips, View.VISIBLE);
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    // A rider may be missing from the database; the card then keeps whatever name
                    // and score it last showed.
                    if (currentRider != null) {
                        setMark(currentRider.getRiderScore());
                        tv_walker_name.setText(currentRider.getRiderName());
                        tv_rider_core.setText(currentRider.getRiderScore() + "分");
                    }
                    break;
                //order already start
                case 30:
                    this.sendEmptyMessage(40);
                    break;
                //order already starting
                case 40:
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    tv_cancel.setVisibility(View.GONE);
                    textViewNotNull(tv_get_tips, View.GONE);
                    textViewNotNull(tv_tips, View.GONE);
                    if (driver_info != null) driver_info.setVisibility(View.VISIBLE);
                    mModeContentActionBar.setTitle(getContext().getString(R.string.legworkmode_order_sending));
                    mModeContentActionBar.setRightItemDisplay(false);
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    if (currentRider != null) {
                        setMark(currentRider.getRiderScore());
                        tv_walker_name.setText(currentRider.getRiderName());
                        // Unlike the 20/31 branch, this branch formats the score through a string
                        // resource.
                        tv_rider_core.setText(String.format(getContext().getString(R.string.legworkmode_driver_score), currentRider.getRiderScore()));
                    }
                    break;
                //order already finished
                case 50:
                    waveView.stop();
                    getMapFragment().removeView(waveView);
                    getMapFragment().hideInfoWindow();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    tv_cancel.setVisibility(View.GONE);
                    EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, false));
                    EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, orderWay, false));
                    Intent intent = new Intent(getContext(), LegworkOrderPayActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderWay", orderWay);
                    getContext().startActivity(intent);
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
                    break;
                // Posted once a second by the timer; it formats start as a time string and shows
                // the info window again with the updated view at the start marker.
                case REFRESH_WAITING:
                    lookForView.setTvLookFor2Text(TimeUtil.formatSecondToTimeStr2(start));
                    getMapFragment().showInfoWindow(lookForView, startMaker.getPosition(), -(int) Math.ceil(startMaker.getAnchorHeight()));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The wave view and look-for view are built once per instance and reused across enter and
     * exit; the look-for texts start as the waiting messages until the first elapsed time replaces
     * the second line.
     */
    public LegworkWalkOrderMode(IHomeMap homeMap) {
        super(homeMap);
        waveView = new WaveView(getContext());
        lookForView = new LookForView(getContext());
        lookForView.setTvLookFor1Text(getContext().getString(R.string.legworkmode_wait));
        lookForView.setTvLookFor2Text(getContext().getString(R.string.legworkmode_begin_time));
        lookForView.setTvLookFor3Text(getContext().getString(R.string.legworkmode_wait_driver));
    }

    @Override
    protected void initModeView() {
        // View.inflate attaches the layout to this view and returns it, so findViewById on v and
        // on this search the same hierarchy.
        View v = View.inflate(getContext(), R.layout.view_legwork_walk_order, this);
        initView(v);
    }

    private void initView(View v) {
        ib_location = (ImageButton) v.findViewById(R.id.ib_location);
        driver_info = (CardView) findViewById(R.id.ll_driver_info);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_get_tips = (TextView) findViewById(R.id.tv_get_tips);
        // The fee notice is rendered from HTML once here; the 20/31 and 40 branches only toggle
        // its visibility.
        tv_get_tips.setText(Html.fromHtml(String.format(getContext().getString(R.string.legworkmode_cancel_needpay_tips), 2)));
        tv_walker_name = (TextView) findViewById(R.id.tv_walker_name);
        tv_rider_core = (TextView) findViewById(R.id.tv_rider_core);
        txt_tipfee = (TextView) findViewById(R.id.txt_tipfee);
        add_tip_fee = (TextView) findViewById(R.id.add_tip_fee);
        add_tip_fee_cancel = (TextView) findViewById(R.id.add_tip_fee_cancel);
        add_tipfee_layout = (LinearLayout) findViewById(R.id.add_tipfee_layout);
        ib_location.setOnClickListener(this);
        add_tip_fee_cancel.setOnClickListener(this);
        add_tip_fee.setOnClickListener(this);
        mModeContentActionBar = (ModeContentActionBar) v.findViewById(R.id.mode_action_bar);
        // Back returns to the parent mode. The right item asks for confirmation and, on confirm,
        // routes to the cancel screen with request code 30, passing the order id, the order way
        // and from=errand.
        mModeContentActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
            }

            @Override
            public void onRightItemOnClick() {
                String tipMsg = getContext().getString(R.string.legworkmode_cancle_tips);
                getBaseActivity().showDialog(getContext().getString(R.string.legworkmode_tips_title),
                        tipMsg, 0, true,
                        getContext().getString(R.string.legworkmode_tips_sure),
                        getContext().getString(R.string.cancel),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                String routerPath = "/LegWork/ErrandCancleOrderActivity";
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "errand");
                                bundle.putLong("orderId", orderId);
                                bundle.putInt("orderWay", orderWay);
                                ARouterUtil.router(getBaseActivity(), routerPath, bundle, 30);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
            }
        });
        ll_score = (LinearLayout) findViewById(R.id.ll_score);
        btn_walker_phone = (ImageButton) findViewById(R.id.btn_walker_phone);
        btn_walker_phone.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }


    @Override
    public boolean processMessage(Message msg) {
        switch (msg.what) {
            case HomeManager.CMD_CANCEL_ORDER_SUCCESS:
                boolean isPay = (Boolean) msg.obj;
                if (!isPay) {
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("orderId", this.orderId);
                    bundle.putInt("orderWay", orderWay);
                    ARouterUtil.router(getBaseActivity(), "/BizLegwork/LegworkOrderPayActivity", bundle);
                    homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        currentLegworkOrder = getDBHelper().getWalkingLegworkOrder();
        if (currentLegworkOrder == null) {
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
        } else {
            this.orderId = currentLegworkOrder.getOrderId();
            this.orderWay = currentLegworkOrder.getOrderWay();
            this.tipsFee = currentLegworkOrder.getTipsFee();
            this.tipFeeUseableWaiting = currentLegworkOrder.getTipFeeUsableWaiting();
            this.orderCost = currentLegworkOrder.getOrderCost();
            this.currentRider = getDBHelper().getRider(currentLegworkOrder);
            LegworkBusiness.getInstance().bind(getContext(), this);
            homeMap.sendMessage(HomeManager.CMD_HIDE_MAIN_MENU);
            homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
            waveView.setCircleCycleTime(6000L);
            waveView.setMaxCircleCount(3);
            waveView.setInitAlpha(0.5f);
            waveView.setFillColor(getResources().getColor(R.color.color_fill));
            waveView.setStrokeColor(getResources().getColor(R.color.color_stroke));
            getMapFragment().setMovingFlag(true);
            // A new rider marker is made on each entry; onExit removes it.
            driverMarker = new AddressMarker(getBaseActivity(), getMapFragment());
            setStarAndEndMarker();
            getMapFragment().animateCameraToLatLng(currentLegworkOrder.getStartAddressLat(), currentLegworkOrder.getStartAddressLng(), false, 16f);
            // The status is recorded before dispatch, so onResume and rider location events
            // compare against the value the handler is drawing.
            orderStatus = currentLegworkOrder.getOrderStatus();
            handler.sendEmptyMessage(orderStatus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentLegworkOrder = getDBHelper().getWalkingLegworkOrder();
        if (currentLegworkOrder == null) {
            waveView.stop();
            getMapFragment().removeView(waveView);
            getMapFragment().hideInfoWindow();
            homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT, 1);
        } else {
            if (orderStatus != currentLegworkOrder.getOrderStatus()) {
                if (currentLegworkOrder.getOrderStatus() > 0) {
                    currentRider = getDBHelper().getRider(currentLegworkOrder);
                    if (currentRider != null) {
                        setMark(currentRider.getRiderScore());
                        tv_walker_name.setText(currentRider.getRiderName());
                        tv_rider_core.setText(currentRider.getRiderScore() + "分");
                    }
                }
                handler.sendEmptyMessage(currentLegworkOrder.getOrderStatus());
                orderStatus = currentLegworkOrder.getOrderStatus();
            }
        }
    }

    /**
     * Places the start and end markers from the order's coordinates; startLatLng is kept because
     * the waiting branch anchors the wave view to it.
     */
    private void setStarAndEndMarker() {
        startLatLng = new LatLng(currentLegworkOrder.getStartAddressLat(), currentLegworkOrder.getStartAddressLng());
        startMaker.position(startLatLng);
        startMaker.imageResource(R.drawable.icon_start_map);
        startMaker.buildMarker();
        endLatLng = new LatLng(currentLegworkOrder.getEndAddressLat(), currentLegworkOrder.getEndAddressLng());
        endMaker.position(endLatLng);
        endMaker.imageResource(R.drawable.icon_end_map);
        endMaker.buildMarker();
    }

    @Override
    public void onExit() {
        super.onExit();
        EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(0L, 0, false));
        waveView.stop();
        getMapFragment().removeView(waveView);
        getMapFragment().hideInfoWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Both tip buttons count as disabled after exit until judgementOperation runs again in the
        // waiting branch.
        this.addOneEnable = false;
        this.addFiveEnable = false;
        this.tipsFeeSelectPostion = -1;
        // Removes pending messages for the last applied status and any queued wait time refresh;
        // the wait counter stops because the timer is cancelled above.
        handler.removeMessages(orderStatus);
        handler.removeMessages(REFRESH_WAITING);
        startMaker.removeMarker();
        endMaker.removeMarker();
        if (driverMarker != null) {
            driverMarker.removeMarker();
        }
        homeMap.sendMessage(HomeManager.CMD_SHOW_CENTER_MARKER);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ib_location:
                getMapFragment().animateCameraToLatLng(currentLegworkOrder.getStartAddressLat(), currentLegworkOrder.getStartAddressLng(), false, 16f);
                break;
            // Both cancel buttons share one confirmation dialog; confirming routes to the cancel
            // screen with request code 30, the same route the action bar uses.
            case R.id.tv_cancel:
            case R.id.add_tip_fee_cancel:
                getBaseActivity().showDialog(getContext().getString(R.string.legworkmode_tips_title),
                        getContext().getString(R.string.legworkmode_tips_nodriver), 0,
                        true, getContext().getString(R.string.legworkmode_tips_sure), getContext().getString(R.string.cancel),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                String routerPath = "/LegWork/ErrandCancleOrderActivity";
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "errand");
                                bundle.putLong("orderId", orderId);
                                bundle.putInt("orderWay", orderWay);
                                ARouterUtil.router(getBaseActivity(), routerPath, bundle, 30);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                break;
            // Selects the 1 tip only when it is allowed and highlights it; the 5 button is
            // restyled as unselected only if it is enabled, so a disabled 5 keeps its disabled
            // look.
            case R.id.add_one_tipfee:
                if (addOneEnable) {
                    tipsFeeSelectPostion = 0;
                    add_one_tipfee.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_enable_shape));
                    add_one_tipfee.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
                    if (addFiveEnable) {
                        add_five_tipfee.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_shape));
                        add_five_tipfee.setTextColor(getBaseActivity().getResources().getColor(R.color.color_orange));
                    }
                }
                break;
            // Mirror of the 1 tip case: selects 5 only when allowed and resets the 1 button's
            // style only if that button is enabled.
            case R.id.add_five_tipfee:
                if (addFiveEnable) {
                    tipsFeeSelectPostion = 1;
                    add_five_tipfee.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_enable_shape));
                    add_five_tipfee.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
                    if (addOneEnable) {
                        add_one_tipfee.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_shape));
                        add_one_tipfee.setTextColor(getBaseActivity().getResources().getColor(R.color.color_orange));
                    }
                }
                break;
            case R.id.cancel_tip_fee:
                tipsFeeSelectPostion = -1;
                if (addTipsFeeDialog != null) {
                    addTipsFeeDialog.dismiss();
                }
                break;
            // Dismisses the dialog first, then sends a request only for a valid choice: position 0
            // sends 1.0, position 1 sends 5.0 and -1 sends nothing.
            case R.id.confirm_tip_fee:
                if (addTipsFeeDialog != null) {
                    addTipsFeeDialog.dismiss();
                }
                if (tipsFeeSelectPostion != -1 && (tipsFeeSelectPostion == 0 || tipsFeeSelectPostion == 1)) {
                    double feeNum = tipsFeeSelectPostion == 0 ? 1.0 : 5.0;
                    addTipsFeeOperation(feeNum);
                }
                break;
            case R.id.btn_walker_phone:
                // Calling needs a stored rider; without one the tap does nothing.
                if (currentRider != null)
                    AndyUtils.callDriver(getBaseActivity(), getContext().getString(R.string.legworkmode_call_driver), currentRider.getRiderPhone());
                break;
            case R.id.add_tip_fee:
                showAddTipsFeeDialog();
                break;
        }
    }


    /**
     * 加小费弹出框
     */
    private void showAddTipsFeeDialog() {
        if (addTipsFeeDialog == null) {
            addTipsFeeDialog = new Dialog(getBaseActivity(), R.style.Dialog);
            View saveMapView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.add_tips_dialog, null);
            addTipsFeeDialog.setContentView(saveMapView);
            addTipsFeeDialog.getWindow().setWindowAnimations(R.style.AnimationDialog);
            add_one_tipfee = (TextView) saveMapView.findViewById(R.id.add_one_tipfee);
            add_five_tipfee = (TextView) saveMapView.findViewById(R.id.add_five_tipfee);
            cancel_tip_fee = (TextView) saveMapView.findViewById(R.id.cancel_tip_fee);
            confirm_tip_fee = (TextView) saveMapView.findViewById(R.id.confirm_tip_fee);
            cancel_tip_fee.setOnClickListener(this);
            confirm_tip_fee.setOnClickListener(this);
            add_one_tipfee.setOnClickListener(this);
            add_five_tipfee.setOnClickListener(this);
        }
        // Enabled buttons get the normal shape with orange text, and disabled ones the other shape
        // with white text; the click cases check the same flags, so a disabled button cannot be
        // selected.
        add_one_tipfee.setBackgroundDrawable((addOneEnable ? getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_shape) :
                getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_allow_shape)));
        add_five_tipfee.setBackgroundDrawable((!addFiveEnable ? getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_allow_shape) :
                getBaseActivity().getResources().getDrawable(R.drawable.add_tipsfee_shape)));
        add_one_tipfee.setTextColor(getBaseActivity().getResources().getColor(addOneEnable ? R.color.color_orange : R.color.white));
        add_five_tipfee.setTextColor(getBaseActivity().getResources().getColor(!addFiveEnable ? R.color.white : R.color.color_orange));
        addTipsFeeDialog.show();
        // A first Back press clears the selection and returns false, which leaves the dialog's own
        // Back handling to close it.
        addTipsFeeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    tipsFeeSelectPostion = -1;
                }
                return false;
            }
        });
        addTipsFeeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    tipsFeeSelectPostion = -1;
                }
                return false;
            }
        });
    }

    /**
     * 加小费操作
     */
    private void addTipsFeeOperation(final double tipFee) {
        String sessionToken = getDBHelper().getUser().getSessionToken();
        getBaseActivity().showProgressDialog(getBaseActivity().getResources().getString(R.string.add_tip_fee_loading));
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderWay", this.orderWay);
        param.put("orderId", this.orderId);
        param.put("tipFee", tipFee);
        getApi().addErrandTipFee(sessionToken, param, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                tipsFeeSelectPostion = -1;
                getBaseActivity().removeProgressDialog();
                ToastUtils.success(getBaseActivity().getResources().getString(R.string.add_five_tipfee_success));
                // Adds the amount locally instead of re-reading it from the server: a tip of 3.0
                // plus 5.0 becomes 8.0, which is shown as 8 and saved to the stored order.
                if (tipsFee != null) {
                    tipsFee = tipsFee + tipFee;
                    txt_tipfee.setText(Html.fromHtml(String.format(getContext().getString(R.string.add_one_tipfee_tips), tipsFee.intValue())));
                    currentLegworkOrder.setTipsFee(tipsFee);
                    getDBHelper().updateLegworkOrder(currentLegworkOrder);
                }
                judgementOperation();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                judgementOperation();
                tipsFeeSelectPostion = -1;
                getBaseActivity().removeProgressDialog();
                if (!TextUtils.isEmpty(e.getMessage())) ToastUtils.info(e.getMessage());
                // When the message equals the text_tips resource, the order is queried once so the
                // local record can follow the server's state.
                if (getBaseActivity().getResources().getString(R.string.text_tips).equals(e.getMessage())) {
                    if (isQuery) {
                        isQuery = false;
                        queryLegworkOrder();
                    }
                }
            }

            @Override
            public void onError(int err_code, String err_msg) {
                super.onError(err_code, err_msg);
                tipsFeeSelectPostion = -1;
                getBaseActivity().removeProgressDialog();
                judgementOperation();
                if (!TextUtils.isEmpty(err_msg)) ToastUtils.info(err_msg);
                // Same single re-query rule as in onFailure, applied to error codes returned by
                // the server.
                if (getBaseActivity().getResources().getString(R.string.text_tips).equals(err_msg)) {
                    if (isQuery) {
                        isQuery = false;
                        queryLegworkOrder();
                    }
                }
            }
        });
    }

    /**
     * 查询订单状态
     */
    private void queryLegworkOrder() {
        getApi().getLegworkOrderDetail(getDBHelper().getUser().getSessionToken(), this.orderId, this.orderWay, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                Gson gson = new Gson();
                LegworkOrder dbOrder = getDBHelper().getLegworkOrderByOrderIdAndOrderWay(orderId, orderWay);
                LegworkOrder netOrder = gson.fromJson(data.toString(), LegworkOrder.class);
                LegworkOrderRider orderRider = gson.fromJson(data.optString("rider"), LegworkOrderRider.class);
                // With no stored copy the order is already gone locally, so order polling is
                // stopped.
                if (dbOrder == null) {
                    EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, false));
                    LogHelper.e(LegworkOrderTask.class, "OrderStatusCancel last:0|current:" + netOrder.getOrderStatus());
                } else {
                    LogHelper.e(LegworkOrderTask.class, "OrderStatusChange last:" + dbOrder.getOrderStatus() + "|current:" + netOrder.getOrderStatus());
                    if (netOrder != null) {
                        // Only a status change writes back: the server order takes the local row
                        // id, the rider is stored against the order id and way, and
                        // LegworkBusiness receives the old and new codes; status 20 also sends a
                        // polling event flagged true.
                        if (dbOrder.getOrderStatus() != netOrder.getOrderStatus()) {
                            if (netOrder.getOrderStatus() == 20) {
                                EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, netOrder.getOrderStatus(), true));
                            }
                            netOrder.setId(dbOrder.getId());
                            if (orderRider != null) {
                                orderRider.setOrderId(netOrder.getOrderId());
                                orderRider.setOrderWay(netOrder.getOrderWay());
                                getDBHelper().insertOrderRider(orderRider);
                            }
                            getDBHelper().updateLegworkOrder(netOrder);
                            LegworkBusiness.getInstance().orderStatusChange(netOrder, dbOrder.getOrderStatus(), netOrder.getOrderStatus());
                        }
                        // Negative statuses and 50 end the order: the local row is deleted and
                        // order polling stops.
                        if (netOrder.getOrderStatus() < 0 || netOrder.getOrderStatus() == 50) {
                            getDBHelper().deleteLegworkOrder(orderId, orderWay);
                            LogHelper.e(LegworkOrderTask.class, "OrderStatusCancel last:0|current:" + netOrder.getOrderStatus());
                            EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, false));
                        }
                    }
                }
            }

            @Override
            public void onError(int err_code, String err_msg) {
                super.onError(err_code, err_msg);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

        });
    }

    /**
     * 判断小费能否再加
     */
    private void judgementOperation() {
        // Tip buttons stay enabled while the total tip would not go over 30. With tipsFee 26,
        // 26+5=31 disables 5 while 26+1=27 keeps 1 enabled; at 30 both are off. Nothing changes
        // when either value is null.
        if (tipsFee != null && orderCost != null) {
            Double postFee = 30.0;
            this.addFiveEnable = postFee >= tipsFee + 5.00;
            this.addOneEnable = postFee >= tipsFee + 1.00;
        }
    }

    private void textViewNotNull(TextView textView, int visibility) {
        if (textView != null) textView.setVisibility(visibility);
    }

    /**
     * Status pushed from elsewhere: any code other than 10 clears the waiting visuals here before
     * the handler runs, and positive codes reload the order and rider so the handler draws fresh
     * data.
     */
    public void onEventMainThread(LegworkOrderStatusChangeEvent event) {
        EventUtil.removeEvent(event);
        orderStatus = event.currentStatus;
        if (orderStatus != 10) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            tv_tips.setVisibility(View.GONE);
            waveView.stop();
            getMapFragment().removeView(waveView);
            getMapFragment().hideInfoWindow();
        }
        if (event.currentStatus > 0) {
            currentLegworkOrder = getDBHelper().getWalkingLegworkOrder();
            currentRider = getDBHelper().getRider(currentLegworkOrder);
        }
        handler.sendEmptyMessage(orderStatus);
    }

    /**
     * Rider positions are ignored while the order is waiting; otherwise the rider marker is moved
     * and rebuilt with the rider icon.
     */
    public void onEventMainThread(LegworkRiderLocationEvent event) {
        if (orderStatus != 10) {
            driverLatLng = new LatLng(event.lat, event.lng);
            driverMarker.position(driverLatLng);
            driverMarker.imageResource(R.drawable.ic_driver);
            driverMarker.buildMarker();
        }
    }

    /**
     * Draws five 30x30 px stars with a 5 px right margin: whole points become full stars, a
     * fractional remainder becomes one half star, and the rest are gray. A score of 3.5 gives
     * three full, one half and one gray; 4.0 gives four full and one gray.
     */
    private void setMark(float score) {
        ll_score.removeAllViews();
        int mark = (int) score;
        for (int i = 0; i < 5; i++) {
            ImageView img = new ImageView(getBaseActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            params.setMargins(0, 0, 5, 0);
            img.setLayoutParams(params);
            if (i < mark) {
                img.setBackgroundResource(R.drawable.icon_star);
            } else if (score > mark && i == mark) {
                img.setBackgroundResource(R.drawable.icon_star_half);
            } else {
                img.setBackgroundResource(R.drawable.icon_star_gray);
            }
            ll_score.addView(img);
        }
    }


}
