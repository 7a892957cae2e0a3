/*
 * Looks up an approximate location from the device's IP address through a Retrofit callback. On a
 * response with address details, it fills the shared UserLocation singleton only if no location
 * has yet been marked successful, so such a location is not overwritten. Either way it then posts
 * a sticky EventRefreshMenu with the city and district. Failures are only logged.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.event.EventRefreshMenu;
import cn.cytevex.app.commlib.models.BaiduMapLocationIp;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.utils.HelperUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通过ip获取当前地址
 */
public class IpLocationTask extends HelperUtil implements Runnable {

    @Override
    public void run() {
        getApi().locationIp(new BaiduMapLocationIpCallBack());
    }

    /**
     * 通过ip得到当前地址
     */
    private class BaiduMapLocationIpCallBack implements Callback<BaiduMapLocationIp>{

        @Override
        public void onResponse(Call<BaiduMapLocationIp> call, Response<BaiduMapLocationIp> response) {
            BaiduMapLocationIp res = response.body();
            // Each nested level is checked, so a body lacking content or address details skips
            // both the location update and the event.
            if (res != null && res.getContent() != null && res.getContent().getAddress_detail() != null) {
                String city = res.getContent().getAddress_detail().getCity();
                int cityCode = res.getContent().getAddress_detail().getCity_code();
                String district = res.getContent().getAddress_detail().getDistrict();

                if (!UserLocation.getInstance().isLocationSuccess()) {
                    UserLocation.getInstance().setDistrict(district);
                    UserLocation.getInstance().setLatitude(Double.parseDouble(res.getContent().getPoint().getY()));
                    UserLocation.getInstance().setLongitude(Double.parseDouble(res.getContent().getPoint().getX()));
                    UserLocation.getInstance().setCityName(city);
                    // The numeric city code is stored as a string through setCity, while
                    // setCityName receives the city name.
                    UserLocation.getInstance().setCity(String.valueOf(cityCode));
                }

                // Sticky posting keeps the latest event, so subscribers that register later still
                // receive it.
                EventBus.getDefault().postSticky(new EventRefreshMenu(city, district));
            }
            // Logs this callback's hash code, a nanosecond timestamp and the body's byte length,
            // or 0 when the body is null.
            LogHelper.info("======", String.valueOf("hashCode:" + this.hashCode()) + ",end1:" + System.nanoTime() + ",byte:" + (res != null ? res.toString().getBytes().length : 0));
        }

        @Override
        public void onFailure(Call<BaiduMapLocationIp> call, Throwable t) {
            // Only logs the error; UserLocation is left unchanged.
            LogHelper.e("BMKP-" + getClass().getSimpleName(), t.toString());
        }
    }

}
