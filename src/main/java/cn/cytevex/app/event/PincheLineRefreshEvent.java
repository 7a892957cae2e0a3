/*
 * Asks for carpool lines to refresh, tagged by a type string.
 */
package cn.cytevex.app.event;

/**
 * 刷新拼车线路
 */
public class PincheLineRefreshEvent {

    public String type;

    public PincheLineRefreshEvent(String type) {
        this.type = type;
    }
}
