/*
 * Lists the bus-map actions, and each one can carry a station id and a station list through
 * setters that return the constant, so they can be chained and posted in one expression.
 */
package cn.cytevex.app.event;

import cn.cytevex.app.commlib.models.NewStation;

import java.util.List;

public enum BanCheMapHandlingEvent {
    BAN_CHE_SHOW_ALL_STATION,   //班车地图：显示所有站点
    BAN_CHE_CLEAR_ALL,      //清除所有
    BAN_CHE_CLEAR_RUNNING_BUS_AND_LINE, //清除所有line和running bus
    BAN_CHE_ADD_STATION,    //班车地图：选中了某个站
    BAN_CHE_REMOVE_LAST_STATION;    //班车地图：删除最后一个站点

    private int stationId;

    private List<NewStation> stationList;

    public int getStationId() {
        return stationId;
    }

    /**
     * Each constant is one shared instance, so a value set here stays on it for every later use
     * until it is set again.
     */
    public BanCheMapHandlingEvent setStationId(int stationId) {
        this.stationId = stationId;
        return this;
    }

    public List<NewStation> getStationList() {
        return stationList;
    }

    public BanCheMapHandlingEvent setStationList(List<NewStation> stationList) {
        this.stationList = stationList;
        return this;
    }
}
