/*
 * Turns each Retrofit response carrying a Res body into simpler hooks that subclasses override:
 * onSuccess(JSONObject), the two onError overloads and onFailure(Throwable). onResponse converts
 * the body's data into an org.json JSONObject through Gson and picks success or error from
 * res.isSuccess(). The two-argument onError reacts to session, Alipay-binding and forced-update
 * codes, so an override that skips super loses those reactions. In non-release builds, exceptions
 * and network failures are also shown as a toast naming the request path.
 */
package cn.cytevex.app.commlib.retrofit;

import android.text.TextUtils;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.event.EventBindAlipay;
import cn.cytevex.app.commlib.event.OwnerLoginEvent;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UpdateUtil;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackHandler implements Callback<Res> {


    /**
     * Server result codes, compared against res.getCode() when a request fails.
     */
    public static final int ALI_XIAO_HAO_ERR = 40004;
    public static final int CODE_ALIPAY_USER_BIND = 40300; //需要绑定支付宝
    public static final int CODE_INVALID_TOKEN = 40101; //token 无效
    public static final int CODE_EXPIRED_TOKEN = 40105; //token 过期
    public static final int CODE_JUSTNOW_REFRESH_TOKEN = 40106;//本次登录已经刷新过token
    public static final int CODE_MISSINGCLAIM_TOKEN = 40107;//重新登录
    public static final int CODE_FORCE_UPDATE = 40108;
    public static final int CODE_OTHER_LOGIN = 40109;
    public static final int CODE_ALIPAY_USER_UNBIND_FAILED = 40001; // 解绑定失败


    /**
     * When true, onSuccess receives the data object with an extra "msg" key holding the response
     * message.
     */
    private boolean isForChooseDriver = false; //标记是否是选择司机后接口返回数据

    /**
     * 请求返回成功, data使用json的方式，用户获取字符串
     */

    public void onSuccess(JSONObject data) {

    }

    /**
     * 请求返回失败
     */
    public void onError(int code, String msg) {
        // Code 40109 posts OwnerLoginEvent(1), codes 40101, 40105 and 40107 post
        // OwnerLoginEvent(2). Sticky posts stay on the bus, so a subscriber that registers later
        // still receives them.
        if (code == CODE_OTHER_LOGIN) {
            EventBus.getDefault().postSticky(new OwnerLoginEvent(1));
        } else if (code == CODE_INVALID_TOKEN || code == CODE_EXPIRED_TOKEN || code == CODE_MISSINGCLAIM_TOKEN) {
            EventBus.getDefault().postSticky(new OwnerLoginEvent(2));
        } else if (code == CODE_ALIPAY_USER_BIND) {
            EventBus.getDefault().postSticky(new EventBindAlipay());
        } else if (code == CODE_FORCE_UPDATE) {
            forceUpdate();
        }
    }


    /**
     * 请求返回失败，附带返回的数据
     */
    public void onError(int code, String msg, JSONObject data) {
    }


    /**
     * 请求返回网络错误
     */
    public void onFailure(Throwable throwable) {

    }

    @Override
    public void onResponse(Call<Res> call, Response<Res> response) {
        // A null body is reported as a NullResponseException through onFailure, so neither onError
        // overload runs for it.
        Res res = response.body();
        if (res == null) {
            onFailure(new NullResponseException("服务错误，请稍后重试！"));
            return;
        }
        // Logs the handler's hash, a nanosecond timestamp and the byte size of res.toString(),
        // which lets a log reader time individual requests.
        LogHelper.info("======", String.valueOf("hashCode:" + this.hashCode()) + ",end1:" + System.nanoTime() + ",byte:" + res.toString().getBytes().length);
        try {
            JSONObject data;
            // Data goes through a Gson JSON string back into a JSONObject, and missing data
            // becomes an empty object, so onSuccess never gets null. Data that does not serialize
            // to a JSON object makes the constructor throw, and the catch below turns that into
            // onFailure.
            if (res.getData() != null) {
                Gson gson = new Gson();
                data = new JSONObject(gson.toJson(res.getData()));
            } else {
                data = new JSONObject();
            }
            if (res.isSuccess()) {

                // JSONObject.put returns the same object, so onSuccess gets the data with "msg"
                // set, replacing any "msg" key the data already had.
                if (isForChooseDriver) {
                    onSuccess(data.put("msg", res.getMsg()));
                } else {
                    onSuccess(data);
                }
            } else {
                // Both overloads run, in this order: the two-argument one with its event posts
                // first, then the one that also receives the data.
                onError(res.getCode(), res.getMsg());
                onError(res.getCode(), res.getMsg(), data);
            }
        } catch (Exception e) {
            // The try also wraps the subclass's onSuccess and onError, so an exception thrown
            // inside them ends up here and is reported through onFailure(Throwable).
            LogHelper.e("BMKP-" + this.getClass().getSimpleName(), e.toString());
            if (!AppConfig.getInstance().isBuildRelease()) {
                RequestFailException requestFailException = wrapException(call, e);
                if (requestFailException != null) {
                    ToastUtils.error(requestFailException.getMessage(), 1);
                }
            }
            onFailure(e);
        }
    }

    /**
     * 对调试无用的异常再次包装
     */
    private RequestFailException wrapException(Call<Res> call, Throwable t) {
        // Stays null when call or t is null or when building the message throws, and callers then
        // skip the toast.
        RequestFailException requestFailException = null;
        try {
            if (call == null || t == null) {
                return null;
            }
            String detailMsg;

            String urlStr = call.request().url().toString();
            if (!TextUtils.isEmpty(urlStr)) {
                urlStr = urlStr.replaceAll(ServerApiUrl.getInterfaceServerIP(), "");

                if (!urlStr.startsWith("http")) {
                    urlStr = urlStr.substring(urlStr.indexOf("/") + 1, urlStr.length());
                    urlStr = urlStr.substring(urlStr.indexOf("/"), urlStr.length());
                }
            }

            detailMsg = t.getMessage();
            String finalMsg = null;

            // The toast text pairs the shortened request path with the throwable's own message.
            finalMsg = "接口: " + urlStr + "\n详情: " + detailMsg;
            requestFailException = new RequestFailException(finalMsg);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestFailException;
    }

    @Override
    public void onFailure(Call<Res> call, Throwable t) {
        // Transport-level failures take the same debug-toast path as exceptions caught in
        // onResponse, then reach onFailure(Throwable).
        LogHelper.e("BMKP-" + this.getClass().getSimpleName(), t.toString());
        if (!AppConfig.getInstance().isBuildRelease()) {
            RequestFailException requestFailException = wrapException(call, t);
            if (requestFailException != null) {
                ToastUtils.error(requestFailException.getMessage(), 1);
            }
        }
        onFailure(t);
    }


    private void forceUpdate() {
        // The update check runs against whichever activity ActivityStack reports as current.
        BaseActivity activity = ActivityStack.getInstance().currentActivity();
        UpdateUtil.checkUpdate(activity, false, false);
    }


    public boolean isForChooseDriver() {
        return isForChooseDriver;
    }

    public void setForChooseDriver(boolean forChooseDriver) {
        isForChooseDriver = forChooseDriver;
    }


}
