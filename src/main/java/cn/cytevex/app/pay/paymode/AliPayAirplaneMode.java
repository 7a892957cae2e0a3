/*
 * Pays an airport order with Alipay in three steps. signPayResult keeps the order and asks the
 * server to sign it. On a non-empty signed string, jumpToAlipay starts ALiPayActivity for a
 * result, using the amount from getNeedPay. payActivityResult then reads that activity's reply
 * and, for payStatus 0 with a PayResult, syncs the result to the server. Each branch ends in a
 * call to the result listener, so setResultListener must be called before signPayResult.
 */
package cn.cytevex.app.pay.paymode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.pay.alipay.utils.PayResult;

import org.json.JSONObject;

/**
 * 飞机场订单支付宝支付
 */

public class AliPayAirplaneMode extends HelperUtil implements IPayActivityResultMode {

    private IPayMode.ValidPayResultListener resultListener;
    /**
     * SDK result status saved before the sync request, so AlipaySyncResultCallback.onFailure can
     * choose a message when the sync itself fails.
     */
    protected String mAliPayResultStatus;
    private Activity mActivity;
    private AirplaneOrder mOrder;

    public AliPayAirplaneMode(Activity activity) {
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

    /**
     * The signing request sends payment status 1 unless the order's status is 2 or above, in which
     * case it sends 2. For example, 2 and 3 give 2, while 0 and 1 give 1.
     */
    @Override
    public void signPayResult(String accessToken, Object orderObj) {
        mOrder = (AirplaneOrder) orderObj;
        int paymentStatus = 1;
        if (mOrder.getPaymentStatus() >= 2) {
            paymentStatus = 2;
        }
        getApi().signAliOrderInfo(accessToken, mOrder.getId(), paymentStatus, new SignOrderAliCallback());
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
                // An empty signed string is handled like a failed request and gets the generic
                // error message.
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_error));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            // Here the server's own message is passed through, unlike the other failure paths.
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
        // Type O sends ALiPayActivity down its signed-order branch, so orderInfo is what gets
        // paid; fee only sets the displayed price.
        intent.putExtra("type", "O");
        intent.putExtra("orderInfo", orderInfo);
        intent.setClass(mActivity, ALiPayActivity.class);
        // The reply comes back to the host activity under request code 1000, carrying the
        // payStatus and PayResult that payActivityResult reads.
        mActivity.startActivityForResult(intent, 1000);
    }


    /**
     * Amount shown on the pay screen. For book type 1 before payment status 2, the fixed and tips
     * fees are added, then the balance and discount fees are passed to subtractForDouble. From
     * status 2 on, it is the wait fee plus the non-deductible cost, less the balance. Any other
     * book type uses the actual fee less the balance. E.g. book type 1, status 0, fixed 30, tips
     * 5, balance 10, discount 2 gives 23.
     */
    private double getNeedPay() {
        double needPay;
        if (mOrder.getBookType() == 1) {
            if (mOrder.getPaymentStatus() < 2) {
                needPay = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(mOrder.getFixedFee(), mOrder.getTipsFee()),
                        mOrder.getBalanceFee(), mOrder.getDiscountFee());
            } else {
                needPay = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(mOrder.getWaitFee(),
                        mOrder.getNonDeductibleCost()), mOrder.getBalanceFee());
            }
        } else {
            needPay = BigDecimalUtil.subtractForDouble(mOrder.getActualFee(), mOrder.getBalanceFee());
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
            // A reply with no payStatus reads as -1 and falls into the failure branch.
            int payStatus = data.getIntExtra("payStatus", -1);
            // Only status 2 is reported as a cancellation and only status 0 is synced. Any other
            // value, including 1, reports failure.
            if (payStatus == 2) {
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_alipay_canceled));
            } else if (payStatus == 0) {
                if (payResult != null) {
                    mAliPayResultStatus = payResult.getResultStatus();
                    getApi().airplaneAlipaySyncResult(getDBHelper().getUser().getSessionToken(), payResult.getResultStatus(),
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
            // Only a successful sync reports success to the listener, with code 0.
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
            // is shown; any other status gets the error message.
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
        // Mode id 103, the same value AliPayCharterMode returns.
        return 103;
    }

    @Override
    public void setResultListener(IPayMode.ValidPayResultListener resultListener) {
        // Must be set before signPayResult, because every callback calls this listener without
        // checking for null.
        this.resultListener = resultListener;
    }
}
