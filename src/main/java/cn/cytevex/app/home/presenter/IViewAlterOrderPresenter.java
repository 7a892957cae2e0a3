/*
 * Presenter contract for viewing an altered order in a city.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IViewAlterOrderView;

public interface IViewAlterOrderPresenter extends IBasePresenter<IViewAlterOrderView>{
    void viewAlterOrder(String cityName, long orderId);
}
