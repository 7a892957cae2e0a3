/*
 * Asks the server whether a tip should be shown for an order and forwards the answer to an
 * attached view. queryTips sends the request only when a stored user has a non-empty session
 * token; otherwise nothing is sent and the view receives no callback. QueryTipsCallBack reads an
 * isShow flag and a message on success, and maps server errors and transport failures to
 * showQueryTipFailed.
 */
package cn.cytevex.app.home.presenter;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.view.IQueryTipView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class QueryTipsPresenterImpl extends HelperUtil implements IQueryTipsPresenter {
    IQueryTipView queryTipView;
    @Override
    public void viewAttach(IQueryTipView queryTipView) {
        this.queryTipView = queryTipView;
    }

    @Override
    public void viewDetach() {
        this.queryTipView = null;
    }

    @Override
    public void queryTips(long orderId, int status, String tipType) {
        User user = getDBHelper().getUser();
        if (user != null && !TextUtils.isEmpty(user.getSessionToken())) {
            getApi().queryTips(getDBHelper().getUser().getSessionToken(), orderId, status, tipType, new QueryTipsCallBack());
        }
    }

    private class QueryTipsCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            if (queryTipView != null) {
                try {
                    // optBoolean and optString do not throw on missing keys; a missing isShow
                    // reads as false.
                    boolean isShow = json.optBoolean("isShow");
                    String message = json.optString("message");
                    queryTipView.showQueryTipSuccess(isShow, message);
                } catch (Exception e) {
                    ToastUtils.error("AirplaneCancelReminderPresenterImpl JSONException" + e.getMessage());
                }

            }
        }

        /**
         * This three-argument overload does not call super, unlike the other handlers here.
         */
        @Override
        public void onError(int errCode, String errMsg, JSONObject resp) {
            if (queryTipView != null) {
                queryTipView.showQueryTipFailed(errCode, errMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (queryTipView != null) {
                // -1 marks a transport failure, since there is no server code to report.
                queryTipView.showQueryTipFailed(-1, throwable.getMessage());
            }
        }
    }
}
