/*
 * Repeatedly fetches one SFC order's details and hands the server copy together with the stored
 * copy to the order manager's handleSfcOrder. Each run sends the session token captured at
 * construction. An orderId of -1 makes run send nothing. All comparison and storage decisions are
 * left to handleSfcOrder; this class only logs errors and failures.
 */
package cn.cytevex.app.service.order.sfc;

import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.push.PushController;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 查询订单详情的轮寻任务
 */
public class PollingSfcOrderTask extends RepeatTask {

    private ServerApi serverApi;
    private DbHelper dbHelper;
    private String token;
    /**
     * -1 marks no order; run() checks it before calling the server.
     */
    private long orderId = -1;
    /**
     * Public for callers; this class does not read it itself.
     */
    public static final int REPEAT_INTERVAL = 10000; // 轮询间隔

    /**
     * 构造函数
     * @param repeatedCount 重复数量
     */
    public PollingSfcOrderTask(TimeoutThreadPoolExecutor executor, long delay, int repeatedCount, long repeatedInterval, TimeUnit unit, ServerApi serverApi, DbHelper dbHelper, long orderId) {
        super(executor, delay, repeatedCount, repeatedInterval, unit);
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.orderId = orderId;

        // Read once, so every poll of this task uses the token stored at construction.
        token = dbHelper.getUser().getSessionToken();
    }

    @Override
    public void run() {
        if (orderId != -1) {
            LogHelper.d("tag", "PollingSfcOrderTask: " + orderId);
            serverApi.queryOrderDetail(token, orderId, new QueryOrderDetailCallback());
        }
    }

    public long getOrderId() {
        return orderId;
    }

    class QueryOrderDetailCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            SfcOrder mobileOrder = ParseHelper.parseQueryOrderDetail(data);

            // The stored copy is read when the reply arrives, so it reflects any changes made
            // since the request was sent.
            SfcOrder dbOrder = dbHelper.getSfcOrderById(orderId);

            PushController.getController().getOrderManager().handleSfcOrder(mobileOrder, dbOrder);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "PollingSfcOrderTask onError: " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("tag", "PollingSfcOrderTask onFailure: " + throwable.getMessage());
        }
    }
}
