/*
 * Singleton that links the app to the Tencent IM SDK. init keeps the application context, starts
 * IMService and registers a listener that reposts each convertible incoming message as a
 * NewMessageEvent on EventBus. login and logout keep the current user and a success flag, and
 * report outcomes through EventBus events. Chat partners' profiles are fetched from the SDK,
 * cached by chat id, and used to build the Intent for ChatActivity. init has to run before
 * getChatActivity or FileUtil's paths, because the context is null until then.
 */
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
import cn.cytevex.imlibrary.event.NewMessageEvent;
import cn.cytevex.imlibrary.interf.IIMMsgCanTipsCallback;
import cn.cytevex.imlibrary.interf.IMCallBack;
import cn.cytevex.imlibrary.model.Message;
import cn.cytevex.imlibrary.model.UserInfo;
import cn.cytevex.imlibrary.service.IMService;
import cn.cytevex.imlibrary.utils.LogHelper;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the IM library: login user, chat users' info, chat screen and notifications. The app
 * reaches it by reflection (IMWrapper).
 */
public class IMManager {

    /**
     * This instance is created eagerly, so all callers share the same login state and profile
     * cache.
     */
    private static final IMManager INSTANCE = new IMManager();

    /**
     * This is the application context, not the one passed to init, so no activity is held. It
     * stays null until init runs.
     */
    private Context mContext;
    private UserInfo mLoginUserInfo;
    private boolean isLoginSucc;
    private IMMsgEnableNotifyCallback mIMMsgEnableNotifyCallback;
    /**
     * Keyed by chat id. queryUserInfo fills it, replacing any earlier entry for the same id, and
     * endChat removes an entry.
     */
    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();

    /**
     * Messages that arrive from other users go to the open chat and the notifications.
     */
    private final TIMMessageListener mMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> timMessages) {
            // SDK messages that Message.getMessage maps to null are skipped, and the rest are
            // posted one event each, in list order.
            for (TIMMessage timMessage : timMessages) {
                Message message = Message.getMessage(timMessage);
                if (message != null) {
                    EventBus.getDefault().post(new NewMessageEvent(message));
                }
            }
            // Returning false does not consume the messages, so other listeners registered with
            // the SDK still receive them.
            return false;
        }
    };

    /**
     * Shared by fire-and-forget SDK calls: a failure is only logged with its code and description,
     * and success does nothing.
     */
    private final TIMCallBack mLogCallBack = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            LogHelper.e("tag", "IM: " + code + " " + desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Context context, boolean isDebug) {
        mContext = context.getApplicationContext();
        mContext.startService(new Intent(mContext, IMService.class));
        // The listener is added on each call, so init is meant to run once.
        TIMManager.getInstance().addMessageListener(mMessageListener);
    }

    /**
     * Bundle keys: chatId, sign, nickName, portrait.
     */
    public void login(Bundle bundle) {
        // The type is fixed to WITH_FLAG_CUSTOM, so a user logged in through a Bundle is always a
        // customer. Missing keys give null fields.
        UserInfo userInfo = new UserInfo(bundle.getString("chatId"), IMConstants.WITH_FLAG_CUSTOM);
        userInfo.setSign(bundle.getString("sign"));
        userInfo.setNickName(bundle.getString("nickName"));
        userInfo.setPortrait(bundle.getString("portrait"));
        login(userInfo);
    }

    /**
     * Logs the user in to the IM service with its id and sign; once in, its nickname goes to its
     * profile.
     */
    public void login(final UserInfo userInfo) {
        // The user is stored before the SDK answers, so getLoginUserInfo returns it even while
        // login is pending or after it fails. isLoginSucc stays false until success.
        mLoginUserInfo = userInfo;
        isLoginSucc = false;
        TIMManager.getInstance().login(userInfo.getId(), userInfo.getSign(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                mLogCallBack.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                isLoginSucc = true;
                // The nickname goes to the SDK profile only after login succeeds. If that fails,
                // the error is only logged and the login still counts as successful.
                TIMFriendshipManager.getInstance().setNickName(userInfo.getNickName(), mLogCallBack);
                // This is posted after the flag is set, so subscribers that check isLoginSucc see
                // true.
                EventBus.getDefault().post(new IMLoginSuccEvent());
            }
        });
    }

    public void logout() {
        // Local state is cleared at once, without waiting for the SDK's logout result. The clear
        // event is sticky, so a subscriber that registers later still gets it.
        isLoginSucc = false;
        mLoginUserInfo = null;
        TIMManager.getInstance().logout(mLogCallBack);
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
        // The update applies only when the bundle's chatId equals the logged-in user's id.
        // Otherwise it is ignored, including when nobody is logged in.
        if (mLoginUserInfo != null && TextUtils.equals(mLoginUserInfo.getId(), bundle.getString("chatId"))) {
            mLoginUserInfo.setNickName(bundle.getString("nickName"));
            TIMFriendshipManager.getInstance().setNickName(mLoginUserInfo.getNickName(), mLogCallBack);
            mLoginUserInfo.setPortrait(bundle.getString("portrait"));
            // Bundle.getInt returns 0 when "gender" is absent, so gender becomes 0 rather than
            // staying unchanged.
            mLoginUserInfo.setGender(bundle.getInt("gender"));
        }
    }

    public int getIMUnReadMsgNum(String chatId) {
        // The SDK's unread count is narrowed to int.
        return (int) TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatId).getUnreadMessageNum();
    }

    public void endChat(String chatId) {
        // Removes the SDK conversation and its local messages, drops the cached profile, then
        // posts a sticky clear event for this chat only.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, chatId);
        mUserInfoCache.remove(chatId);
        EventBus.getDefault().postSticky(new ClearNotificationEvent(chatId, false));
    }

    /**
     * Does the same lookup as getChatUserInfoById, typed as Object, and returns null when the chat
     * id was never cached or was removed by endChat.
     */
    public Object getCacheUseInfoByChatId(String chatId) {
        return mUserInfoCache.get(chatId);
    }

    public UserInfo getChatUserInfoById(String chatId) {
        return mUserInfoCache.get(chatId);
    }

    public void cacheUserInfo(String chatId, int withFlag) {
        // The empty callback means only the cache fill and the QueryUserInfoSuccEvent matter;
        // errors are dropped.
        queryUserInfo(chatId, withFlag, new IMCallBack<UserInfo>() {
        });
    }

    /**
     * The user's profile from the IM service, with the nickname it set, is cached and returned.
     */
    public void queryUserInfo(final String chatId, final int withFlag, final IMCallBack<UserInfo> callBack) {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(chatId),
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        // The cached UserInfo has only the id, the given type and the profile
                        // nickname, with sign, portrait and gender at their defaults. The reply is
                        // expected to hold at least one profile.
                        UserInfo userInfo = new UserInfo(chatId, withFlag);
                        userInfo.setNickName(profiles.get(0).getNickName());
                        // The cache is written before the event and the callback, so either can
                        // read the profile back through getChatUserInfoById.
                        mUserInfoCache.put(chatId, userInfo);
                        EventBus.getDefault().post(new QueryUserInfoSuccEvent());
                        callBack.onSuccess(userInfo);
                    }
                });
    }

    public void setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback callback) {
        mIMMsgEnableNotifyCallback = callback;
    }

    /**
     * The app decides per chat; with no callback set nothing is notified.
     */
    public void isMsgCanTips(String chatId, IIMMsgCanTipsCallback callback) {
        if (mIMMsgEnableNotifyCallback == null) {
            // With no app callback, the answer is always false with WITH_FLAG_UNKNOWN.
            callback.enableNotify(false, IMConstants.WITH_FLAG_UNKNOWN);
        } else {
            // The app's answer is passed through synchronously, on the caller's thread.
            IMMsgEnableNotifyCallback.Result result = mIMMsgEnableNotifyCallback.enableNotify(chatId);
            callback.enableNotify(result.enableNotify, result.withFlag);
        }
    }

    public Intent getChatActivity(UserInfo userInfo, long orderId) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        // UserInfo is Serializable, which lets it travel as an Intent extra.
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    public void toChatActivity(final Context context, String chatId, int withFlag, final long orderId) {
        // The chat opens only after the profile query succeeds. On error nothing opens, because
        // only onSuccess is overridden.
        queryUserInfo(chatId, withFlag, new IMCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Intent intent = getChatActivity(userInfo, orderId);
                if (!(context instanceof Activity)) {
                    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
