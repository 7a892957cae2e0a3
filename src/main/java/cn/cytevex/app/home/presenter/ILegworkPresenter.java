/*
 * Presenter contract for fetching the legwork tip text for a city.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.ILegworkView;

public interface ILegworkPresenter extends IBasePresenter<ILegworkView>{

    void queryLegworkTip(String cityName);
}
