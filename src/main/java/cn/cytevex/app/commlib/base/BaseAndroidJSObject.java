/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call to read the session
 * token, user id, phone and access port, or to raise login events on the EventBus. User data comes
 * from DbHelper.getUser(), and each user getter returns an empty string or a marker value when no
 * user is stored.
 */
package cn.cytevex.app.commlib.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.cytevex.app.commlib.event.H5NeedLoginEvent;
import cn.cytevex.app.commlib.event.OwnerLoginEvent;
import cn.cytevex.app.commlib.event.OwnerNoLoginEvent;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 前端和原生交互的接口
 */
public class BaseAndroidJSObject {

    protected Context context;

    public BaseAndroidJSObject(Context context) {
        this.context = context;
    }

    public DbHelper getDbHelper() {
        // Reaches the helper through the application context, so the app's Application must be a
        // BaseApplication.
        return (((BaseApplication) context.getApplicationContext())).getDBHelper();
    }

    /**
     * 获取接入端口
     */
    @JavascriptInterface
    public String getVersion() {
        return ServerApiUrl.getAccessPort(context);
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getToken() {
        // Empty string when no user is stored; reads through the BaseApplication singleton rather
        // than the context.
        return BaseApplication.getInstance().getDBHelper().getUser() != null ? BaseApplication.getInstance().getDBHelper().getUser().getSessionToken() : "";
    }

    /**
     * type 为 0 时发送登录事件，否则发送未登录事件
     */
    @JavascriptInterface
    public void showValidTokenDialog(int type) {
        if (type == 0) {
            // EventBus keeps sticky posts, so a subscriber that registers later still receives the
            // last OwnerLoginEvent or OwnerNoLoginEvent.
            EventBus.getDefault().postSticky(new OwnerLoginEvent(2));
        } else {
            EventBus.getDefault().postSticky(new OwnerNoLoginEvent());
        }
    }

    @JavascriptInterface
    public String isApp() {
        return "1";
    }

    @JavascriptInterface
    public String getCustomerId() {
        return getDbHelper().getUser() != null ? String.valueOf(getDbHelper().getUser().getId()) : "";
    }

    @JavascriptInterface
    public String getCustomPhone() {
        String customPhone;
        if (getDbHelper().getUser()!= null) {
            customPhone = getDbHelper().getUser().getPhone();
        } else {
            // When no user is stored, a non-sticky event asks the app to start login and a toast
            // tells the user. The page then gets the literal "notLoggedIn" instead of a phone
            // number.
            EventBus.getDefault().post(new H5NeedLoginEvent());
            ToastUtils.info("需要登录");
            customPhone = "notLoggedIn";
        }
        return customPhone;
    }
}
