/*
 * One shared instance keeps the application context given to instance(Context). It turns each
 * LogEventInfo into a broadcast limited to this app's package, carrying the event as a parcelable
 * extra.
 */
package com.bralanor.tracker;

import android.content.Context;
import android.content.Intent;

import com.bralanor.tracker.loginfo.LogEventInfo;

/**
 * Hands tracked events to the app's log service as a "com.logEventInfo" broadcast.
 */
public class Tracker {
    public static final String ACTION_LOG_EVENT = "com.logEventInfo";
    public static final String EXTRA_LOG_EVENT = "logEventInfo";

    private static final Tracker INSTANCE = new Tracker();
    private Context context;

    public static Tracker instance() {
        return INSTANCE;
    }

    public static Tracker instance(Context context) {
        if (context != null) {
            // The application context outlives any activity passed in; a null argument keeps the
            // context already held.
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public void handTrackEventInfo(LogEventInfo logEventInfo) {
        // Events before any instance(Context) call have nowhere to go.
        if (context == null || logEventInfo == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOG_EVENT);
        // Without the package, receivers in other apps listening for the same action would also
        // get the event.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_LOG_EVENT, logEventInfo);
        context.sendBroadcast(intent);
    }
}
