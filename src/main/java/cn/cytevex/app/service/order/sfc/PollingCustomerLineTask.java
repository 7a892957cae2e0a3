/*
 * Polls the server for an order created on one customer line. The session token is captured once
 * in the constructor and reused by every run, and a lineId of -1 turns each run into a no-op. When
 * the reply parses to an order with a positive id, the callback asks OrderEventSendUtils for that
 * order's details. It then posts a PollingCustomerLineEvent with 2 and the line id.
 */
package cn.cytevex.app.service.order.sfc;

import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.event.PollingCustomerLineEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.OrderEventSendUtils;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 管拼线路-询价轮寻订单
 */
public class PollingCustomerLineTask extends RepeatTask {
    /**
     * Exposed for callers choosing the interval; nothing in this class reads it.
     */
    public static final int REPEAT_INTERVAL = 10000;
    private ServerApi serverApi;
    private DbHelper dbHelper;
    private String token;
    /**
     * -1 means no line, and run() then sends no request.
     */
    private long lineId = -1;

    public PollingCustomerLineTask(TimeoutThreadPoolExecutor executor, long delay, int repeatMaxCount, long repeatedInterval, TimeUnit timeUnit, ServerApi serverApi, DbHelper dbHelper, long lineId) {
        super(executor, delay, repeatMaxCount, repeatedInterval, timeUnit);
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.lineId = lineId;

        // Read once here, so a token stored after construction is not picked up by this task.
        token = dbHelper.getUser().getSessionToken();
    }

    @Override
    public void run() {
        if (lineId != -1) {
            LogHelper.d("tag", "PollingCustomerLineTask: " + lineId);
            serverApi.queryByCustomerLineId(token, lineId, new QueryByCustomerLineIdCallback());
        }
    }

    /**
     * Lets callers tell which line a running task is polling.
     */
    public long getLineId() {
        return lineId;
    }

    class QueryByCustomerLineIdCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            SfcOrder sfcOrder = ParseHelper.parseQueryByCustomerLineId(data);

            if (sfcOrder != null) {
                // An id of 0 or less is treated as no order yet; nothing is posted, so the next
                // poll tries again.
                if (sfcOrder.getId() > 0) {
                    OrderEventSendUtils.sendQueryOrderDetail(sfcOrder.getId());
                    EventUtil.sendEvent(new PollingCustomerLineEvent(2, lineId));
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "PollingCustomerLineTask onError: " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("tag", "PollingCustomerLineTask onFailure: " + throwable.getMessage());
        }
    }
}
