/*
 * An unbound Android service that listens on the default EventBus between onCreate and onDestroy.
 * Sticky navigation and end-chat events are consumed and handed to IMManager. An incoming message
 * from someone else that is unread while the chat screen is not in front goes through an
 * asynchronous permission check, then a user lookup, before a status-bar notification is posted;
 * if notifying is refused, the message is marked read instead. Each id string gets a stable
 * notification id from pushIdMap, which clear events later use to cancel notifications.
 */
package cn.cytevex.imlibrary.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.cytevex.imcommonlibrary.constant.IMConstants;
import cn.cytevex.imcommonlibrary.event.EndIMChatEvent;
import cn.cytevex.imcommonlibrary.event.NewMessageTipsEvent;
import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.activity.ChatActivity;
import cn.cytevex.imlibrary.event.AutoToChatEvent;
import cn.cytevex.imlibrary.event.ClearNotificationEvent;
import cn.cytevex.imlibrary.event.NewMessageEvent;
import cn.cytevex.imlibrary.interf.IIMMsgCanTipsCallback;
import cn.cytevex.imlibrary.interf.IMCallBack;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.model.Message;
import cn.cytevex.imlibrary.model.UserInfo;
import cn.cytevex.imlibrary.utils.LogHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class IMService extends Service {

    private static final String TAG = IMService.class.getSimpleName();

    protected IMManager mIMManager;

    /**
     * This counter is incremented before each use, so the first id handed out is 2.
     */
    private int pushId = 1;

    private final static String CHANNEL_ID = "IMServiceCytevex";
    private final static String CHANNEL_NAME = "IMServiceCytevex";

    /**
     * Maps a sender or chat id to its notification id. Entries are never removed, so an id stays
     * the same for the life of the service.
     */
    public HashMap<String, Integer> pushIdMap = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mIMManager = IMManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(AutoToChatEvent event) {
        // The sticky event is removed before it is handled, so it is not delivered again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
        mIMManager.toChatActivity(event.toChatParams.toChatContext, event.toChatParams.chatId, event.toChatParams.withFlag, event.toChatParams.orderId);
    }

    public void onEventMainThread(EndIMChatEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        mIMManager.endChat(event.chatId);
    }

    public void onEventMainThread(NewMessageEvent event) {
        final Message message = event.message;
        if (message != null) {
            // A notification is considered only when the message is from someone else, not yet
            // read, and the chat screen is not in the foreground.
            if (!message.isSelf() && !message.isRead() && !chatActivityIsForeground()) {
                final String chatUserId = message.getSender();
                mIMManager.isMsgCanTips(chatUserId, new IIMMsgCanTipsCallback() {
                    @Override
                    public void enableNotify(boolean enable,int withFlag) {
                        if (enable) {
                           mIMManager.queryUserInfo(chatUserId, withFlag, new IMCallBack<UserInfo>() {
                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    LogHelper.e("tag", "queryUserInfo onError: code: " + code + " msg: " + msg);
                                }

                                @Override
                                public void onSuccess(UserInfo userInfo) {
                                    super.onSuccess(userInfo);
                                    pushNotification(message, userInfo);
                                }
                            });
                        } else {
                            // If tips are disabled for this sender, the message is marked read so
                            // it does not stay unread.
                            message.setReadMessage();
                        }
                    }
                });
            }
        }
    }


    private boolean chatActivityIsForeground() {
        return ChatActivity.getInstance() != null && ChatActivity.getInstance().isForeground();
    }

    /**
     * On API 26 and above, the channel is created (or re-registered with the same id) on every
     * call before a builder is made for it. Older versions use the constructor that takes no
     * channel.
     */
    public static NotificationCompat.Builder getCompatBuilder(NotificationManager manager, Context context){
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        return mBuilder;
    }

    private void pushNotification(Message message, UserInfo userInfo) {
        if (message == null) return;
        String chatId = userInfo.getId();
        String nickName = userInfo.getNickName();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = getCompatBuilder(mNotificationManager, this);
        // For a user of unknown type, nothing is posted and no NewMessageTipsEvent is sent.
        if (userInfo.getType() != IMConstants.WITH_FLAG_UNKNOWN) {
            Intent intent = mIMManager.getChatActivity(userInfo,0L);
            // The sender's push id is the request code, so each sender gets a separate
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an existing one for that
            // sender.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, getPushId(message.getSender()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentTitle(nickName)
                    .setContentText(message.getMessageSummary())
                    .setTicker(nickName + "：" + message.getMessageSummary())
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.im_noti_icon);
            if (pendingIntent != null) {
                mBuilder.setContentIntent(pendingIntent);
            }
            Notification notification=mBuilder.build();
            // FLAG_AUTO_CANCEL removes the notification once it is tapped.
            notification.flags|=Notification.FLAG_AUTO_CANCEL;
            // The id comes from the chat id, so a newer message in the same chat replaces the
            // earlier notification instead of stacking another one.
            mNotificationManager.notify(getPushId(chatId), notification);
            // The event is posted sticky, so a subscriber that registers later still receives the
            // latest one.
            EventBus.getDefault().postSticky(new NewMessageTipsEvent(chatId));
        }
    }

    /**
     * Returns the existing id for a known key or assigns the next one. Starting empty with pushId
     * 1: "a" gets 2, "b" gets 3, and "a" again gets 2.
     */
    private int getPushId(String senderStr) {
        if (pushIdMap.containsKey(senderStr)) {
            return pushIdMap.get(senderStr);
        } else {
            pushId++;
            pushIdMap.put(senderStr, pushId);
        }
        return pushId;
    }

    public void onEventMainThread(ClearNotificationEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.clearAll) {
            clearAllNotification();
        } else {
            clearNotification(event.chatId);
        }
    }

    /**
     * An id that never received a push id is ignored.
     */
    private void clearNotification(String identify) {
        if (pushIdMap.containsKey(identify)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(pushIdMap.get(identify));
        }
    }

    /**
     * Every id ever assigned is cancelled, including ones already dismissed. The map is kept so
     * the same ids are reused later.
     */
    private void clearAllNotification() {
        if (pushIdMap != null && pushIdMap.size() > 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            for (Map.Entry<String, Integer> entry : pushIdMap.entrySet()) {
                notificationManager.cancel(entry.getValue());
            }
        }
    }


}
