/*
 * Presenter contract for an owner confirming an order, with string ids and a token.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IOrderConfirmedView;

public interface IOrderConfirmedPresenter extends IBasePresenter<IOrderConfirmedView>{
    void ownerConfirmed(String ownerId, String token, String orderId);
}
