/*
 * Draws bus data on a map: a line's route as LatLng points for a line id and direction, the nearby
 * stations, and buses currently running.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.models.RunningBus;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public interface IBusMapView {

    void showBusLine(int busLineId, int direction, List<LatLng> points);

    void showStationNearby(List<NewStation> stations);

    void showRunningBus(List<RunningBus> runningBuses);

}
