/*
 * Presenter contract for asking for the remaining payment time of an airplane order.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IAirplaneResiduePayTimeView;

public interface IAirplaneResiduePayTimePresenter extends IBasePresenter<IAirplaneResiduePayTimeView> {
    void residuePayTime(long orderId);
}
