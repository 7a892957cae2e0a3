/*
 * Defines the map callbacks each mode handler implements: center moves, marker clicks, finished
 * status changes, and onDestroy for releasing what the handler registered.
 */
package cn.cytevex.app.home.handling;

import cn.cytevex.app.commlib.map.model.MapPoint;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;

/**
 * 地图交互逻辑
 */
public interface IMapHandling {

    /**
     * 地图中心点改变时的回调
     */
    void onMapCenterPointChange(MapPoint mapPoint);

    void onMarkerClick(Marker marker);

    void onMapStatusChangeFinish(MapStatus mapStatus);

    void onDestroy();
}
