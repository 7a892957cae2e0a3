/*
 * Carries one city name in a public field set by its constructor.
 */
package cn.cytevex.app.commlib.event;

/**
 * 业务中心刷新完成事件
 */

public class EventBusinessRefreshed {

    public String cityName;

    public EventBusinessRefreshed(String cityName) {
        this.cityName = cityName;
    }
}
