/*
 * Requests the cancel-order reminder for an order through the API's wycCancelOrderReminder call
 * and hands the parsed reply to an attached ICancelReminderView. cancelOrderReminder sends the
 * request only when a stored user with a non-empty session token exists. The callback parses the
 * JSON reply into a CancelReminderModel on success, and passes server errors and transport
 * failures to the view's failure method. The presenter and its callback share the view field, so
 * viewAttach must come before results can be shown, and results arriving after viewDetach are
 * dropped.
 */
package cn.cytevex.app.home.presenter;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.view.ICancelReminderView;
import cn.cytevex.app.models.CancelReminderModel;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class WycCancelReminderPresenterImpl extends HelperUtil implements ICancelReminderPresenter {
    static final String TAG = "bmkp--" + WycCancelReminderPresenterImpl.class.getSimpleName();

    /**
     * View that receives results; it is null while detached, and every callback checks it before
     * use.
     */
    ICancelReminderView mapView;

    @Override
    public void cancelOrderReminder(long orderId) {
        User user = getDBHelper().getUser();
        // With no user or an empty session token, no request is sent and the view gets no callback
        // at all.
        if (user != null && !TextUtils.isEmpty(user.getSessionToken())) {
            getApi().wycCancelOrderReminder(getDBHelper().getUser().getSessionToken(),
                    String.valueOf(orderId), new CancelReminderCallBack());
        }
    }

    @Override
    public void viewAttach(ICancelReminderView view) {
        mapView = view;
    }

    @Override
    public void viewDetach() {
        mapView = null;

    }

    private class CancelReminderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                CancelReminderModel reminderModel = ParseHelper.parseMode(data.toString(),
                        CancelReminderModel.class);
                // A null model or a detached view means the result is dropped without notice.
                if (null != reminderModel && null != mapView) {
                    mapView.showCancelReminderSuccess(reminderModel);
                }
            } catch (Exception e) {
                ToastUtils.error("AirplaneCancelReminderPresenterImpl JSONException" +
                        e.getMessage());
            }
        }

        @Override
        public void onError(int code, String msg, JSONObject data) {
            if (mapView != null) {
                mapView.showCancelReminderFailed(code, msg, data);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (null != mapView) {
                // A transport failure has no server code, so -1 is passed with the throwable's
                // message and no data.
                mapView.showCancelReminderFailed(-1, throwable.getMessage(), null);
            }
        }
    }
}
