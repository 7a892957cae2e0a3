/*
 * Runs a shared-ride line search against the remote API and hands the result to whichever view is
 * attached. A view registers through viewAttach and is cleared by viewDetach. Each callback checks
 * the field when the response arrives, so a response that comes after detaching is dropped.
 * pincheLineSearch flattens the two trip points into name, latitude and longitude arguments and
 * passes a PincheLineSearchCallBack. That callback turns success into a parsed line list, and
 * turns both server errors and transport failures into an error message for the view.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.models.PincheLine;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.home.view.IPinCheView;
import cn.cytevex.app.utils.HelperUtil;

import java.util.List;

import org.json.JSONObject;

public class PinChePresenterImpl extends HelperUtil implements IPinChePresenter {


    /**
     * Set and cleared only by viewAttach and viewDetach; the callback reads it when a response
     * arrives.
     */
    IPinCheView pinCheView;

    @Override
    public void pincheLineSearch(int pageIndex, int pageSize, int type, String city, long startTime, UserTripPoint startPoint, UserTripPoint endPoint) {

        // Both points are dereferenced here, so neither may be null.
        getApi().pincheLineSearch(pageIndex, pageSize, type, city, startTime, startPoint.getTripPointName(),
                startPoint.getPointAddressLat(), startPoint.getPointAddressLon(), endPoint.getTripPointName(),
                endPoint.getPointAddressLat(), endPoint.getPointAddressLon(), new PincheLineSearchCallBack(startPoint, endPoint));

    }

    @Override
    public void viewAttach(IPinCheView pinCheView) {
        this.pinCheView = pinCheView;
    }

    @Override
    public void viewDetach() {
        this.pinCheView = null;
    }

    class PincheLineSearchCallBack extends CallbackHandler {
        private UserTripPoint start;
        private UserTripPoint end;

        public PincheLineSearchCallBack(UserTripPoint start, UserTripPoint end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            if (json != null && pinCheView != null) {
                List<PincheLine> pincheLineList = ParseHelper.parseModeList(json, "busPoolList", PincheLine.class);
                pinCheView.showPinCheLineList(pincheLineList);
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
            if (pinCheView != null) {
                pinCheView.showPinCheLineSearchError(errMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (pinCheView != null) {
                pinCheView.showPinCheLineSearchError(throwable.getMessage());
            }
        }
    }

}
