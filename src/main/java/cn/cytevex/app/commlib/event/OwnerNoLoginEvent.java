/*
 * A data-free marker type; constructing it needs no arguments.
 */
package cn.cytevex.app.commlib.event;

/**
 * 用户未登录
 */
public class OwnerNoLoginEvent {
    public OwnerNoLoginEvent() {
    }
}
