package cn.cytevex.imlibrary.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cytevex.imcommonlibrary.constant.IMConstants;
import cn.cytevex.imcommonlibrary.event.IMLoginSuccEvent;
import cn.cytevex.imcommonlibrary.event.QueryUserInfoSuccEvent;
import cn.cytevex.imcommonlibrary.interf.IMMsgEnableNotifyCallback;
import cn.cytevex.imlibrary.activity.ChatActivity;
import cn.cytevex.imlibrary.event.ClearNotificationEvent;
import cn.cytevex.imlibrary.interf.IIMMsgCanTipsCallback;
import cn.cytevex.imlibrary.interf.IMCallBack;
import cn.cytevex.imlibrary.model.UserInfo;
import cn.cytevex.imlibrary.service.IMService;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the IM library: login user, chat users' info, chat screen and notifications. The app
 * reaches it by reflection (IMWrapper).
 */
public class IMManager {

    private static final IMManager INSTANCE = new IMManager();

    private Context mContext;
    private UserInfo mLoginUserInfo;
    private boolean isLoginSucc;
    private IMMsgEnableNotifyCallback mIMMsgEnableNotifyCallback;
    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Context context, boolean isDebug) {
        mContext = context.getApplicationContext();
        mContext.startService(new Intent(mContext, IMService.class));
    }

    /**
     * Bundle keys: chatId, sign, nickName, portrait.
     */
    public void login(Bundle bundle) {
        UserInfo userInfo = new UserInfo(bundle.getString("chatId"), IMConstants.WITH_FLAG_CUSTOM);
        userInfo.setSign(bundle.getString("sign"));
        userInfo.setNickName(bundle.getString("nickName"));
        userInfo.setPortrait(bundle.getString("portrait"));
        login(userInfo);
    }

    /**
     * The IM stand-in has no sign-in service: the user with an id and a sign is kept here, and
     * messages then go to the IM stand-in.
     */
    public void login(UserInfo userInfo) {
        mLoginUserInfo = userInfo;
        isLoginSucc = userInfo != null && !TextUtils.isEmpty(userInfo.getId()) && !TextUtils.isEmpty(userInfo.getSign());
        if (isLoginSucc) {
            EventBus.getDefault().post(new IMLoginSuccEvent());
        }
    }

    public void logout() {
        isLoginSucc = false;
        mLoginUserInfo = null;
        EventBus.getDefault().postSticky(new ClearNotificationEvent(null, true));
    }

    public boolean isLoginSucc() {
        return isLoginSucc;
    }

    public UserInfo getLoginUserInfo() {
        return mLoginUserInfo;
    }

    /**
     * Bundle keys: chatId, nickName, portrait, gender (age and remark are not shown here).
     */
    public void updateUserInfo(Bundle bundle) {
        if (mLoginUserInfo != null && TextUtils.equals(mLoginUserInfo.getId(), bundle.getString("chatId"))) {
            mLoginUserInfo.setNickName(bundle.getString("nickName"));
            mLoginUserInfo.setPortrait(bundle.getString("portrait"));
            mLoginUserInfo.setGender(bundle.getInt("gender"));
        }
    }

    public int getIMUnReadMsgNum(String chatId) {
        return (int) TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatId).getUnreadMessageNum();
    }

    public void endChat(String chatId) {
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, chatId);
        mUserInfoCache.remove(chatId);
        EventBus.getDefault().postSticky(new ClearNotificationEvent(chatId, false));
    }

    public Object getCacheUseInfoByChatId(String chatId) {
        return mUserInfoCache.get(chatId);
    }

    public UserInfo getChatUserInfoById(String chatId) {
        return mUserInfoCache.get(chatId);
    }

    public void cacheUserInfo(String chatId, int withFlag) {
        queryUserInfo(chatId, withFlag, new IMCallBack<UserInfo>() {
        });
    }

    /**
     * Without a profile service, a user not known yet is kept with its id and kind only.
     */
    public void queryUserInfo(String chatId, int withFlag, IMCallBack<UserInfo> callBack) {
        UserInfo userInfo = mUserInfoCache.get(chatId);
        if (userInfo == null) {
            userInfo = new UserInfo(chatId, withFlag);
            mUserInfoCache.put(chatId, userInfo);
            EventBus.getDefault().post(new QueryUserInfoSuccEvent());
        }
        callBack.onSuccess(userInfo);
    }

    public void setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback callback) {
        mIMMsgEnableNotifyCallback = callback;
    }

    /**
     * The app decides per chat; with no callback set nothing is notified.
     */
    public void isMsgCanTips(String chatId, IIMMsgCanTipsCallback callback) {
        if (mIMMsgEnableNotifyCallback == null) {
            callback.enableNotify(false, IMConstants.WITH_FLAG_UNKNOWN);
        } else {
            IMMsgEnableNotifyCallback.Result result = mIMMsgEnableNotifyCallback.enableNotify(chatId);
            callback.enableNotify(result.enableNotify, result.withFlag);
        }
    }

    public Intent getChatActivity(UserInfo userInfo, long orderId) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    public void toChatActivity(final Context context, String chatId, int withFlag, final long orderId) {
        queryUserInfo(chatId, withFlag, new IMCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Intent intent = getChatActivity(userInfo, orderId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
