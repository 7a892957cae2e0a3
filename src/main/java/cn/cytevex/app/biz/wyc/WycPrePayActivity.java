/*
 * Lets the user pick one of two payment channels for a prepaid amount and then pay it. onCreate
 * reads the amount, the tip text and a params map from the launching intent. A click on OK asks
 * the server, through getApi(), to sign an order for the chosen channel, and the matching inner
 * callback starts ALiPayActivity or WXPayEntryActivity for a result. onActivityResult reads that
 * result by request code; on success it posts a WycPrePaySuccessEvent carrying the same params map
 * and closes the screen. PAY_TYPE is the state shared by the radio handling and pay.
 */
package cn.cytevex.app.biz.wyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.WycPrePaySuccessEvent;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;

import java.util.HashMap;

import org.json.JSONObject;

public class WycPrePayActivity extends BaseActivity {

    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.dialog_rb_zfb)
    RadioButton dialogRbZfb;
    @Bind(R.id.dialog_rb_wx)
    RadioButton dialogRbWx;

    private static final String TAG = "cytevex--" + WycPrePayActivity.class.getSimpleName();
    /**
     * These request codes are passed to startActivityForResult by the two callbacks, and
     * onActivityResult branches on them, so they must stay distinct.
     */
    public static final int RQ_ALI_PAY = 1000;
    public static final int RQ_WX_PAY = 2000;

    // 支付方式
    private int PAY_TYPE = -1;
    /**
     * PAY_TYPE holds one of these two values, or -1 when no channel is chosen. Both pay and
     * choosePayType switch on it, so a new channel needs a case in each.
     */
    private final int A_LI_PAY = 1, WEI_XIN_PAY = 2;

    private double amount;
    private String prepayMsg;
    private HashMap params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_pay);
        ButterKnife.bind(this);

        // A missing amount extra becomes 0 and is sent to the server as is.
        amount = getIntent().getDoubleExtra("amount", 0); // 获取支付金额
        prepayMsg = getIntent().getStringExtra("prepayMsg");
        // params is not read on this screen; it is only handed on inside WycPrePaySuccessEvent
        // after a successful payment.
        params = (HashMap) getIntent().getSerializableExtra("params");

        initView();
    }

    private void initView() {
        tvTip.setText(prepayMsg);
        // Sets the default choice to A_LI_PAY, so PAY_TYPE is no longer -1 once the screen is
        // shown.
        choosePayType(A_LI_PAY);
        dialogRbZfb.setChecked(true);
    }

    @OnClick({R.id.dialog_ll_alipay, R.id.dialog_ll_wechat})
    public void choosePayClickDialog(View v) {
        switch (v.getId()) {
            case R.id.dialog_ll_alipay:
                choosePayType(A_LI_PAY);
                break;

            case R.id.dialog_ll_wechat:
                choosePayType(WEI_XIN_PAY);
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.btnCancel)
    public void cancel(View view) {
        finish();
    }

    @OnClick(R.id.btnOk)
    public void pay(View view) {
        // fee is the amount as text, e.g. 12.5 becomes "12.5". The intent is filled here and
        // completed later by the callback, which adds orderInfo and the target class.
        String token = getDBHelper().getUser().getSessionToken();
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(amount));
        intent.putExtra("type", "P");
        switch (PAY_TYPE) {
            // Only reached when no channel has been chosen; no request is made.
            case -1:
                ToastUtils.warning(getString(R.string.text_choose_one_pay_type));
                break;

            case A_LI_PAY:
                showProgressDialog(getString(R.string.text_is_loading));
                getApi().alipayPrepaySignOrderInfo(token, amount, new SignWycOrderInfoCallback(intent));
                break;

            // When checkWxPayEnable returns false, no request is sent and no progress dialog is
            // opened from here.
            case WEI_XIN_PAY:
                if (AndyUtils.checkWxPayEnable(this)) {
                    showProgressDialog(getString(R.string.text_is_loading));
                    getApi().wxpayPrepaySignOrderInfo(token, amount, new UnifiedWycOrderCallback(intent));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the choice and keeps the two radio buttons mutually exclusive. Any other value is
     * stored but leaves the buttons untouched.
     */
    private void choosePayType(int payType) {
        PAY_TYPE = payType;
        switch (PAY_TYPE) {
            case A_LI_PAY:
                dialogRbZfb.setChecked(true);
                dialogRbWx.setChecked(false);
                break;

            case WEI_XIN_PAY:
                dialogRbZfb.setChecked(false);
                dialogRbWx.setChecked(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RQ_ALI_PAY:
                // payStatus defaults to -1 when absent, which falls into the failure branch. 2
                // means cancelled, and 0 counts as success only when a PayResult was also
                // returned.
                if (resultCode == Activity.RESULT_OK) {
                    PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
                    int payStatus = data.getIntExtra("payStatus", -1);
                    if (payStatus == 2) { // 取消支付
                        ToastUtils.info(getString(R.string.toast_alipay_canceled));
                    } else if (payStatus == 0) { // 支付成功
                        if (payResult != null) {
                            ToastUtils.success(getString(R.string.text_ali_pay_success));
                            // Success handling is the same for both channels: show a toast, post
                            // the event with the original params, then close the screen.
                            EventUtil.sendEvent(new WycPrePaySuccessEvent(params));
                            finish();
                        } else {
                            ToastUtils.error(getString(R.string.toast_alipay_fail));
                        }
                    } else { // 其他都是失败
                        ToastUtils.error(getString(R.string.toast_alipay_fail));
                    }
                } else {
                    ToastUtils.error(getString(R.string.toast_alipay_fail));
                }
                break;

            case RQ_WX_PAY:
                if (resultCode == Activity.RESULT_OK) {
                    // This channel uses -2 for cancel, unlike 2 in the branch above. Any other
                    // non-zero value, including the default -1, is treated as a failure.
                    int payStatus = data.getIntExtra("payStatus", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    if (payStatus == 0) { // 支付成功
                        ToastUtils.success(getString(R.string.text_weixin_pay_success));
                        EventUtil.sendEvent(new WycPrePaySuccessEvent(params));
                        finish();
                    } else {
                        if (payStatus == -2) { // 取消支付
                            ToastUtils.info(getString(R.string.text_weixin_pay_cancel));
                        } else { // 支付失败 errorMsg是有关原因
                            String msg = getString(R.string.text_weixin_pay_fail);
                            // The reason is appended after a full-width comma, e.g. errorMsg "x"
                            // gives the fail text followed by "，x". An empty or null reason leaves
                            // the plain fail text.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                msg += "，" + errorMsg;
                            }
                            ToastUtils.error(msg);
                        }
                    }
                } else {
                    ToastUtils.error(getString(R.string.text_weixin_pay_fail));
                }
                break;

            default:
                break;
        }
    }

    /**
     * This is an inner class rather than a static one, so it can call the activity's dialog, toast
     * and startActivityForResult methods. It keeps the intent built in pay, and every outcome
     * removes the progress dialog opened there.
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
            // An empty or null signed order string is treated as an error, and ALiPayActivity is
            // not started.
            String orderInfo = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(orderInfo)) {
                intent.putExtra("orderInfo", orderInfo);
                intent.setClass(WycPrePayActivity.this, ALiPayActivity.class);
                // RQ_ALI_PAY routes the result back to the first branch of onActivityResult.
                startActivityForResult(intent, RQ_ALI_PAY);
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

    /**
     * Follows the same flow as SignWycOrderInfoCallback, except the reply is parsed into a
     * UnifiedOrderBean, which is sent as orderInfo to WXPayEntryActivity under RQ_WX_PAY.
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
            UnifiedOrderBean result = ParseHelper.parseUnifiedOrder(data);
            // A null parse result means the reply could not be used, so no payment screen opens.
            if (result != null) {
                intent.putExtra("orderInfo", result);
                intent.setClass(WycPrePayActivity.this, WXPayEntryActivity.class);
                startActivityForResult(intent, RQ_WX_PAY);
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

}
