// Stand-in for the Baidu search SDK's PoiSearch: a city search answers with one place named by the keyword,
// in the city asked, at the position from LocationSetting; on the main thread as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || TextUtils.isEmpty(option.keyword) || listener == null) return false;
        final PoiResult r = new PoiResult();
        PoiInfo poi = new PoiInfo();
        poi.name = option.keyword;
        poi.city = TextUtils.isEmpty(option.city) ? LocationSetting.city() : option.city;
        poi.address = poi.city + option.keyword;
        poi.location = new LatLng(LocationSetting.latitude(), LocationSetting.longitude());
        r.allPoi = new ArrayList<>();
        r.allPoi.add(poi);
        final OnGetPoiSearchResultListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetPoiResult(r);
            }
        });
        return true;
    }
}
