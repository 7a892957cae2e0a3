/*
 * Keeps nearby-walker markers around the map center for this mode. Each center change first clears
 * markers farther than 3000 from the center, and when fewer than 15 remain it asks the API for
 * nearby walkers. The reply is parsed and handed to the map fragment. The other callbacks do
 * nothing.
 */
package cn.cytevex.app.home.handling;

import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.utils.HelperUtil;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;

import java.util.List;

import org.json.JSONObject;

/**
 * 搬车地图处理器
 */
public class CarMapHandling extends HelperUtil implements IMapHandling {

    private BaseMode baseMode;// 模式

    public CarMapHandling(BaseMode baseMode) {
        this.baseMode = baseMode;
    }

    @Override
    public void onMapCenterPointChange(MapPoint mapPoint) {
        // 清理超过 定义长度的marker
        baseMode.getMapFragment().clearMarkerOutOfRange(mapPoint.getLatLng(), 3000);
        // Example: 20 markers left after clearing skip the query, while 14 trigger it.
        if (baseMode.getMapFragment().getMarkerSize() < 15) {
            // 重新查询附近搬运工
            getApi().getNearByWalker(
                    String.valueOf(mapPoint.getLatLng().longitude),
                    String.valueOf(mapPoint.getLatLng().latitude),
                    new NearByWalker());
        }
    }

    @Override
    public void onMarkerClick(Marker marker) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }


    /**
     * Nothing is registered by this handler, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    private class NearByWalker extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Replies arriving after the mode is deselected are ignored; the parsed list is passed
            // with the mode's alias.
            if (baseMode.isSelected()) {
                List<MarkerPoint> list = getParseHelper().parseNearCar(data);
                baseMode.getMapFragment().setWalkerNearby(list, baseMode.getAlias());
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
        }
    }
}
