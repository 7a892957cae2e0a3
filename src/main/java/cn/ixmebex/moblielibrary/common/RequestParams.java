/*
 * Prepares request material and reads protected response fields. Device information is gathered
 * into a JSON object, then encrypted with a 16-character key cut from a security token or the app
 * key and placed into a sorted parameter map, which buildQueryString can turn into URL-encoded
 * form text. On the way back, the uri and accessCode fields are decrypted with a key cut from a
 * fixed seed plus the response token. Helpers also build fixed request headers and random
 * identifiers that carry the 010005 prefix.
 */
package cn.ixmebex.moblielibrary.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public class RequestParams {

    /**
     * Skips entries with a null value or blank key, URL-encodes values as UTF-8 but not keys, and
     * joins pairs with &, so {a="x y", b=null} gives a=x+y. Order follows the map's iteration. If
     * every entry is skipped, removing the absent trailing & throws and the catch logs and returns
     * an empty string.
     */
    public static String buildQueryString(Map<String, Object> params) {
        StringBuilder queryString = new StringBuilder();
        try {
            if (params == null) {
                return "";
            }
            if (params.size() == 0) {
                return "";
            }
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String tempKey = entry.getKey();
                Object tempValue = entry.getValue();
                if (tempValue == null) {
                    continue;
                }
                if (!EmptyUtils.isNotBlank(tempKey)) {
                    continue;
                }
                String tempValueStr = tempValue.toString();
                tempValueStr = URLEncoder.encode(tempValueStr, ApiConstants.getCharsetName());
                queryString.append(tempKey).append("=").append(tempValueStr).append("&");
            }
            // Drops the & appended after the last pair.
            queryString.deleteCharAt(queryString.length() - 1);
            return queryString.toString();
        } catch (Exception e) {
            Log.e("LogUtils", "err:" + e.getMessage());
            return "";
        }
    }

    /**
     * params must be non-null here; only the empty case is short-circuited before delegating.
     */
    public static String buildQueryStringOrEmpty(Map<String, Object> params) {
        if (params.size() == 0) {
            return "";
        }
        return buildQueryString(params);
    }

    /**
     * Fields come from the arguments, the SIM, the device id and the clock; the timestamp is
     * milliseconds as a string. appKey and appSecret are included in the object; removeCredentials
     * produces a copy without them.
     */
    public static JSONObject buildDeviceInfo(Context context, String appPackageName, String appKey, String appSecret,
                                             String phone, String permissionState, String isCu) {
        JSONObject userAgent = new JSONObject();
        try {
            userAgent.put(ApiConstants.getKeyAppPackage(), appPackageName);
            userAgent.put(ApiConstants.getKeyPhone(), phone);
            userAgent.put(ApiConstants.getKeyOs(), ApiConstants.getOsTypeAndroid());
            // SimCardInfo is tried first; DeviceUtils supplies IMSI and ICCID only when it returns
            // a blank value.
            String imsi = readImsi(context);
            if (EmptyUtils.isNotBlank(imsi)) {
                userAgent.put(ApiConstants.getKeyImsi(), imsi);
            } else {
                userAgent.put(ApiConstants.getKeyImsi(), DeviceUtils.getImsi(context));
            }
            String iccid = readIccid(context);
            if (EmptyUtils.isNotBlank(iccid)) {
                userAgent.put(ApiConstants.getKeyIccid(), iccid);
            } else {
                userAgent.put(ApiConstants.getKeyIccid(), DeviceUtils.getIccid(context));
            }
            userAgent.put(ApiConstants.getKeyDeviceId(), DeviceUtils.getAndroidId(context));
            userAgent.put(ApiConstants.getKeyTimestamp(), String.valueOf(System.currentTimeMillis()));
            userAgent.put(ApiConstants.getKeyPermissionState(), permissionState);
            userAgent.put(ApiConstants.getKeyIsCu(), isCu);
            userAgent.put(ApiConstants.getKeyAppKey(), appKey);
            userAgent.put(ApiConstants.getKeyAppSecret(), appSecret);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return userAgent;
    }

    /**
     * Works on a copy made by reparsing the serialized object, so the caller's object keeps appKey
     * and appSecret.
     */
    public static JSONObject removeCredentials(JSONObject userAgent) {
        JSONObject agent = null;
        try {
            if (EmptyUtils.isNotBlank(userAgent.toString())) {
                agent = new JSONObject(userAgent.toString());
                agent.remove(ApiConstants.getKeyAppKey());
                agent.remove(ApiConstants.getKeyAppSecret());
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return agent;
    }

    /**
     * Returns a TreeMap, so keys iterate sorted as appkey, data, sdkversion, which fixes the order
     * buildQueryString emits. The chosen token or appKey must have at least 16 characters or
     * substring throws; sdkversion is sent only in the appKey branch.
     */
    public static TreeMap<String, Object> buildSignedParams(String appKey, String securityToken, JSONObject userAgent) {
        TreeMap<String, Object> bodyParams = new TreeMap<String, Object>();
        if (EmptyUtils.isNotBlank(securityToken)) {
            String key = securityToken.substring(ApiConstants.getIndexStart(), ApiConstants.getKeyLength());
            String data = DeviceUtils.encryptJsonWithKey(userAgent, key);
            bodyParams.put(ApiConstants.getKeyAppKey(), appKey);
            bodyParams.put(ApiConstants.getKeyData(), data);
        } else {
            String key = appKey.substring(ApiConstants.getIndexStart(), ApiConstants.getKeyLength());
            String data = DeviceUtils.encryptJsonWithKey(userAgent, key);
            bodyParams.put(ApiConstants.getKeyAppKey(), appKey);
            bodyParams.put(ApiConstants.getKeyData(), data);
            bodyParams.put(ApiConstants.getKeySdkVersion(), ApiConstants.getSdkVersionV15());
        }
        return bodyParams;
    }

    /**
     * The key is the first 16 characters of the seed followed by the response token. The decrypted
     * uri is split at the first #: text before it is localId, and text from three characters after
     * it is localKey. A blank plaintext leaves the map empty; plaintext without # throws.
     */
    public static Map<String, Object> parseLocalCredentials(JSONObject response) {
        Map<String, Object> localResult = new HashMap<String, Object>();
        String plainText = AesUtils.decrypt(
                response.optString(ApiConstants.getKeyUri()),
                (ApiConstants.getSecretKeySeed() + response.optString(ApiConstants.getKeyToken())).substring(ApiConstants.getIndexStart(), ApiConstants.getKeyLength()));
        if (EmptyUtils.isNotBlank(plainText)) {
            String localId = plainText.substring(ApiConstants.getIndexStart(), plainText.indexOf(ApiConstants.getSeparator()));
            String localKey = plainText.substring(plainText.indexOf(ApiConstants.getSeparator()) + ApiConstants.getSeparatorLength(), plainText.length());
            localResult.put(ApiConstants.getKeyLocalId(), localId);
            localResult.put(ApiConstants.getKeyLocalKey(), localKey);
        }
        return localResult;
    }

    private static String readImsi(Context context) {
        return SimCardInfo.getInstance().getImsi(context);
    }

    private static String readIccid(Context context) {
        return SimCardInfo.getInstance().getIccid(context);
    }

    /**
     * Same key derivation as parseLocalCredentials, applied to the accessCode field of the given
     * result node.
     */
    public static String decryptAccessCode(JSONObject resultNode) {
        return AesUtils.decrypt(resultNode.optString(ApiConstants.getKeyAccessCode()),
                (ApiConstants.getSecretKeySeed() + resultNode.optString(ApiConstants.getKeyToken()))
                        .substring(ApiConstants.getIndexStart(), ApiConstants.getKeyLength()));
    }

    /**
     * Three fixed values from ApiConstants plus the caller's access code, sent unchanged as
     * Authorization.
     */
    public static Map<String, String> buildHeaders(String accessCode) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ApiConstants.getKeyVersion(), ApiConstants.getVersionV15());
        headers.put(ApiConstants.getKeyClientType(), ApiConstants.getClientTypeCode());
        headers.put(ApiConstants.getKeyClientId(), ApiConstants.getClientIdValue());
        headers.put(ApiConstants.getHeaderAuthorization(), accessCode);
        return headers;
    }

    /**
     * Replaces the first six characters with 010005, keeping the length for inputs of six or more
     * characters: a 32-character UUID string stays 32 long. Shorter input throws inside the try,
     * which prints the trace and returns an empty string; an empty source also returns an empty
     * string.
     */
    public static String buildPrefixedCode(String source) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(source)) {
                result = ApiConstants.getPrefixCode010005() + source.substring(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the dashes from a random UUID to get 32 hex characters, writes 010005 over its first
     * six, and appends the result to prefix; an empty prefix returns an empty string.
     */
    public static String appendRandomSuffix(String prefix) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(prefix)) {
                String randomStr = UUID.randomUUID().toString().replaceAll("-", "");
                result = prefix + buildPrefixedCode(randomStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same unchecked rethrow as in JsonResponseBuilder, used by buildDeviceInfo and
     * removeCredentials.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
