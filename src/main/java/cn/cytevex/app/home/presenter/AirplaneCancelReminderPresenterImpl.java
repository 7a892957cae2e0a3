/*
 * Asks the server for cancellation-reminder content for an airplane order and hands the parsed
 * model to the attached view. Nothing is sent when no user is stored or the session token is
 * empty. On success the whole response is parsed into CancelReminderModel. If parsing throws, a
 * toast shows the error. If it returns null, the view is not notified at all. Errors and failures
 * both go to showCancelReminderFailed; failures use code -1 and no body.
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

public class AirplaneCancelReminderPresenterImpl extends HelperUtil implements ICancelReminderPresenter {

    static final String TAG = "cytevex--" + AirplaneCancelReminderPresenterImpl.class.getSimpleName();
    ICancelReminderView mapView;

    @Override
    public void cancelOrderReminder(long orderId) {
        // 判断用户是否已经登陆
        User user = getDBHelper().getUser();
        // Returns silently, so when the user is logged out the view gets neither a success nor a
        // failure.
        if(user == null || TextUtils.isEmpty(user.getSessionToken())) {
            return;
        }
        // getUser() is read again here; its token was already checked as non-empty above.
        getApi().airplaneCancelOrderReminder(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), new CancelReminderCallBack());
    }


    @Override
    public void viewAttach(ICancelReminderView carMapView) {
        this.mapView = carMapView;
    }

    @Override
    public void viewDetach() {
        this.mapView = null;
    }

    private class CancelReminderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // The full response is mapped to the model, not a nested "order" field.
                CancelReminderModel cancelReminderModel = ParseHelper.parseMode(data.toString(), CancelReminderModel.class);
                if (cancelReminderModel != null) {
                    if (mapView != null) {
                        mapView.showCancelReminderSuccess(cancelReminderModel);
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing or from the view call lands here and is only toasted.
                ToastUtils.error("AirplaneCancelReminderPresenterImpl JSONException" + e.getMessage());
            }
        }

        @Override
        public void onError(int code, String msg, JSONObject data) {
            // Server errors pass their code, message and body through without calling super.
            if (mapView != null) {
                mapView.showCancelReminderFailed(code, msg, data);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (mapView != null) {
                mapView.showCancelReminderFailed(-1, throwable.getMessage(), null);
            }
        }
    }
}
