/*
 * Carries a location fix: latitude and longitude, district, city name and city code, an error
 * code, and the Baidu BDLocation the values came with. The fields are independent; setting the
 * BDLocation does not fill the others, so whoever builds the event must copy each value across.
 */
package cn.cytevex.app.commlib.event;

import com.baidu.location.BDLocation;

public class EventLocation {

    /**
     * Primitive doubles default to 0.0, so an event whose coordinates were never set reads as
     * latitude and longitude zero, not as missing.
     */
    private double latitude;
    private double longitude;
    private String district;
    private String cityCode;
    private String cityName;
    /**
     * Holds the raw Baidu result, which can give receivers details beyond the fields copied out
     * here.
     */
    private BDLocation bdLocation;
    private int errorCode;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
