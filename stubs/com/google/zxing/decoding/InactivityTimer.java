// Stand-in for the zxing Android capture module's InactivityTimer: finishes the activity after five
// minutes without a scan, as the module does.
package com.google.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {
    private static final long DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
