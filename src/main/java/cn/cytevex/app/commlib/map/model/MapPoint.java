/*
 * Describes a place on a Baidu map: its LatLng plus an address name, full address, city name, city
 * code and district. All fields start null and are set one by one, so readers must handle any of
 * them being absent.
 */
package cn.cytevex.app.commlib.map.model;

import com.baidu.mapapi.model.LatLng;

public class MapPoint {

    /**
     * Only the coordinates are a Baidu type. The rest are plain strings, and nothing here derives
     * them from the LatLng or checks that they match it.
     */
    private LatLng latLng;
    private String addressName;
    private String address;
    private String cityName;
    private String cityCode;
    private String district;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

}
