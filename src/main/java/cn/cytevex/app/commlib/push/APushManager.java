/*
 * Wraps the Alibaba cloud push SDK behind one shared instance reached through getInstance. init
 * must be called first, with the application context. It creates the notification channel on
 * Android 8.0 and later, initializes the SDK, registers with it and sets the service class that
 * receives messages. bindAccount and unBindAccount do nothing until init has stored the push
 * service. Results of registration and binding are only logged or ignored, never returned to
 * callers.
 */
package cn.cytevex.app.commlib.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import cn.cytevex.app.commlib.AppConfig;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * 阿里移动推送的简单封装
 */
public class APushManager {

    /**
     * Log tag shared by the register and bind callbacks.
     */
    private static final String TAG = "pushlog";

    /**
     * The JVM initializes LazyHolder on first access, so Instance is created on the first
     * getInstance call, and class initialization makes that creation thread-safe.
     */
    protected static class LazyHolder {
        public static final APushManager Instance = new APushManager();
    }

    public static APushManager getInstance() {
        return LazyHolder.Instance;
    }

    /**
     * Set only by init; the null checks in bindAccount and unBindAccount rely on it staying null
     * until then.
     */
    private CloudPushService mPushService;

    public APushManager() {
    }

    /**
     * init does not wait for the register callback, and a registration failure is only logged with
     * its code and message. The intent service is set right after the register call, whatever its
     * outcome.
     */
    public void init(Context applicationContext, Class msgIntentService) {
        createNotificationChannel(applicationContext);
        PushServiceFactory.init(applicationContext);
        mPushService = PushServiceFactory.getCloudPushService();
        mPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        mPushService.setPushIntentService(msgIntentService);
    }

    public void bindAccount(String account) {
        if (mPushService != null) {
            // The account is prefixed with AppConfig's app-type string, so with a prefix of "d"
            // and an account of "1001" the SDK binds "d1001".
            String bindAccount = AppConfig.getInstance().getAppTypeConfigString() + account;
            mPushService.bindAccount(bindAccount, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.e(TAG, "APushManager :  bindAccount  onSuccess==>");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.e(TAG, "APushManager : bindAccount onFailed==>" + errorCode + errorMessage);
                }
            });
        }
    }

    public void unBindAccount() {
        if (mPushService != null) {
            // Both callbacks are empty, so an unbind failure goes unnoticed.
            mPushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
        }
    }

    private void createNotificationChannel(Context applicationContext) {
        // 兼容8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "1";
            CharSequence channelName = "notification channel";
            String channelDescription = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Values are in milliseconds: the first is the delay before vibrating, then on and off
            // durations alternate.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Creating a channel whose id already exists does not reset its importance or other
            // user-editable settings, so edits here do not reach devices where the channel was
            // already created.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

}
