// Stand-in for the Baidu search SDK's GeoCoder: a reverse geocode answers with a place at the given point,
// named from LocationSetting, on the main thread as the SDK does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null || listener == null) return false;
        final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        r.addressDetail.province = LocationSetting.province();
        r.addressDetail.city = LocationSetting.city();
        r.addressDetail.district = LocationSetting.district();
        r.addressDetail.street = LocationSetting.street();
        r.address = r.addressDetail.province + r.addressDetail.city + r.addressDetail.district + r.addressDetail.street;
        r.adcode = LocationSetting.adcode();
        PoiInfo poi = new PoiInfo();
        poi.name = r.addressDetail.street;
        poi.address = r.addressDetail.district + r.addressDetail.street;
        poi.city = r.addressDetail.city;
        poi.location = option.location;
        r.poiList = new ArrayList<PoiInfo>();
        r.poiList.add(poi);
        final OnGetGeoCoderResultListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetReverseGeoCodeResult(r);
            }
        });
        return true;
    }

    /** Pending answers are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
