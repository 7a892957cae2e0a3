/*
 * Reads SIM and device identifiers, checks permissions and builds AES ciphertext from keys cut out
 * of a string. The IMSI and ICCID getters return null without READ_PHONE_STATE, and the SIM flag
 * depends on whether an operator code is present. Both encrypt methods take a fixed substring
 * range as the AES key and hand off to AesUtils.
 */
package cn.ixmebex.moblielibrary.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class DeviceUtils {

    public static String getImsi(Context context) {
        // Without the runtime permission the telephony call would throw a SecurityException, so
        // null is returned first.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIccid(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    public static String getSimFlag(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String flag;
        if (EmptyUtils.isBlank(tm.getSimOperator())) {
            flag = ApiConstants.getFlagZero();
        } else {
            flag = ApiConstants.getFlagOne();
        }
        return flag;
    }

    @SuppressLint("NewApi")
    public static boolean hasPermission(Context context, String permission) {
        try {
            boolean hasPermission = true;
            // The runtime check is used only when both the device and the app's target SDK are at
            // least M; otherwise PermissionChecker decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
            } else if (PermissionChecker.checkSelfPermission(context,
                    permission) != PermissionChecker.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            return hasPermission;
        } catch (Throwable error) {
            // The checked NameNotFoundException from getPackageInfo, or any other error, is
            // rethrown unchanged through sneakyThrow without being declared.
            throw sneakyThrow(error);
        }
    }

    public static String encryptJsonWithKey(JSONObject json, String keySource) {
        // The key is keySource from getIndexStart up to getKeyLength, so a shorter keySource makes
        // substring throw.
        String key = keySource.substring(ApiConstants.getIndexStart(), ApiConstants.getKeyLength());
        return AesUtils.encrypt(json.toString(), key);
    }

    public static String encryptWithToken(JSONObject source, JSONObject requestBody) {
        // The key is cut from the seed followed by the request body's token, so the token matters
        // only when the seed alone is shorter than getKeyLength.
        String key = (ApiConstants.getSecretKeySeed() + requestBody.optString(ApiConstants.getKeyToken()))
                .substring(ApiConstants.getIndexStart(), ApiConstants.getKeyLength());
        // Encrypts the source's token field; optString gives an empty string when that field is
        // missing.
        return AesUtils.encrypt(source.optString(ApiConstants.getKeyToken()), key);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast do nothing, so the original Throwable is thrown as it is;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
