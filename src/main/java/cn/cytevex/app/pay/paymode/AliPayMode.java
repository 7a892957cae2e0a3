/*
 * Runs an Alipay payment for a WalkOrder as two server calls around a separate payment screen.
 * signPayResult asks the server to sign the order. A non-empty signed string opens ALiPayActivity
 * for a result under RQ_ALI_PAY, and the hosting activity must then pass that result to
 * payActivityResult. payActivityResult either reports cancel or failure at once, or sends the
 * SDK's PayResult to the server for a sync check. Only a successful sync call reports code 0 with
 * true; every other path reports -1 with false. setResultListener has to run before signPayResult,
 * because each callback calls the listener without a null check.
 */
package cn.cytevex.app.pay.paymode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.pay.alipay.utils.PayResult;

import org.json.JSONObject;

public class AliPayMode extends HelperUtil implements IPayActivityResultMode {
    private Activity mActivity;
    private ValidPayResultListener resultListener;
    /**
     * Kept from signPayResult so jumpToAlipay can read the payable amount and id after the
     * asynchronous sign call returns.
     */
    private WalkOrder mOrder;

    public AliPayMode(Activity activity) {
        this.mActivity = activity;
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
    public void signPayResult(String token, Object obj) {
        mOrder = (WalkOrder) obj;
        // The cast assumes a WalkOrder, so any other object type throws here before a request is
        // sent.
        getApi().signWycOrderInfoAli(token, mOrder.getId(), new SignWycOrderAliCallback());
    }

    /**
     * Handles the server's sign reply; only a non-empty signed order string moves on to the
     * payment screen.
     */
    class SignWycOrderAliCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            String orderInfo = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(orderInfo)) {
                jumpToAlipay(orderInfo);
            } else {
                // A successful reply with an empty or missing order string still counts as failure
                // and uses the generic Alipay error message.
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int status, String msg) {
            super.onError(status, msg);
            // Server-side errors pass the server's own message through instead of a local string.
            resultListener.payResult(-1, false, msg);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
        }
    }

    //跳转到支付宝支付
    private void jumpToAlipay(String orderInfo) {
        Intent intent = new Intent();
        // The extras go to ALiPayActivity. fee and orderId are sent as strings, and type is "O"
        // here where the taxi mode sends "TAXI".
        intent.putExtra("fee", String.valueOf(mOrder.getPayable()));
        intent.putExtra("orderId", String.valueOf(mOrder.getId()));
        intent.putExtra("type", "O");
        intent.putExtra("orderInfo", orderInfo);
        intent.setClass(mActivity, ALiPayActivity.class);
        // Because the screen is launched for a result, the hosting activity receives the outcome
        // under RQ_ALI_PAY and must hand it to payActivityResult.
        mActivity.startActivityForResult(intent, RQ_ALI_PAY);
    }

    @Override
    public void goToPay(String token, long orderId) {
    }

    @Override
    public int getPayModeType() {
        return IPayMode.PAY_TYPE_ALIPAY;
    }

    @Override
    public void setResultListener(ValidPayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void payActivityResult(int resultCode, Intent data) {
        // Any result code other than RESULT_OK is reported as failure; this includes the default
        // cancel result when ALiPayActivity is left with back.
        if (resultCode == Activity.RESULT_OK) {
            PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
            // payStatus defaults to -1 when the extra is missing, which lands in the failure
            // branch. 2 is reported as cancelled, and only 0 goes on to the server check.
            int payStatus = data.getIntExtra("payStatus", -1);
            if (payStatus == 2) {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_canceled));
            } else if (payStatus == 0) {
                if (payResult != null) {
                    // Stored so that the sync callback's onFailure can branch on this status once
                    // the network call has failed.
                    mAliPayResultStatus = payResult.getResultStatus();
                    // Uses the stored user's session token rather than the token given to
                    // signPayResult. The server's reply, not the client status alone, decides
                    // success.
                    getApi().alipayWycSyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(), payResult.getResult(),
                            payResult.getMemo(), payResult.getResponseStr(), new AlipayWycSyncResultCallback());
                } else {
                    resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
                }
            } else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
            }
        } else {
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
        }
    }

    /**
     * Written just before each sync request and read only by that request's onFailure.
     */
    protected String mAliPayResultStatus;

    /**
     * Only a successful sync call produces code 0 with isPaySuccess true.
     */
    class AlipayWycSyncResultCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            resultListener.payResult(0, true, CytevexApplication.getInstance().getString(R.string.text_ali_pay_success));
        }

        @Override
        public void onError(int status, String msg) {
            super.onError(status, msg);
            // A server-side rejection is reported as payment failure, whatever the stored client
            // status is.
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            // Example: if the stored status is "9000" and the connection drops, the listener gets
            // the toast_alipay_unknown message; any other stored status gets toast_alipay_error.
            if (mAliPayResultStatus.equals("9000")) {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_unknown));
            } else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }
    }
}
