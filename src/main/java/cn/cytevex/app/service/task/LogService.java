/*
 * Background Android service that writes tracking log entries. It listens for broadcasts with the
 * action "com.logEventInfo". For each one it combines the carried LogEventInfo with the app's API
 * version, the current user and city, and device model and id into a LogItem. The LogItem's JSON
 * goes to LogProcessor.writeLog.
 */
package cn.cytevex.app.service.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.base.BaseService;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.log.LogProcessor;

import com.bralanor.tracker.loginfo.LogAppClientInfo;
import com.bralanor.tracker.loginfo.LogDeviceInfo;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.bralanor.tracker.loginfo.LogItem;
import com.bralanor.tracker.loginfo.LogUserInfo;

/**
 * 异步写日志
 */
public class LogService extends BaseService {
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private WriteLogBroadcastReceiver writeLogBroadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        writeLogBroadcastReceiver = new WriteLogBroadcastReceiver();
        // Registered at runtime, so broadcasts are only received between onCreate and onDestroy.
        // Any sent outside that window are lost.
        this.registerReceiver(writeLogBroadcastReceiver, new IntentFilter(
                "com.logEventInfo"));
        Log.d("logItem", "start logservice");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(writeLogBroadcastReceiver);
    }

    private class WriteLogBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUserInfo logUserInfo;
            User user = getDBHelper().getUser();
            if (user == null) {
                // With no stored user, the id and phone are empty strings, but the city is still
                // recorded.
                logUserInfo = new LogUserInfo("", "", UserLocation.getInstance().getCityName());
            } else {
                // The numeric id is turned into a string by concatenation.
                logUserInfo = new LogUserInfo(user.getId() + "",
                        user.getPhone(), UserLocation.getInstance().getCityName());
            }
            LogEventInfo logEventInfo = intent
                    .getParcelableExtra("logEventInfo");
            // Broadcasts without a "logEventInfo" extra are ignored and nothing is written.
            if (logEventInfo != null) {
                LogItem logItem = new LogItem.Builder()
                        .logAppClientInfo(
                                new LogAppClientInfo(AppConfig.getInstance()
                                        .getApiVersion()))
                        .logUserInfo(logUserInfo)
                        .logDeviceInfo(
                                new LogDeviceInfo(AndyUtils.getSystemModel(),
                                        AndyUtils
                                                .getDeviceIdInfo(BaseApplication
                                                        .getInstance())))
                        .logEventInfo(logEventInfo).build();
                Log.d("logItem", logItem.toJsonString());
                // The JSON string is built again here, separately from the one logged above.
                LogProcessor.writeLog(logItem.toJsonString());
            }
        }
    }

}
