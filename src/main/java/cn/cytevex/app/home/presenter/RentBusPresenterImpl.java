/*
 * Drives a bus rental flow against the remote API: fetching a rental tip, computing a cost quote
 * for a route, and submitting the rental. Each request passes its own callback class, and each
 * callback writes to rentBusView only when a view is attached at response time. The cost fields
 * returned for the quote have the same names as the distanceCost, totalCost, loadDistance and
 * startCost arguments that addRentBus sends; the caller carries them between the two calls.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.IRentBusView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RentBusPresenterImpl extends HelperUtil implements IRentBusPresenter {

    IRentBusView rentBusView;

    @Override
    public void viewAttach(IRentBusView rentBusView) {
        this.rentBusView = rentBusView;
    }

    @Override
    public void viewDetach() {
        this.rentBusView = null;
    }

    @Override
    public void queryRentTip() {
        // The tip request takes no session token.
        getApi().getRentTip(new GetRentTipCallback());
    }

    @Override
    public void calRentBusCost(String bussId, String points, int isRound, int timeType) {
        getApi().calRentBusCost(bussId, points, isRound, timeType, new CalRentBusCost());
    }

    @Override
    public void addRentBus(String ownerPhone, String city, String carType, double startLatitude, double startLongtitude,
                           String startAddress, double destLatitude, double destLongtitude, String destAddress, double distanceCost,
                           double totalCost, double loadDistance, double startCost, long appointedTime, long bussId, int isRound, int timeType) {
        // Needs a stored user, because getUser() is dereferenced with no null check.
        getApi().addRentBus(getDBHelper().getUser().getSessionToken(), ownerPhone, city, carType, startLatitude,
                startLongtitude, startAddress, destLatitude, destLongtitude, destAddress, distanceCost, totalCost,
                loadDistance, startCost, appointedTime, bussId, isRound, timeType, new AddRentBus());
    }

    private class AddRentBus extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            // Title and tip come from the submit response and are shown together.
            if (rentBusView != null) {
                String title = json.optString("title");
                String tip = json.optString("tip");
                rentBusView.showRentBusSuccessInfo(title, tip);
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
            if (rentBusView != null) {
                // Server errors and transport failures both reach the view as a single message
                // through showRentBusError.
                rentBusView.showRentBusError(errMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (rentBusView != null) {
                rentBusView.showRentBusError(throwable.getMessage());
            }
        }
    }

    private class CalRentBusCost extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            if (rentBusView != null && json != null) {
                // optDouble yields NaN for a missing key.
                double loadKimelo = json.optDouble("loadDistance");
                double costCenter = json.optDouble("totalCost");
                double costkimelo = json.optDouble("distanceCost");
                double costSTart = json.optDouble("startCost");
                // The argument order differs from the read order: load distance, distance cost,
                // total cost, start cost. Keep it matched to showCalculateResult.
                rentBusView.showCalculateResult(loadKimelo, costkimelo, costCenter, costSTart);
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
            if (rentBusView != null) {
                // Quote errors use their own view method, separate from submit errors.
                rentBusView.showCalculateError(errMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (rentBusView != null) {
                rentBusView.showCalculateError(throwable.getMessage());
            }
        }
    }

    /**
     * Shows the tip only when the key is present. Errors and failures go to the base handler only,
     * so the view hears nothing on those paths.
     */
    private class GetRentTipCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            try {
                // getString can still throw JSONException, which is only printed.
                if (rentBusView != null && json != null && json.has("tip")) {
                    String tip = json.getString("tip");
                    rentBusView.showRentBusTip(tip);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
