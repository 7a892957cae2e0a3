/*
 * Runs one query for an SFC order's details and passes the server copy and the stored copy to the
 * order manager's handleSfcOrder. The session token is taken once at construction. Unlike the
 * polling task, run() has no guard on the order id and always sends the request. Errors and
 * failures are only logged.
 */
package cn.cytevex.app.service.order.sfc;

import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.push.PushController;

import org.json.JSONObject;

/**
 * 查询订单详情
 */
public class QueryOrderDetailTask implements Runnable{

    private ServerApi serverApi;
    private DbHelper dbHelper;
    private String token;
    private long orderId;

    public QueryOrderDetailTask(ServerApi serverApi, DbHelper dbHelper, long orderId) {
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        // Token captured at construction, so a task created before the user's token changes sends
        // the earlier one.
        token = dbHelper.getUser().getSessionToken();
        this.orderId = orderId;
    }

    @Override
    public void run() {
        LogHelper.d("tag", "QueryOrderDetailTask: " + orderId);
        serverApi.queryOrderDetail(token, orderId, new QueryOrderCallback());
    }

    class QueryOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            SfcOrder mobileOrder = ParseHelper.parseQueryOrderDetail(data);
            // The stored copy is read inside the callback, after the server has replied, not when
            // the task was built.
            SfcOrder dbOrder = dbHelper.getSfcOrderById(orderId);

            // Deciding what to update from the two copies is left wholly to handleSfcOrder.
            PushController.getController().getOrderManager().handleSfcOrder(mobileOrder, dbOrder);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "queryOrderDetail onError: " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("tag", "queryOrderDetail onFailure: " + throwable.getMessage());
        }
    }
}
