/*
 * Shows a progress state on the map's center marker, then requests the driver arrival time for the
 * given city, business id, coordinates and start address. It adds the stored user's phone when a
 * user exists. Each outcome updates the marker only if the home manager is still in the mode named
 * by alias, so a response for a mode that is no longer current is dropped. Success passes the
 * parsed result to the marker; error and failure pass null.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.models.DriverArrivalTime;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.app.widget.MapCenterMarkView;

import org.json.JSONObject;

//查询可用车辆预估到达时间
public class QueryDriverArrivalTimeTask extends HelperUtil implements Runnable {

    private MapCenterMarkView ibCenterMarker;
    private HomeManager homeManager;
    private String city;
    private String bussId;
    private String longitude;
    private String latitude;
    private String startAddress;
    private boolean isShow;
    /**
     * The mode this request was made for, compared with homeManager.getCurrentMode() in every
     * callback.
     */
    private String alias;

    public QueryDriverArrivalTimeTask(MapCenterMarkView ibCenterMarker, HomeManager homeManager, String city, String bussId, String longitude, String latitude, String startAddress, boolean isShow,
                                      String alias) {
        this.ibCenterMarker = ibCenterMarker;
        this.homeManager = homeManager;
        this.city = city;
        this.bussId = bussId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.startAddress = startAddress;
        this.isShow = isShow;
        this.alias = alias;
    }

    @Override
    public void run() {
        ibCenterMarker.showProgress();
        // With no stored user, the request carries an empty phone.
        String phone = "";
        if (getDBHelper().getUser() != null) {
            phone = getDBHelper().getUser().getPhone();
        }
        getApi().queryDriverArrivalTime(city, bussId, phone, longitude, latitude, startAddress, new DriverArrivalTimeCallback());
    }

    private class DriverArrivalTimeCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);
            // A null homeManager discards the result. alias.equals is called on alias, so alias
            // must not be null.
            if (homeManager != null && alias.equals(homeManager.getCurrentMode())) {
                final DriverArrivalTime driverArrivalTime = ParseHelper.parseMode(res.toString(), DriverArrivalTime.class);
                ibCenterMarker.showMsg(driverArrivalTime, isShow);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (homeManager != null && alias.equals(homeManager.getCurrentMode())) {
                // Errors reach the marker as a null result with the same isShow flag that success
                // would use.
                ibCenterMarker.showMsg(null, isShow);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (homeManager != null && alias.equals(homeManager.getCurrentMode())) {
                // Same handling as onError: a network failure also shows a null result, and only
                // in the matching mode.
                ibCenterMarker.showMsg(null, isShow);
            }
        }
    }
}
