// Stand-in for the Aliyun push SDK's PushServiceFactory: there is no push channel here, so every call
// answers failed, on the main thread as the SDK does.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        if (service == null) service = new Unavailable();
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class Unavailable implements CloudPushService {
        private final Handler handler = new Handler(Looper.getMainLooper());

        private void fail(final CommonCallback callback) {
            if (callback == null) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed("unavailable", "no push service");
                }
            });
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            fail(callback);
        }

        /**
         * The class is ignored, so no message ever reaches it; the SDK hands received pushes to
         * it.
         */
        @Override
        public void setPushIntentService(Class service) {
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            fail(callback);
        }
    }
}
