/*
 * Shows an order's price breakdown and pays the amount left after coupon and balance, either
 * directly from balance or through one of two external payment screens. onCreate binds the views,
 * defaults PAY_TYPE to A_LI_PAY, and loads the order from the local database by the orderId extra.
 * tvPay then branches on getPayThird: zero calls sfBalancePay, while any other amount asks the
 * server to sign an order or create a unified order, and that callback starts ALiPayActivity or
 * WXPayEntryActivity for a result. onActivityResult reads that result, and every successful path
 * ends in goBackToTrip, which returns RESULT_OK to the caller.
 */
package cn.cytevex.app.biz.sfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;

import org.json.JSONObject;

/**
 * Implements OnCheckedChangeListener so that radio toggles and row taps both go through
 * changePayType; mSfcOrder is set in initData and read by setOrderData and tvPay.
 */
public class SfPayActivity extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * These fields are package-private because SfPayActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.tv_one_price)
    TextView tvOnPrice;

    @Bind(R.id.tv_distance)
    TextView tvDistance;

    @Bind(R.id.tv_coupon)
    TextView tvCoupon;

    @Bind(R.id.tv_balance)
    TextView tvBalance;

    @Bind(R.id.tv_pay)
    TextView tvPay;

    @Bind(R.id.rb_zfb)
    RadioButton rbZfb;

    @Bind(R.id.rb_wx)
    RadioButton rbWx;

    @Bind(R.id.tv_pay_confirm)
    TextView tvPayConfirm;

    @Bind(R.id.ll_pay_way)
    LinearLayout llPayWay;

    /**
     * Starts at -1, but onCreate sets A_LI_PAY before any input, and after that only A_LI_PAY or
     * WEI_XIN_PAY is ever assigned; tvPay's switch does nothing for any other value.
     */
    private int PAY_TYPE = -1;
    private final int A_LI_PAY = 1;
    private final int WEI_XIN_PAY = 2;
    private final int WALLET_PAY = 3;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult to tell the two
     * payment screens' results apart.
     */
    public static final int RQ_ALIPAY = 1000;
    public static final int RQ_WXPAY = 2000;
    /**
     * Set from the A_LI_PAY result just before the sync request is sent, so that
     * AlipaySyncResultCallback.onFailure can choose its message.
     */
    protected String mAliPayResultStatus;
    private SfcOrder mSfcOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_pay);
        ButterKnife.bind(this);
        ViewGuard.guard(tvPayConfirm);
        initTitleView();
        // The default is applied before the listeners are attached, so these setChecked calls do
        // not reach onCheckedChanged.
        PAY_TYPE = A_LI_PAY;
        rbZfb.setChecked(true);
        rbWx.setChecked(false);
        rbZfb.setOnCheckedChangeListener(this);
        rbWx.setOnCheckedChangeListener(this);
        // Runs last because it may finish the activity when the order is missing.
        initData();
    }

    /**
     * Keeps the two radio buttons mutually exclusive and PAY_TYPE in step with them, and ignores
     * any other type. For WEI_XIN_PAY, checking rbWx fires onCheckedChanged, which calls back in
     * here once; both buttons already hold their target states, so setChecked changes nothing and
     * the recursion stops.
     */
    private void changePayType(int type) {
        if (type == A_LI_PAY) {
            rbZfb.setChecked(true);
            rbWx.setChecked(false);
            PAY_TYPE = A_LI_PAY;
        } else if (type == WEI_XIN_PAY) {
            rbZfb.setChecked(false);
            rbWx.setChecked(true);
            PAY_TYPE = WEI_XIN_PAY;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only a button becoming checked is acted on, so the unchecked callback that changePayType
        // causes on the other button is ignored.
        switch (buttonView.getId()) {
            case R.id.rb_zfb:
                if (isChecked) {
                    changePayType(A_LI_PAY);
                }
                break;
            case R.id.rb_wx:
                if (isChecked) {
                    changePayType(WEI_XIN_PAY);
                }
                break;
        }
    }

    private void initTitleView() {

        setTitle(R.string.sfc_title_pay);
        setFinishAnim(true);
        // The toolbar back button matches onBackPressed: RESULT_CANCELED and a cancel toast, then
        // a slide-down exit animation.
        setLeftLayout("", R.drawable.ic_toolbar_back_black, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(Activity.RESULT_CANCELED);
                ToastUtils.info(getString(R.string.text_pay_cancel));
                finish();
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            }
        });

    }

    /**
     * Taps on the whole rl_zfb or rl_wx row choose the method as well, not just taps on the radio
     * buttons.
     */
    @OnClick({R.id.rl_zfb, R.id.rl_wx})
    public void choosePay(View v) {
        switch (v.getId()) {
            case R.id.rl_zfb:
                changePayType(A_LI_PAY);
                break;
            case R.id.rl_wx:
                changePayType(WEI_XIN_PAY);
                break;
        }
    }

    private void initData() {
        // The id defaults to -1 when the extra is absent. If no order matches, the activity shows
        // an error and finishes, so setOrderData runs only with a loaded order.
        long orderId = getIntent().getLongExtra("orderId", -1);
        mSfcOrder = getDBHelper().getSfcOrderById(orderId);
        if (mSfcOrder == null) {
            ToastUtils.error(getString(R.string.text_data_init_fail));
            finish();
        } else {
            setOrderData();
        }
    }

    /**
     * Every amount goes through BigDecimalUtil.keepOne, and the coupon and balance lines get a
     * leading "- " because they are subtracted from the price.
     */
    private void setOrderData() {
        tvOnPrice.setText(String.valueOf(BigDecimalUtil.keepOne(mSfcOrder.getFixedPrice())));//订单价格

        tvDistance.setText(String.valueOf(BigDecimalUtil.keepOne(mSfcOrder.getSfcCustomerLine().getDistance())));//里程

        tvCoupon.setText("- " + String.valueOf(BigDecimalUtil.keepOne(mSfcOrder.getPayDiscount())));// 优惠券

        tvBalance.setText("- " + String.valueOf(BigDecimalUtil.keepOne(mSfcOrder.getDeduction())));//账户余额抵扣

        tvPay.setText(String.valueOf(BigDecimalUtil.keepOne(mSfcOrder.getPayThird())));//实际支付

        // Compared as a double, so a BigDecimal such as 0.00 gives 0.0 and counts as zero whatever
        // its scale. In that case the method picker is hidden, because tvPay then pays from
        // balance and ignores PAY_TYPE.
        double payThird = mSfcOrder.getPayThird().doubleValue();
        if (payThird == 0) {
            llPayWay.setVisibility(View.GONE);
        }

    }

    /**
     * 支付
     */
    @OnClick(R.id.tv_pay_confirm)
    public void tvPay(View v) {

        // The session token goes with whichever payment request is sent below.
        String token = getDBHelper().getUser().getSessionToken();
        double payThird = mSfcOrder.getPayThird().doubleValue();
        if (payThird == 0) {
            //支付未调起，余额足够，系统直接支付
            showProgressDialog(getString(R.string.text_pay_apostrophe));
            getApi().sfBalancePay(token, mSfcOrder.getId(), new PayCallBack());
        } else {
            // The intent is built here and carried into the callback, which adds orderInfo and the
            // target class before starting it. fee is the keepOne-formatted amount, and orderId
            // travels as a string, so id 42 becomes "42".
            long orderId = mSfcOrder.getId();
            Intent intent = new Intent();
            intent.putExtra("fee", String.valueOf(BigDecimalUtil.keepOne(mSfcOrder.getPayThird())));
            intent.putExtra("type", "S");
            intent.putExtra("orderId", "" + orderId);
            // Each branch shows a progress dialog that its callback removes. If checkWxPayEnable
            // returns false, no dialog is shown and no request is made.
            switch (PAY_TYPE) {
                case A_LI_PAY:
                    showProgressDialog(getString(R.string.text_is_loading));
                    getApi().signOrderInfo(token, orderId, new SignOrderInfoCallback(intent));
                    break;
                case WEI_XIN_PAY:
                    if (AndyUtils.checkWxPayEnable(this)) {
                        showProgressDialog(getString(R.string.text_is_loading));
                        getApi().unifiedOrder(token, orderId, new UnifiedOrderCallback(intent));
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back counts as cancelling payment, so the caller sees RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        ToastUtils.info(getString(R.string.text_pay_cancel));
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the two request codes, and reads data only when resultCode is RESULT_OK;
        // any other result code is reported as a failure.
        switch (requestCode) {
            case RQ_ALIPAY:
                if (resultCode == Activity.RESULT_OK) {
                    PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
                    int status = data.getIntExtra("payStatus", -1);
                    // payStatus 2 is tested before payResult, so it shows toast_alipay_canceled
                    // even if a result is attached. With neither that status nor a result, the
                    // outcome is shown as a failure.
                    if (status == 2) {
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payResult != null) {
                        // The order is not treated as paid on the client result alone; success is
                        // declared only after alipaySyncResult succeeds on the server.
                        mAliPayResultStatus = payResult.getResultStatus();
                        getApi().alipaySyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(), payResult.getResult(), payResult.getMemo(), payResult.getResponseStr(), new AlipaySyncResultCallback());
                    } else {
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;
            case RQ_WXPAY:
                if (resultCode == Activity.RESULT_OK) {
                    int status = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    // The status alone decides the outcome: 0 finishes with RESULT_OK, and -2 only
                    // shows the cancel text. Any other value, including the -1 default, shows the
                    // failure text, followed by a full-width comma and errorMsg when errorMsg is
                    // not empty.
                    if (status == 0) {
                        ToastUtils.success(getString(R.string.text_weixin_pay_success));
                        goBackToTrip();
                    } else if (status == -2) {
                        ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                    } else {
                        String errorMessage = getString(R.string.text_weixin_pay_fail);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            errorMessage += "，" + errorMsg;
                        }
                        ToastUtils.error(errorMessage);
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;
        }
    }

    /**
     * Common exit for every successful payment path.
     */
    private void goBackToTrip() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Handles the signing response on the A_LI_PAY path, reusing the intent from tvPay, so fee,
     * type and orderId reach ALiPayActivity along with orderInfo.
     */
    class SignOrderInfoCallback extends CallbackHandler {

        private Intent intent;

        public SignOrderInfoCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // The dialog is removed on every outcome so the screen is not left blocked.
            removeProgressDialog();
            LogHelper.d("tag", "data: " + data.toString());
            String result = ParseHelper.parseSignOrderInfo(data);
            // A null or empty signed string counts as an error, and ALiPayActivity is not started.
            if (!TextUtils.isEmpty(result)) {
                intent.putExtra("orderInfo", result);
                intent.setClass(SfPayActivity.this, ALiPayActivity.class);
                startActivityForResult(intent, RQ_ALIPAY);
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            removeProgressDialog();
            ToastUtils.error("支付宝支付错误：" + error);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_alipay_error));
        }

    }

    /**
     * Sends the client payment result to the server; no progress dialog is shown or removed on
     * this path.
     */
    class AlipaySyncResultCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_ali_pay_success));
            goBackToTrip();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            ToastUtils.error(getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            // The message depends on the stored status: "9000" shows toast_alipay_unknown, and any
            // other status shows toast_alipay_error.
            if (mAliPayResultStatus.equals("9000")) {
                ToastUtils.error(getString(R.string.toast_alipay_unknown));
            } else {
                ToastUtils.error(getString(R.string.toast_alipay_error));
            }
        }

    }

    /**
     * 微信支付统一下单回调
     */
    class UnifiedOrderCallback extends CallbackHandler {

        /**
         * Intent from tvPay; orderInfo is put in as a UnifiedOrderBean object, so it travels to
         * WXPayEntryActivity as a serialized extra, not as a string.
         */
        private Intent intent;

        public UnifiedOrderCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            LogHelper.e("tag", "data: " + data.toString());
            UnifiedOrderBean result = ParseHelper.parseUnifiedOrder(data);
            // A null bean from parseUnifiedOrder means the response could not be used, so only an
            // error toast is shown.
            if (result != null) {
                intent.putExtra("orderInfo", result);
                intent.setClass(SfPayActivity.this, WXPayEntryActivity.class);
                startActivityForResult(intent, RQ_WXPAY);
            } else {
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            removeProgressDialog();
            ToastUtils.error("微信支付错误：" + error);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_wx_pay_error));
        }

    }

    /**
     * Handles the result of sfBalancePay, the path used when nothing is owed to a third party, so
     * success skips the external payment screens entirely.
     */
    class PayCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            ToastUtils.success(getString(R.string.text_pay_success));
            goBackToTrip();
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_pay_fail));
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.toast_pay_fail));
        }

    }

}
