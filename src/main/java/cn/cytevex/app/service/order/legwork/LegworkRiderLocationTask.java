/*
 * Repeatedly asks the server where the rider of one legwork order is and passes usable coordinates
 * to LegworkBusiness. Each run sends the current session token with orderId and orderWay.
 * RiderLocationCallBack forwards a position only when both keys are present and neither value is
 * zero. Nothing is written to the local database, and errors and failures are only logged.
 */
package cn.cytevex.app.service.order.legwork;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.LegworkBusiness;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LegworkRiderLocationTask extends RepeatTask {

    private long orderId;
    private int orderWay;

    private ServerApi api;
    private DbHelper dbHelper;

    public LegworkRiderLocationTask(
            long orderId,
            int orderWay,
            ServerApi api,
            DbHelper dbHelper,
            TimeoutThreadPoolExecutor executor,
            long delay, int repeatMaxCount, long repeatedInerval, TimeUnit timeUnit) {
        super(executor, delay, repeatMaxCount, repeatedInerval, timeUnit);
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.api = api;
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        // The user is read on each run, so every request carries the token stored at that moment.
        api.getLegworkRiderLocation(dbHelper.getUser().getSessionToken(), orderId, orderWay, new RiderLocationCallBack());
    }

    private class RiderLocationCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Both keys must be present, so a reply carrying only one of them is ignored.
            if (data.has("lat") && data.has("lng")) {
                double lat = data.optDouble("lat");
                double lng = data.optDouble("lng");
                // A zero on either axis counts as no position, e.g. lat 0 with lng 113.2 is
                // dropped and nothing is sent.
                if (lat != 0 && lng != 0) {
                    LegworkBusiness.getInstance().orderRiderLocationSend(
                            orderId,
                            orderWay,
                            lat,
                            lng
                    );
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e(LegworkRiderLocationTask.class, "onError code:" + code + "|msg:" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e(LegworkRiderLocationTask.class, "onFailure throwableMessage:" + throwable.getMessage());
        }
    }


}
