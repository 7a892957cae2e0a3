/*
 * Presenter contract for placing an airplane car request from a loosely typed parameter map.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IAirplaneCallCarView;

import java.util.HashMap;

public interface IAirplaneCallCarPresenter extends IBasePresenter<IAirplaneCallCarView> {
    void airplaneCallCar(HashMap param);

}
