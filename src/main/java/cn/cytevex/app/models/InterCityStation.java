/*
 * Describes one intercity station with an id, a city code, a name and two longitude and latitude
 * pairs. It is Serializable so it can travel inside InterCityLine. The class does no conversion
 * between the pairs, so the caller has to read the pair that matches its map.
 */
package cn.cytevex.app.models;

import java.io.Serializable;

public class InterCityStation implements Serializable {
    private int stationid;
    /**
     * City code as a String, so leading zeros are kept.
     */
    private String cityCode;
    private String name;
    /**
     * First coordinate pair, read through the Baidu getters.
     */
    private double lngBaidu;
    private double latBaidu;
    /**
     * Second coordinate pair, stored separately and never derived from the first.
     */
    private double lngGaode;
    private double latGaode;

    public int getStationid() {
        return stationid;
    }

    public void setStationid(int stationid) {
        this.stationid = stationid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLngBaidu() {
        return lngBaidu;
    }

    public void setLngBaidu(double lngBaidu) {
        this.lngBaidu = lngBaidu;
    }

    public double getLatBaidu() {
        return latBaidu;
    }

    public void setLatBaidu(double latBaidu) {
        this.latBaidu = latBaidu;
    }

    public double getLngGaode() {
        return lngGaode;
    }

    public void setLngGaode(double lngGaode) {
        this.lngGaode = lngGaode;
    }

    public double getLatGaode() {
        return latGaode;
    }

    public void setLatGaode(double latGaode) {
        this.latGaode = latGaode;
    }
}
