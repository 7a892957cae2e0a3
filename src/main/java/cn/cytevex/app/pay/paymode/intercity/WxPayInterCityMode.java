/*
 * Runs WeChat Pay for an inter-city order. signPayResult first checks that the device can use
 * WeChat Pay, then stores the order and asks the server for a unified-order bean. The sign
 * callback hands that bean to WXPayEntryActivity. payActivityResult then uses that activity's
 * extras either to report a result directly or to ask the server for the payment status.
 * mPayStatus is shared between the result handler and the status-query callback. signPayResult
 * calls the listener on its very first check, so setResultListener must come first.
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
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.pay.paymode.IPayActivityResultMode;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;

import org.json.JSONObject;

/** 微信支付 */
public class WxPayInterCityMode extends HelperUtil implements IPayActivityResultMode {

    private IPayMode.ValidPayResultListener mResultListener;
    /**
     * Starts at -1 and is overwritten on every RESULT_OK result; the query's failure handler reads
     * it to choose its message.
     */
    int mPayStatus = -1;
    private InterCityOrder mInterCityOrder;
    private Activity mActivity;

    public WxPayInterCityMode(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getShowName() {
        return "微信支付";
    }

    @Override
    public int getShowIcon() {
        return R.drawable.ic_weixin;
    }

    @Override
    public int getPayModeType() {
        return 102;
    }

    @Override
    public void signPayResult(String token, Object order) {
        // If the check fails, the listener gets an empty message and the order is not stored.
        if (!AndyUtils.checkWxPayEnable(CytevexApplication.getInstance().getApplicationContext())) {
            mResultListener.payResult(-1, false, "");
        } else {
            // Stored for jumpToWXpay and the later status query, both of which read it without a
            // null check.
            mInterCityOrder = (InterCityOrder) order;
            getApi().interCityWxOrderSign(token, mInterCityOrder.getOrderCode(), new SignInterCityOrderWxCallback());
        }
    }

    @Override
    public void payActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            mPayStatus = intent.getIntExtra("payStatus", -1);
            String resultMsg = intent.getStringExtra("errorMsg");
            // payDone defaults to 0 when absent. A payDone of 1 takes priority over any payStatus
            // value.
            int payDone = intent.getIntExtra("payDone", 0);

            // For example, payDone 0 with payStatus 0 triggers a server query, and payStatus -2
            // gives the cancel text. payStatus -1, which is also the value when the extra is
            // missing, gives the failure text.
            if (payDone == 1) {
                // 支付成功
                mResultListener.payResult(0, true,
                        CytevexApplication.getInstance().getString(R.string.text_weixin_pay_success));
            } else if (mPayStatus == 0) {
                // 向服务端查询支付状态
                getApi().interCityOrderQueryPaymentStatus(getDBHelper().getUser().getSessionToken(),
                        mInterCityOrder.getOrderCode(), new QueryPaymentStatusCallback());
            } else if (mPayStatus == -2) {
                // 取消支付
                mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(
                        R.string.text_weixin_pay_cancel));
            } else {
                // Adds the activity's error text after a full-width comma. A null or empty
                // errorMsg leaves the base failure text unchanged.
                String errMsg = CytevexApplication.getInstance().getString(R.string.text_weixin_pay_fail);

                if (!TextUtils.isEmpty(resultMsg)) {
                    errMsg += "，" + resultMsg;
                }
                mResultListener.payResult(-1, false, errMsg);
            }
        } else {
            mResultListener.payResult(-1, false,
                    CytevexApplication.getInstance().getString(R.string.text_weixin_pay_fail));
        }
    }

    @Override
    public void goToPay(String token, long orderId) {

    }

    @Override
    public void setResultListener(IPayMode.ValidPayResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * 跳转微信支付页面
     */
    private void jumpToWXpay(UnifiedOrderBean result) {
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(mInterCityOrder.getActualFee()));
        intent.putExtra("orderId", String.valueOf(mInterCityOrder.getOrderCode()));
        intent.putExtra("type", "INTERCITY");
        // The bean goes in as an extra, so UnifiedOrderBean has to match one of Intent's
        // Serializable or Parcelable putExtra overloads.
        intent.putExtra("orderInfo", result);
        intent.setClass(mActivity, WXPayEntryActivity.class);
        // The result comes back to mActivity's onActivityResult under request code 2000.
        mActivity.startActivityForResult(intent, 2000);
    }

    class SignInterCityOrderWxCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            // A null bean means parsing failed, and only a non-null bean opens the payment screen.
            UnifiedOrderBean result = ParseHelper.parseUnifiedOrder(data);

            if (result != null) {
                jumpToWXpay(result);
            } else {
                mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int status, String errText) {
            super.onError(status, errText);
            // Here the server's error status is passed on as the result code, not a fixed -1.
            mResultListener.payResult(status, false, errText);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
        }
    }

    class QueryPaymentStatusCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // optInt returns 0 when "status" is absent, so such a reply is reported as not paid.
            int payStatus = data.optInt("status");

            if (payStatus == 0) {
                // 未支付
                mResultListener.payResult(-1, true,
                        CytevexApplication.getInstance().getString(R.string.text_weixin_pay_fail));
            } else if (payStatus == 1) {
                // 支付成功
                mResultListener.payResult(0, true,
                        CytevexApplication.getInstance().getString(R.string.text_weixin_pay_success));
            } else {
                mResultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int status, String errText) {
            super.onError(status, errText);
            mResultListener
                    .payResult(-1, true, CytevexApplication.getInstance().getString(R.string.text_weixin_pay_success));
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);

            // Chooses between the unknown-result message and the error message, based on the
            // status that payActivityResult stored.
            if (mPayStatus == -1) {
                mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_wx_unknown));
            } else {
                mResultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
            }
        }
    }
}
