/*
 * Presenter contract for cancelling an airplane order, given a session token, user, reason,
 * supplier, flight and order status.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IAirplaneCancelCarView;

public interface IAirplaneCancelCarPresenter extends IBasePresenter<IAirplaneCancelCarView> {
    void airplaneCancelOrder(String sessionToken, long userId, String selectedReason, String supplier, String flightNo, int orderStatus);

}
