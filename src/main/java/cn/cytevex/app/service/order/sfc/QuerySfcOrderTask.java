/*
 * Prepares to load the user's SFC orders into the local database. The constructor captures the
 * session token and sets userType from whether the user has a driver id. run() writes a log line
 * only. QuerySfcOrderCallback, when given a reply, clears the stored SFC orders and inserts the
 * parsed list. Before inserting a non-empty list it posts SfcOrderEvent with 3.
 */
package cn.cytevex.app.service.order.sfc;

import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.event.SfcOrderEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询SFC订单
 */
public class QuerySfcOrderTask implements Runnable {

    private ServerApi serverApi;
    private DbHelper dbHelper;
    private String token;
    private int userType; // 1 有司机身份  2 其他

    public QuerySfcOrderTask(ServerApi serverApi, DbHelper dbHelper) {
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.token = dbHelper.getUser().getSessionToken();
        // The driver id is a Long that may be null, so it is null-checked before the zero
        // comparison unboxes it.
        Long driverId = dbHelper.getUser().getDriverId();
        if (driverId != null && driverId != 0) {
            userType = 1;
        } else {
            userType = 2;
        }
    }

    @Override
    public void run() {
        LogHelper.d("tag", "QuerySfcOrderTask run...");
    }

    class QuerySfcOrderCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            // Clearing first means the table holds exactly the parsed list afterwards, and is
            // empty when the reply has no orders.
            dbHelper.clearSfcOrder();

            List<SfcOrder> list = ParseHelper.parseQuerySfcOrder(data);
            if (list != null && list.size() > 0) {
                // The event is posted before the insert loop, so a listener may run before the
                // rows are all stored.
                EventUtil.sendEvent(new SfcOrderEvent(3));
                for (SfcOrder order : list) {
                    dbHelper.insertSfcOrder(order);
                }
            }else {
                dbHelper.clearSfcOrder();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "querySfcOrder onError: " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("tag", "querySfcOrder onFailure: " + throwable.getMessage());
        }
    }
}
