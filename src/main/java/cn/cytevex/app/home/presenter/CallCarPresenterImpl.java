/*
 * Sends a batch order-creation request built from the caller's parameter map and turns the
 * server's reply into local state, polling events and view updates. callCar keeps the map in a
 * field so the success callback can later read its orderMode entry. The request's callback shares
 * the presenter's view reference, which viewAttach sets and viewDetach clears, and each callback
 * checks it for null before calling it. A reply counts as success only when it carries an order
 * with a non-null, non-zero id; that order is logged, saved locally, and one of two polling events
 * is sent before the view hears of success.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.task.AddLogTask;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.view.ICallCarView;
import cn.cytevex.app.service.order.event.StartPollingDriverEvent;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.utils.HelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallCarPresenterImpl extends HelperUtil implements ICallCarPresenter {
    static final String TAG = "bmkp--" + CallCarPresenterImpl.class.getSimpleName();

    ICallCarView carMapView;
    /**
     * Parameter map of the latest callCar request; each call overwrites it, and the success
     * callback reads whatever is stored when the reply arrives.
     */
    private HashMap map;

    @Override
    public void callCar(HashMap map) {
        this.map = map;
        getApi().createBatchOrder(getDBHelper().getUser().getSessionToken(), map, new CreateOrderCallBack());
    }

    @Override
    public void viewAttach(ICallCarView view) {
        carMapView = view;
    }

    @Override
    public void viewDetach() {
        carMapView = null;
    }

    /**
     * Handles the createBatchOrder reply.
     */
    private class CreateOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            WalkOrder order = null;
            try {
                // A missing or non-object "order" entry throws JSONException here, so a toast is
                // shown, order stays null and the failure branch below runs.
                order = ParseHelper.parseWalkOrder(data.getJSONObject("order"));
                long alipay_fund = data.optInt("alipayFund", 0);
            } catch (JSONException e) {
                ToastUtils.error("CreateOrderCallBack JSONException" + e.getMessage());
            }

            if (order != null && order.getId() != null && order.getId() != 0) {
                // Both log tasks carry the new order id; the second also carries the driving
                // route, its distance and its time as read from preferences.
                new AddLogTask(4, order.getId()).run();
                new AddLogTask(8, order.getId(), getPreferenceHelper().getDrivingRoute(),
                        getPreferenceHelper().getDrivingRouteDistance(), getPreferenceHelper().getDrivingRouteTime()).run();
                getDBHelper().addWalkOrder(order);
                LogHelper.info(TAG, "addWalkOrder" + order.toString());
                boolean show = true;
                LogHelper.eSuper("choose", "===========" + getPreferenceHelper().getChooseEnable());
                JSONObject mOrderObj = data.optJSONObject("order");

                // Only an Integer orderMode is considered; a missing key or a value of any other
                // type leaves show true. Example: orderMode 0 with an order whose acceptMode is 1
                // sets show to false, so order polling is chosen even when the choose setting is
                // 1.
                if (map != null && map.containsKey("orderMode") && map.get("orderMode") instanceof Integer) {
                    int orderMode = ((Integer) map.get("orderMode"));
                    LogHelper.eSuper("choose", "=======orderMode====" + orderMode);
                    if (orderMode == 0 && order.getAcceptMode() == 1) {
                        show = false;
                    }
                }
                // Driver polling needs the choose setting to equal 1 and show to be true, and it
                // takes the appointed type from the shared IHomeMap.commonOrderParams; every other
                // case polls the order itself.
                if (getPreferenceHelper().getChooseEnable() == 1 && show) {
                    EventUtil.sendEvent(new StartPollingDriverEvent(order.getId(), IHomeMap.commonOrderParams.getOrderAppointedType()));
                } else {
                    EventUtil.sendEvent(new StartPollingOrderEvent(order.getId()));
                }

                if (carMapView != null) {
                    carMapView.showCallCarSuccess(order.getId());
                }
            } else {
                if (carMapView != null) {
                    carMapView.showCallCarFailed(0, "Order is null", data);
                }
            }
        }

        /**
         * Unlike onSuccess and onFailure, this does not call the superclass handler; the server
         * code, message and data go to the view unchanged.
         */
        @Override
        public void onError(int code, String msg, JSONObject data) {
            LogHelper.eSuper("choose", "===========" + data);
            if (carMapView != null) {
                carMapView.showCallCarFailed(code, msg, data);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Transport failures reach the view as code -1 with the throwable's message, which may
            // be null.
            super.onFailure(throwable);
            if (carMapView != null) {
                carMapView.showCallCarFailed(-1, throwable.getMessage(), null);
            }
        }
    }

}
