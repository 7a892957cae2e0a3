/*
 * Carries the settings of a common-address pick: three flags and an int pickMode. All are set by
 * the one constructor and stay mutable afterwards.
 */
package cn.cytevex.app.commlib.event;

/**
 * 设置常用地址，选择地址的时候发出的事件
 *
 */

public class EventCommonAddressChoose {

    public boolean isPick;
    public int pickMode;
    public boolean isStart;
    public boolean isAirplane;


    public EventCommonAddressChoose(boolean isPick, int pickMode, boolean isStart, boolean isAirplane) {
        this.isPick = isPick;
        this.pickMode = pickMode;
        this.isStart = isStart;
        this.isAirplane = isAirplane;
    }
}
