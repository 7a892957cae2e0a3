/*
 * Presenter contract for placing a car request from a loosely typed parameter map.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.ICallCarView;

import java.util.HashMap;

public interface ICallCarPresenter extends IBasePresenter<ICallCarView> {
    void callCar(HashMap param);

}
