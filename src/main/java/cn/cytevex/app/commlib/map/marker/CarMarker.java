/*
 * MovingMarker subclass that passes both lifetimes and the Marker straight to its parent and adds
 * no behaviour.
 */
package cn.cytevex.app.commlib.map.marker;

import com.baidu.mapapi.map.Marker;

/**
 * 汽车的Marker的功能
 */
public class CarMarker extends MovingMarker {
    public CarMarker(long activateLifeTime, long missingLifeTime, Marker marker) {
        super(activateLifeTime, missingLifeTime, marker);
    }
}
