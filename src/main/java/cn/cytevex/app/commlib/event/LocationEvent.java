/*
 * Wraps one LocationModel in a public field set by the constructor.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.models.LocationModel;

/**
 * EventBus事件封装
 *
 * 定位信息事件
 *
 */

public class LocationEvent {

    public LocationModel locationModel;

    public LocationEvent(LocationModel locationModel) {
        this.locationModel = locationModel;
    }
}
