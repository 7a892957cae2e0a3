/*
 * Shows the payment screen for one order, which is a walk order, an airplane order or a charter
 * order depending on the "payFrom" extra, and leads the user through bill confirmation and payment
 * by wallet balance, Alipay, WeChat or the YWT channel. onCreate reads the order id and source and
 * fetches the order from the matching endpoint; the callback parses it into order, mAirplaneOrder
 * or model, and init() then sets the title, buttons and fees for that order's status. The pay
 * button calls confirmFee() when its text is one of the two confirm strings and calls payClick()
 * otherwise; payClick() computes the amount and hands off to confirmPayByType(), which reads the
 * shared PAY_TYPE. On success, each channel's callback or returned activity result ends in
 * startIntent(), which updates local state, posts events, opens feedback and finishes. A
 * CountDownTimer confirms the bill automatically when the customer confirmation timeout runs out.
 */
package cn.cytevex.app.biz.wyc;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.BackFromRechargeEvent;
import cn.cytevex.app.commlib.event.OrderPaySuccessEvent;
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.task.AddLogTask;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewAnimationTask;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;
import cn.cytevex.app.dialog.PictureAndTextDialog;
import cn.cytevex.app.event.CharterPayEvent;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.pay.ywt.YWTPayActivity;
import cn.cytevex.app.service.order.event.QueryAirplaneOrderByIdEvent;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import de.greenrobot.event.EventBus;

import java.net.ConnectException;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 支付页面
 */
@Route(path = "/BizWyc/OrderPayActivity")
public class OrderPayActivity extends ActionBarActivity
        implements StateLayout.OnViewRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener {

    @Bind(R.id.tv_pay_real_price)
    TextView tvPayRealPrice;
    @Bind(R.id.tv_pay_tips)
    TextView tvPayTips;
    @Bind(R.id.tv_pay_confirm)
    TextView tvPayConfirm;
    @Bind(R.id.tv_residue_time)
    TextView tvResidueTime;
    @Bind(R.id.fram_background)
    FrameLayout framBackground;

    /**
     * The dialog_ views belong to the slide-in pay panel rlDialogPay. That panel is shown after a
     * bill confirmation that still needs payment, and it repeats the payment choices that are also
     * on the main page.
     */
    @Bind(R.id.dialog_tv_pay)
    TextView dialogTvPay;
    @Bind(R.id.dialog_rb_zfb)
    RadioButton dialogRbZfb;
    @Bind(R.id.dialog_rb_wx)
    RadioButton dialogRbWx;
    @Bind(R.id.dialog_rb_wallet)
    RadioButton dialogRbWallet;
    @Bind(R.id.rl_dialog_pay)
    LinearLayout rlDialogPay;
    @Bind(R.id.tv_dialog_fee)
    TextView tvDialogFee;
    @Bind(R.id.cardview_payment)
    LinearLayout cardViewPayment;
    @Bind(R.id.scrollView_pay)
    ScrollView scrollViewPay;

    /**
     * Payment radio buttons on the main page. choosePayType updates these only while the pay panel
     * is hidden, and updates the dialog_ set while the panel is shown.
     */
    @Bind(R.id.rb_zfb)
    RadioButton rbZfb;
    @Bind(R.id.rb_wx)
    RadioButton rbWx;
    @Bind(R.id.rb_wallet)
    RadioButton rbWallet;

    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.view_orderpay_fee_detail)
    OrderPayFeeDetailView orderPayFeeDetailView;
    @Bind(R.id.tv_recharge_gift)
    TextView tvRechargeGift;
    @Bind(R.id.dialog_tv_recharge_gift)
    TextView dialogTvRechargeGift;
    @Bind(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    @Bind(R.id.rb_ywt)
    RadioButton rbYwt;
    @Bind(R.id.dialog_rb_ywt)
    RadioButton dialogRbYwt;
    /**
     * The YWT rows, on the page and in the panel, are hidden in getData for airplane and charter
     * sources, so only walk orders offer this channel.
     */
    @Bind(R.id.ll_ywt)
    RelativeLayout mYWTLayout;
    @Bind(R.id.dialog_ll_ywt)
    RelativeLayout dialogLlywt;

    /**
     * Only the field that matches mPayFrom gets filled: order for walk orders, mAirplaneOrder for
     * airplane orders, model for both charter sources. Most methods dereference that field without
     * a null check, so they must run only after its fetch callback has stored it.
     */
    private WalkOrder order;
    private AirplaneOrder mAirplaneOrder;
    /**
     * Read from the "orderId" extra with -1 as the default. getData treats -1 as a missing id and
     * shows the error view instead of fetching.
     */
    private long orderId;
    /**
     * Read from the "payFrom" extra with default 0. Any value other than 1, 2 or 3 takes the
     * walk-order branch everywhere, so a caller that omits the extra gets walk-order handling.
     */
    private int mPayFrom;//支付来源:接机单(1),包车一口价(2),包车按公里(3)
    /**
     * Set to "O" by init() for every source and passed as the "type" extra in the pay intents
     * built by payClick.
     */
    private String orderType;

    /**
     * Created anew at the end of every getData call and hidden without animation. Its isViewShow()
     * decides whether payment choices go to the panel buttons or the page buttons, whether tvPay
     * pays directly, and whether the back actions are allowed.
     */
    private ViewAnimationTask animationShowPayDialog;
    private User user;

    /**
     * Used as a request code in onActivityResult. A RESULT_OK for it starts Alipay autopay for a
     * walk order.
     */
    public static final int RESULT_CODE_AUTHORISE = 101;
    /**
     * The confirmation countdown. showResidueTime cancels and replaces it, and onDestroy and the
     * recharge-return event cancel it and set it to null, so at most one timer runs at a time.
     */
    private TimeCount mTime;

    //支付方式,-1需要选择，1:支付宝,2:微信,3:余额，4:一网通
    private int PAY_TYPE = -1;

    /**
     * These values are what PAY_TYPE holds after a choice. -1 is the initial "not chosen" value,
     * and confirmPayByType answers it with a warning.
     */
    private final int A_LI_PAY = 1;
    private final int WEI_XIN_PAY = 2;
    private final int WALLET_PAY = 3;
    private final int YWT_PAY = 4;
    /**
     * 跳转支付宝
     */
    public static final int RQ_ALI_PAY = 1000;
    /**
     * 跳转微信
     */
    public static final int RQ_WX_PAY = 2000;
    /**
     * 跳转一网通
     */
    public static final int RQ_YWT_PAY = 3000;

    /**
     * Saved from the Alipay PayResult just before the server sync request. The sync callbacks'
     * error paths compare it with "9000" to choose between two error messages, so it must be set
     * before those callbacks can run.
     */
    protected String mAliPayResultStatus;

    /**
     * 支付来源:接机单
     */
    public static final int PAY_FROM_AIRPLANE = 1;
    /**
     * 支付来源:包车一口价
     */
    public static final int PAY_FROM_CHARTER = 2;
    /**
     * 支付来源:包车按公里
     */
    public static final int PAY_FROM_CHARTER_XC = 3;
    /**
     * Parsed with Gson from the charter detail response. The back actions also read it: when its
     * order status is 20, leaving the screen posts CharterPayEvent(false).
     */
    private CharterOrderDetailModel model;

    /**
     * Given to the state layout as its refresh layout, so pulling down on the empty or error view
     * calls onBeginRefreshing and reloads the order.
     */
    private RefreshLayout emptyRefreshLayout;

    /**
     * 一网通商户订单号
     */
    private String mOutTradeNo;

    /**
     * The order of steps matters: the views must be bound before initView uses them, and the
     * extras must be read before initData, because getData branches on orderId and mPayFrom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        initView();

        orderId = getIntent().getLongExtra("orderId", -1L);
        mPayFrom = getIntent().getIntExtra("payFrom", 0);

        // The user comes from the local database. A null user skips every request and shows the
        // login view, because each API call needs the session token.
        user = getDBHelper().getUser();
        initData();
    }

    /**
     * With a user present, the loading view is shown, and the gift-pack text request and the order
     * request both start. Only the order callbacks switch the state layout to content or error.
     */
    private void initData() {
        if (user != null) {
            stateLayout.showLoadingView();
            giftback();
            getData();
        } else {
            stateLayout.showLoginView();
            setTitle("未登录");
        }
    }

    private void checkAliStatus() {
    }

    /**
     * Sets up the back button, the underlined gift links and the pull-to-refresh wiring. It runs
     * before any order data exists.
     */
    private void initView() {
        ViewGuard.guard(tvPayConfirm);
        setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does nothing while the pay panel is open, so the user cannot
                // leave in the middle of choosing a channel. onBackPressed applies the same rule.
                if (animationShowPayDialog == null || !animationShowPayDialog.isViewShow()) {
                    if (model != null && model.getOrderStatus() == 20) {
                        EventUtil.sendEvent(new CharterPayEvent(false));
                    }
                    finish();
                }
            }
        });

        // setFlags replaces every paint flag, which would also clear anti-aliasing. The
        // setAntiAlias call after it turns anti-aliasing back on, so the two calls must stay in
        // this order.
        tvRechargeGift.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.UNDERLINE_TEXT_FLAG);
        tvRechargeGift.getPaint().setAntiAlias(true);//抗锯齿
        dialogTvRechargeGift.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.UNDERLINE_TEXT_FLAG);
        dialogTvRechargeGift.getPaint().setAntiAlias(true);//抗锯齿

        // The loading view is replaced before any showLoadingView call in initData, so the custom
        // view is the one that appears.
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        emptyRefreshLayout = new RefreshLayout(this);

        emptyRefreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        // Load-more is turned off, and onBeginLoadingMore is empty; only pull-to-refresh reaches
        // getData.
        refreshLayout.setLoadingMoreEnabled(false);
    }

    /**
     * 获取订单信息
     */
    private void getData() {

        // Each source hits a different detail endpoint with a different callback. Airplane and
        // walk orders send the id as a string, while the charter call sends the long.
        if (orderId != -1) {
            if (mPayFrom == PAY_FROM_AIRPLANE) {
                //接机单
                mYWTLayout.setVisibility(View.GONE);
                dialogLlywt.setVisibility(View.GONE);
                getApi().airplaneOrderDetail(user.getSessionToken(), String.valueOf(orderId), new QueryAirplaneOrderCallback());
            } else if (mPayFrom == PAY_FROM_CHARTER || mPayFrom == PAY_FROM_CHARTER_XC) {
                //包车单
                mYWTLayout.setVisibility(View.GONE);
                dialogLlywt.setVisibility(View.GONE);
                getApi().getCharterOrderDetail(user.getSessionToken(), orderId, new CharterCallback());
            } else {
                //走亦walker的接口
                getApi().queryOrderByID(user.getSessionToken(), String.valueOf(orderId), new QueryOrderByIdCallBack(false));
            }
        } else {
            ToastUtils.info("无效订单Id");
            stateLayout.showErrorView();
        }

        // init() calls choosePayType, which dereferences this task, so the task must exist before
        // any fetch callback reaches init(). It is rebuilt on every refresh, even after an invalid
        // id.
        animationShowPayDialog = new ViewAnimationTask(rlDialogPay);
        animationShowPayDialog.hideViewNoAnimation();
    }

    /**
     * Defaults the choice to wallet balance. choosePayType checks only the set of buttons that
     * matches panel visibility, and the explicit dialogRbWallet call makes the hidden panel show
     * wallet too. Then it fills the page for the current source.
     */
    private void init() {
        choosePayType(WALLET_PAY);
        dialogRbWallet.setChecked(true);
        // For airplane and walk orders, nothing is drawn if the parsed order is null. The charter
        // branch passes model straight to setCharterOrder.
        if (mPayFrom == PAY_FROM_AIRPLANE) {
            if (mAirplaneOrder != null) {
                //接机单
                orderType = "O";
                setAirplaneOrderData(mAirplaneOrder);
            }
        } else if (mPayFrom == PAY_FROM_CHARTER || mPayFrom == PAY_FROM_CHARTER_XC) {
            //包车单
            orderType = "O";
            setCharterOrder(model);
        } else {
            if (order != null) {
                //走亦walker的接口
                orderType = "O";
                // The reward check starts a separate request before the page is filled. Its dialog
                // may later change the order and redraw it through OrderRewardCallBack.
                checkReward();
                setOrderData(order);
            }
        }
    }

    /**
     * Adds a right-hand action that asks for confirmation and then dials the service_phone string.
     * It is called only for status 57, the bill-confirmation state.
     */
    public void setCallServer() {
        setRightLayout(getString(R.string.text_pay_opinion), 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the pay panel is showing, like the back button.
                if (!animationShowPayDialog.isViewShow()) {
                    showDialog(getString(R.string.text_warm_prompt), getString(R.string.text_about_call_service), 0, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            String number = getString(R.string.service_phone);
                            if (!TextUtils.isEmpty(number)) {
                                AndyUtils.call(number, OrderPayActivity.this);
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
        });
    }

    /**
     * Branches on order status first and payment status second. Status 20 covers payment status
     * below 2 (pay) and exactly 2 (a "关闭" button that payClick answers with finish). Status 57 is
     * bill confirmation. Any other status handles payment status 0 or 3 (pay) and 4 (already
     * paid).
     */
    private void setCharterOrder(CharterOrderDetailModel model) {
        if (model.getOrderStatus() == 20) {
            //订单执行完成状态
            //包车单订单金额确认
            if (model.getPaymentStatus() < 2) {
                setTitle(R.string.text_trip_pay_title);
                //订单未支付
                tvPayConfirm.setVisibility(View.VISIBLE);
                checkAliStatus();
            } else {
                //费用确认，订单未支付
                if (model.getPaymentStatus() == 2) {
                    //包车单费用确认
                    cardViewPayment.setVisibility(View.GONE);
                    tvPayTips.setVisibility(View.GONE);
                    // payClick compares payment status, not this text, so the close action comes
                    // from payment status 2 and not from the label.
                    tvPayConfirm.setText("关闭");
                    setTitle(R.string.text_trip_pay_title2);

                }
            }
        } else if (model.getOrderStatus() == 57) {
            //司机点击收款，客户未确认，进入费用确认等待状态
            // 订单状态转换到确认账单状态
            setTitle(R.string.text_trip_pay_confim);
            setCallServer();
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);

            // A timeout of zero or less starts no countdown, and the bill then waits for a manual
            // confirmation.
            if (model.getCustomerConfirmTimeout() > 0) {
                showResidueTime(model.getCustomerConfirmTimeout());
            }
            if (model.getOrderStatus() == 57) {
                // The confirm button's text is the switch tvPay reads. With a positive balance fee
                // it only confirms. Otherwise it confirms and pays, and the panel fee shows extra
                // fee plus non-deductible cost; for example, 12.5 plus 3 gives 15.5, passed to
                // doubleTo2digit and into the text_orderpay_RMB format.
                if (model.getBalanceFee() > 0) {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim);
                } else {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim_and_pay);
                    tvDialogFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(model.getExtraFee() + model.getNonDeductibleCost())));
                }
            }

        } else {
            // Clears the right-hand action that setCallServer may have added on an earlier load of
            // the same screen.
            setRightText("");
            setRightTextClickListener(null);
            if (model.getPaymentStatus() == 3 || model.getPaymentStatus() == 0) {
                //订单申请退款失败，或者订单还未支付过
                setTitle(R.string.text_trip_pay_title);
                //订单未支付
                tvPayConfirm.setVisibility(View.VISIBLE);
                checkAliStatus();
            } else if (model.getPaymentStatus() == 4) {
                //消费者已支付
                cardViewPayment.setVisibility(View.GONE);
                tvPayTips.setVisibility(View.GONE);
                tvPayConfirm.setText(R.string.text_feedback_driver);
                tvPayConfirm.setVisibility(View.VISIBLE);
                setTitle(R.string.text_trip_pay_title2);
                // The sticky event lets screens that subscribe later still learn that this order
                // is paid.
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(model.getId()));
            }
        }

        //绑定司机数据
        CharterOrderDriver driver = new CharterOrderDriver();
        driver.setCarBrand(model.getDriver().getCarBrand());
        driver.setCarColor(model.getDriver().getCarColor());
        driver.setCarNumber(model.getDriver().getCarNumber());
        driver.setChatId(model.getDriver().getChatId());
        driver.setCarType(model.getDriver().getCarType());
        driver.setId(model.getDriver().getId());
        driver.setRating(model.getDriver().getRating());
        driver.setNickName(model.getDriver().getNickName());
        driver.setPortrait(model.getDriver().getPortrait());
        driver.setWalkerBusinessIcon(model.getDriver().getWalkerIcon());
        driverInfoView.setDriverInfo(driver);

        // The charter model is handed to the same fee view method that walk orders use.
        orderPayFeeDetailView.setWalkOrder(model);

        // Whatever the branches above chose, the confirm button ends up visible for every charter
        // state.
        tvPayConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Three branches. Status 57 is bill confirmation. Status 6, or status 9 with payment status 0,
     * is the unpaid state with the pay choices left visible. Every other status is treated as
     * paid, posts the paid event and turns the button into a driver-feedback link.
     */
    private void setOrderData(WalkOrder order) {
        if (order.getStatus() == 57) {
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);
            setTitle(R.string.text_trip_pay_confim);
            setCallServer();
            if (order.getCustomerConfirmTimeout() > 0) {
                showResidueTime(order.getCustomerConfirmTimeout());
            }

            if (order.getStatus() == 57) {
                // A positive deduction keeps the plain confirm text. Otherwise the confirm-and-pay
                // text is set and the panel fee is "¥" followed by the payable value.
                if (order.getDeduction() > 0) {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim);
                } else {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim_and_pay);
                    tvDialogFee.setText("¥" + order.getPayable());
                }
            }
        } else if (order.getStatus() == 6 || (order.getStatus() == 9 && order.getPaymentStatus() == 0)) {
            setRightText("");
            setRightTextClickListener(null);
            setTitle(R.string.text_trip_pay_title);
            checkAliStatus();
        } else {
            setRightText("");
            setRightTextClickListener(null);
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);
            tvPayConfirm.setText(R.string.text_feedback_driver);
            setTitle(R.string.text_trip_pay_title2);
            // Because this else branch covers every remaining status, any unexpected status code
            // is shown as paid.
            EventBus.getDefault().postSticky(new OrderPaySuccessEvent(order.getId()));
        }

        orderPayFeeDetailView.setWalkOrder(order);
        driverInfoView.setDriverInfo(order);

        // In the confirmation state the real-price line is hidden. Otherwise it shows payable plus
        // deduction; for example, payable 20.5 and deduction 4.5 give 25 after the text_RMB
        // prefix. A null payable leaves the old text.
        if (order.getStatus() == 57) {
            tvPayRealPrice.setVisibility(View.GONE);
        } else {
            if (order.getPayable() != null) {
                tvPayRealPrice.setText(getString(R.string.text_RMB) + BigDecimalUtil.add(order.getPayable(), order.getDeduction()));
            }
        }

        // The scroll view and confirm button are made visible only after the order is drawn.
        scrollViewPay.setVisibility(View.VISIBLE);
        tvPayConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same status pattern as setCharterOrder for statuses 20, 57 and 60. Status 20
     * with payment status 2 also offers the business-upgrade dialog, and statuses other than these
     * three change only the fee, driver and price views below.
     */
    private void setAirplaneOrderData(AirplaneOrder order) {
        if (order.getOrderStatus() == 20) {
            //订单执行完成状态
            //接机确认订单金额
            if (order.getPaymentStatus() < 2) {
                //订单未支付
                setTitle(R.string.text_trip_pay_title);
                tvPayConfirm.setVisibility(View.VISIBLE);
                checkAliStatus();
            } else {
                //费用确认，订单未支付
                if (order.getPaymentStatus() == 2) {
                    //接机单费用确认
                    cardViewPayment.setVisibility(View.GONE);
                    tvPayTips.setVisibility(View.GONE);
                    setTitle(R.string.text_trip_pay_title2);

                    // Runs on every draw of this state. The dialog itself checks a stored flag so
                    // it appears at most once per order.
                    showUpGradeDialog(order);
                }
            }
        } else if (order.getOrderStatus() == 57) {
            //司机点击收款，乘客未确认，进入费用确认等待状态
            // 订单状态转换到确认账单状态
            setTitle(R.string.text_trip_pay_confim);
            setCallServer();
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);

            if (order.getCustomerConfirmTimeout() > 0) {
                showResidueTime(order.getCustomerConfirmTimeout());
            }

            if (order.getOrderStatus() == 57) {
                tvPayConfirm.setVisibility(View.VISIBLE);
                // A positive balance fee means only confirmation is needed. Otherwise the panel
                // fee depends on book type: for type 1 it is wait fee plus non-deductible cost
                // (e.g. 30 + 5 = 35); for other types it is actual fee minus balance fee (e.g. 80
                // − 20 = 60).
                if (order.getBalanceFee() > 0) {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim);
                } else {
                    tvPayConfirm.setText(R.string.text_trip_pay_confim_and_pay);
                    // This reads book type from the mAirplaneOrder field rather than from the
                    // parameter. init() passes that same field in, so the two are the same object
                    // here.
                    if (mAirplaneOrder.getBookType() == 1) {
                        tvDialogFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getWaitFee() + order.getNonDeductibleCost())));
                    } else {
                        tvDialogFee.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(order.getActualFee() - order.getBalanceFee())));
                    }
                }
            }
        } else if (order.getOrderStatus() == 60) {
            setRightText("");
            setRightTextClickListener(null);
            if (order.getPaymentStatus() == 3 || order.getPaymentStatus() == 0) {
                //订单申请退款失败，或者订单还未支付过
                setTitle(R.string.text_trip_pay_title);
                //订单未支付
                tvPayConfirm.setVisibility(View.VISIBLE);
                checkAliStatus();
            } else if (order.getPaymentStatus() == 4) {
                //消费者已支付
                cardViewPayment.setVisibility(View.GONE);
                tvPayTips.setVisibility(View.GONE);
                tvPayConfirm.setText(R.string.text_feedback_driver);
                tvPayConfirm.setVisibility(View.VISIBLE);
                setTitle(R.string.text_trip_pay_title2);
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(order.getId()));
            }
        }

        orderPayFeeDetailView.setAirplaneOrder(order);
        driverInfoView.setDriverInfo(order);
        // For book type 1, payment status up to 2 shows the total fee, and a higher payment status
        // shows wait fee plus non-deductible cost. For example, status 3 with 30 and 5 shows 35.
        // Other book types always show the total fee.
        double payReal;
        if (order.getBookType() == 1) {
            //代驾叫车
            if (order.getPaymentStatus() <= 2) {
                //还未支付，应付金额等于总费用
                payReal = order.getTotalFee();
            } else {
                //已缴费，应付金额等于壮态改变时返回的实际费用
                payReal = order.getWaitFee() + order.getNonDeductibleCost();
            }
        } else {
            //实时派单
            payReal = order.getTotalFee();
        }
        // The real price is hidden during confirmation, where the panel fee shows the amount
        // instead.
        if (order.getOrderStatus() == 57) {
            tvPayRealPrice.setVisibility(View.GONE);
        } else {
            tvPayRealPrice.setText(getResources().getString(R.string.text_orderpay_RMB, BigDecimalUtil.doubleTo2digit(payReal)));
        }
        scrollViewPay.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the dialog only when no flag is stored yet, both business ids are present and
     * non-zero, and they differ. It then marks the order and saves it to the database.
     * QueryAirplaneOrderCallback copies the flag back from the database, so later loads skip the
     * dialog.
     */
    private void showUpGradeDialog(AirplaneOrder airplaneOrder) {
        if (airplaneOrder.getDialogShowed() == null && airplaneOrder.getBussId() != null && airplaneOrder.getBussId() != 0 && airplaneOrder.getDriverwalkerBusinessId() != null && airplaneOrder.getDriverwalkerBusinessId() != 0 && !airplaneOrder.getDriverwalkerBusinessId().equals(airplaneOrder.getBussId())) {
            PictureAndTextDialog pictureAndTextDialog = PictureAndTextDialog.newInstance(airplaneOrder.getBussName(), airplaneOrder.getDriverwalkerBusinessName());
            pictureAndTextDialog.show(getSupportFragmentManager(), PictureAndTextDialog.class.getSimpleName());
            //标记已看过
            airplaneOrder.setDialogShowed(true);
            getDBHelper().updateAirplaneOrder(airplaneOrder);
        }
    }

    /**
     * Bound by raw resource id; a click restarts this screen for the current order through
     * goToPay.
     */
    @OnClick(2131755663)
    public void closeDialog(View v) {
        goToPay();
    }

    /**
     * Both gift links, on the page and in the panel, open the balance recharge page by router
     * path. Returning from there can send BackFromRechargeEvent, which resets and reloads this
     * screen.
     */
    @OnClick({R.id.tv_recharge_gift, R.id.dialog_tv_recharge_gift})
    public void giftback(View v){
        ARouterUtil.router(this,"/MenuSetting/MyBalanceRechargeActivity");
    }

    /**
     * Fetches gift-pack text for the city saved in preferences and puts it, rendered as HTML, into
     * both gift links. A null response leaves them as they are, and errors fall through to the
     * base handler.
     */
    private void giftback() {
        String city = getPreferenceHelper().getChooseCityName();
        getApi().giftback(user.getSessionToken(), city, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                removeProgressDialog();
                if (data != null) {
                    String giftPack = data.optString("giftPack");
                    tvRechargeGift.setText(Html.fromHtml(giftPack));
                    dialogTvRechargeGift.setText(Html.fromHtml(giftPack));
                    // Both links are made focusable and request focus, the page link first and
                    // then the panel link.
                    tvRechargeGift.setFocusable(true);
                    tvRechargeGift.setFocusableInTouchMode(true);
                    tvRechargeGift.requestFocus();
                    dialogTvRechargeGift.setFocusable(true);
                    dialogTvRechargeGift.setFocusableInTouchMode(true);
                    dialogTvRechargeGift.requestFocus();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * Each row records the choice through choosePayType and then scrolls the page to its bottom.
     * The direct PAY_TYPE assignments repeat the value choosePayType has already set.
     */
    @OnClick({R.id.ll_wallet, R.id.ll_alipay, R.id.ll_wechat,R.id.ll_ywt})
    public void choosePayClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wallet:
                //余额支付
                choosePayType(WALLET_PAY);
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                PAY_TYPE = WALLET_PAY;
                break;
            case R.id.ll_alipay:
                //支付宝支付
                choosePayType(A_LI_PAY);
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.ll_wechat:
                //微信支付
                choosePayType(WEI_XIN_PAY);
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case R.id.ll_ywt:
                //一网通支付
                choosePayType(YWT_PAY);
                scrollViewPay.fullScroll(ScrollView.FOCUS_DOWN);
                PAY_TYPE = YWT_PAY;
                break;
        }
    }

    /**
     * Panel version of the row clicks. The panel is open when these are tapped, so choosePayType
     * updates the dialog_ buttons.
     */
    @OnClick({R.id.dialog_ll_wallet, R.id.dialog_ll_alipay, R.id.dialog_ll_wechat,R.id.dialog_ll_ywt})
    public void choosePayClickDialog(View v) {
        switch (v.getId()) {
            case R.id.dialog_ll_wallet:
                //余额支付
                choosePayType(WALLET_PAY);
                PAY_TYPE = WALLET_PAY;
                break;
            case R.id.dialog_ll_alipay:
                //支付宝支付
                choosePayType(A_LI_PAY);
                break;
            case R.id.dialog_ll_wechat:
                //微信支付
                choosePayType(WEI_XIN_PAY);
                break;
            case R.id.dialog_ll_ywt:
                // 一网通支付
                choosePayType(YWT_PAY);
                PAY_TYPE = YWT_PAY;
                break;
        }

    }

    /**
     * PAY_TYPE is set first and is the only value confirmPayByType reads. The radio buttons are
     * display only: exactly one button in the set that matches panel visibility is checked, and
     * the other set keeps its old state, so the two sets can differ. An unknown type is still
     * stored but changes no button.
     */
    private void choosePayType(int type) {
        PAY_TYPE = type;
        switch (type) {
            case A_LI_PAY:
                //支付宝支付
                if (animationShowPayDialog.isViewShow()) {
                    dialogRbZfb.setChecked(true);
                    dialogRbWx.setChecked(false);
                    dialogRbWallet.setChecked(false);
                    dialogRbYwt.setChecked(false);
                } else {
                    rbZfb.setChecked(true);
                    rbWx.setChecked(false);
                    rbWallet.setChecked(false);
                    rbYwt.setChecked(false);
                }
                break;
            case WEI_XIN_PAY:
                //微信支付
                if (animationShowPayDialog.isViewShow()) {
                    dialogRbZfb.setChecked(false);
                    dialogRbWx.setChecked(true);
                    dialogRbWallet.setChecked(false);
                    dialogRbYwt.setChecked(false);
                } else {
                    rbZfb.setChecked(false);
                    rbWx.setChecked(true);
                    rbWallet.setChecked(false);
                    rbYwt.setChecked(false);
                }
                break;
            case WALLET_PAY:
                //余额支付
                if (animationShowPayDialog.isViewShow()) {
                    dialogRbZfb.setChecked(false);
                    dialogRbWx.setChecked(false);
                    dialogRbWallet.setChecked(true);
                    dialogRbYwt.setChecked(false);
                } else {
                    rbZfb.setChecked(false);
                    rbWx.setChecked(false);
                    rbWallet.setChecked(true);
                    rbYwt.setChecked(false);
                }
                break;
            case YWT_PAY:
                //一网通支付
                if (animationShowPayDialog.isViewShow()) {
                    dialogRbZfb.setChecked(false);
                    dialogRbWx.setChecked(false);
                    dialogRbWallet.setChecked(false);
                    dialogRbYwt.setChecked(true);
                } else {
                    rbZfb.setChecked(false);
                    rbWx.setChecked(false);
                    rbWallet.setChecked(false);
                    rbYwt.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads the user only to check for a login. payClick later uses the user field loaded at
     * creation or refresh, not this local variable.
     */
    @OnClick({R.id.tv_pay_confirm, R.id.dialog_tv_pay})
    public void tvPay(View v) {
        User user = getDBHelper().getUser();
        if (user == null) {
            ToastUtils.info("登录信息异常");
        } else if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("检查网络设置");
        } else {
            // With the panel open, the user has already confirmed, so this pays. Otherwise the
            // button text chooses the step: either confirm string leads to confirmFee(), and any
            // other text leads to payClick(). Changing those string resources changes the routing.
            if(animationShowPayDialog.isViewShow()){
                payClick();
            } else {
                if ((tvPayConfirm.getText().toString().equals(getString(R.string.text_trip_pay_confim))) || (tvPayConfirm.getText().toString().equals(getString(R.string.text_trip_pay_confim_and_pay)))) {
                    confirmFee();
                } else {
                    payClick();
                }
            }
        }
    }

    /**
     * Either skips payment for an order already marked paid and opens feedback, or builds an
     * intent with fee, orderId and type extras and passes it to confirmPayByType. The channel
     * callbacks later add "orderInfo" and the target class to that same intent.
     */
    public void payClick() {
        String token = user.getSessionToken();
        if (mPayFrom == PAY_FROM_AIRPLANE) {
            //接机单
            //计算应支付的费用
            double needPay;
            // Book type 1 before cost confirmation passes fixed plus tips fee to subtractForDouble
            // together with the balance and discount fees; for example, fixed 50 and tips 5 give
            // inputs 55, 10 and 3. After confirmation it uses wait fee plus non-deductible cost
            // with the balance fee. Real-time dispatch uses actual fee and balance fee.
            if (mAirplaneOrder.getBookType() == 1) {
                //代驾叫车
                if (mAirplaneOrder.getPaymentStatus() < 2) {
                    //费用确认前
                    needPay = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(mAirplaneOrder.getFixedFee(), mAirplaneOrder.getTipsFee()), mAirplaneOrder.getBalanceFee(), mAirplaneOrder.getDiscountFee());
                } else {
                    //费用确认后
                    needPay = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(mAirplaneOrder.getWaitFee(), mAirplaneOrder.getNonDeductibleCost()), mAirplaneOrder.getBalanceFee());
                }
            } else {
                //实时派单
                needPay = BigDecimalUtil.subtractForDouble(mAirplaneOrder.getActualFee(), mAirplaneOrder.getBalanceFee());
            }
            // Payment status is checked for null here before unboxing, while the book-type branch
            // above compares it without a null check.
            if (mAirplaneOrder.getPaymentStatus() != null && mAirplaneOrder.getPaymentStatus() == 4) {
                //消费者已支付同时，不调用支付接口
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mAirplaneOrder.getId()));
                Intent intent1 = new Intent(this, FeedbackActivity.class);
                intent1.putExtra("orderId", mAirplaneOrder.getId());
                intent1.putExtra("from", "airplane");
                startActivity(intent1);
                finish();
            } else {
                //消费者未支付，或者消费者支付失败
                Intent intent = new Intent();
                // The fee travels as String.valueOf(double), so 42.0 becomes "42.0", and the order
                // id is also passed as a string.
                intent.putExtra("fee", String.valueOf(needPay));
                intent.putExtra("orderId", String.valueOf(mAirplaneOrder.getId()));
                intent.putExtra("type", orderType);
                confirmPayByType(intent, token);
            }
        } else if (mPayFrom == PAY_FROM_CHARTER) {
            //包车一口价
            if (model.getPaymentStatus() == 4) {
                //包车支付过以后，点击确认，直接进入反馈
                Intent intent1 = new Intent(this, FeedbackActivity.class);
                intent1.putExtra("orderId", model.getId());
                intent1.putExtra("from", "charter");
                startActivity(intent1);
                finish();
            } else if (model.getPaymentStatus() == 2) {
                //包车的费用确认界面，点击关闭，关闭支付页面
                finish();
            } else {
                Intent intent = new Intent();
                double needPay;
                if (model.getOrderStatus() == 20) {
                    needPay = model.getActualFee();
                } else {
                    needPay = model.getExtraFee() + model.getNonDeductibleCost();
                }
                intent.putExtra("fee", String.valueOf(needPay));
                intent.putExtra("orderId", String.valueOf(model.getId()));
                intent.putExtra("type", orderType);
                confirmPayByType(intent, token);
            }
        } else if (mPayFrom == PAY_FROM_CHARTER_XC) {
            //包车按公里
            if (model.getPaymentStatus() == 4) {
                //包车支付过以后，点击确认，直接进入反馈
                Intent intent1 = new Intent(this, FeedbackActivity.class);
                intent1.putExtra("orderId", model.getId());
                intent1.putExtra("from", "charter");
                startActivity(intent1);
                finish();
            } else if (model.getPaymentStatus() == 2) {
                //跳转到包车订单详情界面
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", model.getId());
                bundle.putString("from", "airplane");
                ARouterUtil.router(this, "/BizWyc/CharterWalkOrderActivity", bundle);
            } else {
                Intent intent = new Intent();
                double needPay;
                if (model.getOrderStatus() == 20) {
                    needPay = model.getActualFee();
                } else {
                    needPay = model.getExtraFee() + model.getNonDeductibleCost();
                }
                intent.putExtra("fee", String.valueOf(needPay));
                intent.putExtra("orderId", String.valueOf(model.getId()));
                intent.putExtra("type", orderType);
                confirmPayByType(intent, token);
            }
        } else {
            //走亦walker的接口
            if (order != null && (order.getPayable() == 0 || order.getPaymentStatus() == 1)) {
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(order.getId()));
                //消费者实付为0或者消费者已支付，直接不调用支付接口，跳转到评价界面
                Intent intent = new Intent(this, FeedbackActivity.class);
                intent.putExtra("orderId", order.getId());
                intent.putExtra("from", "wyc");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("fee", String.valueOf(order.getPayable()));
                intent.putExtra("orderId", String.valueOf(order.getId()));
                intent.putExtra("type", orderType);
                confirmPayByType(intent, token);
            }
        }
    }

    /**
     * 消费者确认账单
     */
    private void confirmFee() {
        if (getDBHelper().getUser() != null) {
            if (mPayFrom == PAY_FROM_CHARTER || mPayFrom == PAY_FROM_CHARTER_XC) {
                //包车
                showProgressDialog(getString(R.string.text_trip_pay_is_confim));
                getApi().charterConfirmBill(getDBHelper().getUser().getSessionToken(), model.getId(), new ConfirmCallBack());
            } else {
                long orderId;
                int orderAppointType;
                if (mPayFrom == PAY_FROM_AIRPLANE) {
                    orderId = mAirplaneOrder.getId();
                    orderAppointType = mAirplaneOrder.getOrderType();
                } else {
                    orderId = order.getId();
                    orderAppointType = 0;
                }
                showProgressDialog(getString(R.string.text_trip_pay_is_confim));
                getApi().wycConfirmBill(getDBHelper().getUser().getSessionToken(), orderId, orderAppointType, new ConfirmCallBack());
            }
        }
    }

    /**
     * Reads "status", which "orderStatus" overrides when both are present, and "paymentStatus"
     * from the returned order. Status 7, or status 60 with payment status 4, counts as settled and
     * goes to startIntent. Anything else opens the pay panel, including a parse failure that
     * leaves both values at -1.
     */
    class ConfirmCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            int status = -1;
            int paymentStatus = -1;
            try {
                JSONObject orderJson = data.getJSONObject("order");
                if (orderJson.has("status")) {
                    status = orderJson.getInt("status");
                }
                if (orderJson.has("orderStatus")) {
                    status = orderJson.getInt("orderStatus");
                }
                if (orderJson.has("paymentStatus")) {
                    paymentStatus = orderJson.getInt("paymentStatus");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (status == 7 || (status == 60 && paymentStatus == 4)) {
                //可认为金额为0，已支付，直接走支付成功，跳转到意见反馈页面，
                startIntent();
            } else {
                //显示支付界面
                framBackground.setVisibility(View.VISIBLE);
                // The dim background is shown together with the panel. onEventMainThread hides
                // both again.
                animationShowPayDialog.showView();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(R.string.text_fail_and_retry);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(R.string.text_fail_and_retry);
        }
    }

    /**
     * @param intent 支付参数
     * @param token  用户token
     */
    private void confirmPayByType(Intent intent,String token) {
        switch (PAY_TYPE) {
            case -1:
                ToastUtils.warning(getString(R.string.text_choose_one_pay_type));
                break;
            case A_LI_PAY:
                //支付宝
                showProgressDialog(getString(R.string.text_is_loading));
                if (mPayFrom == PAY_FROM_AIRPLANE) {
                    //接机单
                    int times = 1;
                    // From payment status 2, an airplane order is in its second payment round, and
                    // the sign request says so with times = 2.
                    if (mAirplaneOrder.getPaymentStatus() >= 2) {
                        times = 2;
                    }
                    // The sign requests use the orderId field read from the intent, not the id
                    // inside the parsed order.
                    getApi().signAliOrderInfo(token, orderId, times, new AirplaneAliInfoCallback(intent));
                } else if (mPayFrom == PAY_FROM_CHARTER) {
                    //包车一口价
                    getApi().aliCharterSignOrderInfo(token, orderId, new CharterAliCallback(intent));
                } else {
                    //走亦walker的接口
                    getApi().signWycOrderInfoAli(token, orderId, new SignWycOrderInfoCallback(intent));
                }
                break;
            case WEI_XIN_PAY:
                //微信
                if (AndyUtils.checkWxPayEnable(this)) {
                    showProgressDialog(getString(R.string.text_is_loading));
                    if (mPayFrom == PAY_FROM_AIRPLANE) {
                        //接机单
                        int times = 1;
                        // Same round-count rule as the Alipay branch above.
                        if (mAirplaneOrder.getPaymentStatus() >= 2) {
                            times = 2;
                        }
                        getApi().signWXOrderInfo(token, orderId, times, new AirplaneWXInfoCallback(intent));
                    } else if (mPayFrom == PAY_FROM_CHARTER) {
                        //包车一口价
                        getApi().wxCharterSignOrderInfo(token, orderId, new AirplaneWXInfoCallback(intent));
                    } else {
                        //走亦walker的接口
                        getApi().signWycOrderInfoWX(token, orderId, new UnifiedWycOrderCallback(intent));
                    }
                }
                break;
            case WALLET_PAY:
                //余额
                showProgressDialog(getString(R.string.text_pay_apostrophe));
                if (mPayFrom == PAY_FROM_AIRPLANE) {
                    getApi().airportPayByBalance(token, mAirplaneOrder.getId(), new OrderPayCallBack());
                } else if (mPayFrom == PAY_FROM_CHARTER) {
                    getApi().charterPayByBalance(token, model.getId(), new OrderPayCallBack());
                } else {
                    //走亦walker的接口
                    getApi().payByBalance(token, mPayFrom == PAY_FROM_CHARTER_XC ? model.getId() : order.getId(), new OrderPayCallBack());
                }
                break;
            case YWT_PAY:
                //一网通
                showProgressDialog(getString(R.string.text_is_loading));
                // The YWT request uses the walk order's id and type 1. The progress dialog is
                // removed on this path only after the pay activity returns or the status query
                // completes.
                getApi().userPay(getDBHelper().getUser().getSessionToken(), order.getId(), 1, 0, new UserPayCallback(order.getId(), 1));
                break;
        }
    }

    /**
     * Shared by every wallet payment. Success goes straight to startIntent, and errors append the
     * server message or exception message to the failure text.
     */
    class OrderPayCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_pay_success));
            startIntent();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_pay_fail) + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_pay_fail) + throwable.getMessage());
        }
    }

    /**
     * Sign response for walk-order Alipay. A non-empty sign string is added as "orderInfo" to the
     * intent from payClick, which then launches ALiPayActivity for RQ_ALI_PAY; an empty one only
     * shows an error.
     */
    class SignWycOrderInfoCallback extends CallbackHandler {

        private Intent intent;

        public SignWycOrderInfoCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            String alipaySign = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(alipaySign)) {
                intent.putExtra("orderInfo", alipaySign);
                intent.setClass(OrderPayActivity.this, ALiPayActivity.class);
                startActivityForResult(intent, RQ_ALI_PAY);
            } else {
                //未获取支付参数
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("支付宝支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_alipay_error));
        }
    }

    /**
     * WeChat unified-order response for walk orders. A parsed bean is passed as "orderInfo" to
     * WXPayEntryActivity for RQ_WX_PAY, and its result comes back through onActivityResult.
     */
    class UnifiedWycOrderCallback extends CallbackHandler {

        private Intent intent;

        public UnifiedWycOrderCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.e("tag", "data: " + data.toString());
            UnifiedOrderBean orderInfo = ParseHelper.parseUnifiedOrder(data);
            if (orderInfo != null) {
                intent.putExtra("orderInfo", orderInfo);
                intent.setClass(OrderPayActivity.this, WXPayEntryActivity.class);
                startActivityForResult(intent, RQ_WX_PAY);
            } else {
                //未获取支付参数
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("微信支付错误："+msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_wx_pay_error));
        }
    }

    /**
     * Turns the YWT response into a form post for YWTPayActivity. It keeps the order id and type
     * for the launch extras and saves outTradeNo in mOutTradeNo for the later status query.
     */
    class UserPayCallback extends CallbackHandler {

        private long mOrderId;
        private int mType;

        public UserPayCallback(long orderId, int type) {
            mOrderId = orderId;
            mType = type;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            String action = "";
            String params = "";
            try {
                action = data.getString("action");
                JSONObject jsonObject = data.getJSONObject("params");
                String jsonRequestData = jsonObject.getString("jsonRequestData");
                // The request data is sent as a single form field; for example, a value {"a":1}
                // becomes jsonRequestData={"a":1}. A missing key throws JSONException and leaves
                // params empty, and the check below then reports a parameter error.
                params = "jsonRequestData=" + jsonRequestData;
                // optString with a default means a missing trade number becomes "", and that empty
                // value is what RQ_YWT_PAY then queries with.
                mOutTradeNo = data.optString("outTradeNo", "");
            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
            }
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(params)) {
                Intent intent = new Intent(OrderPayActivity.this, YWTPayActivity.class);
                intent.putExtra("url", action);
                intent.putExtra("params", params);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("type", mType);
                startActivityForResult(intent,RQ_YWT_PAY);
            } else {
                removeProgressDialog();
                ToastUtils.error("一网通支付错误：参数异常");
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("一网通支付错误："+msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            String msg = throwable.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "一网通支付异常";
            }
            ToastUtils.error(msg);
        }
    }

    /**
     * Alipay sign response for fixed-price charter; it handles the response the same way as the
     * walk-order version.
     */
    class CharterAliCallback extends CallbackHandler {

        private Intent intent;

        public CharterAliCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            String alipaySign = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(alipaySign)) {
                intent.putExtra("orderInfo", alipaySign);
                intent.setClass(OrderPayActivity.this, ALiPayActivity.class);
                startActivityForResult(intent, RQ_ALI_PAY);
            } else {
                //未获取支付参数
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("支付宝支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_alipay_error));
        }
    }

    /**
     * Alipay sign response for airplane orders, signed with the round count from confirmPayByType;
     * it launches ALiPayActivity the same way as the other Alipay callbacks.
     */
    class AirplaneAliInfoCallback extends CallbackHandler {

        private Intent intent;

        public AirplaneAliInfoCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            String alipaySign = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(alipaySign)) {
                intent.putExtra("orderInfo", alipaySign);
                intent.setClass(OrderPayActivity.this, ALiPayActivity.class);
                startActivityForResult(intent, RQ_ALI_PAY);
            } else {
                //未获取支付参数
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("支付宝支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_alipay_error));
        }
    }

    /**
     * WeChat unified-order handling used by both airplane and fixed-price charter payments.
     */
    class AirplaneWXInfoCallback extends CallbackHandler {
        private Intent intent;

        public AirplaneWXInfoCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.e("tag", "data: " + data.toString());
            UnifiedOrderBean orderInfo = ParseHelper.parseUnifiedOrder(data);
            if (orderInfo != null) {
                intent.putExtra("orderInfo", orderInfo);
                intent.setClass(OrderPayActivity.this, WXPayEntryActivity.class);
                startActivityForResult(intent, RQ_WX_PAY);
            } else {
                //未获取支付参数
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("微信支付错误："+msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_wx_pay_error));
        }
    }

    /**
     * Every channel that opens another activity returns here, matched by request code. Alipay
     * success is synced with the server before startIntent. WeChat payStatus 0 goes straight to
     * startIntent. YWT is checked through a status query.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Autopay runs only when a walk order is loaded. On success, AliAutopayCallback
            // reloads the walk order.
            case RESULT_CODE_AUTHORISE:
                //代扣
                if (resultCode == RESULT_OK) {
                    if (order != null) {
                        showProgressDialog("免密支付中...");
                        getApi().wycAliAutopay(getDBHelper().getUser().getSessionToken(), order.getId(), new AliAutopayCallback());
                    }
                }
                break;
            case RQ_ALI_PAY:
                //支付宝返回
                if (resultCode == RESULT_OK) {
                    PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
                    int payStatus = data.getIntExtra("payStatus", -1);
                    // payStatus comes from ALiPayActivity: 2 is the cancel case, 0 leads to the
                    // server sync, and any other value, or a missing one (-1), is reported as
                    // failure.
                    if (payStatus == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payStatus == 0) {
                        if (payResult != null) {
                            // Saved before the sync request so its error callbacks can read the
                            // status.
                            mAliPayResultStatus = payResult.getResultStatus();
                            if (mPayFrom == PAY_FROM_AIRPLANE) {
                                //接机单
                                getApi().airplaneAlipaySyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(), payResult.getResult(), payResult.getMemo(), payResult.getResponseStr(), new AirplaneAlipayWycSyncResultCallback());
                            } else if (mPayFrom == PAY_FROM_CHARTER) {
                                //包车一口价
                                getApi().aliCharterPaySyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(), payResult.getResult(), payResult.getMemo(), payResult.getResponseStr(), new AirplaneAlipayWycSyncResultCallback());
                            } else {
                                //走亦walker的接口
                                getApi().alipayWycSyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(), payResult.getResult(), payResult.getMemo(), payResult.getResponseStr(), new AlipayWycSyncResultCallback());
                            }
                        } else {
                            ToastUtils.error(getString(R.string.toast_alipay_fail));
                        }
                    } else {
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;
            case RQ_WX_PAY:
                //微信
                if (resultCode == RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    // A WeChat result of 0 counts as paid with no server check. -2 is a cancel,
                    // and any other code shows the failure text; an error message, if present, is
                    // added after "，", so "x" gives the failure text followed by "，x".
                    if (payStatus == 0) {
                        ToastUtils.success(getString(R.string.text_weixin_pay_success));
                        //支付成功
                        startIntent();
                    } else if (payStatus == -2) {
                        //订单取消
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String msg = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            msg += "，" + errorMsg;
                        }
                        ToastUtils.error(msg);
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;
            case RQ_YWT_PAY:
                //一网通
                if (resultCode == RESULT_OK) {
                    // The result is looked up by the trade number saved in UserPayCallback, not by
                    // order id. Result codes other than RESULT_OK only remove the progress dialog.
                    getApi().queryOrderStatus(getDBHelper().getUser().getSessionToken(),mOutTradeNo,new QueryOrderStatusCallback());
                } else {
                    removeProgressDialog();
                }
                break;
        }
    }

    /**
     * payStatus 1 means paid and leads to startIntent. Any other value shows a failure. A missing
     * key throws JSONException, and that message is appended to the second failure text.
     */
    class QueryOrderStatusCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                int payStatus = data.getInt("payStatus");
                if (payStatus == 1) {
                    ToastUtils.success(getString(R.string.text_ywt_pay_success));
                    startIntent();
                } else {
                    ToastUtils.error(getString(R.string.text_ywt_pay_fail));
                }
            } catch (JSONException e) {
                ToastUtils.error(getString(R.string.text_ywt_pay_fail2) + e.getMessage());
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_ywt_pay_fail2) + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_ywt_pay_fail2) + throwable.getMessage());
        }
    }

    /**
     * Success shows the Alipay success toast and runs startIntent. On an error or failure, the
     * saved result status decides the message: "9000" shows the unknown-result text, and anything
     * else shows the failure or error text.
     */
    class AirplaneAlipayWycSyncResultCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_ali_pay_success));
            startIntent();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (mAliPayResultStatus.equals("9000")) {
                ToastUtils.error(getString(R.string.toast_alipay_unknown));
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_fail));
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (mAliPayResultStatus.equals("9000")) {
                ToastUtils.error(getString(R.string.toast_alipay_unknown));
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }
    }

    /**
     * 支付宝同步支付回调
     */
    class AlipayWycSyncResultCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_ali_pay_success));
            startIntent();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (mAliPayResultStatus.equals("9000")) {
                ToastUtils.error(getString(R.string.toast_alipay_unknown));
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }
    }

    /**
     * Records a completed payment for the current source and leaves the screen. It is reached from
     * wallet success, Alipay sync success, WeChat success, YWT status success and a settled bill
     * confirmation.
     */
    private void startIntent() {
        if (mPayFrom == PAY_FROM_AIRPLANE) {
            //接机单
            if (mAirplaneOrder.getBookType() == 1) {
                //代驾
                if (mAirplaneOrder.getPaymentStatus() < 2) {
                    //费用确认前
                    mAirplaneOrder.setPaymentStatus(2);
                    EventUtil.sendEvent(new QueryAirplaneOrderByIdEvent(orderId));
                } else {
                    //改变订单状态，缓存本地
                    mAirplaneOrder.setPaymentStatus(4);
                    EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mAirplaneOrder.getId()));
                    Intent intent = new Intent();
                    intent.putExtra("orderId", mAirplaneOrder.getId());
                    intent.putExtra("from", "airplane");
                    intent.setClass(this, FeedbackActivity.class);
                    launchByRightToLeftAnim(intent);
                }
            } else {
                //实时派单
                //改变订单状态，缓存本地
                mAirplaneOrder.setPaymentStatus(4);
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(mAirplaneOrder.getId()));
                Intent intent = new Intent();
                intent.putExtra("orderId", mAirplaneOrder.getId());
                intent.putExtra("from", "airplane");
                intent.setClass(this, FeedbackActivity.class);
                launchByRightToLeftAnim(intent);
            }
            // Every airplane branch saves the updated payment status to the database.
            getDBHelper().updateAirplaneOrder(mAirplaneOrder);
        } else if (mPayFrom == PAY_FROM_CHARTER) {
            //包车一口价
            if (model.getOrderStatus() != 20) {
                //订单反馈
                Intent intent = new Intent();
                intent.putExtra("orderId", model.getId());
                intent.putExtra("from", "charter");
                intent.setClass(this, FeedbackActivity.class);
                launchByRightToLeftAnim(intent);
            } else {
                //通过eventbus方式更新订单列表
                EventUtil.sendEvent(new CharterPayEvent(true));
            }
        } else {
            // This branch covers walk orders and charter by distance. With order null, as for
            // charter by distance, nothing runs before finish. For a walk order: run a log task
            // with code 7, set payment status 1, save the order, post the paid event and open
            // feedback.
            if (order != null) {
                new AddLogTask(7, order.getId()).run();
                //走亦车接口
                order.setPaymentStatus(1);
                getDBHelper().updateWalkerOrder(order);
                //告知订单列表刷新
                EventBus.getDefault().postSticky(new OrderPaySuccessEvent(order.getId()));
                Intent intent = new Intent();
                intent.putExtra("orderId", order.getId());
                intent.setClass(this, FeedbackActivity.class);
                launchByRightToLeftAnim(intent);
            }
        }
        // Every path finishes this activity, whatever was launched before.
        finish();
    }

    /**
     * 查询接机单
     */
    class QueryAirplaneOrderCallback extends CallbackHandler {
        public QueryAirplaneOrderCallback() {
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            refreshLayout.endRefreshing();
            if (data != null) {
                try {
                    mAirplaneOrder = getParseHelper().parseAirplaneOrder(data);
                    AirplaneOrder dbAirplaneOrder = getDBHelper().getAirplaneOrder(mAirplaneOrder.getId());
                    if (dbAirplaneOrder != null) {
                        mAirplaneOrder.setDialogShowed(dbAirplaneOrder.getDialogShowed());
                    }
                    init();
                    stateLayout.showContentView();
                } catch (Exception e) {
                    ToastUtils.error(R.string.error_get_data);
                    e.printStackTrace();
                    stateLayout.showErrorView();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            stateLayout.showErrorView(msg);
            setTitle(R.string.error_get_data);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
            stateLayout.showErrorView();
            setTitle(R.string.error_get_data);
        }
    }

    //处理代扣额
    class AliAutopayCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            //重新查询订单状态
            getApi().queryOrderByID(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), new QueryOrderByIdCallBack(true));
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_pay_fail) + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_pay_fail) + throwable.getMessage());
        }
    }

    /**
     * @param isRefresh 是否是刷新数据
     */
    private class QueryOrderByIdCallBack extends CallbackHandler {

        boolean isRefresh = false;

        QueryOrderByIdCallBack(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            refreshLayout.endRefreshing();
            try {
                JSONObject orderJson = data.getJSONObject("order");
                JSONObject driverJson = data.optJSONObject("driver");
                // Moves the top-level "driver" object into the order JSON so the walk-order parser
                // finds it there. When the response has no driver, optJSONObject returns null, and
                // org.json's put with null removes any existing "driver" key.
                orderJson.put("driver", driverJson);
                order = ParseHelper.parseWalkOrder(data.getJSONObject("order"));

                if (isRefresh) {
                    setOrderData(order);
                } else {
                    init();
                    stateLayout.showContentView();
                }
            } catch (JSONException e) {
                ToastUtils.error(R.string.error_get_data);
                e.printStackTrace();
                stateLayout.showErrorView();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            stateLayout.showErrorView(msg);
            setTitle(R.string.error_get_data);
        }

        /**
         * This overrides the overload with the Call parameter, unlike the other callbacks in this
         * class, which override the Throwable-only form.
         */
        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtils.error(t.getMessage());
            stateLayout.showErrorView();
            setTitle(R.string.error_get_data);
        }
    }

    /**
     * Maps the whole response into CharterOrderDetailModel with Gson, switches to the content view
     * and draws it through init(). Order status 20 there also changes what the back actions do.
     */
    private class CharterCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            refreshLayout.endRefreshing();
            Log.e("ht", "onSuccess: "+data );
            stateLayout.showContentView();
            Gson gson = new Gson();
            model = gson.fromJson(data.toString(), CharterOrderDetailModel.class);
            init();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            stateLayout.showErrorView(msg);
            setTitle(R.string.error_get_data);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
            stateLayout.showErrorView();
            setTitle(R.string.error_get_data);
        }
    }

    /**
     * 检查是否有活动
     */
    private void checkReward() {
        if (getDBHelper().getUser() != null) {
            getApi().checkReward(getDBHelper().getUser().getSessionToken(), order.getId(), new CheckRewardCallBack());
        }
    }

    class CheckRewardCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Continues only when "payment" is present and not JSON null. optDouble gives NaN for
            // a missing price, and NaN > 0 is false, so no dialog appears; a missing id becomes 0.
            if (data != null && data.has("payment") && !data.isNull("payment")) {
                try {
                    JSONObject paymentJS = data.getJSONObject("payment");
                    final long orderPaymentId = paymentJS.optLong("id");
                    double price = paymentJS.optDouble("price");
                    if (price > 0) {
                        String more = "";
                        // A positive discount adds an extra sentence to the message, so a price of
                        // 5 and a discount of 2 both appear in the text.
                        if (order.getDiscount() > 0) {
                            more = getString(R.string.text_reward1) + order.getDiscount() + getString(R.string.text_reward2);
                        }
                        showDialog(getString(R.string.text_reward3), getString(R.string.text_reward4) + price + getString(R.string.text_reward5) + more + getString(R.string.text_reward6), 0, true, getString(R.string.text_reward7), getString(R.string.text_reward9), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Accepting and declining both show a progress dialog that
                                // OrderRewardCallBack removes, and both redraw the order from the
                                // returned values.
                                showProgressDialog(getString(R.string.text_reward8));
                                confirmReward(orderPaymentId);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                showProgressDialog(getString(R.string.text_reward10));
                                giveUpReward();
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
        }
    }

    /**
     * 确认奖励
     *
     * @param orderPaymentId
     */
    private void confirmReward(long orderPaymentId) {
        getApi().confirmReward(getDBHelper().getUser().getSessionToken(), order.getId(), orderPaymentId, new OrderRewardCallBack());
    }

    /**
     * 放弃奖励
     */
    private void giveUpReward() {
        getApi().giveUpReward(getDBHelper().getUser().getSessionToken(), order.getId(), new OrderRewardCallBack());
    }

    /**
     * 奖励结果回调
     */
    private class OrderRewardCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            if (data != null) {
                //刷新订单
                double payable = data.optDouble("payable");
                double otherFee = data.optDouble("otherFee");
                double discount = data.optDouble("discount");
                double totalCost = data.optDouble("totalCost");
                double deduction = data.optDouble("deduction");
                int paymentStatus = data.optInt("paymentStatus");
                int status = data.optInt("status");
                order.setPayable(payable);
                order.setOtherFee(otherFee);
                order.setDiscount(discount);
                order.setTotalCost(totalCost);
                order.setPaymentStatus(paymentStatus);
                order.setDeduction(deduction);
                order.setStatus(status);
                getDBHelper().updateWalkerOrder(order);

                setOrderData(order);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(throwable.getMessage());
        }
    }

    /**
     * Counts down the customer confirmation timeout. When it runs out, it shows a progress dialog
     * and calls confirmFee() as if the user had confirmed.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时结束，自动确认账单
            showProgressDialog(getString(R.string.text_trip_pay_is_confim));
            confirmFee();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining milliseconds into minutes and seconds; 125000 ms gives 125 s,
            // which becomes 2 minutes and 5 seconds and is shown as "还剩2分5秒…" with the numbers in
            // a larger size.
            int second = (int) (millisUntilFinished / 1000);
            int minute = second / 60;
            second = second % 60;
            SpannableStringBuilder sb = StringUtils.getSpStringBuilder(null, "还剩", getResources().getColor(R.color.white), 12);
            sb = StringUtils.getSpStringBuilder(sb, (minute + ""), getResources().getColor(R.color.white), 14);
            sb = StringUtils.getSpStringBuilder(sb, "分", getResources().getColor(R.color.white), 12);
            sb = StringUtils.getSpStringBuilder(sb, (second + ""), getResources().getColor(R.color.white), 14);
            sb = StringUtils.getSpStringBuilder(sb, "秒，逾期账单将自动确认", getResources().getColor(R.color.white), 12);
            tvResidueTime.setText(sb);
        }

    }


    /**
     * Back is ignored while the pay panel is open. After super finishes the activity, a charter
     * model in status 20 still sends CharterPayEvent(false), as the toolbar back button does.
     */
    @Override
    public void onBackPressed() {
        if (animationShowPayDialog == null || !animationShowPayDialog.isViewShow()) {
            super.onBackPressed();
            if (model != null && model.getOrderStatus() == 20) {
                //通过eventbus方式更新订单列表
                EventUtil.sendEvent(new CharterPayEvent(false));
            }
        }
    }

    /**
     * Starts a fresh copy of this screen for the loaded order and finishes this one. Walk orders
     * get no payFrom extra and so default to the walk branch; a charter model is always reopened
     * as PAY_FROM_CHARTER.
     */
    public void goToPay() {
        if (order != null) {
            //走亦walk的订单
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra("orderId", order.getId());
            startActivity(intent);
            finish();
        } else if (mAirplaneOrder != null) {
            //接机单
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra("orderId", mAirplaneOrder.getId());
            intent.putExtra("payFrom", PAY_FROM_AIRPLANE);
            startActivity(intent);
            finish();
        } else if (model != null) {
            //包车单
            Intent intent = new Intent(this, OrderPayActivity.class);
            intent.putExtra("orderId", model.getId());
            intent.putExtra("payFrom", PAY_FROM_CHARTER);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Reloads the user first, so a login made since the last attempt takes effect.
     */
    @Override
    public void refreshClick() {
        user = getDBHelper().getUser();
        if (user != null) {
            getData();
        } else {
            stateLayout.showLoginView();
        }
    }

    @Override
    public void loginClick() {
        notLoggedReminder();
        stateLayout.showErrorView("请点击重试");
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {

    }

    /**
     * Called by both refresh layouts and refetches the order for the current source.
     */
    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Cancelling here stops onFinish from calling confirmFee after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        super.onDestroy();
    }

    /**
     * Takes seconds; 90 becomes a 90000 ms timer that ticks every second. Any running timer is
     * cancelled first, and a finishing activity gets no new one. The start is posted to the
     * handler, which also makes the countdown text visible.
     */
    public void showResidueTime(long second) {
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        if (second > 0 && !isFinishing()) {
            mTime = new TimeCount(second * 1000, 1000);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvResidueTime.setVisibility(View.VISIBLE);
                    mTime.start();
                }
            });
        }
    }

    /**
     * Created during construction, so it is bound to the thread that builds the activity. The
     * Runnable posted in showResidueTime runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * EventBus handler run on the main thread. It removes the event, closes the panel, drops the
     * countdown and restores the payment section, then reloads through initData. tvPay compares
     * the button text with the two confirm strings, so this new text sends the next tap to
     * payClick as long as it differs from them.
     */
    public void onEventMainThread(BackFromRechargeEvent event) {
        EventUtil.removeEvent(event);
        if (animationShowPayDialog != null) {
            //初始化弹窗界面，默认全部不显示
            framBackground.setVisibility(View.GONE);
            animationShowPayDialog.hideView();
        }
        tvPayConfirm.setText(getString(R.string.text_pay_confirm2));
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        tvResidueTime.setVisibility(View.GONE);
        cardViewPayment.setVisibility(View.VISIBLE);
        initData();
    }
}
