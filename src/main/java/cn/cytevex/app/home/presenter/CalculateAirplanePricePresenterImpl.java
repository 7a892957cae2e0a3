/*
 * Requests a price list for a trip between two stored points, stores it in the shared
 * IHomeMap.commonOrderParams, and tells the attached view whether pricing succeeded. The
 * appointment type given to the call is copied into the callback. The callback uses it both to
 * choose where the prices are stored and to tag the view update.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.view.ICalculateAirplanePriceView;
import cn.cytevex.app.models.AirplaneCostPrice;
import cn.cytevex.app.utils.HelperUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class CalculateAirplanePricePresenterImpl extends HelperUtil implements
        ICalculateAirplanePricePresenter {
    static final String TAG = "bmkp--"
            + CalculateAirplanePricePresenterImpl.class.getSimpleName();
    ICalculateAirplanePriceView airplaneMapView;
    private int orderAppointType;

    @Override
    public void calculateFlightPrice(long businessId, int appointType,
                                     UserTripPoint from, UserTripPoint to, long date) {
        // This is a presenter field; the callback copies it when created. A reply is handled with
        // the type of the call that sent it.
        this.orderAppointType = appointType;

        // Needs a stored user for the session token. Latitude is passed before longitude for each
        // point, and the date is sent as a decimal string.
        getApi().queryPrice(
                getDBHelper().getUser().getSessionToken(), businessId, appointType,
                String.valueOf(from.getPointAddressLat()),
                String.valueOf(from.getPointAddressLon()),
                String.valueOf(to.getPointAddressLat()),
                String.valueOf(to.getPointAddressLon()), String.valueOf(date),
                new CalculateFlightPriceCallBack(businessId));
    }

    @Override
    public void viewAttach(ICalculateAirplanePriceView view) {
        this.airplaneMapView = view;
    }

    @Override
    public void viewDetach() {
        airplaneMapView = null;
    }

    private class CalculateFlightPriceCallBack extends CallbackHandler {

        long subBusinessId;
        /**
         * Field initializers run when the callback is constructed, right after
         * calculateFlightPrice sets the presenter field. This copy therefore keeps the type of
         * this request even if another call changes the field before the reply.
         */
        int orderAppointType = CalculateAirplanePricePresenterImpl.this.orderAppointType;

        public CalculateFlightPriceCallBack(long subBusinessId) {
            this.subBusinessId = subBusinessId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ICalculateAirplanePriceView cp = airplaneMapView;
            try {
                if (cp != null) {
                    if (data != null) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<AirplaneCostPrice>>() {
                        }.getType();
                        // The prices come from the dataList entry, which is read as a string
                        // holding a JSON array and parsed into AirplaneCostPrice objects.
                        ArrayList<AirplaneCostPrice> costs = gson.fromJson(
                                data.optString("dataList"), listType);

                        // Types up to 2 store the prices in the airplane order parameters, and any
                        // larger type stores them in the high-train parameters; for example, type
                        // 3 goes to the high-train ones.
                        if(orderAppointType<=2)
                            IHomeMap.commonOrderParams.getAirplaneParams().setCostPrice(costs);
                        else
                            IHomeMap.commonOrderParams.getHighTrainParams().setCostPrice(costs);
                        airplaneMapView.setFlightCalculatePrice(
                                subBusinessId, orderAppointType);
                    } else {
                        airplaneMapView.showFlightCalculateError(subBusinessId,orderAppointType,"");
                    }
                }
            } catch (Exception e) {
                LogHelper.e(CalculateAirplanePricePresenterImpl.class
                        .getSimpleName(), e.getMessage());
                // A parse or storage failure is logged and reported to the view with an empty
                // message.
                airplaneMapView.showFlightCalculateError(subBusinessId,orderAppointType,"");
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (airplaneMapView != null) {
                // Server errors pass their message straight to the view, while transport failures
                // use a fixed message instead.
                airplaneMapView.showFlightCalculateError(subBusinessId,orderAppointType, msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e(getClass().getSimpleName(), throwable.toString());
            if (airplaneMapView != null) {
                airplaneMapView.showFlightCalculateError(subBusinessId,orderAppointType, "获取计价出错！");
            }
        }
    }
}
