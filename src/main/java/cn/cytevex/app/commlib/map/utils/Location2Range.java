package cn.cytevex.app.commlib.map.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class Location2Range {

    /** Distance in metres between two points. */
    public static double getDistance(LatLng l1, LatLng l2) {
        return DistanceUtil.getDistance(l1, l2);
    }
}
