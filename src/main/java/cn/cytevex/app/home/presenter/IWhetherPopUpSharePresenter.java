/*
 * Presenter contract for asking whether a share popup of a given type should appear for an order.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IWhetherPopUpShareView;

public interface IWhetherPopUpSharePresenter extends IBasePresenter<IWhetherPopUpShareView>{
    void getWhetherPopUpShare(String sessionToken, String orderId,String popUpType);
}
