/*
 * Three callbacks, each receiving a Baidu MapStatus, named for the start, the progress and the end
 * of a map status change.
 */
package cn.cytevex.app.commlib.map.listener;

import com.baidu.mapapi.map.MapStatus;

/**
 * 地图状态改变回调的接口
 *
 */

public interface OnMapStatusChangeListener {
    void onMapStatusChange(MapStatus mapStatus);

    void onMapStatusChangeFinish(MapStatus mapStatus);

    void onMapStatusChangeStart(MapStatus mapStatus);
}
