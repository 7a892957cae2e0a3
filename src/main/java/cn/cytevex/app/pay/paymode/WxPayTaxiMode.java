/*
 * Pays a taxi order with WeChat Pay as one of the selectable pay modes. signPayResult asks the
 * server to sign the order, SignWycOrderWxCallback parses the reply and opens WXPayEntryActivity
 * for a result, and payActivityResult turns that activity's outcome into one listener call. mOrder
 * is stored in signPayResult and read when the launch intent is built. setResultListener must be
 * called first, because every outcome path calls resultListener.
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
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;

import org.json.JSONObject;

public class WxPayTaxiMode extends HelperUtil implements IPayActivityResultMode {

    private Activity mActivity;
    private IPayMode.ValidPayResultListener resultListener;
    /**
     * Set by signPayResult before the signing request goes out, so it is in place when jumpToWXpay
     * reads its id and payable amount.
     */
    private WalkOrder mOrder;

    public WxPayTaxiMode(Activity activity) {
        this.mActivity = activity;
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
    public void signPayResult(String sessiontoken, Object data) {
        // When WeChat Pay is not available, no server call is made and the listener gets code -1
        // with an empty message.
        if(!AndyUtils.checkWxPayEnable(CytevexApplication.getInstance().getApplicationContext())){
            resultListener.payResult(-1, false, "");
        }else {
            //调起微信支付
            mOrder = (WalkOrder) data;
            getApi().signTaxiOrderInfoWX(sessiontoken, mOrder.getId(), new SignWycOrderWxCallback());
        }
    }

    class SignWycOrderWxCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            UnifiedOrderBean result = ParseHelper.parseUnifiedOrder(response);
            // A null from the parser is reported as a WeChat pay error instead of opening the pay
            // screen.
            if (result != null) {
                jumpToWXpay(result);
            } else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int errorCode, String error) {
            super.onError(errorCode, error);
            // The server's own error code and text are passed on unchanged.
            resultListener.payResult(errorCode, false, error);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
        }
    }

    private void jumpToWXpay(UnifiedOrderBean result) {
        Intent intent = new Intent();
        intent.putExtra("fee", String.valueOf(mOrder.getPayable()));
        intent.putExtra("orderId", String.valueOf(mOrder.getId()));
        intent.putExtra("type", "TAXI");
        // The signed order bean goes as an extra, so UnifiedOrderBean must be Serializable or
        // Parcelable for this putExtra to compile.
        intent.putExtra("orderInfo", result);
        intent.setClass(mActivity, WXPayEntryActivity.class);
        // The outcome returns through the host activity's onActivityResult under request code
        // 2000.
        mActivity.startActivityForResult(intent, 2000);
    }

    @Override
    public void payActivityResult(int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            // A missing payStatus defaults to -1 and falls into the generic failure branch. For
            // payStatus 5 with errorMsg "x", the message becomes the fail text followed by "，x".
            int payStatus = data.getIntExtra("payStatus", -1);
            String extra = data.getStringExtra("errorMsg");
            if(payStatus == 0){
                resultListener.payResult(0, true, CytevexApplication.getInstance().getString(R.string.text_weixin_pay_success));
            }else if(payStatus == -2){
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_weixin_pay_cancel));
            }else{
                String fail = CytevexApplication.getInstance().getString(R.string.text_weixin_pay_fail);
                if(!TextUtils.isEmpty(extra)){
                    fail = fail + "，" + extra;
                }
                resultListener.payResult(-1, false, fail);
            }
        }else{
            // A result that is not RESULT_OK, such as the user backing out, is a failure, and data
            // is not read.
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_weixin_pay_fail));
        }
    }

    @Override
    public int getPayModeType() {
        return 102;
    }

    @Override
    public void goToPay(String sessiontoken, long orderId) {

    }

    @Override
    public void setResultListener(IPayMode.ValidPayResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
