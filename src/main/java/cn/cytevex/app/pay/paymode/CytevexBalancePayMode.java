/*
 * Pays a WalkOrder from the account balance. signPayResult extracts the order id and hands it to
 * goToPay, which sends the payByBalance request. The inner callback converts the reply into one
 * payResult call. The listener field has to be set before paying, since each callback dereferences
 * it.
 */
package cn.cytevex.app.pay.paymode;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.utils.HelperUtil;

import java.net.ConnectException;
import java.net.SocketException;

import org.json.JSONObject;

public class CytevexBalancePayMode extends HelperUtil implements IPayMode{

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
        // A non-WalkOrder argument does nothing at all: no request goes out and no result is
        // reported.
        if (order instanceof WalkOrder) {
            goToPay(token,((WalkOrder)order).getId());
        }
    }

    @Override
    public void goToPay(String token,long orderId) {
        getApi().payByBalance(token,orderId,new BmWalletPayCallBack());
    }

    @Override
    public int getPayModeType() {
        // Shared with the charter and taxi balance modes.
        return 101;
    }

    @Override
    public void setResultListener(ValidPayResultListener resultListener) {
        this.resultListener = resultListener;
    }


    private class BmWalletPayCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            // With a null body the listener hears nothing. Otherwise the status comes from optInt,
            // so it is 0 when absent, and the flag is true regardless of that status.
            if (object != null) {
                int status = object.optInt("status");
                resultListener.payResult(status,true,CytevexApplication.getInstance().getString(R.string.text_pay_success));
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            // The server's error code and message reach the listener unchanged.
            resultListener.payResult(errorCode, false,message);

        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            // Only the exact ConnectException or SocketException classes get the retry message,
            // and subclasses fall to the generic failure text. Either way the code is -1.
            if(e.getClass().equals(ConnectException.class) || e.getClass().equals(SocketException.class))
                resultListener.payResult(-1, false,CytevexApplication.getInstance().getString(R.string.text_pay_time_out_try_again));
            else  resultListener.payResult(-1, false,CytevexApplication.getInstance().getString(R.string.toast_pay_fail));

        }
    }
}
