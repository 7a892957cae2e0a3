// Stand-in for the UnionPay SDK's small event bus: emit() hands a value to every listener.
package com.chinaums.pppay.graph;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus2 {
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public interface Listener {
        void onEvent(Object value);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void emit(Object value) {
        for (Listener listener : listeners) {
            listener.onEvent(value);
        }
    }
}
