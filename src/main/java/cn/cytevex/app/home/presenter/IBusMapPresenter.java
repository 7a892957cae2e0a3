/*
 * Presenter contract for the bus map: it finds stations near a point, lists the lines at a
 * station, and starts or cancels a timed bus query.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IBusMapView;

import com.baidu.mapapi.model.LatLng;

public interface IBusMapPresenter extends IBasePresenter<IBusMapView> {
    void queryStationNearby(LatLng curLocation);

    void queryLinesByStation(int stationId);

    void startQueryBusByStationTimer(int lineId);

    void cancelQueryBusByStationTimer(int stationId);
}
