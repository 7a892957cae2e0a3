/*
 * Runs an Alipay payment for an inter-city order in three asynchronous steps. signPayResult stores
 * the order and asks the server to sign it, and the sign callback passes the signed string to
 * ALiPayActivity. payActivityResult then reads that activity's extras and, when the SDK call
 * finished, asks the server for the order's payment status. Every outcome reaches the caller only
 * through the listener from setResultListener, so the listener must be set before signPayResult.
 * The order and the SDK status are kept in fields because later callbacks still need them after
 * the network replies.
 */
package cn.cytevex.app.pay.paymode.intercity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.InterCityOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.pay.paymode.IPayActivityResultMode;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.pay.alipay.utils.PayResult;

import org.json.JSONObject;

/**
 * 支付宝支付，城际约车
 */
public class AliPayInterCityMode extends HelperUtil implements IPayActivityResultMode {

    /**
     * Receives every outcome of this mode: code -1 for failure or 0 for success, a flag, and a
     * message to show.
     */
    private IPayMode.ValidPayResultListener mResultListener;
    /**
     * Result status from the Alipay SDK, saved by payActivityResult so that the status query's
     * failure handler can pick its message.
     */
    protected String mAliPayResultStatus;
    /**
     * Set by signPayResult and read later by jumpToAlipay and the status query, so signPayResult
     * must run before either of them.
     */
    private InterCityOrder mOrder;
    private Activity mActivity;

    public AliPayInterCityMode(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getShowName() {
        return "支付宝";
    }

    @Override
    public int getShowIcon() {
        return R.drawable.ic_zhifubao;
    }

    @Override
    public int getPayModeType() {
        return 103;
    }

    @Override
    public void signPayResult(String token, Object object) {
        // The cast throws ClassCastException for anything that is not an InterCityOrder, and
        // nothing here catches it.
        mOrder = (InterCityOrder) object;
        getApi().interCityAliOrderSign(token, mOrder.getOrderCode(), new SignInterCityOrderAliCallback());
    }

    @Override
    public void payActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK is expected to carry usable extras; any other result code is reported as
        // a plain failure.
        if (resultCode == Activity.RESULT_OK) {
            PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
            int payStatus = data.getIntExtra("payStatus", -1);

            // payStatus is read from ALiPayActivity's extras. 2 is treated as a cancel and 0 as an
            // SDK call that still needs server confirmation. Any other value, including the -1
            // default when the extra is missing, is a failure.
            if (payStatus == 2) {
                mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(
                        R.string.toast_alipay_canceled));
            } else if (payStatus == 0) {
                // The local SDK result alone is not reported as success; the server is queried
                // with the current session token and the stored order code.
                if (payResult != null) {
                    mAliPayResultStatus = payResult.getResultStatus();
                    getApi().interCityOrderQueryPaymentStatus(getDBHelper().getUser().getSessionToken(),
                            mOrder.getOrderCode(), new QueryPaymentStatusCallback());
                } else {
                    mResultListener.payResult(-1, false,
                            CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
                }
            } else {
                mResultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
            }
        } else {
            mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
        }
    }

    @Override
    public void goToPay(String token, long orderId) {

    }

    @Override
    public void setResultListener(IPayMode.ValidPayResultListener resultListener) {
        this.mResultListener = resultListener;
    }

    /**
     * 跳转支付宝支付页面
     */
    private void jumpToAlipay(String result) {
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(mOrder.getActualFee()));
        intent.putExtra("orderId", mOrder.getOrderCode());
        intent.putExtra("type", "INTERCITY");
        intent.putExtra("orderInfo", result);
        intent.setClass(mActivity, ALiPayActivity.class);
        // The result comes back to mActivity's onActivityResult under request code 1000.
        mActivity.startActivityForResult(intent, 1000);
    }

    class SignInterCityOrderAliCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            // A null or empty parsed string means the reply had no usable sign info, so the
            // payment page is not opened.
            String result = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(result)) {
                jumpToAlipay(result);
            } else {
                mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int status, String errText) {
            super.onError(status, errText);
            mResultListener.payResult(-1, false, errText);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
        }
    }

    class QueryPaymentStatusCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // optInt returns 0 when "status" is absent, so a reply without that key falls into the
            // not-paid branch.
            int payStatus = data.optInt("status");

            // Both known statuses pass true as the flag, and only status 1 yields code 0; any
            // other value is treated as an error.
            if (payStatus == 0) {
                // 未支付
                mResultListener.payResult(-1, true,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
            } else if (payStatus == 1) {
                // 支付成功
                mResultListener.payResult(0, true,
                        CytevexApplication.getInstance().getString(R.string.text_ali_pay_success));
            } else {
                mResultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int status, String errText) {
            super.onError(status, errText);
            mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);

            // Uses the SDK status saved before the query. When it equals the checked value, the
            // user sees an unknown-result message, because the query itself did not complete.
            if (mAliPayResultStatus.equals("9000")) {
                mResultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_unknown));
            } else {
                mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }
    }
}
