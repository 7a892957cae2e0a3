/*
 * Single no-argument callback for the moment the map finishes loading.
 */
package cn.cytevex.app.commlib.map.listener;

/**
 * 地图加载后回调
 *
 */

public interface OnMapLoadedListener {
    void onMapLoaded();
}
