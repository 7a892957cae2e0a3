/*
 * Presenter contract for adding a destination address, detail and coordinates to an existing
 * order.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IAddDestInfoView;

public interface IAddDestInfoPresenter extends IBasePresenter<IAddDestInfoView> {
    void addDestInfo(String cityName, long orderId, String destAddress, String destDetail, double latitude, double longitude);
}
