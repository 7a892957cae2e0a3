/*
 * Wraps a message string that is set once in the constructor and read through getMsg.
 */
package cn.cytevex.app.commlib.event;

/**
 * 黑名单设备信息事件
 */

public class EventBlackDevice {

    private String msg;

    public EventBlackDevice(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
