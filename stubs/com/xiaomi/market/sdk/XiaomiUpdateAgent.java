// Stand-in for the Xiaomi update SDK's XiaomiUpdateAgent: there is no update store here, so a check
// answers "no update" (status 1), on the main thread as the SDK does.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XiaomiUpdateAgent {
    static final int NO_UPDATE = 1;
    private static XiaomiUpdateListener listener;

    public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(XiaomiUpdateListener l) {
        listener = l;
    }

    public static void update(Context context) {
        final XiaomiUpdateListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(NO_UPDATE, null);
            }
        });
    }

    /** Installs a downloaded update; there never is one here. */
    public static void arrange() {
    }
}
