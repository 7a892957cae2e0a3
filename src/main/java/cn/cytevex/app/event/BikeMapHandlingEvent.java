/*
 * Names the bike-map actions; each constant can carry a station list, set through a setter that
 * returns the constant so it can be posted inline.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.models.NewStation;

import java.util.List;

/**
 * 定义BIKE地图需要处理的事件
 */
public enum BikeMapHandlingEvent {
    BIKE_SHOW_ALL_BIKE, //显示所有BIKE
    BIKE_CLEAR_ALL,
    BIKE_REFRESH;

    private List<NewStation> stationList;

    public List<NewStation> getStationList() {
        return stationList;
    }

    public BikeMapHandlingEvent setStationList(List<NewStation> stationList) {
        this.stationList = stationList;
        return this;
    }
}
