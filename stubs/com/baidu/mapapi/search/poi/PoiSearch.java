// Stand-in for the Baidu search SDK's PoiSearch: a city search answers the places of a small place list of
// its own whose names hold the keyword, those of the city asked first; on the main thread as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class PoiSearch {
    /** The places the stand-in knows: name, address, city, latitude, longitude. */
    private static final String[][] PLACES = {
            {"天安门", "北京市东城区长安街", "北京市", "39.9087", "116.3975"},
            {"天安门广场", "北京市东城区东长安街", "北京市", "39.9055", "116.3976"},
            {"北京西站", "北京市丰台区莲花池东路118号", "北京市", "39.8946", "116.3220"},
            {"北京南站", "北京市丰台区永外大街车站路12号", "北京市", "39.8652", "116.3786"},
            {"北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "39.9022", "116.4270"},
            {"首都机场T3", "北京市顺义区首都机场路", "北京市", "40.0530", "116.6100"},
            {"首都机场T2", "北京市顺义区机场南路", "北京市", "40.0722", "116.5873"},
            {"颐和园", "北京市海淀区新建宫门路19号", "北京市", "39.9999", "116.2755"},
            {"王府井", "北京市东城区王府井大街", "北京市", "39.9149", "116.4108"},
            {"西单", "北京市西城区西单北大街", "北京市", "39.9097", "116.3740"},
            {"国贸", "北京市朝阳区建国门外大街1号", "北京市", "39.9088", "116.4610"},
            {"中关村", "北京市海淀区中关村大街", "北京市", "39.9837", "116.3164"},
            {"武汉站", "武汉市洪山区白云路", "武汉市", "30.6073", "114.4244"},
            {"汉口站", "武汉市江汉区金家墩特1号", "武汉市", "30.6180", "114.2510"},
            {"光谷广场", "武汉市洪山区珞喻路", "武汉市", "30.5053", "114.3988"},
            {"黄石北站", "黄石市下陆区桂林北路", "黄石市", "30.2307", "114.9790"},
            {"上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "31.1942", "121.3203"},
    };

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
        r.allPoi = new ArrayList<>();
        for (String[] p : PLACES) {
            if (p[0].contains(option.keyword)) {
                PoiInfo poi = new PoiInfo();
                poi.name = p[0];
                poi.address = p[1];
                poi.city = p[2];
                poi.location = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
                r.allPoi.add(p[2].equals(option.city) ? countInCity(r, option.city) : r.allPoi.size(), poi);
            }
        }
        if (r.allPoi.isEmpty()) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final OnGetPoiSearchResultListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetPoiResult(r);
            }
        });
        return true;
    }

    /** Where the next place of the city asked goes: after those already found there. */
    private static int countInCity(PoiResult r, String city) {
        int n = 0;
        while (n < r.allPoi.size() && city.equals(r.allPoi.get(n).city)) n++;
        return n;
    }
}
