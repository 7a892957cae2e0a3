// Stand-in for the Baidu search SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province, city, district, street;
    }

    AddressComponent addressDetail;
    String address;
    int adcode;
    List<PoiInfo> poiList;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public int getAdcode() {
        return adcode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
