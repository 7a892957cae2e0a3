/*
 * Thin wrapper over the default EventBus instance.
 */
package cn.cytevex.app.commlib.utils;

import de.greenrobot.event.EventBus;

/**
 * EventBus shortcuts. sendEvent posts sticky events, which receivers drop with removeEvent;
 * sendNormalEvent posts plain ones.
 */
public class EventUtil {

    public static void register(Object subscriber) {
        // Checked first because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Not guarded the way register is.
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void sendNormalEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void removeEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    public static <T> T removeEvent(Class<T> eventType) {
        // Returns the removed sticky event of that type, or null when none was held.
        return EventBus.getDefault().removeStickyEvent(eventType);
    }
}
