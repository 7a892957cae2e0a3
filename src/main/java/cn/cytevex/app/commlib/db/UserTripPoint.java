/*
 * Describes a saved location with a type, city name and code, place name, address, nick name and
 * latitude/longitude, and implements Serializable. UserTripPointDao stores and loads it one column
 * per field. Every field is boxed, so any value may be absent, and the coordinates are null when
 * unknown rather than 0.0.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

public class UserTripPoint implements Serializable {

    private Long id;
    private Integer type;
    private String city;
    private String cityCode;
    private String tripPointName;
    private String tripPointAddress;
    private String tripPointNickName;
    /**
     * Latitude and longitude are separate boxed doubles; one can be set while the other is null.
     */
    private Double pointAddressLat;
    private Double pointAddressLon;

    /**
     * Empty constructor that UserTripPointDao.readEntity uses before filling every field through
     * setters.
     */
    public UserTripPoint() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTripPointName() {
        return tripPointName;
    }

    public void setTripPointName(String tripPointName) {
        this.tripPointName = tripPointName;
    }

    public String getTripPointAddress() {
        return tripPointAddress;
    }

    public void setTripPointAddress(String tripPointAddress) {
        this.tripPointAddress = tripPointAddress;
    }

    public String getTripPointNickName() {
        return tripPointNickName;
    }

    public void setTripPointNickName(String tripPointNickName) {
        this.tripPointNickName = tripPointNickName;
    }

    public Double getPointAddressLat() {
        return pointAddressLat;
    }

    public void setPointAddressLat(Double pointAddressLat) {
        this.pointAddressLat = pointAddressLat;
    }

    public Double getPointAddressLon() {
        return pointAddressLon;
    }

    public void setPointAddressLon(Double pointAddressLon) {
        this.pointAddressLon = pointAddressLon;
    }

    /**
     * Takes latitude before longitude, then city. Only name, coordinates and city are set; id,
     * type, cityCode, address and nick name stay null. Saving such an object leaves those columns
     * NULL, and SQLite assigns the id.
     */
    public UserTripPoint(String tripPointName, Double pointAddressLat, Double pointAddressLon, String city) {
        this.tripPointName = tripPointName;
        this.pointAddressLat = pointAddressLat;
        this.pointAddressLon = pointAddressLon;
        this.city = city;
    }

}
