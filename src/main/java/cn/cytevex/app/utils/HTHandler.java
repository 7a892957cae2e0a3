package cn.cytevex.app.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly, so pending messages do not keep it alive.
 */
public class HTHandler<T> extends Handler {

    private final WeakReference<T> mRef;

    public HTHandler(T ref) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(ref);
    }

    public T getRef() {
        return mRef.get();
    }
}
