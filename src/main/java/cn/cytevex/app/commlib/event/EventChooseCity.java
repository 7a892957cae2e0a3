/*
 * Holds a city name with its longitude and latitude; the public fields are assigned directly after
 * construction.
 */
package cn.cytevex.app.commlib.event;

/**
 * 选择城市
 *
 */

public class EventChooseCity {

    /**
     * 选择的城市的城市名称
     */
    public String cityName;

    public double longitude;

    public double latitude;
}
