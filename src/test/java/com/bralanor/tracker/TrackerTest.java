/*
 * Tests the tracker's event path and its log line. Once Tracker.instance(app) has been called,
 * handTrackEventInfo is expected to send one broadcast with action "com.logEventInfo" carrying the
 * LogEventInfo as the extra "logEventInfo". LogItem.Builder merges the app, user, device and event
 * parts into one JSON string with fields such as eventType, userId and businessData. A builder
 * with parts left out, or with null fields, still gives text fastjson can parse as an object.
 */
package com.bralanor.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bralanor.tracker.loginfo.LogAppClientInfo;
import com.bralanor.tracker.loginfo.LogDeviceInfo;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.bralanor.tracker.loginfo.LogItem;
import com.bralanor.tracker.loginfo.LogUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackerTest {

    @Test
    public void trackedEventReachesTheLogReceiverAndItsLogLine() {
        Application app = RuntimeEnvironment.getApplication();
        final List<LogEventInfo> received = new ArrayList<>();
        // The receiver is registered before tracking starts, so the broadcast is caught.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.<LogEventInfo>getParcelableExtra("logEventInfo"));
            }
        }, new IntentFilter("com.logEventInfo"));

        // instance(app) must run first; the no-argument instance() on the next line is expected to
        // return the tracker it set up.
        Tracker.instance(app);
        Tracker.instance().handTrackEventInfo(new LogEventInfo("1700000000000", "share_trip", "trip share", "QQ"));
        // Robolectric delivers broadcasts through the main looper, so idling it makes the receiver
        // run before the size check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // The received event, not the one sent, feeds the builder, so the JSON shows what survived
        // the trip through the Intent.
        String line = new LogItem.Builder()
                .logAppClientInfo(new LogAppClientInfo("1.0"))
                .logUserInfo(new LogUserInfo("7", "13800000000", "Wuhan"))
                .logDeviceInfo(new LogDeviceInfo("Pixel", "dev-1"))
                .logEventInfo(received.get(0)).build().toJsonString();
        // The whole line is the assertion message, so a failure prints the full JSON.
        assertTrue(line, line.contains("\"eventType\":\"share_trip\"") && line.contains("\"userId\":\"7\"")
                && line.contains("\"businessData\":\"QQ\""));
    }

    @Test
    public void aPartLeftOutOrEmptyStillGivesAJsonObject() {
        // No user or event part, and both device fields null; clientVersion must still read back
        // as "1.0".
        String line = new LogItem.Builder().logAppClientInfo(new LogAppClientInfo("1.0"))
                .logDeviceInfo(new LogDeviceInfo(null, null)).build().toJsonString();
        assertEquals("1.0", com.alibaba.fastjson.JSON.parseObject(line).get("clientVersion"));
    }
}
