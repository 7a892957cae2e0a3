/*
 * Pays a charter order with Alipay using the same flow as AliPayAirplaneMode. It signs the order
 * on the server, opens ALiPayActivity, then syncs the SDK result and reports to the result
 * listener. It differs in its sign and sync endpoints, in sending no payment status when signing,
 * and in how getNeedPay works out the amount.
 */
package cn.cytevex.app.pay.paymode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.models.CharterOrderDetailModel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.pay.alipay.utils.PayResult;

import org.json.JSONObject;

/**
 * 包车订单支付宝支付
 */

public class AliPayCharterMode extends HelperUtil implements IPayActivityResultMode {

    private IPayMode.ValidPayResultListener resultListener;
    /**
     * Saved before the sync request and read in AlipaySyncResultCallback.onFailure to choose its
     * message.
     */
    protected String mAliPayResultStatus;
    private Activity mActivity;
    private CharterOrderDetailModel mOrder;

    public AliPayCharterMode(Activity activity) {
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
    public void signPayResult(String accessToken, Object orderObj) {
        mOrder = (CharterOrderDetailModel) orderObj;
        // Unlike the airport mode, only the order id is sent for signing. The stored order is read
        // again by jumpToAlipay for the id and amount.
        getApi().aliCharterSignOrderInfo(accessToken, mOrder.getId(), new SignOrderAliCallback());
    }

    /**
     * 签名订单支付回调
     */
    class SignOrderAliCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String orderInfo = ParseHelper.parseSignOrderInfo(response);
            if (!TextUtils.isEmpty(orderInfo)) {
                jumpToAlipay(orderInfo);
            } else {
                // A response with no signed string counts as a failure and gets the generic error
                // message.
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            // Server errors pass their own message through to the listener.
            resultListener.payResult(-1, false, errorMsg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            resultListener.payResult(-1, false,
                    CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
        }
    }

    private void jumpToAlipay(String orderInfo) {
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(getNeedPay()));
        intent.putExtra("orderId", String.valueOf(mOrder.getId()));
        // Type O makes ALiPayActivity pay with orderInfo directly; the fee extra is only
        // displayed.
        intent.putExtra("type", "O");
        intent.putExtra("orderInfo", orderInfo);
        intent.setClass(mActivity, ALiPayActivity.class);
        // The reply reaches the host activity under request code 1000, carrying payStatus and
        // PayResult for payActivityResult.
        mActivity.startActivityForResult(intent, 1000);
    }


    /**
     * Order status 20 pays the actual fee. Any other status pays the extra fee plus the
     * non-deductible cost, added as plain doubles, e.g. 12.5 and 3.0 give 15.5.
     */
    private double getNeedPay() {
        double needPay;
        if (mOrder.getOrderStatus() == 20) {
            needPay = mOrder.getActualFee();
        } else {
            needPay = mOrder.getExtraFee() + mOrder.getNonDeductibleCost();
        }
        return needPay;
    }

    @Override
    public void goToPay(String accessToken, long productOrderId) {
    }

    @Override
    public void payActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PayResult payResult = (PayResult) data.getSerializableExtra("payResult");
            // A reply with no payStatus reads as -1 and reports failure.
            int payStatus = data.getIntExtra("payStatus", -1);
            // Status 2 is a cancellation, and status 0 with a PayResult is synced to the server.
            // Every other case, including a non-OK result code, reports failure.
            if (payStatus == 2) {
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_canceled));
            } else if (payStatus == 0) {
                if (payResult != null) {
                    mAliPayResultStatus = payResult.getResultStatus();
                    getApi().aliCharterPaySyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(),
                            payResult.getResult(), payResult.getMemo(), payResult.getResponseStr(), new AlipaySyncResultCallback());
                } else {
                    resultListener.payResult(-1, false,
                            CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
                }
            } else {
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
            }

        } else {
            resultListener.payResult(-1, false,
                    CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
        }
    }

    /**
     * 支付宝结果同步
     */
    class AlipaySyncResultCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Only a successful sync reports success, with code 0.
            resultListener.payResult(0, true,
                    CytevexApplication.getInstance().getString(R.string.text_ali_pay_success));
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            resultListener.payResult(-1, false,
                    CytevexApplication.getInstance().getString(R.string.toast_alipay_fail));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // When the sync request fails after an SDK status of 9000, the unknown-result message
            // is shown; other statuses get the error message.
            if (mAliPayResultStatus.equals("9000")) {
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_unknown));
            } else {
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }
    }

    @Override
    public int getPayModeType() {
        // Shares id 103 with the airport mode.
        return 103;
    }

    @Override
    public void setResultListener(IPayMode.ValidPayResultListener resultListener) {
        // Must be set before signPayResult, because every callback calls this listener without
        // checking for null.
        this.resultListener = resultListener;
    }
}
