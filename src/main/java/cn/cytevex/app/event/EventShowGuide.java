/*
 * Signals that the guide page should be shown; it carries no data.
 */
package cn.cytevex.app.event;

/**
 * 显示引导页
 */
public class EventShowGuide {

    public EventShowGuide() {
    }

}
