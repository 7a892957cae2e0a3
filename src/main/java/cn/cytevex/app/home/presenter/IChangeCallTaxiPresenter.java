/*
 * Presenter contract for applying the changes in a WalkOrder to an existing taxi order.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.home.view.IChangeCallTaxiView;

public interface IChangeCallTaxiPresenter extends IBasePresenter<IChangeCallTaxiView> {
    void changeCallTaxi(WalkOrder changeData, long orderId);

}
