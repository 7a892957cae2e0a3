/*
 * Pays a taxi order through a web pay page in YWTPayActivity and then checks with the server
 * whether the payment went through. signPayResult fetches pay parameters, and
 * SignWycOrderYwtCallback builds the page URL and parameter string from them and opens the page
 * for a result. payActivityResult then queries the order status, using the trade number kept from
 * the first reply. The steps share mOrder and mOutTradeNo and depend on running in that order.
 * resultListener must be set beforehand, because every outcome path reports through it.
 */
package cn.cytevex.app.pay.paymode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.pay.ywt.YWTPayActivity;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YwtPayTaxiMode extends HelperUtil implements IPayActivityResultMode{
    private Activity mActivity;
    private IPayMode.ValidPayResultListener resultListener;
    private WalkOrder mOrder;
    /**
     * Trade number taken from the pay-parameter reply and used as the key of the status query in
     * payActivityResult.
     */
    private String mOutTradeNo;
    private static final String TAG = "BMKP--" + YwtPayTaxiMode.class.getSimpleName();

    public YwtPayTaxiMode(Activity activity){
        this.mActivity = activity;
    }

    @Override
    public String getShowName() {
        return "一网通支付";
    }

    @Override
    public int getShowIcon() {
        return R.drawable.ic_yiwangtong;
    }

    @Override
    public void signPayResult(String sessiontoken, Object data) {
        // The cast throws ClassCastException if data is not a WalkOrder. The request carries the
        // stored user's session token, read through getDBHelper, not the sessiontoken argument.
        mOrder = (WalkOrder) data;
        // The fixed third argument 2 matches the type extra 2 that jumpToYWTPay sets on the launch
        // intent.
        getApi().userPay(getDBHelper().getUser().getSessionToken(), mOrder.getId(), 2, 0, new SignWycOrderYwtCallback());
    }

    class SignWycOrderYwtCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            String url = "";
            String params = "";
            try {
                // A missing key throws JSONException, which is only logged, leaving url or params
                // empty so the check below reports failure. For example, a reply with no action
                // key leaves url empty, and the page is never opened.
                url = jsonObject.getString("action");
                JSONObject obj = jsonObject.getJSONObject("params");
                String json = obj.getString("jsonRequestData");
                // The value under jsonRequestData is inserted exactly as received, not
                // URL-encoded, giving the single pair jsonRequestData=<value>.
                params = "jsonRequestData=" + json;

                // Reached only if the earlier keys parsed, so a JSONException leaves the prior
                // trade number in place. A missing outTradeNo stores an empty string.
                mOutTradeNo = jsonObject.optString("outTradeNo", "");
            } catch (JSONException e) {
                LogHelper.e(TAG, e.getMessage());
            }

            if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)){
                jumpToYWTPay(url, params);
            }else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_ywt_pay_fail));
            }

        }

        @Override
        public void onError(int errorCode, String error) {
            super.onError(errorCode, error);
            // The server's errorCode is replaced by -1; only its error text reaches the listener.
            resultListener.payResult(-1, false, error);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_ywt_pay_fail));
        }

    }

    private void jumpToYWTPay(String url, String params) {
        Intent intent = new Intent(mActivity, YWTPayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        intent.putExtra("orderId", mOrder.getId());
        intent.putExtra("type", 2);
        // The outcome returns through the host activity's onActivityResult under request code
        // 3000.
        mActivity.startActivityForResult(intent, 3000);
    }

    @Override
    public void payActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK triggers the status query; other result codes end here with no listener
        // call from this method.
        if(resultCode == Activity.RESULT_OK){
            //查询我们的服务端是否支付成功
            getApi().queryOrderStatus(getDBHelper().getUser().getSessionToken(), mOutTradeNo, new QueryOrderStatusCallback());
        }
    }

    @Override
    public int getPayModeType() {
        return 104;
    }

    @Override
    public void setResultListener(IPayMode.ValidPayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void goToPay(String sessiontoken, long orderId) {
    }

    /**
     * Gives the final listener call once the server reports the order's pay status.
     */
    class QueryOrderStatusCallback extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                // A payStatus of 1 counts as paid. Any other value, or a missing key that throws,
                // is reported as failure.
                int payStatus = response.getInt("payStatus");
                if(payStatus == 1){
                    resultListener.payResult(0, true, CytevexApplication.getInstance().getString(R.string.text_ywt_pay_success));
                }else{
                    resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_ywt_pay_fail));
                }

            } catch (JSONException e) {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_ywt_pay_fail));
            }

        }

        @Override
        public void onError(int errorCode, String error) {
            super.onError(errorCode, error);
            resultListener.payResult(-1, false, error);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_ywt_pay_fail));
        }

    }
}
