/*
 * Presenter contract for bus rental: it loads the rental tip and submits a rental with contact
 * details, route, coordinates, single and double prices with discounts, dates, count and type. It
 * also calculates rental cost.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.home.view.IRentBusView;

public interface IRentBusPresenter extends IBasePresenter<IRentBusView> {
    void queryRentTip();

    void addRentBus(String mRealName, String mPhone, String mRouteStart, double mStartLat, double mStartLng, String mRouteEnd, double mEndLat, double mEndLng, String beforeDate, double mSingerPrice, double mSingerPriceDiscount, double mDoublePrice, double mDoublePriceDiscount, long date, long mSelectEndTime, int count, int rentType);

    void calRentBusCost(String cityName, String address, int orderType, int busType);

}
