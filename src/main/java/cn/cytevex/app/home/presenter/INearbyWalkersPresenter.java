/*
 * Presenter contract for querying cars near a map coordinate.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.INearbyWalkersView;

import com.baidu.mapapi.model.LatLng;

public interface INearbyWalkersPresenter extends IBasePresenter<INearbyWalkersView> {

    void queryCarNearby(LatLng latLng);

}
