/*
 * Fetches how much time is left to pay for an airplane order and passes the result to the attached
 * view. The callback takes the "order" field of the response as a string and maps it with Gson to
 * ResiduePayTimeModel. The view sees failure code 0 with "Order is null" when the model is
 * missing, cannot be parsed, or has a remaining time of zero or less. Only a positive time reaches
 * showAirplaneResiduePayTimeSuccess.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.view.IAirplaneResiduePayTimeView;
import cn.cytevex.app.models.ResiduePayTimeModel;
import cn.cytevex.app.utils.HelperUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

public class AirplaneResiduePayTimePresenterImpl extends HelperUtil implements IAirplaneResiduePayTimePresenter {
    static final String TAG = "bmkp--" + AirplaneResiduePayTimePresenterImpl.class.getSimpleName();

    IAirplaneResiduePayTimeView mapView;

    @Override
    public void residuePayTime(long orderId) {
        // Requires a stored user, because getUser() is dereferenced without a check.
        getApi().residuePayTime(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), new WaitingTimeCallBack());
    }


    @Override
    public void viewAttach(IAirplaneResiduePayTimeView carMapView) {
        this.mapView = carMapView;
    }

    @Override
    public void viewDetach() {
        this.mapView = null;
    }

    private class WaitingTimeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // A new Gson instance is built for each response.
            Gson gson = new Gson();
            ResiduePayTimeModel residueWaitingTimeModel = null;
            try {
                residueWaitingTimeModel = gson.fromJson(data.optString("order"), ResiduePayTimeModel.class);
            } catch (Exception e) {
                ToastUtils.error("AirplaneResidueTimePresenterImpl JSONException" + e.getMessage());
            }
            // A remaining time that is not positive counts as a missing order. For example, 0 or
            // -5 goes to failure and 30 goes to success.
            if (residueWaitingTimeModel == null || residueWaitingTimeModel.getResiduePayTime() <= 0) {
                if (mapView != null) {
                    mapView.showAirplaneResiduePayTimeFailed(0, "Order is null", data);
                }
            } else {
                if (mapView != null) {
                    mapView.showAirplaneResiduePayTimeSuccess(residueWaitingTimeModel);
                }
            }
        }

        @Override
        public void onError(int code, String msg, JSONObject data) {
            if (mapView != null) {
                mapView.showAirplaneResiduePayTimeFailed(code, msg, data);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (mapView != null) {
                mapView.showAirplaneResiduePayTimeFailed(-1, throwable.getMessage(), null);
            }
        }
    }
}
