/*
 * Presenter contract for sending a driver choice as a loosely typed parameter map.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IChooseDriverView;

import java.util.HashMap;

public interface IChooseDriverPresenter extends IBasePresenter<IChooseDriverView> {
    void chooseDriver(HashMap paramMap);
}
