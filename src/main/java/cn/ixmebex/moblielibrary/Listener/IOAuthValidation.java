/*
 * Contract of a one-tap mobile login validator: two validation calls that report through
 * ResponseCakllBackListener, and two calls that stop background work.
 */
package cn.ixmebex.moblielibrary.Listener;

import android.content.Context;

public interface IOAuthValidation {
    void validateLoginMobile(Context context, String phoneNum, String token, String extData, String appSecret, ResponseCakllBackListener listener);

    void validateLoginMobileMf(Context context, String phoneNum, String token, String extData, String verifySecretKey, String appSecret, ResponseCakllBackListener listener);

    void stopMobileDataToggle();

    void stopAsyncTask();
}
