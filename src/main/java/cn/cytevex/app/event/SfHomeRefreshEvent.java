/*
 * Signals that the trip home page should refresh; it carries no data.
 */
package cn.cytevex.app.event;

/**
 * 碰车首页刷新
 */
public class SfHomeRefreshEvent {
    public SfHomeRefreshEvent() {

    }
}
