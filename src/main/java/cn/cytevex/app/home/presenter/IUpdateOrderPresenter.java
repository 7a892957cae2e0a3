/*
 * Presenter contract for updating an order, identified by city, id, type and owner.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IUpdateOrderView;

public interface IUpdateOrderPresenter  extends IBasePresenter<IUpdateOrderView>{

    void updateOrder(String cityName, long orderId, int orderType, String ownerId);
}
