/*
 * Supplies the fixed strings and numbers the library uses, as method-returned values: HTTP
 * settings, error codes, messages, JSON keys, cipher parameters and identifiers. Other classes
 * call these getters instead of literals, so a value changed here changes request payloads,
 * response keys and key derivation together. The exception is where a caller repeats a literal, as
 * the error-type switch in ErrorResponseBuilder does. Several getters return the same text, and
 * two simply delegate to others.
 */
package cn.ixmebex.moblielibrary.common;

public final class ApiConstants {

    public static String getSdkErrorCode() { return "60013"; }
    public static String getWriteSettingsDeniedMessage() { return "\u7528\u6237\u672a\u6388\u6743WRITE_SETTINGS\u3002"; }

    public static String getCharsetName() { return "UTF-8"; }
    public static int getTimeoutMillis() { return 30000; }
    public static String getMethodPost() { return "POST"; }
    public static String getMethodGet() { return "GET"; }
    public static String getHeaderContentType() { return "Content-Type"; }
    public static String getContentTypeText() { return "text/plain"; }
    public static String getHeaderConnection() { return "Connection"; }
    public static String getConnectionClose() { return "close"; }

    /**
     * Of these codes, ErrorResponseBuilder reads 9999 and builds a response only when the caller
     * passes it; 6006 is also returned through getMobileDataOffCode.
     */
    public static String getErrorCode19() { return "19"; }
    public static String getErrorCode21() { return "21"; }
    public static String getErrorCode6001() { return "6001"; }
    public static String getErrorCode6002() { return "6002"; }
    public static String getErrorCode6003() { return "6003"; }
    public static String getErrorCode6004() { return "6004"; }
    public static String getErrorCode6006() { return "6006"; }
    public static String getErrorCode6007() { return "6007"; }
    public static String getErrorCode6009() { return "6009"; }
    public static String getErrorCode6010() { return "6010"; }
    public static String getErrorCode6011() { return "6011"; }
    public static String getErrorCode6012() { return "6012"; }
    public static String getErrorCode9999() { return "9999"; }

    public static String getMsgPackageNameRequired() { return "\u8bf7\u586b\u5199app\u7684\u5305\u540d\u3002"; }
    public static String getMsgPhoneRequired() { return "\u8bf7\u586b\u5199\u624b\u673a\u53f7\u3002"; }
    public static String getMsgPhoneFormatError() { return "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u9519\u8bef\u3002"; }
    public static String getMsgAppKeyRequired() { return "\u8bf7\u586b\u5199appkey\u3002"; }
    public static String getMsgMobileDataOff() { return "\u79fb\u52a8\u6570\u636e\u672a\u5f00\u542f\u3002"; }
    public static String getMsgReadPhoneStateDenied() { return "\u7528\u6237\u672a\u6388\u6743READ_PHONE_STATE\u3002"; }
    public static String getMsgNoSimCard() { return "\u624b\u673a\u672a\u5b89\u88c5SIM\u5361\u3002"; }
    public static String getMsgMobileDataError() { return "\u79fb\u52a8\u6570\u636e\u7f51\u7edc\u5f02\u5e38\u3002"; }
    public static String getMsgNonMainlandUnsupported() { return "\u6682\u4e0d\u652f\u6301\u9664\u5927\u9646\u4ee5\u5916\u7684\u53f7\u7801\u3002"; }
    public static String getMsgImsiFailed() { return "\u624b\u673a\u83b7\u53d6IMSI\u53f7\u5931\u8d25\u3002"; }
    public static String getMsgEmptyResponse() { return "\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\u3002"; }
    public static String getMsgSuccess() { return "\u83b7\u53d6\u6210\u529f\u3002"; }

    /**
     * Keys used by JsonResponseBuilder and RequestParams to read and write JSON fields; the
     * normalized result object is written with result, msg, data, token, uri, state and the
     * carrier key, while code, codemsg and desc are only read from incoming JSON as alternatives
     * to result and msg.
     */
    public static String getKeyAppPackage() { return "appPackage"; }
    public static String getKeyPhone() { return "phone"; }
    public static String getKeyOs() { return "os"; }
    public static String getKeyImsi() { return "imsi"; }
    public static String getKeyIccid() { return "iccid"; }
    public static String getKeyDeviceId() { return "deviceId"; }
    public static String getKeyTimestamp() { return "timestamp"; }
    /**
     * This exact spelling is written as a key into the device-info JSON, so editing it changes
     * what is sent.
     */
    public static String getKeyPermissionState() { return "perssionState"; }
    public static String getKeyIsCu() { return "isCU"; }
    public static String getKeyStatusCode() { return "statusCode"; }
    public static String getKeyResultMessages() { return "resultMessages"; }
    public static String getKeyCode() { return "code"; }
    public static String getKeyResult() { return "result"; }
    public static String getKeyMsg() { return "msg"; }
    public static String getKeyCodeMsg() { return "codemsg"; }
    public static String getKeyToken() { return "token"; }
    public static String getKeyUri() { return "uri"; }
    /**
     * Key under which the carrier code is stored in result objects; updateResultTokens rewrites it
     * only when it is already present.
     */
    public static String getKeyCarrier() { return "yys"; }
    public static String getKeyData() { return "data"; }
    public static String getKeyAppKey() { return "appkey"; }
    public static String getKeyDesc() { return "desc"; }
    public static String getKeyAccessCode() { return "accessCode"; }
    public static String getKeyResultCode() { return "resultCode"; }
    public static String getKeyResultDesc() { return "resultDesc"; }
    public static String getKeyLocalId() { return "localId"; }
    public static String getKeyLocalKey() { return "localKey"; }
    public static String getKeyErrorDate() { return "errordate"; }
    /**
     * Names an HTTP header, not a JSON key.
     */
    public static String getHeaderLocation() { return "Location"; }

    /**
     * Cipher settings: the transformation selects AES in CBC mode with PKCS5 padding, and
     * getKeyLength gives the 16-character key length that RequestParams cuts from a token, an
     * appKey or seed-plus-token text.
     */
    public static String getAlgorithmAes() { return "AES"; }
    public static String getAesTransformation() { return "AES/CBC/PKCS5Padding"; }
    public static String getCharsetUtf8() { return "utf-8"; }
    /**
     * RequestParams prefixes this seed to a response token and keeps the first 16 characters as
     * the decryption key, so seed and token together must reach at least 16 characters.
     */
    public static String getSecretKeySeed() { return "YOUR_KEY_SEED"; }

    /**
     * Local credential plaintext is split at the first #; getSeparatorLength 3 makes parsing skip
     * the separator plus the two characters after it, so "id#XYkey" yields localId "id" and
     * localKey "key".
     */
    public static String getSeparator() { return "#"; }
    public static String getCarrierCodeCm() { return "CM"; }
    public static String getCarrierCodeCu() { return "CU"; }
    public static String getCarrierCodeCt() { return "CT"; }
    public static String getFlagZero() { return "0"; }
    public static String getFlagOne() { return "1"; }

    /**
     * Index and length used with substring; changing getKeyLength changes the AES key size derived
     * everywhere in RequestParams.
     */
    public static int getIndexStart() { return 0; }
    public static int getOne() { return 1; }
    public static int getKeyLength() { return 16; }
    public static int getSeparatorLength() { return 3; }

    public static int getCode100001() { return 100001; }
    public static String getCode103000() { return "103000"; }

    public static String getOsTypeAndroid() { return "1"; }
    public static String getStateZero() { return "0"; }

    /**
     * Accepts exactly 11 digits with a leading 1; ten digits, or eleven starting with 2, do not
     * match.
     */
    public static String getPhoneRegex() { return "^1[0-9]{10}$"; }
    public static String getReadPhoneStatePermission() { return "android.permission.READ_PHONE_STATE"; }

    public static String getKeyIp() { return "ip"; }
    public static String getKeyState() { return "state"; }
    public static String getKeyAppSecret() { return "appSecret"; }
    public static String getKeyVersion() { return "version"; }
    public static String getKeyClientType() { return "client_type"; }
    public static String getKeyClientId() { return "client_id"; }
    public static String getHeaderAuthorization() { return "Authorization"; }

    /**
     * Header values sent by RequestParams.buildHeaders; the separate getSdkVersionV15 supplies the
     * sdkversion body value.
     */
    public static String getVersionV15() { return "v1.5"; }
    public static String getClientTypeCode() { return "30100"; }
    public static String getClientIdValue() { return "YOUR_CLIENT_ID"; }

    /**
     * Six-character prefix that buildPrefixedCode puts in place of the first six characters of its
     * input.
     */
    public static String getPrefixCode010005() { return "010005"; }
    public static String getMccChina() { return "460"; }

    public static int getCode100() { return 100; }
    public static int getCode200() { return 200; }

    public static String getKeySdkVersion() { return "sdkversion"; }
    public static String getSdkVersionV15() { return "v1.5"; }

    /**
     * Codes that ErrorResponseBuilder handles by name under status 9999, keeping the caller's
     * message; its switch compares literals, so editing these returns does not change that
     * matching.
     */
    public static String getCode999901() { return "999901"; }
    public static String getCode999902() { return "999902"; }
    public static String getCode999903() { return "999903"; }
    public static String getMsgConnectFailed() { return "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\u3002"; }
    public static String getMsgRequestTimeout() { return "\u8bf7\u6c42\u8d85\u65f6\u3002"; }
    public static String getMsgNetworkFailed() { return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\u3002"; }

    public static String getCode999904() { return "999904"; }
    public static String getMsgUrlNotFound() { return "\u627e\u4e0d\u5230\u8bf7\u6c42\u5730\u5740\u3002"; }

    /**
     * Aliases: the phone parameter key and the mobile-data-off code follow getKeyPhone and
     * getErrorCode6006 whenever those change.
     */
    public static String getKeyPhoneParam() { return getKeyPhone(); }
    public static String getMobileDataOffCode() { return getErrorCode6006(); }
    /**
     * Same text as getStateZero and getFlagZero, but each getter can be changed independently.
     */
    public static String getResultSuccess() { return "0"; }
}
