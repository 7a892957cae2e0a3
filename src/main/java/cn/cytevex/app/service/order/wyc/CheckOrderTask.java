/*
 * Sends a one-off check for one order with a given token and surfaces only problems to the user.
 * run() issues the request and success is just logged. A server error shows its message, and a
 * transport failure shows the exception's message, each as an error toast.
 */
package cn.cytevex.app.service.order.wyc;

import android.content.Context;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.ui.widget.toast.Toasty;

import org.json.JSONObject;

public class CheckOrderTask implements Runnable {
    private static final String TAG = "bmkp--" + CheckOrderTask.class.getSimpleName();
    /**
     * Only its application context is read, to show the toasts.
     */
    private Context context;

    private long orderId;
    private String token;
    private ServerApi serverApi;

    public CheckOrderTask(Context context, ServerApi serverApi, String token, long orderId) {
        this.context = context;
        this.serverApi = serverApi;
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        serverApi.checkOrder(token, orderId, new CheckOrderCallback());
    }

    class CheckOrderCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject jsonResponse) {
            LogHelper.info(TAG, "CheckOrderCallback Success");
            super.onSuccess(jsonResponse);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            LogHelper.info(TAG, "CheckOrderCallback onError");
            // The text shown is the server's error message as received.
            Toasty.error(context.getApplicationContext(), errorMsg).show();
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            LogHelper.info(TAG, "CheckOrderCallback onFailure");
            Toasty.error(context.getApplicationContext(), e.getMessage()).show();
        }

    }

}
