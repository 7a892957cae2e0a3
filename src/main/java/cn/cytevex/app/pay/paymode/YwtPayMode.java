/*
 * Pays an order through a web pay page shown in YWTPayActivity, then confirms the outcome with the
 * server. signPayResult requests the pay parameters, and SignWycOrderYwtCallback turns the reply
 * into a URL and a parameter string and opens the page for a result. payActivityResult then asks
 * the server for the order status, keyed by the trade number saved from the first reply. mOrder
 * and mOutTradeNo carry state between these steps, so they must run in that order.
 * setResultListener must be called first, since every outcome path calls resultListener.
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

public class YwtPayMode extends HelperUtil implements IPayActivityResultMode{
    private Activity mActivity;
    private IPayMode.ValidPayResultListener resultListener;
    private WalkOrder mOrder;
    /**
     * Trade number from the pay-parameter reply; payActivityResult queries the server with it.
     */
    private String mOutTradeNo;
    private static final String TAG = "BMKP--" + YwtPayMode.class.getSimpleName();

    public YwtPayMode(Activity activity){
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
        // The cast throws ClassCastException if data is not a WalkOrder. The session token sent is
        // the stored user's, read through getDBHelper, not the sessiontoken argument.
        mOrder = (WalkOrder) data;
        // The fixed third argument 1 matches the type extra 1 that jumpToYWTPay puts on the launch
        // intent.
        getApi().userPay(getDBHelper().getUser().getSessionToken(), mOrder.getId(), 1, 0, new SignWycOrderYwtCallback());
    }

    class SignWycOrderYwtCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            String url = "";
            String params = "";
            try {
                // A missing key throws JSONException, which is only logged; url or params then
                // stays empty, and the check below reports failure. Example: a reply with action
                // but no params leaves params empty, so the page is not opened.
                url = jsonObject.getString("action");
                JSONObject obj = jsonObject.getJSONObject("params");
                String json = obj.getString("jsonRequestData");
                // params becomes the single pair jsonRequestData=<value>, with the value inserted
                // exactly as received, not URL-encoded.
                params = "jsonRequestData=" + json;

                // Read last, so an exception on an earlier key leaves mOutTradeNo at its previous
                // value. A reply without outTradeNo stores an empty string.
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
            // The listener gets -1 here whatever errorCode the server sent, together with the
            // server's error text.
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
        intent.putExtra("type", 1);
        // The outcome returns through the host activity's onActivityResult under request code
        // 3000.
        mActivity.startActivityForResult(intent, 3000);
    }

    @Override
    public void payActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK leads to the status query; any other result code makes no listener call
        // from this method.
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
     * Turns the server's order status into the final listener call after the pay page closes.
     */
    class QueryOrderStatusCallback extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                // Here a payStatus of 1 means paid. Any other value, or a missing key that throws,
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
