/*
 * Polls the status of one sell activity and turns each reply into a SellPushEvent. It also posts a
 * PollingSellOrderEvent with false when the status counts as final for the task's mode. run()
 * queries by activityId with the current session token. isUploadGoods decides which statuses are
 * final: negative or 2 in upload mode, negative or 3 and above otherwise. A server error cancels
 * the task itself, while a transport failure is only logged.
 */
package cn.cytevex.app.service.order.sell;

import cn.cytevex.app.commlib.event.PollingSellOrderEvent;
import cn.cytevex.app.commlib.event.SellPushEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SellOrderTask extends RepeatTask {

    private String activityId;
    /**
     * Chooses which set of statuses counts as final in SellOrderCallBack.
     */
    private boolean isUploadGoods;

    private ServerApi api;
    private DbHelper dbHelper;

    public SellOrderTask(
            String activityId,
            boolean isUploadGoods,
            ServerApi api,
            DbHelper dbHelper,
            TimeoutThreadPoolExecutor executor,
            long delay, int repeatMaxCount, long repeatedInerval, TimeUnit timeUnit) {
        super(executor, delay, repeatMaxCount, repeatedInerval, timeUnit);
        LogHelper.e(SellOrderTask.class, "OrderStatusStart:" + repeatedInerval + "s");
        this.activityId = activityId;
        this.isUploadGoods = isUploadGoods;
        this.api = api;
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        api.queryStatusByActivityId(dbHelper.getUser().getSessionToken(), activityId,  new SellOrderCallBack());
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        LogHelper.e(SellOrderTask.class, "OrderStatusCancel");
        return super.cancel(mayInterruptIfRunning);
    }

    private class SellOrderCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // optInt returns 0 when "status" is absent, so a reply without it takes the status 0
            // branch.
            int status = data.optInt("status");
            // Statuses 0 to 3 pass through with 20000, -1 becomes 1 with 40000, 4 becomes 3 with
            // 40000, and 5 becomes 3 with 40002.
            if (status == 0) {
                EventUtil.sendEvent(new SellPushEvent(false, 0, 20000, activityId));
            } else if (status == 1) {
                EventUtil.sendEvent(new SellPushEvent(false, 1, 20000, activityId));
            } else if (status == 2) {
                EventUtil.sendEvent(new SellPushEvent(false, 2, 20000, activityId));
            } else if (status == 3) {
                EventUtil.sendEvent(new SellPushEvent(false, 3, 20000, activityId));
            } else if (status == -1){
                EventUtil.sendEvent(new SellPushEvent(false, 1, 40000, activityId));
            } else if (status == 4){
                EventUtil.sendEvent(new SellPushEvent(false, 3, 40000, activityId));
            } else if (status == 5){
                EventUtil.sendEvent(new SellPushEvent(false, 3, 40002, activityId));
            } else {
                // 未规划的错误
                EventUtil.sendEvent(new SellPushEvent(false, status, 40000, activityId));
            }

            // Example: status 3 keeps polling in upload mode but is final otherwise; status 2 is
            // final only in upload mode.
            if (isUploadGoods) {
                if (status < 0 || status == 2) {
                    EventUtil.sendEvent(new PollingSellOrderEvent(activityId, isUploadGoods, false));
                }
            } else {
                if (status < 0 || status >= 3) {
                    EventUtil.sendEvent(new PollingSellOrderEvent(activityId, isUploadGoods, false));
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // The qualified call goes through this class's overridden cancel, so the cancellation
            // is logged before RepeatTask handles it.
            SellOrderTask.this.cancel(true);
            LogHelper.e(SellOrderTask.class, "onError code:" + code + "|msg:" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Unlike onError, a failed call leaves the task scheduled.
            super.onFailure(throwable);
            LogHelper.e(SellOrderTask.class, "onFailure throwableMessage:" + throwable.getMessage());
        }
    }
}
