/*
 * Splash screen contract: the view shows an ad with its countdown disposable or skips; the
 * presenter seeds data, records permissions and queries ads.
 */
package cn.cytevex.app.launch;

import cn.cytevex.app.home.presenter.IBasePresenter;
import cn.cytevex.app.models.AppAdvertisement;

import io.reactivex.disposables.Disposable;

public interface IFlashContract {

    interface IFlashView{
        void setAppAdvertisement(AppAdvertisement appAdvertisement, Disposable disposable);
        void skipAd();
    }

    interface IFlashPresenter extends IBasePresenter<IFlashView>{
        void initDbModeIfRequired();
        void setPermissionGained(boolean gained);
        void queryAppAdvertisement();
    }
}
