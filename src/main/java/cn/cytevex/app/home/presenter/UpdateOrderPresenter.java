/*
 * Sends an order update to the server and reports the outcome to an attached view. The session
 * token comes from the caller rather than from the stored user. UpdateOrderCallBack turns success
 * into updateOrderSuccess, and turns both server errors and transport failures into
 * updateOrderFailure with a message; nothing is reported when no view is attached.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.IUpdateOrderView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class UpdateOrderPresenter extends HelperUtil implements IUpdateOrderPresenter {

    IUpdateOrderView updateOrderView;
    @Override
    public void viewAttach(IUpdateOrderView iUpdateOrderView) {
        this.updateOrderView = iUpdateOrderView;
    }

    @Override
    public void viewDetach() {
        this.updateOrderView = null;
    }

    @Override
    public void updateOrder(String sessionToken, long orderId, int optionType, String radiusType) {
        getApi().updateOrder(sessionToken, orderId, optionType, radiusType, new UpdateOrderCallBack());
    }

    private class UpdateOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            // The response body is not read; any success counts.
            if (updateOrderView != null) {
                updateOrderView.updateOrderSuccess();
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
            if (updateOrderView != null) {
                updateOrderView.updateOrderFailure(errMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (updateOrderView != null) {
                // A transport failure reports the exception message, which can be null.
                updateOrderView.updateOrderFailure(throwable.getMessage());
            }
        }
    }
}
