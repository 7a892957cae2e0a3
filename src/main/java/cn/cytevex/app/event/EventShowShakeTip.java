/*
 * Signals that the shake tip should be shown; it carries no data.
 */
package cn.cytevex.app.event;

/**
 * 显示摇一摇提示
 */
public class EventShowShakeTip {

    public EventShowShakeTip() {
    }

}
