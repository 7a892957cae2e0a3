package cn.cytevex.app.commlib.map.listener;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 驾车路线规划回调
 *
 */

public interface OnGetRoutePlanResultCallBack {
    /**
     * @param route  新路线的List
     */
    void onDrivingRouteResult(List<LatLng> route, int status, int reason);
}
