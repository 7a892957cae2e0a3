/*
 * Runs a phone-number authentication request on an AsyncTask background thread and hands the
 * resulting JSON string to the subclass through onResult. performRequest chooses between a
 * pre-fetch of the mobile number, when the params carry a phone number, and a direct login-token
 * request. Both paths dispatch on the carrier code the server returns: a follow-up request, a
 * mobile-data switch-off, or a built status response. Follow-up requests first wait in
 * waitForNetwork for a callback that fills the shared network and clientIp fields, which the later
 * HTTP calls and the pre-fetch params read. Any Throwable becomes an error JSON chosen by the
 * exception message, so the subclass receives either a JSON string or null.
 */
package cn.ixmebex.moblielibrary.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;

import cn.ixmebex.moblielibrary.api.ApiUrls;
import cn.ixmebex.moblielibrary.common.ApiConstants;
import cn.ixmebex.moblielibrary.common.DeviceUtils;
import cn.ixmebex.moblielibrary.common.EmptyUtils;
import cn.ixmebex.moblielibrary.common.ErrorResponseBuilder;
import cn.ixmebex.moblielibrary.common.JsonResponseBuilder;
import cn.ixmebex.moblielibrary.common.NetworkTypeUtils;
import cn.ixmebex.moblielibrary.common.RequestParams;
import cn.ixmebex.moblielibrary.http.HttpClient;
import cn.ixmebex.moblielibrary.http.RequestClient;
import cn.netauth.sdk.network.NetworkCallbackManager;
import cn.netauth.sdk.network.listener.NetworkCallbackListener;
import sdk.mobile.network.data.toggle.MobileDataSwitcher;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import static cn.ixmebex.moblielibrary.common.ApiConstants.*;

public abstract class AuthRequestTask extends AsyncTask {
    /**
     * Set once by the constructor and passed to every device check and HTTP helper in this class.
     */
    Context context;
    /**
     * Created only when the server reports the carrier code getCarrierCodeCm, and then used to
     * switch mobile data off; it stays null on every other path.
     */
    protected MobileDataSwitcher mobileDataSwitch;
    /**
     * Written by the NetworkCallbackListener in waitForNetwork and read by the polling loop and
     * the precheck and uri requests. It is volatile so a value set from the callback is seen by
     * the polling thread. Once set it is never cleared except on the getErrorCode19 path, so a
     * later wait in the same task returns at once.
     */
    private volatile Network network;
    /**
     * Filled by the same callback as network and added to the pre-fetch params only when the
     * header is getErrorCode21; null if no callback arrived before the wait ended.
     */
    private volatile String clientIp;

    /**
     * Passes the execute arguments unchanged; performRequest expects a JSONObject of app params at
     * index 0 and the app secret String at index 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected Object doInBackground(Object[] objects) {
        return performRequest(objects);
    }

    /**
     * Runs on the UI thread after doInBackground; the cast holds because performRequest only
     * returns a String or null.
     */
    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    public AuthRequestTask(Context mContext) {
        context = mContext;
    }

    //结果回调
    public abstract void onResult(String result);


    /**
     * Calls the AsyncTask base onPostExecute before forwarding the same string, which may be null,
     * to the subclass callback.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        onResult(result);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected String performRequest(Object... objects) {
        String mResponseFinal = null;
        try {
            // With fewer than two arguments no request is made and the task delivers null to
            // onResult. A non-blank phone parameter selects the pre-fetch route through
            // requestForCarrier; a blank one goes straight to requestLoginToken.
            if (objects != null && objects.length > 1) {
                String mPhoneNum = ((JSONObject) objects[0]).optString(getKeyPhoneParam());
                if (EmptyUtils.isNotBlank(mPhoneNum)) {
                    mResponseFinal = requestForCarrier((JSONObject) objects[0], mPhoneNum, (String) objects[1]);
                } else {
                    mResponseFinal = requestLoginToken((JSONObject) objects[0], (String) objects[1]);
                }
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            Log.e("LogUtils", "err:" + e.getMessage());
            // Maps the exception by its message prefix. For example, "connect timed out" and
            // "timeout" both yield getCode999902 with the request-timeout text, while
            // JSONException messages and anything unmatched fall to the generic getErrorCode9999
            // response.
            try {
                // Checked first because every following branch calls startsWith on the message,
                // which would throw on null.
                if (e.getMessage() == null) {
                    mResponseFinal = ErrorResponseBuilder.buildErrorResponse(getErrorCode9999(), getErrorCode9999(), "服务器异常。");
                } else if (e.getMessage().startsWith("Unable to resolve host")) {
                    mResponseFinal = ErrorResponseBuilder.buildErrorResponse(getErrorCode9999(), getCode999901(), getMsgConnectFailed());
                } else if (e.getMessage().startsWith("connect timed out")) {
                    mResponseFinal = ErrorResponseBuilder.buildErrorResponse(getErrorCode9999(), getCode999902(), getMsgRequestTimeout());
                } else if (e.getMessage().startsWith("timeout")) {
                    mResponseFinal = ErrorResponseBuilder.buildErrorResponse(getErrorCode9999(), getCode999902(), getMsgRequestTimeout());
                } else if (e.getMessage().startsWith("No route to host")) {
                    mResponseFinal = ErrorResponseBuilder.buildErrorResponse(getErrorCode9999(), getCode999903(), getMsgNetworkFailed());
                } else if (e.getMessage().startsWith("no protocol: null")) {
                    mResponseFinal = ErrorResponseBuilder.buildErrorResponse(getErrorCode9999(), getCode999904(), getMsgUrlNotFound());
                } else {
                    mResponseFinal = ErrorResponseBuilder.buildErrorResponse(getErrorCode9999(), getErrorCode9999(), "服务器异常。");
                }

            } catch (final Exception e1) {
                // If building the error response itself fails, mResponseFinal stays null and only
                // this log line records it.
                e1.printStackTrace();
                Log.e("LogUtils", "err:" + e1.getMessage());
            }

        }
        // Null here means too few arguments, a branch that built no response, or a failed error
        // build.
        return mResponseFinal;
    }

    /**
     * 有手机号时预获取手机号，否则直接获取 Token
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String requestForCarrier(JSONObject appParams, String mPhoneNum, String appSecret) throws JSONException {
        String mResponseFinal;
        // Checks run in a fixed order: the SIM flag, then the network type, then on API 23 the
        // WRITE_SETTINGS grant, and only then the network wait and the request. Each failed check
        // returns a built status JSON without any HTTP call. The network type must equal
        // getSeparatorLength or getOne, otherwise the mobile-data-off response is returned.
        if (DeviceUtils.getSimFlag(context).equals(getFlagOne())) {
            if (NetworkTypeUtils.getNetworkType(context) != getSeparatorLength() && NetworkTypeUtils.getNetworkType(context) != getOne()) {
                String result = JsonResponseBuilder.getInstance().buildResultJson(getMobileDataOffCode(), getMsgMobileDataOff(), "", "", "", "", "");
                mResponseFinal = JsonResponseBuilder.getInstance().buildStatusResponse(getMobileDataOffCode(), result);
            } else {
                // Only exactly API 23 checks Settings.System.canWrite; without the grant the
                // method returns the getSdkErrorCode response before registering any network
                // listener.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(context)) {
                        String result = JsonResponseBuilder.getInstance().buildResultJson(getSdkErrorCode(), getWriteSettingsDeniedMessage(), null, null, null, null, null);
                        mResponseFinal = JsonResponseBuilder.getInstance().buildStatusResponse(getSdkErrorCode(), result);
                        return mResponseFinal;
                    } else {
                        if (EmptyUtils.isNotBlank(mPhoneNum)) {
                            String mNetHeader = getErrorCode21();
                            waitForNetwork();
                            mResponseFinal = requestPreGetMobile(appParams, mNetHeader, mPhoneNum);
                        } else {
                            mResponseFinal = requestLoginToken(appParams, appSecret);
                        }
                    }
                } else {
                    // Every level other than 23 lands here. The getErrorCode21 header is paired
                    // with waitForNetwork so network and clientIp are filled before the request,
                    // while the getErrorCode19 header clears network so later calls receive null.
                    String mNetHeader;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mNetHeader = getErrorCode21();
                        waitForNetwork();
                    } else {
                        mNetHeader = getErrorCode19();
                        network = null;
                    }
                    if (EmptyUtils.isNotBlank(mPhoneNum)) {
                        mResponseFinal = requestPreGetMobile(appParams, mNetHeader, mPhoneNum);
                    } else {
                        mResponseFinal = requestLoginToken(appParams, appSecret);
                    }
                }
            }
        } else {
            // A SIM flag other than getFlagOne yields the getErrorCode6009 no-SIM response.
            String result = JsonResponseBuilder.getInstance().buildResultJson(getErrorCode6009(), getMsgNoSimCard(), "", "", "", "", "");
            mResponseFinal = JsonResponseBuilder.getInstance().buildStatusResponse(getErrorCode6009(), result);
        }
        return mResponseFinal;
    }

    /**
     * 预获取手机号码
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String requestPreGetMobile(JSONObject appParams, String mNetHeader, String mPhoneNum) throws JSONException {
        // Returns null when the server reply is blank, or when it names a carrier that matches
        // none of the three codes.
        String mLastResponse = null;
        // The credential-free copy becomes the signed body, while the app key and secret for
        // signing are still read from the original appParams.
        JSONObject appParamsReal = RequestParams.removeCredentials(appParams);
        // clientIp is set only by waitForNetwork, which runs exactly on the paths that chose this
        // header.
        if (mNetHeader.equals(ApiConstants.getErrorCode21())) {
            appParamsReal.put(ApiConstants.getKeyIp(), clientIp);
        }
        String accessPoint = appParams.optString(getKeyAppKey());
        String appSecret = appParams.optString(getKeyAppSecret());
        String strJson = HttpClient.getInstance().postRequest(context, ApiUrls.buildUrl("dysdk/servernewapi/preGetMobile"), RequestParams.buildSignedParams(accessPoint, appSecret, appParamsReal), mNetHeader, mPhoneNum);
        if (EmptyUtils.isNotBlank(strJson)) {
            JSONObject result = new JSONObject(strJson);
            // The reply nests its payload as a JSON string under the result-messages key, so it is
            // parsed a second time. A missing key gives an empty string, this constructor then
            // throws, and performRequest turns that into the generic error.
            JSONObject resultJson = new JSONObject(result.optString(getKeyResultMessages()));
            // Both token and uri must be non-blank for a follow-up request; otherwise the raw
            // reply goes to updateResultTokens with whatever token and carrier it holds.
            if (EmptyUtils.isNotBlank(resultJson.optString(getKeyToken())) && EmptyUtils.isNotBlank(resultJson.optString(getKeyUri()))) {
                // For getCarrierCodeCu the precheck reply supplies the replacement token, read
                // from its own nested result-messages object.
                if (resultJson.optString(getKeyCarrier()).equals(getCarrierCodeCu())) {
                    String resultToken = requestPrecheck(resultJson, mNetHeader);
                    JSONObject params = new JSONObject(new JSONObject(resultToken).optString(getKeyResultMessages()));
                    mLastResponse = JsonResponseBuilder.getInstance().updateResultTokens(resultToken, params.optString(getKeyToken()), resultJson.optString(getKeyCarrier()));
                } else if (resultJson.optString(getKeyCarrier()).equals(getCarrierCodeCm())) {
                    mobileDataSwitch = MobileDataSwitcher.getInstance(context);
                    // Returns the server reply unchanged after asking the switcher to turn mobile
                    // data off.
                    mobileDataSwitch.switchMobileData(false);
                    mLastResponse = result.toString();
                } else if (resultJson.optString(getKeyCarrier()).equals(getCarrierCodeCt())) {
                    // For getCarrierCodeCt the uri is requested, and the token from this pre-fetch
                    // reply, not from the uri reply, is written into the result.
                    String resultToken = requestUnicomAuth(resultJson, mNetHeader);
                    mLastResponse = JsonResponseBuilder.getInstance().updateResultTokens(resultToken, resultJson.optString(getKeyToken()), resultJson.optString(getKeyCarrier()));
                }
            } else {
                mLastResponse = JsonResponseBuilder.getInstance().updateResultTokens(strJson, resultJson.optString(getKeyToken()), resultJson.optString(getKeyCarrier()));
            }
        }
        return mLastResponse;
    }

    /**
     * 预检查请求
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String requestPrecheck(JSONObject params, String mNetHeader) throws JSONException {
        String mUrl = "http://opencloud.wostore.cn/openapi/networkauth/precheck?unikey=";
        String mFitUrl = RequestParams.appendRandomSuffix(mUrl);
        // Sends the state and token from the pre-fetch payload over the network obtained by
        // waitForNetwork. It reports a failed result to the error log, then returns the reply
        // unchanged.
        String resultToken = HttpClient.getInstance().postPrecheck(context, params, mFitUrl, mNetHeader, params.optString(getKeyState()), params.optString(getKeyToken()), network);
        reportErrorLog(params, resultToken);
        return resultToken;
    }

    /**
     * 获取 Token，按运营商处理返回结果
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String requestLoginToken(JSONObject appParams, String appSecret) throws JSONException {
        // Returns null when the credential-free params are blank, the reply is blank, or the
        // nested payload has no token key. The app key is read with getString, so a missing key
        // throws into performRequest's handler.
        String mResponse = null;
        JSONObject appParamsReal = RequestParams.removeCredentials(appParams);
        if (EmptyUtils.isNotBlank(appParamsReal)) {
            // The appSecret passed to execute goes to postData separately from the secret inside
            // appParams that is used for signing.
            String strJson = HttpClient.getInstance().postData(RequestParams.buildSignedParams(appParams.getString(getKeyAppKey()), appParams.optString(getKeyAppSecret()), RequestParams.removeCredentials(appParams)), appSecret);

            if (EmptyUtils.isNotBlank(strJson)) {
                JSONObject result = new JSONObject(strJson);
                JSONObject resultJson = new JSONObject(result.optString(getKeyResultMessages()));
                if (resultJson.has(getKeyToken())) {
                    if (EmptyUtils.isNotBlank(resultJson.optString(getKeyToken())) && EmptyUtils.isNotBlank(resultJson.optString(getKeyUri()))) {
                        // For getCarrierCodeCm, mobile data is switched off and the raw reply
                        // returned. getCarrierCodeCu and getCarrierCodeCt both continue through
                        // parseAuthResponse, and any other carrier leaves the result null.
                        if (resultJson.optString(getKeyCarrier()).equals(getCarrierCodeCm())) {
                            mobileDataSwitch = MobileDataSwitcher.getInstance(context);
                            mobileDataSwitch.switchMobileData(false);
                            mResponse = result.toString();
                        } else if (resultJson.optString(getKeyCarrier()).equals(getCarrierCodeCu())) {
                            mResponse = parseAuthResponse(resultJson);
                        } else if (resultJson.optString(getKeyCarrier()).equals(getCarrierCodeCt())) {
                            mResponse = parseAuthResponse(resultJson);
                        }
                    } else {
                        // When the token key is present but blank, or the uri is blank, the
                        // payload is returned with the outer status code.
                        mResponse = JsonResponseBuilder.getInstance().buildStatusResponseObject(result.optString(getKeyStatusCode()), resultJson);
                    }

                }
            }

        }
        return mResponse;
    }

    /**
     * 根据返回的 uri 继续请求认证结果
     *
     * @param paramsJSONObject
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String parseAuthResponse(JSONObject paramsJSONObject) throws JSONException {
        // Repeats the device checks of requestForCarrier, but compares the SIM flag with
        // getOsTypeAndroid and echoes token, uri, state and carrier in its error results. Carrier
        // is read with getString on the success paths, so a payload without it throws.
        String mResponseSms;
        if (paramsJSONObject.has(getKeyUri())) {
            if (EmptyUtils.isNotBlank(paramsJSONObject.optString(getKeyUri()))) {
                if (DeviceUtils.getSimFlag(context).equals(getOsTypeAndroid())) {
                    // Uses the same network-type rule as requestForCarrier: only
                    // getSeparatorLength or getOne proceed.
                    if (NetworkTypeUtils.getNetworkType(context) != getSeparatorLength() && NetworkTypeUtils.getNetworkType(context) != getOne()) {
                        String result = JsonResponseBuilder.getInstance().buildResultJson(getMobileDataOffCode(), getMsgMobileDataOff(), null, paramsJSONObject.optString(getKeyToken()), paramsJSONObject.optString(getKeyUri()), paramsJSONObject.optString(getKeyState()), paramsJSONObject.optString(getKeyCarrier()));
                        mResponseSms = JsonResponseBuilder.getInstance().buildStatusResponse(getMobileDataOffCode(), result);
                    } else {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(context)) {
                                String result = JsonResponseBuilder.getInstance().buildResultJson(getSdkErrorCode(), getWriteSettingsDeniedMessage(), null, null, null, null, null);
                                mResponseSms = JsonResponseBuilder.getInstance().buildStatusResponse(getSdkErrorCode(), result);
                                return mResponseSms;
                            } else {
                                String mNetHeader = getErrorCode21();
                                waitForNetwork();
                                // The uri reply is combined through updateResultTokens with the
                                // token and carrier from the incoming payload.
                                String resulToken = requestUnicomAuth(paramsJSONObject, mNetHeader);
                                mResponseSms = JsonResponseBuilder.getInstance().updateResultTokens(resulToken, paramsJSONObject.optString(getKeyToken()), paramsJSONObject.getString(getKeyCarrier()));

                            }
                        } else {
                            String mNetHeader;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mNetHeader = getErrorCode21();
                                waitForNetwork();
                            } else {
                                mNetHeader = getErrorCode19();
                                network = null;
                            }

                            String resulToken = requestUnicomAuth(paramsJSONObject, mNetHeader);
                            mResponseSms = JsonResponseBuilder.getInstance().updateResultTokens(resulToken, paramsJSONObject.optString(getKeyToken()), paramsJSONObject.getString(getKeyCarrier()));

                        }
                    }
                } else {
                    String result = JsonResponseBuilder.getInstance().buildResultJson(getErrorCode6009(), getMsgNoSimCard(), null, paramsJSONObject.optString(getKeyToken()), paramsJSONObject.optString(getKeyUri()), paramsJSONObject.optString(getKeyState()), paramsJSONObject.optString(getKeyCarrier()));
                    mResponseSms = JsonResponseBuilder.getInstance().buildStatusResponse(getErrorCode6009(), result);
                }
            } else {
                // Reached when the uri key exists but is blank; the response is built from the
                // payload's own code and message, with its status-code field as the status.
                String result = JsonResponseBuilder.getInstance().buildResultJson(paramsJSONObject.optString(getKeyCode()), paramsJSONObject.optString(getKeyCodeMsg()), "", paramsJSONObject.optString(getKeyToken()), paramsJSONObject.getString(getKeyUri()), paramsJSONObject.optString(getKeyState()), paramsJSONObject.getString(getKeyCarrier()));
                mResponseSms = JsonResponseBuilder.getInstance().buildStatusResponse(paramsJSONObject.optString(getKeyStatusCode()), result);
            }

        } else {
            // Without a uri key, the same payload-based response is built with an empty uri.
            String result = JsonResponseBuilder.getInstance().buildResultJson(paramsJSONObject.optString(getKeyCode()), paramsJSONObject.optString(getKeyCodeMsg()), "", paramsJSONObject.optString(getKeyToken()), "", paramsJSONObject.optString(getKeyState()), paramsJSONObject.getString(getKeyCarrier()));
            mResponseSms = JsonResponseBuilder.getInstance().buildStatusResponse(paramsJSONObject.optString(getKeyStatusCode()), result);
        }
        return mResponseSms;
    }

    /**
     * 请求 uri 地址获取认证结果
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String requestUnicomAuth(JSONObject resultJson, String mNetHeader) throws JSONException {
        // Fetches the payload's uri over the network field, which is null when no callback arrived
        // or the getErrorCode19 path cleared it. A missing uri key throws. The reply passes
        // through reportErrorLog before it is returned.
        String response;
        RequestClient requestClient = RequestClient.getInstance();
        response = requestClient.sendRequest(context, resultJson.getString(getKeyUri()), mNetHeader, network);
        reportErrorLog(resultJson, response);
        return response;
    }

    /**
     * 上报错误日志
     *
     * @param jsonObject
     * @param result
     */
    private void reportErrorLog(JSONObject jsonObject, String result) throws JSONException {
        // Posts a log only when the reply parses, its result differs from getResultSuccess, and it
        // carries a non-blank access code. The access-code string must itself be JSON, or the
        // constructor throws and the exception reaches performRequest. Blank replies are ignored.
        if (EmptyUtils.isNotBlank(result)) {
            JSONObject resultObject = new JSONObject(result);
            JSONObject resultJson = new JSONObject(resultObject.optString(getKeyResultMessages()));
            if (!resultJson.optString(getKeyResult()).equals(getResultSuccess())) {
                if (EmptyUtils.isNotBlank(resultJson.optString(getKeyAccessCode()))) {
                    // TreeMap keeps the two keys in sorted order in the posted params.
                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put(getKeyCarrier(), jsonObject.optString(getKeyCarrier()));
                    params.put(getKeyErrorDate(), new JSONObject(resultJson.optString(getKeyAccessCode())));
                    String strUrl = ApiUrls.buildUrl("dysdk/servernewapi/errorlog");
                    HttpClient.getInstance().postErrorLog(params, strUrl);
                }
            }
        }
    }


    /**
     * 注册网络回调，每 70ms 轮询一次，直到拿到网络或超过次数
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void waitForNetwork() {
        // Registers a new listener on every call. The loop checks network before each 70 ms sleep
        // and stops after the 61st sleep, so it waits at most about 61 × 70 = 4270 ms. If network
        // is already set from an earlier call, it returns without sleeping. If no callback
        // arrives, it returns with network still null and the request goes ahead anyway.
        NetworkCallbackManager.getInstance().registerListener(context, new NetworkCallbackListener() {

            @Override
            public void onNetworkReady(Network network, String clientIp) {
                AuthRequestTask.this.network = network;
                AuthRequestTask.this.clientIp = clientIp;
            }
        });

        int maxWaitCount = 60;
        int waitCount = 0;
        do {
            if (network != null) {
                break;
            }
            SystemClock.sleep(70);
            waitCount++;
        } while (waitCount <= maxWaitCount);
    }

}
