/*
 * Listener with two callbacks: one receives a MapPoint when a map change finishes, the other runs
 * when the map finishes loading.
 */
package cn.cytevex.app.commlib.map.listener;

import cn.cytevex.app.commlib.map.model.MapPoint;

/**
 * 地图的变化回调数据
 */

public interface MapListener {
    void onMapChangeFinish(MapPoint point);

    void onMapLoadFinish();
}
