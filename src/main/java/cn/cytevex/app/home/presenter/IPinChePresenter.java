/*
 * Presenter contract for a carpool line search between two trip points within a city.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.home.view.IPinCheView;

public interface IPinChePresenter extends IBasePresenter<IPinCheView> {
    void pincheLineSearch(int taxiLineID, int currentType, int callCarCount, String cityName, long walkId, UserTripPoint origin, UserTripPoint destination);
}
