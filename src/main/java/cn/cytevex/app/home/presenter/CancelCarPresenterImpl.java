/*
 * Cancels an order through the server's cancelOrder endpoint and relays the result to an attached
 * cancel view. The order id is captured in the callback, so on success it can stop order polling
 * for that id, ask for a fresh query of the order and then report success. Server errors pass
 * their code and message through, while transport failures report code 0 with a localized retry
 * text. viewAttach and viewDetach set and clear the view, and every callback checks it for null
 * first.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.home.view.ICancelCarView;
import cn.cytevex.app.service.order.OrderEventSendUtils;
import cn.cytevex.app.service.order.event.StopPollingOrderEvent;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class CancelCarPresenterImpl extends HelperUtil implements ICancelCarPresenter {
    static final String TAG = "bmkp--" + CancelCarPresenterImpl.class.getSimpleName();

    ICancelCarView carCancelView;

    @Override
    public void cancelOrder(String token, long orderId, int oldStatus, String phone, String reason, String remark) {
        // The order id and previous status are sent as strings.
        getApi().cancelOrder(token, String.valueOf(orderId), String.valueOf(oldStatus),
                phone, reason, remark, new CancelOrderCallBack(orderId));
    }

    @Override
    public void viewAttach(ICancelCarView view) {
        carCancelView = view;
    }

    @Override
    public void viewDetach() {
        carCancelView = null;
    }

    private class CancelOrderCallBack extends CallbackHandler {
        /**
         * Id fixed when the request is made, so the reply always acts on the order it was sent
         * for.
         */
        long orderId;

        public CancelOrderCallBack(long id) {
            orderId = id;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            //结束查询司机
            EventUtil.sendEvent(new StopPollingOrderEvent(orderId));
            //查询最新订单
            OrderEventSendUtils.sendQueryOrderById(orderId);
            // Polling is stopped and the order query requested before the view is told, and these
            // run even when no view is attached.
            if (carCancelView != null) {
                carCancelView.showCancelCarSuccess(orderId);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (carCancelView != null) {
                carCancelView.showCancelCarFailed(code, msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (carCancelView != null) {
                // Code 0 marks a transport failure here; server error codes arrive through onError
                // instead.
                carCancelView.showCancelCarFailed(0, CytevexApplication.getInstance().getString(R.string.text_fail_and_retry));
            }
        }
    }

}
