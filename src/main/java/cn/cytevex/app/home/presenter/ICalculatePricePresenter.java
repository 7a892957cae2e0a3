/*
 * Presenter contract for calculating an order's price from its id, time, type, pay type and
 * selection.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.ICalculatePriceView;

public interface ICalculatePricePresenter extends IBasePresenter<ICalculatePriceView> {
    public void calculatePrice(long orderId, Long time, int type, String payType, int select);

}
