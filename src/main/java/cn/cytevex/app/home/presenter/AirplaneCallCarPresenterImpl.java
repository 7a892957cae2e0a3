/*
 * Creates an airplane order on the server. On success it stores the order locally, posts the
 * matching polling event and gives the attached view the new order id. The session token is read
 * from the stored user at call time. CreateOrderCallBack parses the response's "order" object. A
 * parse error is only toasted, which leaves the order null, so the view then receives a failure
 * with code 0. viewAttach sets the view and viewDetach clears it, and every callback checks it
 * before use.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.view.IAirplaneCallCarView;
import cn.cytevex.app.service.order.event.AirplaneStartPollingOrderEvent;
import cn.cytevex.app.service.order.event.StartPollingDriverEvent;
import cn.cytevex.app.utils.HelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AirplaneCallCarPresenterImpl extends HelperUtil implements IAirplaneCallCarPresenter {
    static final String TAG = "bmkp--" + AirplaneCallCarPresenterImpl.class.getSimpleName();

    IAirplaneCallCarView carMapView;

    @Override
    public void airplaneCallCar(HashMap params) {
        // Requires a stored user, because getUser() is dereferenced without a check.
        getApi().creatOrder(getDBHelper().getUser().getSessionToken(), params, new CreateOrderCallBack());
    }

    @Override
    public void viewAttach(IAirplaneCallCarView carMapView) {
        this.carMapView = carMapView;
    }

    @Override
    public void viewDetach() {
        this.carMapView = null;
    }

    private class CreateOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            AirplaneOrder airplaneOrder = null;
            try {
                getParseHelper();
                airplaneOrder = ParseHelper.parseAirplaneOrder(data.getJSONObject("order"));
            } catch (JSONException e) {
                ToastUtils.error("AirplaneCallCarPresenterImpl JSONException" + e.getMessage());
            }
            // An order is accepted only if parsing produced a non-null object with a non-empty
            // order code. Otherwise the view gets code 0, "Order is null" and the raw response.
            if (airplaneOrder == null || !StringUtils.isNotEmpty(airplaneOrder.getOrderCode())) {
                if (carMapView != null) {
                    carMapView.showAirplaneCallCarFailed(0, "Order is null", data);
                }
            } else {
                // The order is saved to the local database before any polling event is posted.
                getDBHelper().addAirplaneOrder(airplaneOrder);
                // A chooseEnable preference of 1 starts driver polling, using the appointment type
                // from the shared IHomeMap.commonOrderParams. Any other value starts order polling
                // by id.
                if (getPreferenceHelper().getChooseEnable() == 1) {
                    EventUtil.sendEvent(new StartPollingDriverEvent(airplaneOrder.getId(), IHomeMap.commonOrderParams.getOrderAppointedType()));
                } else {
                    EventUtil.sendEvent(new AirplaneStartPollingOrderEvent(airplaneOrder.getId()));
                }

                if (carMapView != null) {
                    carMapView.showAirplaneCallCarSuccess(airplaneOrder.getId());
                }
            }
        }

        /**
         * Unlike onFailure, this override does not call super; the view receives the server's
         * code, message and response body.
         */
        @Override
        public void onError(int code, String msg, JSONObject data) {
            if (carMapView != null) {
                carMapView.showAirplaneCallCarFailed(code, msg, data);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (carMapView != null) {
                // Failures reported through onFailure use code -1 and no response body.
                carMapView.showAirplaneCallCarFailed(-1, throwable.getMessage(), null);
            }
        }
    }
}
