/*
 * Asks the server for cars near a map coordinate and hands the parsed MarkerPoint list to the
 * attached view. queryCarNearby sends the coordinate, and NearByWalker parses the reply while a
 * view is attached. Errors and failures stop at the base handler, so the view keeps whatever
 * markers it had before.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.INearbyWalkersView;
import cn.cytevex.app.utils.HelperUtil;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

import org.json.JSONObject;

public class NearbyWalkersPresenterImpl extends HelperUtil implements INearbyWalkersPresenter{
    INearbyWalkersView nearbyWalkersView;


    @Override
    public void queryCarNearby(LatLng latLng) {

        // The longitude is passed before the latitude, and each is converted to its decimal string
        // with String.valueOf.
        getApi().getNearByWalker(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), new NearByWalker());

    }


    @Override
    public void viewAttach(INearbyWalkersView view) {
        this.nearbyWalkersView = view;
    }

    @Override
    public void viewDetach() {
        nearbyWalkersView = null;
    }

    class NearByWalker extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Parsing happens only when a view is attached. A reply that arrives after viewDetach
            // is ignored.
            if (nearbyWalkersView != null) {
                List<MarkerPoint> carPoints = getParseHelper().parseNearCar(data);
                nearbyWalkersView.showWalkerNearby(carPoints);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }

    }
}
