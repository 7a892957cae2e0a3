/*
 * Carries a single flag saying whether the current network is available.
 */
package cn.cytevex.app.commlib.event;

/**
 * 网络变化的事件
 */


public class NetworkChangeEvent {
    /**
     * 当前网络是否可用
     */
    public boolean available;

    public NetworkChangeEvent(boolean available) {
        this.available = available;
    }
}
