/*
 * Asks the server about an altered order and passes the result on. `run` sends the query for the
 * held order id. The callback parses the returned "order" object, saves it through the DB helper,
 * starts polling on it and announces the change on the event bus. Errors and failures are only
 * logged after the base handler runs.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.event.EventWalkOrderAlter;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class QueryAlterOrderTask extends HelperUtil implements Runnable {

    public static String TAG = "BMKP--" + QueryAlterOrderTask.class.getSimpleName();

    private String token;

    private long orderId;

    public QueryAlterOrderTask(String token, long orderId) {
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        LogHelper.info(TAG, "queryAlterOrder");
        getApi().queryAlterOrder(token, orderId, new QueryAlterOrderCallback(orderId));
    }

    private class QueryAlterOrderCallback extends CallbackHandler {

        /**
         * Holds the id the query was sent for. The alter event reports this id beside the parsed
         * order, while polling starts on the parsed order's own id.
         */
        long orderId;

        private QueryAlterOrderCallback(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (data != null) {
                try {
                    LogHelper.info(TAG, "QueryAlterOrderCallback onSuccess : " + data.toString());
                    JSONObject orderJS = data.getJSONObject("order");
                    WalkOrder order = getParseHelper().parseWalkOrder(orderJS);
                    // The order is stored before either event goes out, so listeners that read the
                    // DB find the new copy.
                    getDBHelper().addWalkOrder(order);
                    EventUtil.sendEvent(new StartPollingOrderEvent(order.getId()));
                    EventUtil.sendEvent(new EventWalkOrderAlter(orderId, order));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.info(TAG, "QueryAlterOrderCallback onSuccess catch Exception");
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.info(TAG, "QueryAlterOrderCallback onError");
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.info(TAG, "QueryAlterOrderCallback onFailure");
        }
    }
}
