/*
 * Cancels an airplane order on the server with the caller's token, phone, reason, remark and prior
 * status, then reports to the attached view. CancelOrderCallBack keeps the order id. On success it
 * uses that id to post a query for the order, stop its polling and notify the view. Errors pass
 * the server's code and message through. Failures show a localized retry message with code 0.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.home.view.IAirplaneCancelCarView;
import cn.cytevex.app.service.order.event.AirplaneStopPollingOrderEvent;
import cn.cytevex.app.service.order.event.QueryAirplaneOrderByIdEvent;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class AirplaneCancelCarPresenterImpl extends HelperUtil implements IAirplaneCancelCarPresenter {
    static final String TAG = "bmkp--" + AirplaneCancelCarPresenterImpl.class.getSimpleName();

    IAirplaneCancelCarView carCancelView;

    @Override
    public void airplaneCancelOrder(String token, long orderId, String phone,
                         String reason, String remark, int oldStatus) {
        // The order id is sent as a string, while the callback keeps the long value for its
        // events.
        getApi().airplaneCancelOrder(token, String.valueOf(orderId), phone,
                reason, remark, oldStatus, new CancelOrderCallBack(orderId));
    }

    @Override
    public void viewAttach(IAirplaneCancelCarView carCancelView) {
        this.carCancelView = carCancelView;
    }

    @Override
    public void viewDetach() {
        this.carCancelView = null;
    }

    private class CancelOrderCallBack extends CallbackHandler {

        long orderId;
        public CancelOrderCallBack(long id) {
            this.orderId = id;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // The order is queried again before its polling stops. Both events carry the same id,
            // and the view is told only after both are posted.
            EventUtil.sendEvent(new QueryAirplaneOrderByIdEvent(orderId));
            EventUtil.sendEvent(new AirplaneStopPollingOrderEvent(orderId));

            if (carCancelView != null) {
                carCancelView.showAirplaneCancelCarSuccess(orderId);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (carCancelView != null) {
                carCancelView.showAirplaneCancelCarFailed(code, msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (carCancelView != null) {
                // The throwable's message is not shown; the view gets code 0 and the app's retry
                // text instead.
                carCancelView.showAirplaneCancelCarFailed(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
            }
        }
    }
}
