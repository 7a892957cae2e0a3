/*
 * Builds the device-info JSON for a validation call and runs it on a fresh AuthRequestTask,
 * cancelling any earlier one so the task field holds at most one. The task's result string is
 * parsed as JSON. Its status code and result message go to listener.onSuccess. A blank result or a
 * parse error goes to listener.onFail with the code from getCode100001. Both stop methods act on
 * whichever task is held at the time.
 */
package cn.ixmebex.moblielibrary.manager;

import android.content.Context;

import cn.ixmebex.moblielibrary.Listener.IOAuthValidation;
import cn.ixmebex.moblielibrary.Listener.ResponseCakllBackListener;
import cn.ixmebex.moblielibrary.common.ApiConstants;
import cn.ixmebex.moblielibrary.common.DeviceUtils;
import cn.ixmebex.moblielibrary.common.EmptyUtils;
import cn.ixmebex.moblielibrary.common.RequestParams;

import org.json.JSONObject;

/**
 * Runs the validation in an AuthRequestTask and hands its answer to the listener.
 */
class OAuthValidationImpl implements IOAuthValidation {
    private AuthRequestTask task;

    @Override
    public void validateLoginMobile(Context context, String appPackage, String appKey, String extData, String appSecret, ResponseCakllBackListener listener) {
        // Passes an empty phone, the case without a phone number.
        validateLoginMobileMf(context, appPackage, appKey, extData, "", appSecret, listener);
    }

    /**
     * With a phone number the carrier pre-check runs first; without one a login token is asked.
     */
    @Override
    public void validateLoginMobileMf(Context context, String appPackage, String appKey, String extData, String phone, String appSecret, final ResponseCakllBackListener listener) {
        // The flag is one when the permission named by getReadPhoneStatePermission is granted and
        // zero otherwise; it travels inside the device info.
        String permission = DeviceUtils.hasPermission(context, ApiConstants.getReadPhoneStatePermission())
                ? ApiConstants.getFlagOne() : ApiConstants.getFlagZero();
        JSONObject deviceInfo = RequestParams.buildDeviceInfo(context, appPackage, appKey, appSecret, phone, permission,
                ApiConstants.getFlagZero());
        // Replacing the field without cancelling would leave the earlier task running with no way
        // left to stop it.
        stopAsyncTask();
        task = new AuthRequestTask(context) {
            @Override
            public void onResult(String result) {
                if (EmptyUtils.isBlank(result)) {
                    listener.onFail(ApiConstants.getCode100001(), new IllegalStateException(ApiConstants.getMsgEmptyResponse()));
                    return;
                }
                try {
                    JSONObject response = new JSONObject(result);
                    // optInt and optString give 0 and an empty string when the keys are missing,
                    // so a JSON answer without them still reaches onSuccess.
                    listener.onSuccess(response.optInt(ApiConstants.getKeyStatusCode()),
                            response.optString(ApiConstants.getKeyResultMessages()));
                } catch (Exception e) {
                    listener.onFail(ApiConstants.getCode100001(), e);
                }
            }
        };
        task.execute(deviceInfo, appSecret);
    }

    @Override
    public void stopMobileDataToggle() {
        // Does nothing when no task is held. stopAsyncTask clears the field, so when both are
        // needed this must be called first.
        if (task != null && task.mobileDataSwitch != null) {
            task.mobileDataSwitch.switchMobileData(false);
        }
    }

    @Override
    public void stopAsyncTask() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
