// Stand-in for the Baidu location SDK's LocationClient: reports the place from LocationSetting to its listeners.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation loc = current();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
            // A span under 1000 ms means one fix only, as in the SDK.
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }

    private BDLocation current() {
        BDLocation l = new BDLocation();
        // Each fix is a network fix, radius 30, at the LocationSetting place, where the SDK
        // reports the measured type, accuracy and position.
        l.locType = BDLocation.TypeNetWorkLocation;
        l.latitude = LocationSetting.latitude();
        l.longitude = LocationSetting.longitude();
        l.radius = 30;
        l.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (option.needAddress) {
            l.country = LocationSetting.country();
            l.province = LocationSetting.province();
            l.city = LocationSetting.city();
            l.cityCode = LocationSetting.cityCode();
            l.district = LocationSetting.district();
            l.addrStr = LocationSetting.address();
        }
        if (option.needDescribe) l.locationDescribe = LocationSetting.street();
        // An empty list, where the SDK lists nearby places.
        if (option.needPoiList) l.poiList = new ArrayList<>();
        return l;
    }
}
