/*
 * Carries an int event type and an optional payload object between push components;
 * CHECK_ORDER_NO_COMPLETE is the one type defined here.
 */
package cn.cytevex.app.service.push.event;

public class PushEvent {
    public static final int CHECK_ORDER_NO_COMPLETE = 0x01;

    private int type;
    private Object bean;

    public int getType() {
        return type;
    }

    public Object getBean() {
        return bean;
    }

    public PushEvent(int type) {
        this.type = type;
    }

    public PushEvent(int type, Object bean) {
        this.type = type;
        this.bean = bean;
    }

    /**
     * Copies the type and the bean reference, so both events share one payload object.
     */
    public PushEvent(PushEvent pushEvent) {
        this.type = pushEvent.getType();
        this.bean = pushEvent.getBean();
    }
}
