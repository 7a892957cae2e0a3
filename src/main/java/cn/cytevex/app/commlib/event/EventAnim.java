/*
 * Holds an animation count and a show flag; for example, new EventAnim(4, true) gives count 5 and
 * isShow true.
 */
package cn.cytevex.app.commlib.event;

/**
 * 动画事件
 */

public class EventAnim {//如果没有传boolean默认为false

    // 保存的是传入值加一
    public final int count;

    public boolean isShow;

    public EventAnim(int count) {
        this.count = count + 1;
    }

    public EventAnim(int count, boolean isShow) {
        this.count = count + 1;
        this.isShow = isShow;
    }

}
