/*
 * Presenter contract for cancelling a car order with its city, reason, address and car number.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.ICancelCarView;

public interface ICancelCarPresenter extends IBasePresenter<ICancelCarView> {

    void cancelOrder(String cityName, long walkId, int carType, String cancelReason, String address, String carNum);

}
