/*
 * Presenter contract for loading the user's walking orders and the detail of each order kind by
 * activity id.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IQueryWalkingOrderView;

public interface IQueryWalkingOrderPresenter extends IBasePresenter<IQueryWalkingOrderView> {
    void queryWalkingOrders(String sessionToken);

    void queryWycDetail(long activityId);

    void queryCharterDetail(long activityId);

    void queryAirplaneDetail(long activityId);
}
