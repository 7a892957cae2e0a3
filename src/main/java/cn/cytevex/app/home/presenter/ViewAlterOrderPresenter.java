/*
 * Tells the server that an altered order has been viewed and, on success, clears the order's tip
 * flag in the local database. The callback keeps the order id so the local WalkOrder can be found
 * when the response arrives. Errors and failures go to the attached view; success produces no view
 * callback.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.IViewAlterOrderView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class ViewAlterOrderPresenter extends HelperUtil implements IViewAlterOrderPresenter {
    private IViewAlterOrderView viewAlterOrderView;

    @Override
    public void viewAttach(IViewAlterOrderView viewAlterOrderView) {
        this.viewAlterOrderView = viewAlterOrderView;
    }

    @Override
    public void viewDetach() {
        this.viewAlterOrderView = null;
    }

    @Override
    public void viewAlterOrder(String sessionToken, long id) {
        getApi().viewAlterOrder(sessionToken, id, new ViewAlterOrderCallBack(id));
    }

    private class ViewAlterOrderCallBack extends CallbackHandler {
        /**
         * Captured at request time, so the callback updates the order the request was made for.
         */
        long id;
        public ViewAlterOrderCallBack(long id){
            this.id = id;
        }
        @Override
        public void onSuccess(JSONObject resp) {
            super.onSuccess(resp);
           WalkOrder order = getDBHelper().getWalkOrder(id);
            // If the order is not stored locally, success changes nothing.
            if (order != null) {
                order.setShowTip(false);
                // Written back so later reads of the order see the tip as handled.
                getDBHelper().updateWalkerOrder(order);
            }
        }

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            if (viewAlterOrderView != null) {
                viewAlterOrderView.updateViewAlterOrderFailure(error);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (viewAlterOrderView != null) {
                viewAlterOrderView.updateViewAlterOrderFailure(throwable.getMessage());
            }
        }
    }


}
