// Stand-in for the Baidu search SDK's GeoCoder: a reverse geocode answers the address of the place of Places
// nearest to the point, or LocationSetting's address at the located point; on the main thread as the SDK does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.utils.DistanceUtil;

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
        PoiInfo poi;
        // Within 1 m of LocationSetting's point, the answer is LocationSetting's address.
        // Otherwise it is the nearest Places entry, however far away. Either way poiList holds one
        // entry, unlike the SDK, which asks Baidu's geocoding service and lists the POIs it finds.
        if (DistanceUtil.getDistance(option.location, new LatLng(LocationSetting.latitude(), LocationSetting.longitude())) < 1) {
            r.addressDetail.province = LocationSetting.province();
            r.addressDetail.city = LocationSetting.city();
            r.addressDetail.district = LocationSetting.district();
            r.addressDetail.street = LocationSetting.street();
            r.adcode = LocationSetting.adcode();
            poi = new PoiInfo();
            poi.name = r.addressDetail.street;
            poi.address = r.addressDetail.district + r.addressDetail.street;
            poi.city = r.addressDetail.city;
            poi.location = option.location;
        } else {
            String[] p = Places.nearest(option.location);
            r.addressDetail.province = p[1];
            r.addressDetail.city = p[2];
            r.addressDetail.district = p[3];
            r.addressDetail.street = p[4];
            r.adcode = Integer.parseInt(p[7]);
            poi = Places.poi(p);
        }
        r.address = r.addressDetail.province + r.addressDetail.city + r.addressDetail.district + r.addressDetail.street;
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
