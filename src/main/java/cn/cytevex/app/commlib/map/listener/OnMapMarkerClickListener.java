/*
 * Callback that receives a clicked Baidu Marker and returns a boolean to its caller.
 */
package cn.cytevex.app.commlib.map.listener;

import com.baidu.mapapi.map.Marker;

/**
 * 地图标记点击事件
 *
 */

public interface OnMapMarkerClickListener {
    boolean onMarkerClick(Marker marker);
}
