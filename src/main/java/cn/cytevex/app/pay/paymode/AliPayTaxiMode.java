/*
 * Pays a taxi WalkOrder through Alipay: the server signs the order, ALiPayActivity performs the
 * payment, and the server then confirms the client result. signPayResult starts the sign request.
 * A non-empty signed string opens ALiPayActivity for a result under RQ_ALI_PAY, and the hosting
 * activity must pass that result to payActivityResult. Only a successful taxi sync call yields
 * code 0 with isPaySuccess true. Cancel, missing data, server errors and transport failures all
 * report -1 with false and a localized message. The listener is called without a null check on
 * every path, so setResultListener must be called before signPayResult.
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

public class AliPayTaxiMode extends HelperUtil implements IPayActivityResultMode {
    private Activity mActivity;
    private ValidPayResultListener resultListener;
    /**
     * Held between signPayResult and the sign reply so the launch intent can carry the order's
     * payable amount and id.
     */
    private WalkOrder mOrder;

    public AliPayTaxiMode(Activity activity) {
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
        // Calls the taxi sign endpoint. The cast assumes a WalkOrder and throws for any other type
        // before a request is made.
        getApi().signTaxiOrderInfoAli(token, mOrder.getId(), new SignOrderAliCallback());
    }

    class SignOrderAliCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // ParseHelper extracts the signed string; an empty or missing value counts as failure
            // with the generic Alipay error.
            String orderInfo = ParseHelper.parseSignOrderInfo(data);
            if (!TextUtils.isEmpty(orderInfo)) {
                jumpToAlipay(orderInfo);
            } else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int status, String msg) {
            super.onError(status, msg);
            // On a server error, the server's message is shown as is.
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
        intent.putExtra("fee", String.valueOf(mOrder.getPayable()));
        intent.putExtra("orderId", String.valueOf(mOrder.getId()));
        // Type is "TAXI" here where the other Alipay mode passes "O"; the rest of the extras
        // match.
        intent.putExtra("type", "TAXI");
        intent.putExtra("orderInfo", orderInfo);
        intent.setClass(mActivity, ALiPayActivity.class);
        // The outcome arrives in the hosting activity under RQ_ALI_PAY and has to be forwarded to
        // payActivityResult.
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
        // Any result other than RESULT_OK, including the default cancel result, is reported as
        // failure.
        if (resultCode == Activity.RESULT_OK) {
            PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
            // A missing payStatus reads as -1 and fails. 2 is reported as cancelled, and only 0
            // with a PayResult present reaches the server.
            int payStatus = data.getIntExtra("payStatus", -1);
            if (payStatus == 2) {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_canceled));
            } else if (payStatus == 0) {
                if (payResult != null) {
                    // Kept so that a transport failure of the following sync call can still branch
                    // on the client-side status.
                    mAliPayResultStatus = payResult.getResultStatus();
                    // Sends every PayResult field with the stored user's session token rather than
                    // the token given to signPayResult.
                    getApi().alipayTaxiSyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(), payResult.getResult(),
                            payResult.getMemo(), payResult.getResponseStr(), new AlipaySyncResultCallback());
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
     * Only meaningful after a sync request has been sent.
     */
    protected String mAliPayResultStatus;

    class AlipaySyncResultCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            resultListener.payResult(0, true, CytevexApplication.getInstance().getString(R.string.text_ali_pay_success));
        }

        @Override
        public void onError(int status, String msg) {
            super.onError(status, msg);
            // A server rejection always means failure, whatever the client status is.
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            // For example, a stored "9000" followed by a timeout gives the toast_alipay_unknown
            // message; any other stored value gives toast_alipay_error.
            if (mAliPayResultStatus.equals("9000")) {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_unknown));
            } else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }
    }
}
