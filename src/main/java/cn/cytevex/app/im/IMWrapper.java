/*
 * Drives an IM manager class that it finds by name at run time through reflection, so this code
 * compiles without a direct reference to that class. The constructor resolves the class and its
 * singleton through a static getInstance. Each invokeMethod_ call then looks up the target method
 * by name and exact parameter types and invokes it on that singleton. Every exception is caught
 * and logged, including a class that is absent. Methods that return a value fall back to -1, null
 * or false. If the first lookup failed, mIMManagerClass stays null, and every later call throws
 * inside its own try block and is only logged.
 */
package cn.cytevex.app.im;

import android.content.Context;
import android.os.Bundle;

import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.imcommonlibrary.interf.IMMsgEnableNotifyCallback;

import java.lang.reflect.Method;

public class IMWrapper {
    private static String TAG = "IMWrapper : ";

    /**
     * Both fields stay null when the lookup in findIMObject fails.
     */
    private Class mIMManagerClass;
    private Object mIMManagerObject;

    public IMWrapper() {
        findIMObject();
    }

    private void findIMObject() {
        try {
            mIMManagerClass = Class.forName("cn.cytevex.imlibrary.manager.IMManager");
            Method getInstance = mIMManagerClass.getMethod("getInstance");
            // The target is null because getInstance is static.
            mIMManagerObject = getInstance.invoke(null);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + "findIMObject :" + e.getMessage());
        }
    }

    public void invokeMethod_init(Context context, boolean isDebug) {
        try {
            // getMethod matches parameter types exactly, so the primitive boolean.class is needed
            // here; Boolean.class would not find a method declared with a primitive boolean.
            Method method_init = mIMManagerClass.getMethod("init", Context.class, boolean.class);
            method_init.invoke(mIMManagerObject, context, isDebug);
        } catch (Exception e) {
            LogHelper.e(TAG, "IMWrapper invokeMethod_init: IM is not load!!!");
        }
    }

    public void invokeMethod_login(Bundle userInfoBundle) {
        try {
            Method method_login = mIMManagerClass.getMethod("login", Bundle.class);
            method_login.invoke(mIMManagerObject, userInfoBundle);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_login " + e.getMessage());
        }
    }

    public void invokeMethod_logout() {
        try {
            Method method = mIMManagerClass.getMethod("logout");
            method.invoke(mIMManagerObject);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_logout " + e.getMessage());
        }
    }

    public int invokeMethod_getIMUnReadMsgNum(String chatId) {
        // -1 lets callers tell a failed call apart from a real count of zero unread messages.
        int num = -1;
        try {
            Method method = mIMManagerClass.getMethod("getIMUnReadMsgNum", String.class);
            // invoke returns a boxed Integer, which is unboxed here; a null result throws inside
            // the try, so num stays -1.
            num = (Integer) method.invoke(mIMManagerObject, chatId);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_getIMUnReadMsgNum " + e.getMessage());
        }

        return num;
    }

    public void invokeMethod_endChat(String chatId) {
        try {
            Method method = mIMManagerClass.getMethod("endChat", String.class);
            method.invoke(mIMManagerObject, chatId);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_endChat " + e.getMessage());
        }
    }

    public Object invokeMethod_getCacheUseInfoByChatId(String chatId) {
        Object obj = null;
        try {
            Method method = mIMManagerClass.getMethod("getCacheUseInfoByChatId", String.class);
            obj = method.invoke(mIMManagerObject, chatId);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_getAdverseUseInfoByChatId " + e.getMessage());
        }

        return obj;
    }

    public boolean invokeMethod_isLoginSucc() {
        // A failure reads as "not logged in", so IMClient.toChatActivity shows its toast and
        // starts a login rather than opening a chat.
        boolean isLoginSucc = false;
        try {
            Method method = mIMManagerClass.getMethod("isLoginSucc");
            isLoginSucc = (Boolean) method.invoke(mIMManagerObject);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_isLoginSucc " + e.getMessage());
        }

        return isLoginSucc;
    }

    public void invokeMethod_cacheIMUseInfo(String chatId, int withFlag) {
        try {
            // The IM manager method looked up is cacheUserInfo(String, int); the int.class must
            // match its declared primitive parameter.
            Method method = mIMManagerClass.getMethod("cacheUserInfo", String.class, int.class);
            method.invoke(mIMManagerObject, chatId, withFlag);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_cacheIMUseInfo " + e.getMessage());
        }
    }

    public void invokeMethod_toChatActivity(Context context, String chatId, int withFlag, long orderId) {
        try {
            // Parameter types must be exactly Context, String, int and long; invoke autoboxes
            // withFlag and orderId to match.
            Method method = mIMManagerClass.getMethod("toChatActivity", Context.class, String.class, int.class, long.class);
            method.invoke(mIMManagerObject, context, chatId, withFlag, orderId);
        } catch (Exception e) {
            LogHelper.e(TAG, " invokeMethod_redirectToChatActivity " + e.getMessage());
        }
    }

    public void invokeMethod_setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback callback) {
        try {
            Method method = mIMManagerClass.getMethod("setIMMsgEnableNotifyCallback", IMMsgEnableNotifyCallback.class);
            method.invoke(mIMManagerObject, callback);
        } catch (Exception e) {
            LogHelper.e(TAG, " invokeMethod_setImMsgTipsCallback " + e.getMessage());
        }
    }

    public void invokeMethod_updateUserInfo(User user) {
        try {
            // The Bundle is built inside the try, so a null user ends in a caught exception and
            // only a log line.
            Method method = mIMManagerClass.getMethod("updateUserInfo", Bundle.class);

            Bundle bundle = new Bundle();
            // This set of keys adds age, gender and remark and omits sign, compared with the
            // Bundle that IMClient.login builds.
            bundle.putString("chatId", user.getChatId());
            bundle.putString("nickName", user.getName());
            bundle.putString("portrait", user.getPortrait());
            bundle.putInt("age", user.getAge());
            bundle.putInt("gender", user.getGender());
            bundle.putString("remark", user.getRemark());
            method.invoke(mIMManagerObject, bundle);
        } catch (Exception e) {
            LogHelper.e(TAG, " invokeMethod_updateUserInfo " + e.getMessage());
        }
    }

}
