// Stand-in for the Baidu search SDK's PoiSearch: a city search answers the places of a small place list of
// its own (Places) whose names hold the keyword, those of the city asked first; on the main thread as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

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
        r.allPoi = new ArrayList<>();
        for (String[] p : Places.LIST) {
            if (p[0].contains(option.keyword)) {
                PoiInfo poi = Places.poi(p);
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
