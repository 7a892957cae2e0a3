package cn.cytevex.app.biz.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.commlib.widget.OrderPayFeeDetailView;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.pay.ywt.YWTPayActivity;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.statelayout.StateLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 ：出租车支付订单
 */
@Route(path = "/BizTaxi/TaxiOldPayActivity")
public class TaxiOldPayActivity extends ActionBarActivity {

    @Bind(R.id.tv_pay_real_price)
    TextView tvPayRealPrice;
    @Bind(R.id.view_orderpay_fee_detail)
    OrderPayFeeDetailView orderPayFeeDetailView;
    @Bind(R.id.rb_zfb)
    RadioButton rbZfb;
    @Bind(R.id.rb_wx)
    RadioButton rbWx;
    @Bind(R.id.rb_ywt)
    RadioButton rbYwt;
    @Bind(R.id.scrollView_pay)
    ScrollView scrollViewPay;
    @Bind(R.id.tv_pay_confirm)
    TextView tvPayConfirm;
    @Bind(R.id.tv_pay_tips)
    TextView tvPayTips;
    @Bind(R.id.cardview_payment)
    CardView cardViewPayment;
    @Bind(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Read from the intent in initData, where -1 means the extra was absent. The order query and
     * TaxiAliAutopayCallback reuse it to reload the same order.
     */
    private long orderId;
    /**
     * Assigned only in QueryOrderByIdCallBack.onSuccess, so it stays null until the first order
     * query succeeds.
     */
    private WalkOrder order;
    private User user;

    /**
     * Request codes for startActivityForResult, so that onActivityResult can tell which payment
     * screen returned.
     */
    public static final int RQ_ALIPAY = 1000;
    public static final int RQ_WXPAY = 2000;
    public static final int RQ_YWT_PAY = 3000;

    /**
     * Passed as the request code for the authorisation flow started from checkAliStatus. It is
     * matched in onActivityResult like the RQ_ constants.
     */
    public static final int RESULT_CODE_AUTHORISE = 101;
    /**
     * Starts at -1, but onCreate immediately sets it to A_LI_PAY through changePayType. tvPay
     * switches on this value.
     */
    private int pay_type = -1;
    private final int A_LI_PAY = 1;
    private final int WEI_XIN_PAY = 2;
    private final int WALLET_PAY = 3;
    private final int YWT_PAY = 4;
    /**
     * Set by UserPayCallback from the outTradeNo field of its response. It is used when
     * YWTPayActivity returns, to query that trade's status.
     */
    private String mOutTradeNo;

    /**
     * 支付宝支付结果缓存全局变量
     */
    protected String mAliPayResultStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_pay);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it checks the radio buttons. It makes the first
        // channel the default choice before any order data arrives.
        changePayType(A_LI_PAY);

        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        // Retry re-reads the user, so logging in elsewhere and then tapping retry loads the order
        // without recreating the activity.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                user = getDBHelper().getUser();
                if (user != null) {
                    initData();
                } else {
                    stateLayout.showLoginView();
                }
            }

            @Override
            public void loginClick() {
                notLoggedReminder();
                stateLayout.showErrorView("请点击重试");
            }
        });


        user = getDBHelper().getUser();
        if (user != null) {
            initData();
        } else {
            setDefaultBar("未登录");
            stateLayout.showLoginView();
        }
    }

    /**
     * 检查支付宝授权状态
     */
    private void checkAliStatus() {
        // The flag is set in tvPay whenever the ALiPayActivity channel is used, so this query runs
        // on the next setViewData after such an attempt.
        if (getPreferenceHelper().getAliStatus()) {
            showProgressDialog("数据加载中...");
            getApi().signQueryLocal(user.getSessionToken(), new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    JSONObject result = null;
                    if (data != null) {
                        result = data.optJSONObject("result");
                    }
                    // A missing or null result object is what triggers the offer. Any non-null
                    // result leaves the screen unchanged.
                    if (result == null) {
                        showDialog("", "开通支付宝免密支付享受便捷支付体验，多重安全保障", 3, true,
                                "开通支付宝免密", "取消", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        if (AlipaySignAuthUtil.checkAliPayInstalled(TaxiOldPayActivity.this)) {
                                            // The outcome comes back to onActivityResult under
                                            // RESULT_CODE_AUTHORISE. There, if it was accepted,
                                            // the order is paid through taxiAliAutopay.
                                            AlipaySignAuthUtil.alipayAuthoriseAgreementForResult(TaxiOldPayActivity.this, RESULT_CODE_AUTHORISE);
                                        } else {
                                            ToastUtils.error("未安装支付宝，请安装");
                                        }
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
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    removeProgressDialog();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    removeProgressDialog();
                }
            });

            // Cleared right after the request is sent, not in a callback, so the check runs once
            // per set of the flag whatever the response is.
            getPreferenceHelper().setAliStatus(false);
        }
    }

    private void initData() {
        // The default of -1 marks a missing extra. A missing id shows the error view without any
        // request.
        orderId = getIntent().getLongExtra("orderId", -1);
        if (orderId != -1) {
            stateLayout.showLoadingView();
            getApi().taxiQueryOrderByID(user.getSessionToken(), orderId, new QueryOrderByIdCallBack());
        } else {
            ToastUtils.info("无效订单Id");
            stateLayout.showErrorView();
        }
    }

    private void setViewData() {
        // An order counts as settled when its payable is non-null and zero, or when its
        // paymentStatus is 1. A settled order hides the payment card and tips, and the confirm
        // button shows the feedback text. Otherwise the pay title is shown and the authorisation
        // state is checked.
        if ((order.getPayable() != null && order.getPayable() == 0) || order.getPaymentStatus() == 1) {
            cardViewPayment.setVisibility(View.GONE);
            tvPayTips.setVisibility(View.GONE);
            tvPayConfirm.setText(R.string.text_feedback_driver);
            setDefaultBar(R.string.text_trip_pay_title2);
        } else {
            setDefaultBar(R.string.text_trip_pay_title);
            checkAliStatus();
        }

        driverInfoView.setDriverInfo(order);

        if (order.getPayable() != null) {
            // The amount shown is payable plus deduction, summed through BigDecimalUtil and
            // prefixed with the currency string. Nothing is shown when payable is null.
            tvPayRealPrice.setText(getString(R.string.text_RMB) + BigDecimalUtil.add(order.getPayable(), order.getDeduction()));
        }

        orderPayFeeDetailView.setWalkOrder(order);
        // The scroll area and confirm button are revealed only here, after the order has been
        // loaded.
        scrollViewPay.setVisibility(View.VISIBLE);
        tvPayConfirm.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_pay_confirm)
    public void tvPay(View view) {
        // This is the same settled test as in setViewData. For a settled order the button acts as
        // the feedback button and skips payment entirely.
        if ((order.getPayable() != null && order.getPayable() == 0) || order.getPaymentStatus() == 1) {
            toDoAfterPaySuccss();
            return;
        }
        long orderId = order.getId();
        // This intent holds the common fee, type and orderId extras, all as strings. The sign
        // callbacks add orderInfo and the target class before starting it. The YWT_PAY case does
        // not use it.
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(order.getPayable()));
        intent.putExtra("type", "TAXI");
        intent.putExtra("orderId", "" + orderId);
        switch (pay_type) {
            case A_LI_PAY:
                //支付宝支付
                getPreferenceHelper().setAliStatus(true);
                showProgressDialog(getString(R.string.text_is_loading));
                getApi().signTaxiOrderInfoAli(user.getSessionToken(), orderId, new SignOrderInfoCallback(intent));
                break;
            case WEI_XIN_PAY:
                //微信支付
                if (AndyUtils.checkWxPayEnable(this)) {
                    showProgressDialog(getString(R.string.text_is_loading));
                    getApi().signTaxiOrderInfoWX(user.getSessionToken(), orderId, new UnifiedOrderCallback(intent));
                }
                break;
            case WALLET_PAY:
                //钱包支付
                break;
            case YWT_PAY:
                //一网通支付
                showProgressDialog(getString(R.string.text_is_loading));
                // The literal 2 is sent with the request and also handed to UserPayCallback, which
                // forwards it as the type extra to YWTPayActivity.
                getApi().userPay(user.getSessionToken(), order.getId(), 2, 0, new UserPayCallback(order.getId(), 2));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_CODE_AUTHORISE:
                // Autopay is attempted only if the authorisation returned RESULT_OK and an order
                // has been loaded.
                if (resultCode == RESULT_OK && order != null) {
                    showProgressDialog("免密支付中...");
                    getApi().taxiAliAutopay(user.getSessionToken(), order.getId(), new TaxiAliAutopayCallback());
                }
                break;
            case RQ_ALIPAY:
                if (resultCode == RESULT_OK) {
                    PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
                    int payStatus = data.getIntExtra("payStatus", -1);
                    // payStatus is tested before payResult, so a reported cancel wins even when a
                    // payResult is present.
                    if (payStatus == 2) {
                        //取消支付
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payResult != null) {
                        // Cached because AlipaySyncResultCallback.onFailure chooses its message
                        // from this status.
                        mAliPayResultStatus = payResult.getResultStatus();
                        // Success is not assumed here. The result is sent to the server, and only
                        // AlipaySyncResultCallback.onSuccess completes the payment.
                        getApi().alipayTaxiSyncResult(user.getSessionToken(),
                                payResult.getResultStatus(),
                                payResult.getResult(),
                                payResult.getMemo(),
                                payResult.getResponseStr(),
                                new AlipaySyncResultCallback());
                    } else {
                        //支付失败
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;
            case RQ_WXPAY:
                if (resultCode == RESULT_OK) {
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    // A payStatus of 0 counts as success and -2 shows the cancel message. Any
                    // other value, including the default -1 for a missing extra, is a failure. For
                    // example, payStatus -1 with errorMsg "x" shows the failure text followed by
                    // "，x".
                    if (payStatus == 0) {
                        ToastUtils.success(getString(R.string.text_weixin_pay_success));
                        toDoAfterPaySuccss();
                    } else {
                        if (payStatus == -2) {
                            ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                        } else {
                            String msg = getString(R.string.text_weixin_pay_fail);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                msg = msg + "，" + errorMsg;
                            }
                            ToastUtils.error(msg);
                        }
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;
            case RQ_YWT_PAY:
                // The progress dialog shown in tvPay is still up at this point, because
                // UserPayCallback leaves it open when launching YWTPayActivity.
                // QueryOrderStatusCallback removes it, and the else branch below removes it
                // directly.
                if (resultCode == RESULT_OK && order != null) {
                    getApi().queryOrderStatus(user.getSessionToken(), mOutTradeNo, new QueryOrderStatusCallback());
                } else {
                    removeProgressDialog();
                    ToastUtils.error(getString(R.string.text_ywt_pay_fail));
                }
                break;
        }
    }

    private void toDoAfterPaySuccss() {
        // With no order loaded, nothing is recorded and the screen just closes.
        if (order == null) {
            finish();
        } else {
            // The order is marked paid locally and saved first, so the stored copy shows the
            // payment even before the server is reloaded.
            order.setPaymentStatus(1);
            getDBHelper().updateWalkerOrder(order);
            // An order with status -20 only finishes. Any other status opens FeedbackActivity with
            // the order id as a long extra and then closes this screen.
            if (order.getStatus() == -20) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("from", "Taxi");
                intent.putExtra("orderId", order.getId());
                intent.setClass(this, FeedbackActivity.class);
                launchByRightToLeftAnim(intent);
                finish();
            }
        }

    }

    @OnClick({R.id.rl_zfb, R.id.rl_wx, R.id.rl_ywt})
    public void choosePay(View view) {
        // Each payment row id maps to one channel. Clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.rl_zfb:
                changePayType(A_LI_PAY);
                break;
            case R.id.rl_wx:
                changePayType(WEI_XIN_PAY);
                break;
            case R.id.rl_ywt:
                changePayType(YWT_PAY);
                break;
        }
    }

    /**
     * Stores the type and keeps exactly one of the three radio buttons checked. A value other than
     * the three handled types, such as WALLET_PAY, is stored but leaves the buttons as they were.
     */
    private void changePayType(int payType) {
        pay_type = payType;
        if (payType == A_LI_PAY) {
            rbZfb.setChecked(true);
            rbWx.setChecked(false);
            rbYwt.setChecked(false);
        } else if (payType == WEI_XIN_PAY) {
            rbZfb.setChecked(false);
            rbWx.setChecked(true);
            rbYwt.setChecked(false);
        } else if (payType == YWT_PAY) {
            rbZfb.setChecked(false);
            rbWx.setChecked(false);
            rbYwt.setChecked(true);
        }
    }


    /**
     * On success the order is re-queried instead of being marked paid here, so setViewData redraws
     * the screen from the server's payment status.
     */
    class TaxiAliAutopayCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            getApi().taxiQueryOrderByID(user.getSessionToken(), orderId, new QueryOrderByIdCallBack());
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

    class QueryOrderStatusCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                // Only payStatus 1 counts as paid. If the key is missing, getInt throws, and the
                // catch shows the second failure message.
                if (data.getInt("payStatus") == 1) {
                    ToastUtils.success(getString(R.string.text_ywt_pay_success));
                    toDoAfterPaySuccss();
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
     * No progress dialog is removed here, because SignOrderInfoCallback already closed the one
     * opened in tvPay before ALiPayActivity started.
     */
    class AlipaySyncResultCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_ali_pay_success));
            toDoAfterPaySuccss();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // Picks between two failure messages using the status cached in onActivityResult.
            if (mAliPayResultStatus.equals("9000")) {
                ToastUtils.error(getString(R.string.toast_alipay_unknown));
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }
    }

    /**
     * 获取订单信息字符串回调
     */
    class SignOrderInfoCallback extends CallbackHandler {
        /**
         * Carries the fee, type and orderId extras built in tvPay.
         */
        private Intent intent;

        public SignOrderInfoCallback(Intent intent){
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            // ALiPayActivity is started only when the parsed order info is non-empty. An empty
            // string shows an error toast instead.
            String orderInfo = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(orderInfo)) {
                intent.putExtra("orderInfo", orderInfo);
                intent.setClass(TaxiOldPayActivity.this, ALiPayActivity.class);
                startActivityForResult(intent, RQ_ALIPAY);
            } else {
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

    class UnifiedOrderCallback extends CallbackHandler {
        private Intent intent;

        public UnifiedOrderCallback(Intent intent){
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.e("tag", "data: " + data.toString());
            // WXPayEntryActivity is started only when parseUnifiedOrder returns a bean, and the
            // bean itself is passed as the orderInfo extra.
            UnifiedOrderBean result = ParseHelper.parseUnifiedOrder(data);
            if (result != null) {
                intent.putExtra("orderInfo", result);
                intent.setClass(TaxiOldPayActivity.this, WXPayEntryActivity.class);
                startActivityForResult(intent, RQ_WXPAY);
            } else {
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("微信支付错误：" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_wx_pay_error));
        }
    }


    /**
     * 一网通支付回调
     */
    class UserPayCallback extends CallbackHandler {
        /**
         * Copied from tvPay so they can be forwarded to YWTPayActivity as extras.
         */
        private long mOrderId;
        private int mType;

        public UserPayCallback(long orderId, int type) {
            mOrderId = orderId;
            mType = type;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Both values start empty, so if parsing throws before they are filled, the check
            // below catches it. For example, a response without "params" sets url but leaves
            // params empty and shows the parameter error.
            String url = "";
            String params = "";
            try {
                url = data.getString("action");
                JSONObject jsonParams = data.getJSONObject("params");
                String jsonRequestData = jsonParams.getString("jsonRequestData");
                // The request data is sent as a single form-style pair named jsonRequestData.
                params = "jsonRequestData=" + jsonRequestData;

                // Stored on the activity so the RQ_YWT_PAY branch of onActivityResult can query
                // this trade. It is not updated if parsing failed earlier.
                mOutTradeNo = data.optString("outTradeNo", "");
            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
            }

            // On this path the progress dialog stays open while YWTPayActivity runs.
            // onActivityResult closes it later.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
                //请求成功，此处跳转到支付页面
                Intent intent = new Intent(TaxiOldPayActivity.this, YWTPayActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("params", params);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("type", mType);
                startActivityForResult(intent, RQ_YWT_PAY);
            } else {
                removeProgressDialog();
                ToastUtils.error("一网通支付错误：参数异常");
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error("一网通支付错误：" + msg);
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

    class QueryOrderByIdCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // The driver object is copied into the order object under "driver" so that
                // parseWalkOrder finds it there. data.getJSONObject("order") returns that same
                // object, so the parser sees the change. With no driver, the put of null removes
                // any existing driver key.
                JSONObject orderJS = data.getJSONObject("order");
                JSONObject driverJS = data.optJSONObject("driver");
                orderJS.put("driver", driverJS);
                order = getParseHelper().parseWalkOrder(data.getJSONObject("order"));
                // The order is inserted into the local database if it is not stored yet, looked up
                // by the orderId field, and updated otherwise.
                if (getDBHelper().getWalkOrder(orderId) == null) {
                    getDBHelper().addWalkOrder(order);
                } else {
                    getDBHelper().updateWalkerOrder(order);
                }
                // The views are filled in before the content view is shown, so the user never sees
                // the empty layout.
                setViewData();
                stateLayout.showContentView();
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
            stateLayout.showErrorView();
            // Both error paths show the error view, so the retry button calls refreshClick again.
            // The title bar shows the load-error text.
            setDefaultBar(R.string.error_get_data);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(throwable.getMessage());
            stateLayout.showErrorView();
            setDefaultBar(R.string.error_get_data);
        }
    }
}
