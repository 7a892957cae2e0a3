/*
 * Polls the server for one legwork order's details on each run and reconciles the reply with the
 * copy stored in the local database. run() sends the current session token with orderId and
 * orderWay, and OrderDetailCallBack does the rest. When the status has changed, the callback
 * writes the server copy back under the stored row's id, stores the rider if one was sent, and
 * reports the old and new status to LegworkBusiness. A missing local row, a negative status or
 * status 50 each post a PollingLegworkOrderEvent with false. Negative status and status 50 also
 * delete the row.
 */
package cn.cytevex.app.service.order.legwork;

import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.db.LegworkOrderRider;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LegworkBusiness;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LegworkOrderTask extends RepeatTask {

    private long orderId;
    private int orderWay;

    private ServerApi api;
    private DbHelper dbHelper;

    public LegworkOrderTask(
            long orderId,
            int orderWay,
            ServerApi api,
            DbHelper dbHelper,
            TimeoutThreadPoolExecutor executor,
            long delay, int repeatMaxCount, long repeatedInerval, TimeUnit timeUnit) {
        // The executor and the scheduling values go straight to RepeatTask; this class keeps only
        // the order key and its two helpers.
        super(executor, delay, repeatMaxCount, repeatedInerval, timeUnit);
        LogHelper.e(LegworkOrderTask.class, "OrderStatusStart:" + repeatedInerval + "s");
        this.orderId = orderId;
        this.orderWay = orderWay;
        this.api = api;
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        // The user is read on every run, so each poll sends whatever session token is stored at
        // that moment.
        api.getLegworkOrderDetail(dbHelper.getUser().getSessionToken(), orderId, orderWay, new OrderDetailCallBack());
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        LogHelper.e(LegworkOrderTask.class, "OrderStatusCancel");
        return super.cancel(mayInterruptIfRunning);
    }

    private class OrderDetailCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            Gson gson = new Gson();
            // db is the stored copy and current is the server copy parsed from the whole response;
            // rider comes from the nested "rider" field, and Gson yields null when optString finds
            // no field and returns an empty string.
            LegworkOrder db = dbHelper.getLegworkOrderByOrderIdAndOrderWay(orderId, orderWay);
            LegworkOrder current = gson.fromJson(data.toString(), LegworkOrder.class);
            LegworkOrderRider rider = gson.fromJson(data.optString("rider"), LegworkOrderRider.class);

            // With no stored row nothing is compared or written; only the false polling event is
            // posted.
            if (db == null) {
                EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, false));
                LogHelper.e(LegworkOrderTask.class, "OrderStatusCancel last:" + 0 + "|current:" + current.getOrderStatus());
            } else {
                LogHelper.e(LegworkOrderTask.class, "OrderStatusChange last:" + db.getOrderStatus() + "|current:" + current.getOrderStatus());
                if (current != null) {
                    // Work happens only on a status change, e.g. stored 10 and server 20 posts the
                    // true event with status 20, then updates the row and notifies
                    // LegworkBusiness.
                    if (db.getOrderStatus() != current.getOrderStatus()) {
                        if (current.getOrderStatus() == 20) {
                            EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, current.getOrderStatus(), true));
                        }

                        // Copies the stored row's id onto the server copy before it is written
                        // back.
                        current.setId(db.getId());
                        if (rider != null) {
                            // The rider is keyed to its order by the orderId and orderWay taken
                            // from the server copy.
                            rider.setOrderId(current.getOrderId());
                            rider.setOrderWay(current.getOrderWay());
                            dbHelper.insertOrderRider(rider);
                        }
                        dbHelper.updateLegworkOrder(current);

                        // The old status is read from db, which the update above does not modify,
                        // so the two statuses passed here differ.
                        LegworkBusiness.getInstance().orderStatusChange(current, db.getOrderStatus(), current.getOrderStatus());
                    }

                    // Checked on every poll, changed or not: a status of -1 or 50 deletes the
                    // stored row and posts the false event even when it matches the stored status.
                    if (current.getOrderStatus() < 0 || current.getOrderStatus() == 50) {
                        dbHelper.deleteLegworkOrder(orderId, orderWay);
                        LogHelper.e(LegworkOrderTask.class, "OrderStatusCancel last:" + 0 + "|current:" + current.getOrderStatus());
                        EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, orderWay, false));
                    }

                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Errors and failures are only logged; no stored data is touched.
            super.onError(code, msg);
            LogHelper.e(LegworkOrderTask.class, "onError code:" + code + "|msg:" + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e(LegworkOrderTask.class, "onFailure throwableMessage:" + throwable.getMessage());
        }
    }


}
