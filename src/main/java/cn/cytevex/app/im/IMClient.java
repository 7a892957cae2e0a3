/*
 * Gives the rest of the app one shared entry point to the IM feature, handing every call to a
 * single IMWrapper. initIM must run first, since it stores the Context and DbHelper that login and
 * toChatActivity later read. The login data comes from the stored User and is packed into a Bundle
 * before it is sent. toChatActivity opens a chat only when the IM reports a successful login;
 * otherwise it starts a login instead.
 */
package cn.cytevex.app.im;

import android.content.Context;
import android.os.Bundle;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.imcommonlibrary.interf.IMMsgEnableNotifyCallback;

public class IMClient {
    /**
     * Created once in the private constructor, so all callers share one wrapper and one IM manager
     * lookup.
     */
    private IMWrapper mIMWrapper = null;
    private Context mContext;
    private DbHelper mDbHelper;

    private IMClient() {
        mIMWrapper = new IMWrapper();
    }

    public static IMClient getInstance() {
        return IMClient.LazyHolder.Instance;
    }

    /**
     * Precondition for login and toChatActivity: both use mContext, and login reads the user
     * through mDbHelper, so calling them before this leaves those fields null.
     */
    public void initIM(Context context, DbHelper dbHelper, boolean isDebug) {
        mContext = context;
        mDbHelper = dbHelper;

        mIMWrapper.invokeMethod_init(context, isDebug);
    }

    /**
     * 这里是登陆的一些用户信息
     */
    public void login() {
        User user = mDbHelper.getUser();
        // With no stored user nothing is sent to the IM; the failure is only logged, so callers
        // see no error.
        if (user != null) {

            Bundle bundle = new Bundle();
            // Keys are chatId, sign, nickName and portrait; updateIMUserInfo builds a different
            // set of keys.
            bundle.putString("chatId", user.getChatId());
            bundle.putString("sign", user.getSign());
            bundle.putString("nickName", user.getName());
            bundle.putString("portrait", user.getPortrait());
            mIMWrapper.invokeMethod_login(bundle);
        } else {
            LogHelper.e("tag", mContext.getString(R.string.text_im_login_error));
        }
    }

    public void logout() {
        mIMWrapper.invokeMethod_logout();
    }

    public boolean isLoginSucc() {
        return mIMWrapper.invokeMethod_isLoginSucc();
    }

    public int getIMUnReadMsgNum(String chatId) {
        return mIMWrapper.invokeMethod_getIMUnReadMsgNum(chatId);
    }

    public void endIMChat(String chatId) {
        mIMWrapper.invokeMethod_endChat(chatId);
    }

    public void cacheIMUseInfo(String chatId, int withFlag) {
        mIMWrapper.invokeMethod_cacheIMUseInfo(chatId, withFlag);
    }

    public void toChatActivity(Context context, String chatId, int withFlag, long orderId) {
        // When not logged in, the chat is not opened on this call; the user sees a toast and a new
        // login attempt starts.
        if (mIMWrapper.invokeMethod_isLoginSucc()) {
            mIMWrapper.invokeMethod_toChatActivity(context, chatId, withFlag, orderId);
        } else {
            ToastUtils.info(mContext.getString(R.string.toast_init_im2));
            login();
        }
    }

    public void setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback callback) {
        mIMWrapper.invokeMethod_setIMMsgEnableNotifyCallback(callback);
    }

    public void updateIMUserInfo(User user) {
        mIMWrapper.invokeMethod_updateUserInfo(user);
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    private static class LazyHolder {
        private static final IMClient Instance = new IMClient();
    }
}
