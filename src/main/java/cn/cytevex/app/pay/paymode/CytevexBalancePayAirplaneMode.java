/*
 * Pays an AirplaneOrder from the account balance with one server call and reports the reply to the
 * listener. signPayResult takes the id from the order and hands it to goToPay, which posts the
 * payment with BmWalletPayCallBack. Any object other than an AirplaneOrder sends no request and
 * produces no result.
 */
package cn.cytevex.app.pay.paymode;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.utils.HelperUtil;

import java.net.ConnectException;
import java.net.SocketException;

import org.json.JSONObject;

public class CytevexBalancePayAirplaneMode extends HelperUtil implements IPayMode {
    private IPayMode.ValidPayResultListener resultListener;

    @Override
    public String getShowName() {
        return "余额";
    }

    @Override
    public int getShowIcon() {
        return R.drawable.ic_launcher;
    }

    @Override
    public void signPayResult(String token, Object obj) {
        if (obj instanceof AirplaneOrder) {
            AirplaneOrder order = (AirplaneOrder) obj;
            goToPay(token, order.getId());
        }
    }

    @Override
    public void goToPay(String token, long orderId) {
        getApi().airportPayByBalance(token, orderId, new BmWalletPayCallBack());
    }

    @Override
    public int getPayModeType() {
        return IPayMode.PAY_TYPE_BALANCE;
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
                // optInt returns 0 when status is absent, and whatever value arrives is forwarded
                // as the code together with true. A null reply sends nothing to the listener.
                int returnStatus = data.optInt("status");
                resultListener.payResult(returnStatus, true, CytevexApplication.getInstance().getString(R.string.text_pay_success));
            }
        }

        @Override
        public void onError(int status, String msg) {
            super.onError(status, msg);
            // The server's status and message go to the listener unchanged.
            resultListener.payResult(status, false, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // This compares exact classes. Subclasses such as NoRouteToHostException fall through
            // to the generic failure message, while ConnectException, although itself a
            // SocketException subclass, is matched by its own test.
            if (throwable.getClass().equals(ConnectException.class) || throwable.getClass().equals(SocketException.class)) {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_pay_time_out_try_again));
            } else {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_pay_fail));
            }
        }
    }
}
