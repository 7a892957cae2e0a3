/*
 * Holds a callback that replaces the stored legwork order with the one in a response. It deletes
 * all stored legwork orders, parses the response as one order plus its rider, and stores both. It
 * then starts polling for orders in an active status and announces the result by event.
 */
package cn.cytevex.app.service.task.appdata;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.db.LegworkOrderRider;
import cn.cytevex.app.commlib.event.EventQueryLegworkOrderSuccess;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.utils.HelperUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

public class LegworkOrderInProgressTask extends HelperUtil implements Runnable {

    public LegworkOrderInProgressTask(){}

    @Override
    public void run() {
        getDBHelper().getUser();
    }

    private class LegworkOrderCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);

            // Deletion comes before the empty check, so a "{}" response leaves no legwork order
            // stored.
            getDBHelper().deleteAllLegworkOrder();
            if (TextUtils.isEmpty(res.toString())||TextUtils.equals(res.toString(),"{}")){
                return;
            }
                LegworkOrder legworkOrder = new Gson().fromJson(res.toString(),LegworkOrder.class);
                // The rider comes from the nested "rider" field; when Gson yields null, the rider
                // insert is skipped.
                LegworkOrderRider legworkOrderRider = new Gson().fromJson(res.optString("rider"),LegworkOrderRider.class);

                if(legworkOrderRider!=null){
                    // The rider row takes the order's id and order way, which tie it to its order.
                    legworkOrderRider.setOrderId(legworkOrder.getOrderId());
                    legworkOrderRider.setOrderWay(legworkOrder.getOrderWay());
                    getDBHelper().insertOrderRider(legworkOrderRider);
                }
                getDBHelper().insertNewLegworkOrder(legworkOrder);
                // 开启轮询
                if (legworkOrder.getOrderStatus()>=10 && legworkOrder.getOrderStatus()<50) {
                    // Polling is requested for statuses 10 through 49. For example, status 10
                    // starts it and status 50 does not.
                    EventUtil.sendEvent(new PollingLegworkOrderEvent(legworkOrder.getOrderId(),
                            legworkOrder.getOrderWay(),
                            legworkOrder.getOrderStatus(), true));
                }
                // Sent for every non-empty response, whatever the order status.
                EventUtil.sendEvent(new EventQueryLegworkOrderSuccess(legworkOrder));
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
        }
    }

}
