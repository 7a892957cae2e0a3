/*
 * Pays an inter-city order from the user's account balance with a single server call.
 * signPayResult sends the order code and the current user's id, and BmWalletPayCallBack turns the
 * reply into one listener call. No payment screen is opened, so goToPay does nothing.
 */
package cn.cytevex.app.pay.paymode.intercity;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.InterCityOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.utils.HelperUtil;

import java.net.ConnectException;
import java.net.SocketException;

import org.json.JSONObject;

public class CytevexBlancePayInterCityMode extends HelperUtil implements IPayMode {

    /**
     * Should be set before the server replies; only the exception path checks it for null.
     */
    private ValidPayResultListener resultListener;

    @Override
    public String getShowName() {
        return "余额";
    }

    @Override
    public int getShowIcon() {
        return R.drawable.ic_launcher;
    }

    @Override
    public void signPayResult(String token, Object order) {

        // An argument of any other type is ignored, and no result is reported for it.
        if (order instanceof InterCityOrder) {
            try {
                InterCityOrder mOrder = (InterCityOrder) order;
                getApi().interCityBalancePay(
                        token,
                        mOrder.getOrderCode(),
                        getDBHelper().getUser().getId(),
                        new BmWalletPayCallBack());
            } catch (Exception e) {
                // Any exception thrown while reading the user or starting the call is reported as
                // a generic pay failure, but only if a listener is set.
                if (resultListener != null) {
                    resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_pay_fail));
                }
            }
        }

    }

    @Override
    public void goToPay(String token, long orderId) {

    }

    @Override
    public int getPayModeType() {

        return 101;
    }

    @Override
    public void setResultListener(ValidPayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    private class BmWalletPayCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (data != null) {
                // The server's status is passed on as the result code, together with the success
                // message. optInt gives 0 when the key is missing, and a null reply produces no
                // callback at all.
                int status = data.optInt("status");
                resultListener.payResult(status, true,
                        CytevexApplication.getInstance().getString(R.string.text_pay_success));
            }
        }

        @Override
        public void onError(int status, String errText) {
            super.onError(status, errText);
            resultListener.payResult(status, false, errText);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            // Comparing classes with equals matches only these exact types. A subclass such as
            // NoRouteToHostException therefore gets the generic failure message, not the timeout
            // one.
            if (error.getClass().equals(ConnectException.class) || error.getClass().equals(SocketException.class)) {
                resultListener.payResult(-1, false,
                        CytevexApplication.getInstance().getString(R.string.text_pay_time_out_try_again));
            } else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_pay_fail));
            }
        }
    }
}
