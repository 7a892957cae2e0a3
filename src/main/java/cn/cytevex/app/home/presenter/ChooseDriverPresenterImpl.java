/*
 * Sends the user's driver choice to the server and turns the reply into a success or failure call
 * on the attached view. chooseDriver builds a flagged callback. ChooseDriverCallBack then maps the
 * reply: the picked flag on success, and the error code, message and payload on error. Every view
 * call is guarded by a null check, because viewDetach may clear the view before the reply arrives.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.home.view.IChooseDriverView;
import cn.cytevex.app.utils.HelperUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ChooseDriverPresenterImpl extends HelperUtil implements IChooseDriverPresenter {
    private String TAG = "ChooseDriverPresenterImpl";

    private IChooseDriverView chooseDriverView;

    @Override
    public void chooseDriver(HashMap paramsMap) {
        ChooseDriverCallBack callBack = new ChooseDriverCallBack();
        // The flag is set on the callback before the request goes out, so the base handler sees it
        // on every reply.
        callBack.setForChooseDriver(true);
        // paramsMap is passed through unchanged, together with the stored user's session token.
        getApi().chooseDriver(getDBHelper().getUser().getSessionToken(), paramsMap, callBack);
    }

    @Override
    public void viewAttach(IChooseDriverView view) {
        chooseDriverView = view;
    }

    @Override
    public void viewDetach() {
        chooseDriverView = null;
    }

    private class ChooseDriverCallBack extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            LogHelper.eSuper("choose", "===data==" + data);
            if (chooseDriverView != null) {
                // A picked value of true sends (true, null). A false or missing picked value sends
                // (false, data), so the view gets the full payload only when no driver was picked.
                if (data.optBoolean("picked")) {
                    chooseDriverView.showChooseDriverSuccess(data.optBoolean("picked"),null);
                } else {
                    chooseDriverView.showChooseDriverSuccess(data.optBoolean("picked"),data);
                }
            }
        }

        @Override
        public void onError(int code, String msg, JSONObject data) {
            // This overload carries a server payload, and the payload is forwarded to the view.
            // The two-argument overload below sends null instead.
            super.onError(code, msg, data);
            if (chooseDriverView != null) {
                chooseDriverView.showChooseDriverFailed(code, msg, data);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (chooseDriverView != null) {
                chooseDriverView.showChooseDriverFailed(code, msg, null);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (chooseDriverView != null) {
                // A transport failure has no server code, so -1 is passed along with the
                // throwable's message.
                chooseDriverView.showChooseDriverFailed(-1, throwable.getMessage(), null);
            }
        }
    }
}
