/*
 * Sends a chartered-order cancellation with the token, order id, previous status, phone and
 * reason, and forwards the outcome to an attached view. On success the view is only notified with
 * the captured order id; no polling or order-query events are sent. Server errors pass their code
 * and message through, and transport failures report code 0 with a localized retry message. The
 * view is set by viewAttach, cleared by viewDetach and null-checked in each callback.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

/**
 * 取消包车订单
 */
public class CancelCharteredPresenterImpl extends HelperUtil implements ICancelCharteredPresenter {

    ICancelCharteredView cancelCharteredView;

    @Override
    public void charteredCancelOrder(String token, long orderId, int oldStatus, String phone, String reason,
                                     String remark) {
        // Unlike the other cancel requests, the id and previous status are passed as numbers
        // rather than strings.
        getApi().cancelCharterOrder(token, orderId, oldStatus, phone, reason, new
                CancelOrderCallBack(orderId));
    }

    @Override
    public void viewAttach(ICancelCharteredView view) {
        cancelCharteredView = view;
    }

    @Override
    public void viewDetach() {
        cancelCharteredView = null;
    }

    private class CancelOrderCallBack extends CallbackHandler {
        /**
         * Id captured at request time and handed to the view on success.
         */
        long orderId;

        public CancelOrderCallBack(long id) {
            orderId = id;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (cancelCharteredView != null) {
                cancelCharteredView.showCancelCharteredSuccess(orderId);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (cancelCharteredView != null) {
                cancelCharteredView.showCancelCharteredFailed(code, msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Failure text comes from the application's string resources, so the view shows a
            // localized retry message.
            super.onFailure(throwable);
            if (cancelCharteredView != null) {
                cancelCharteredView.showCancelCharteredFailed(0, CytevexApplication.getInstance().getString(R.string
                        .text_fail_and_retry));
            }
        }
    }

}
