/*
 * Polls the server for the payment result of one fuel-card order, on the schedule handed to
 * RepeatTask. Each run sends the order id with the current user's session token. The callback
 * checks payStatus, and once it is 1 it posts EventRefreshFuelcard with the order way and cancels
 * this task so no further polls are made. Errors and failures are only logged and do not cancel
 * the task.
 */
package cn.cytevex.menusetting.task;

import cn.cytevex.app.commlib.event.EventRefreshFuelcard;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 油卡支付结果同步任务
 */
public class FuelcardTask extends RepeatTask {

    private long orderId;
    private int orderway;
    private ServerApi api;
    private DbHelper dbHelper;

    public FuelcardTask(long orderId, int orderWay, ServerApi api, DbHelper dbHelper, TimeoutThreadPoolExecutor executor, long delay, int repeatCount, long repeatedInerval, TimeUnit timeUnit) {
        super(executor, delay, repeatCount, repeatedInerval, timeUnit);
        LogHelper.e(FuelcardTask.class, "OrderStatusStart:" + repeatedInerval + "s");
        this.orderId = orderId;
        this.orderway = orderWay;
        this.api = api;
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        // The token is read on every run, so dbHelper.getUser() must return a user each time or
        // the run throws.
        api.fuelcardSyncResult(dbHelper.getUser().getSessionToken(), orderId, new FuelcardCallBack());
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        LogHelper.e(FuelcardTask.class, "OrderStatusCancel");
        return super.cancel(mayInterruptIfRunning);
    }

    private class FuelcardCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // optInt yields 0 when payStatus is missing or not a number, so such a reply counts as
            // unpaid and polling goes on.
            int payStatus = data.optInt("payStatus");
            if (payStatus == 1) {
                EventUtil.sendEvent(new EventRefreshFuelcard(orderway));
                // Calls the overridden cancel above, which logs before handing over to RepeatTask.
                FuelcardTask.this.cancel(true);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e(FuelcardTask.class, "onError code:" + code + "|msg:" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e(FuelcardTask.class, "onFailure throwableMessage:" + throwable.getMessage());
        }


    }
}
