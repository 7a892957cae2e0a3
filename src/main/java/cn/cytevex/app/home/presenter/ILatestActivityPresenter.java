/*
 * Presenter contract for fetching the latest promotional activities for a city.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.ILatestActivityView;

public interface ILatestActivityPresenter extends IBasePresenter<ILatestActivityView> {
    void getLatestActivity(String cityName);
}
