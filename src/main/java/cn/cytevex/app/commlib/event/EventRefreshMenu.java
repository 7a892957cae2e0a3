/*
 * Carries a city name and a district for the side-menu refresh; both are public and mutable.
 */
package cn.cytevex.app.commlib.event;

/**
 * 刷新侧滑菜单
 */

public class EventRefreshMenu {
    public String cityName;
    public String district;

    public EventRefreshMenu(String cityName, String district) {
        this.cityName = cityName;
        this.district = district;
    }
}
