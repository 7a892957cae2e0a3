/*
 * Shows the current position of one bus run on a map. The map first centres on the user's stored
 * location when one is saved. A progress dialog is then shown while the run's position is
 * requested using the id passed as busPoolId. GetPosByRun removes that dialog on success, error
 * and failure alike. On success it places a marker at the returned coordinates and centres the map
 * on it at zoom 17.
 */
package cn.cytevex.app.biz.banche;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.map.DrawMapFragment;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLocationActivity extends ActionBarActivity {

    DrawMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_location);

        mapFragment = (DrawMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview_driver);
        // Only the latitude is checked for emptiness, yet both preference strings are parsed as
        // doubles.
        if (!TextUtils.isEmpty(getPreferenceHelper().getUserLat())) {
            mapFragment.animateCameraToLatLng(Double.valueOf(getPreferenceHelper().getUserLat()), Double.valueOf(getPreferenceHelper().getUserLng()), false, 17);
        }
        setDefaultBar(R.string.text_vehicle_location);
        showProgressDialog(getString(R.string.text_location));

        // The extra is read as a long, defaulting to 0 when absent, and narrowed to int for the
        // request.
        int busPoolId = (int) getIntent().getLongExtra("busPoolId", 0);
        getApi().getPosByRun(busPoolId, new GetPosByRun());
    }

    class GetPosByRun extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();

            try {
                // A latitude given exactly as 0.00, 0.0 or 0 is taken as having no position and
                // only produces a warning. Other spellings of zero, and the longitude, are not
                // checked.
                if (data.getString("lat").equals("0.00") || data.getString("lat").equals("0.0") || data.getString("lat").equals("0")) {
                    ToastUtils.warning(getString(R.string.text_location_data_zero));
                    return;
                }

                LatLng lng = new LatLng(Double.valueOf(data.getString("lat")), Double.valueOf(data.getString("lng")));
                mapFragment.addMarker(lng, R.drawable.intercityi_driver, "车辆位置");
                mapFragment.animateCameraToLatLng(lng.latitude, lng.longitude, false, 17);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.error(getString(R.string.text_get_vehicle_location_data_failed));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            // A server message containing the text checked here gets a fixed not-started message;
            // any other message is shown as received.
            if (msg.contains("未发车")) {
                ToastUtils.error(getString(R.string.text_get_vehicle_location_data_not_start));
            } else {
                ToastUtils.error(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_get_vehicle_location_data_failed));
        }
    }
}
