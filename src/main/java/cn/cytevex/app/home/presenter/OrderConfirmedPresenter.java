/*
 * Sends an owner's confirmation of an order and reports the result to the attached view.
 * ownerConfirmed passes the caller's ids and token to the API. OrderConfirmedCallBack maps success
 * to showOrderConfirmedSuccess, and both server errors and transport failures to
 * showOrderConfirmedError. Each view call first checks whether the view is still attached.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.IOrderConfirmedView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class OrderConfirmedPresenter extends HelperUtil implements IOrderConfirmedPresenter {
    private IOrderConfirmedView orderConfirmedView;

    @Override
    public void viewAttach(IOrderConfirmedView view) {
        orderConfirmedView = view;
    }

    @Override
    public void viewDetach() {
        orderConfirmedView = null;
    }

    @Override
    public void ownerConfirmed(String ownerId, String token, String orderId) {
        // The token is taken from the caller rather than read from the stored user, and all ids
        // are passed as strings.
        getApi().ownerConfirmed(ownerId, token, orderId, new OrderConfirmedCallBack());
    }

    private class OrderConfirmedCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (orderConfirmedView != null) {
                // The success call carries nothing from the reply data.
                orderConfirmedView.showOrderConfirmedSuccess();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (orderConfirmedView != null) {
                // Only the server message reaches the view. The error code goes no further than
                // the base handler.
                orderConfirmedView.showOrderConfirmedError(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (orderConfirmedView != null) {
                // A transport failure is shown through the same error method, using the
                // throwable's message.
                orderConfirmedView.showOrderConfirmedError(throwable.getMessage());
            }
        }
    }
}
