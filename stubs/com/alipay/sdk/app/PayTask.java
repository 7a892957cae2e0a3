// Stand-in for the Alipay app-pay SDK's PayTask: no Alipay client is reachable here, so every
// payment answers as cancelled by the user (status 6001) in the SDK's answer-string format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={pay cancelled};result={}";
    }
}
