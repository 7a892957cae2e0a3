/*
 * Sends a new destination for an order to the server and reports the result to the attached view.
 * viewAttach sets the view field and viewDetach clears it. Each callback checks that field for
 * null, so a reply that arrives after detach is dropped. The callback keeps the coordinates and
 * place name it was built with, so on success it hands back the values that were sent.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.IAddDestInfoView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class AddDestInfoPresenter extends HelperUtil implements IAddDestInfoPresenter {
    private IAddDestInfoView addDestInfoView;


    public void viewAttach(IAddDestInfoView addDestInfoView){
        this.addDestInfoView = addDestInfoView;
    }

    public void viewDetach(){
        this.addDestInfoView = null;
    }

    //添加目的地
    @Override
    public void addDestInfo(String token, final long orderId, String place_name, String address, double destLat, double destLng){
         // Place name and address travel as one string joined by "@@": "Airport" and "T2" become
         // "Airport@@T2". On success the view gets back only place_name.
         getApi().addDestInfo(token, orderId, place_name+"@@"+address, destLat, destLng, new DestAddressCallback(destLat, destLng, place_name));
    }


    private class DestAddressCallback extends CallbackHandler {
        double latitude;
        double longitude;
        String place_name;
        public DestAddressCallback(double latitude, double longitude, String place_name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.place_name = place_name;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (addDestInfoView!=null){
                addDestInfoView.addDestInfoSuccess(latitude, longitude, place_name);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (addDestInfoView!=null){
                addDestInfoView.addDestInfoFailure(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (addDestInfoView!=null){
                // The view gets the throwable's own message, which may be null.
                addDestInfoView.addDestInfoFailure(throwable.getMessage());
            }
        }
    }
}
