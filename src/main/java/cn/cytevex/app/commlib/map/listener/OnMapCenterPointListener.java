/*
 * Single callback that receives the MapPoint at the map centre when a camera change finishes.
 */
package cn.cytevex.app.commlib.map.listener;

import cn.cytevex.app.commlib.map.model.MapPoint;

/**
 * 地图中间点位置的改变
 *
 */

public interface OnMapCenterPointListener {
    void onCameraChangeFinish(MapPoint latLng);
}
