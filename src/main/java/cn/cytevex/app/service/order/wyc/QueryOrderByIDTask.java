/*
 * Fetches one order by id and, if the app already holds that order in its DB, passes the old and
 * new status to the push controller as a query-by-id message. The callback reads the stored status
 * first, merges the reply's driver object into the order JSON, parses it and wraps both in an
 * `OrderStatus`. Orders not found locally are dropped without a message.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.bean.BaseBean;
import cn.cytevex.app.service.order.bean.OrderStatus;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class QueryOrderByIDTask extends HelperUtil implements Runnable {

    public static String TAG = "Cytevex--" + QueryOrderByIDTask.class.getSimpleName();

    private String token;

    private long orderId;

    public QueryOrderByIDTask(String token, long orderId) {
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        LogHelper.info(TAG, "queryOrderByID");
        getApi().queryOrderByID(token, String.valueOf(orderId), new QueryOrderCallback(orderId));
    }

    class QueryOrderCallback extends CallbackHandler {

        long orderId;

        public QueryOrderCallback(long orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (data != null) {
                try {
                    LogHelper.info(TAG, "QueryOrderCallback onSuccess : " + data.toString());
                    // `lastStatus` comes from the stored copy, which this callback does not
                    // update. That way `OrderStatus` receives the prior status and the fresh order
                    // side by side.
                    if (getDBHelper().getWalkOrder(orderId) != null) {
                        int lastStatus = getDBHelper().getWalkOrder(orderId).getStatus();

                        JSONObject orderJS = data.getJSONObject("order");
                        // `optJSONObject` gives null when "driver" is absent. `orderJS` is the
                        // same object held inside `data`, so the driver put here is seen by the
                        // parse, which reads "order" from `data` again.
                        JSONObject driverJS = data.optJSONObject("driver");
                        orderJS.put("driver", driverJS);

                        WalkOrder order = getParseHelper().parseWalkOrder(data.getJSONObject("order"));
                        PushController.getController().addPushMsg(new BaseBean().getQueryOrderById().setT(new OrderStatus(lastStatus, order)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.info(TAG, "QueryOrderCallback onSuccess catch Exception");
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.info(TAG, "QueryOrderCallback onError");
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.info(TAG, "QueryOrderCallback onFailure");
        }
    }
}
