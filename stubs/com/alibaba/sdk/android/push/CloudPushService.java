// Stand-in for the Aliyun push SDK's CloudPushService.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void setPushIntentService(Class service);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
