/*
 * Presenter contract for pricing an airplane trip from origin and destination trip points,
 * departure time, order id and type.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.home.view.ICalculateAirplanePriceView;

public interface ICalculateAirplanePricePresenter extends IBasePresenter<ICalculateAirplanePriceView> {
    public void calculateFlightPrice(long orderId, int orderType, UserTripPoint originPoint, UserTripPoint destPoint, long departTime);

}
