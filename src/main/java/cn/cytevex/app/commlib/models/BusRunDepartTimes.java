/*
 * Groups a bus line with a list of departure times and a list of stations. Each setter stores the
 * given reference as it is, so the lists stay shared with the caller, and each getter returns null
 * until its field is set.
 */
package cn.cytevex.app.commlib.models;

import java.util.List;

public class BusRunDepartTimes {

    private BusLine busLine;
    private List<BusTime> busTimeList;
    private List<NewStation> stations;

    public BusLine getBusLine() {
        return busLine;
    }

    public void setBusLine(BusLine busLine) {
        this.busLine = busLine;
    }

    public List<BusTime> getBusTimeList() {
        return busTimeList;
    }

    public void setBusTimeList(List<BusTime> busTimeList) {
        this.busTimeList = busTimeList;
    }

    public List<NewStation> getStations() {
        return stations;
    }

    public void setStations(List<NewStation> stations) {
        this.stations = stations;
    }

}
