/*
 * Presenter contract for overseas payment, with attach and detach inherited from IBasePresenter
 * bound to IAbroadView.
 */
package cn.cytevex.app.home.presenter.abroad;

import cn.cytevex.app.home.presenter.IBasePresenter;
import cn.cytevex.app.home.view.IAbroadView;

public interface IAbroadPresenter extends IBasePresenter<IAbroadView> {
    void overSeaPay(String type, String id, String fee);
}
