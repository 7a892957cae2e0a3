/*
 * Sends an overseas payment request with the stored user's session token and reports success or
 * failure to an attached IAbroadView. The callback reads the shared view field, so results
 * arriving after viewDetach are ignored.
 */
package cn.cytevex.app.home.presenter.abroad;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.IAbroadView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class AbroadPresenterImpl extends HelperUtil implements IAbroadPresenter {

    private IAbroadView abroadView;

    @Override
    public void overSeaPay(String type, String id, String fee) {
        // Assumes a stored user exists, since getUser() is dereferenced without a check.
        getApi().overSeaPay(getDBHelper().getUser().getSessionToken(), type, id, fee, new OverSeaPayCallBack());
    }

    @Override
    public void viewAttach(IAbroadView view) {
        abroadView = view;
    }

    @Override
    public void viewDetach() {
        abroadView = null;
    }

    class OverSeaPayCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            // The reply body is not read; only the fact of success reaches the view.
            super.onSuccess(data);
            if (abroadView != null) {
                abroadView.handleWalletPaySuc();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (abroadView != null) {
                abroadView.handleWalletPayFail(code, msg);
            }
        }
    }
}
