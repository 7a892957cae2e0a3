/*
 * Fetches the remaining waiting time for an airplane order and passes the result to the attached
 * view. Unlike the pay-time presenter, Gson maps the whole response to ResidueWaitingTimeModel,
 * and any non-null model counts as success whatever its values. A Gson exception is toasted and
 * leaves the model null, which the view sees as failure code 0 with "Order is null". Server errors
 * pass their code, message and body through, and failures use code -1.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.view.IAirplaneResidueTimeView;
import cn.cytevex.app.models.ResidueWaitingTimeModel;
import cn.cytevex.app.utils.HelperUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

public class AirplaneResidueTimePresenterImpl extends HelperUtil implements IAirplaneResidueTimePresenter {
    static final String TAG = "bmkp--" + AirplaneResidueTimePresenterImpl.class.getSimpleName();

    IAirplaneResidueTimeView mapView;

    @Override
    public void residueWaitTime(long orderId) {
        // The token comes from the stored user, which must exist, because getUser() is not checked
        // for null.
        getApi().residueWaitingTime(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), new WaitingTimeCallBack());
    }


    @Override
    public void viewAttach(IAirplaneResidueTimeView carMapView) {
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
            Gson gson = new Gson();
            ResidueWaitingTimeModel residueWaitingTimeModel = null;
            try {
                // The whole response object is mapped, not an "order" field.
                residueWaitingTimeModel = gson.fromJson(data.toString(), ResidueWaitingTimeModel.class);
            } catch (Exception e) {
                ToastUtils.error("AirplaneResidueTimePresenterImpl JSONException" + e.getMessage());
            }
            // No value is checked, so a model with a zero waiting time still goes to success.
            if (residueWaitingTimeModel == null) {
                if (mapView != null) {
                    mapView.showAirplaneResidueTimeFailed(0, "Order is null", data);
                }
            } else {
                if (mapView != null) {
                    mapView.showAirplaneResidueTimeSuccess(residueWaitingTimeModel);
                }
            }
        }

        @Override
        public void onError(int code, String msg, JSONObject data) {
            if (mapView != null) {
                mapView.showAirplaneResidueTimeFailed(code, msg, data);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (mapView != null) {
                // Code -1 marks a failure reported through onFailure, as distinct from the 0 used
                // when the response yields no model.
                mapView.showAirplaneResidueTimeFailed(-1, throwable.getMessage(), null);
            }
        }
    }
}
