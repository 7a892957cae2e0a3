/*
 * Fetches the full detail of one airplane order and queues it as a push message. run() calls the
 * detail API through helpers inherited from HelperUtil. On success, if the order is stored
 * locally, the stored status and the newly parsed order are wrapped in an AirplaneOrderStatus and
 * passed to PushController.addPushMsg. Nothing is written to the database here, and a null reply,
 * a missing local order or a parse error is dropped with at most a log line.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.bean.AirplaneOrderStatus;
import cn.cytevex.app.service.order.bean.BaseBean;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class QueryAirplaneOrderByIDTask extends HelperUtil implements Runnable {
    public static String TAG = "BMKP--" + QueryAirplaneOrderByIDTask.class.getSimpleName();

    private long orderId;
    private String token;

    public QueryAirplaneOrderByIDTask(String token, long orderId) {
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        LogHelper.info(TAG, "queryOrderByID");
        // The id is sent as a string, and the callback keeps its own copy of it.
        getApi().airplaneOrderDetail(token, String.valueOf(orderId),
                new QueryOrderCallback(orderId));
    }

    class QueryOrderCallback extends CallbackHandler {
        long orderId;

        public QueryOrderCallback(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(JSONObject jsonResponse) {
            super.onSuccess(jsonResponse);
            if (jsonResponse != null) {
                try {
                    LogHelper.info(TAG, "QueryOrderCallback onSuccess : " + jsonResponse.toString());
                    // Replies for orders not stored locally are dropped.
                    if (getDBHelper().getAirplaneOrder(orderId) != null) {
                        // The stored status is read before parsing, so it is the value held before
                        // this reply; it travels with the new order.
                        int lastStatus = getDBHelper().getAirplaneOrder(orderId).getOrderStatus();
                        getParseHelper();
                        AirplaneOrder order = ParseHelper.parseAirplaneOrder(jsonResponse);
                        // The message is BaseBean's query-by-id form with the status and order
                        // pair as its payload.
                        PushController.getController().addPushMsg(
                                new BaseBean().getQueryOrderById()
                                        .setT(new AirplaneOrderStatus(lastStatus, order)));
                    }
                } catch (Exception e) {
                    // Any exception, including a parse error, is logged and the reply dropped.
                    e.printStackTrace();
                    LogHelper.info(TAG, "QueryOrderCallback onSuccess catch Exception");
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            // Errors and failures only log; nothing is queued.
            LogHelper.info(TAG, "QueryOrderCallback onError");
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            LogHelper.info(TAG, "QueryOrderCallback onFailure");
        }
    }
}
