/*
 * Carries one city name, set by the constructor, in a public field.
 */
package cn.cytevex.app.commlib.event;

/**
 * 刷新网约车业务的事件
 */

public class EventRefreshWycBusiness {

    public String cityName;

    public EventRefreshWycBusiness(String cityName) {
        this.cityName = cityName;
    }
}
