/*
 * Presenter contract for cancelling a chartered order, reporting to an ICancelCharteredView.
 */
package cn.cytevex.app.home.presenter;

public interface ICancelCharteredPresenter extends IBasePresenter<ICancelCharteredView> {
    void charteredCancelOrder(String cityName, long walkId, int carType, String cancelReason, String carNum, String driverPhone);
}
