/*
 * Presenter contract for asking for the remaining waiting time of an airplane order.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IAirplaneResidueTimeView;

public interface IAirplaneResidueTimePresenter extends IBasePresenter<IAirplaneResidueTimeView> {
    void residueWaitTime(long orderId);
}
