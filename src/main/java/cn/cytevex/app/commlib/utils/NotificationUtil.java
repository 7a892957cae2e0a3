/*
 * Posts the app's notifications: an update prompt with a custom layout and click button, general
 * text notifications, and order status notifications built from walk or airplane orders. Most
 * methods share a static NotificationManager and one cached NotificationCompat.Builder from
 * getCompatBuilder. Settings left on that shared builder by one call carry into the next unless
 * overwritten. initButtonReceiver must run before showButtonNotify, which reads its ticker text
 * from the context stored there. Order notifications use the order id as the notification id, so
 * each status change replaces the previous notification for that order.
 */
package cn.cytevex.app.commlib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.WalkOrder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import java.util.UUID;

public class NotificationUtil {

    /**
     * Fixed id of the update prompt; showButtonNotify posts it and ButtonBroadcastReceiver cancels
     * it.
     */
    private static final int BROAD_BUTTON_NOTIFY_ID = 200;
    /**
     * Filled lazily by the first show method that finds it null; later calls reuse it whatever
     * context they pass.
     */
    private static NotificationManager mNotificationManager;
    /**
     * Context the receiver was registered on; it is kept so the same receiver can later be
     * unregistered from it.
     */
    private static Context context;
    /**
     * Counter for showNotification ids; it starts at the update prompt's id and is
     * pre-incremented, so the first id posted is 201 and counter ids never equal 200 until the int
     * wraps.
     */
    private static int notificationId = BROAD_BUTTON_NOTIFY_ID;
    /**
     * Current registered receiver, or null once the button has been handled.
     */
    private static ButtonBroadcastReceiver bReceiver;
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    //跳转到创建订单界面
    public static final String NOTIFICATION_ONCLICK_TO_CREATE_ORDER = "order.notification.onclick.to.create_order";
    //跳转到订单详情界面
    public static final String NOTIFICATION_ONCLICK_TO_WALK_ORDER = "order.notification.onclick.to.walk_order";
    //跳转到支付界面
    public static final String NOTIFICATION_ONCLICK_TO_PAY = "order.notification.onclick.to.pay";
    public static final String ACTION_OVERSEA_ORDER = "com.notifications.intent.action.OverseaOrderClick";

    /**
     * Replaces any earlier registration with a new receiver listening only for ACTION_BUTTON on
     * the given context.
     */
    public static void initButtonReceiver(Context context) {
        if (bReceiver != null) {
            // The old receiver must be unregistered from the context it was registered on, not the
            // new one.
            try {
                NotificationUtil.context.unregisterReceiver(bReceiver);
            } catch (IllegalArgumentException ignored) {
                // already removed together with its context
            }
        }
        // Stored before registering, since showButtonNotify and the next call to this method both
        // read it.
        NotificationUtil.context = context;
        bReceiver = new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        context.registerReceiver(bReceiver, intentFilter);
    }


    /**
     * Needs initButtonReceiver to have run first: the ticker string is read through the stored
     * static context, not the argument.
     */
    public static void showButtonNotify(Context context, String title, String content) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder mBuilder = getCompatBuilder(mNotificationManager, context);

        final RemoteViews mRemoteViews =new RemoteViews(context.getPackageName(),R.layout.layout_notification_update);//自定义显示结果
        mRemoteViews.setTextViewText(R.id.tv_notification_title, title);
        mRemoteViews.setTextViewText(R.id.tv_notification_content, content);

        //点击的事件处理
        Intent buttonIntent = new Intent(ACTION_BUTTON);
        // The broadcast matches the receiver's filter; FLAG_UPDATE_CURRENT keeps one PendingIntent
        // for request code 1 and refreshes it on each call.
        PendingIntent intentPending = PendingIntent.getBroadcast(context,1,buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_update, intentPending);

        // The same PendingIntent serves both the layout's button and the whole notification, so
        // either click is handled the same way.
        mBuilder.setContent(mRemoteViews)
                .setContentIntent(intentPending)
                .setTicker(NotificationUtil.context.getString(R.string.text_app_version_have_new))
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setOngoing(false)//可以删除
                .setSmallIcon(R.drawable.ic_launcher);
        Notification notify = mBuilder.build();
        // Always the fixed id, so showing the prompt again replaces the existing one rather than
        // adding a second.
        mNotificationManager.notify(BROAD_BUTTON_NOTIFY_ID,notify);
    }

    /**
     * Handles the update button by closing the prompt, calling the update agent and unregistering
     * itself; it also handles the oversea order action.
     */
    public static class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getAction is assumed non-null here; an intent without an action would fail before
            // either branch.
            if (action.equals(ACTION_BUTTON)){
                //关闭通知的动作
                mNotificationManager.cancel(BROAD_BUTTON_NOTIFY_ID);
                XiaomiUpdateAgent.arrange();
                // Clearing the field after unregistering lets initButtonReceiver skip its own
                // unregister, since it only tries when the field is non-null.
                if (bReceiver!=null){
                    context.unregisterReceiver(bReceiver);
                    bReceiver = null;
                }
            } else if(action.equals(NotificationUtil.ACTION_OVERSEA_ORDER)) {
                //海外单
                ARouter.getInstance().build("/OrderManager/NewOrderHaiWaiActivity").navigation();
            }
        }
    }


    /**
     * Posts a heads-up style text notification under a fresh id from the shared counter and
     * returns that id, so the caller can cancel it later.
     */
    public static int showNotification(Context context, String ticker, String title, String content) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(content);

        // The builder is shared, so the setContent(null) and setContentIntent(null) at the end
        // clear any custom layout or click target a previous call left on it.
        NotificationCompat.Builder builder = getCompatBuilder(mNotificationManager, context);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(bigTextStyle)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContent(null).setContentIntent(null);

        //以悬浮方式显示通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Intent push = new Intent();
            // An empty Intent used only to request full-screen display; FLAG_CANCEL_CURRENT
            // replaces any earlier PendingIntent for request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, push, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setFullScreenIntent(pendingIntent, true);
        }

        Notification notification = builder.build();
        // Looked up again rather than using the cached manager; posting is skipped when the
        // service is unavailable.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Pre-increment keeps ids distinct across calls of both showNotification overloads, so
            // earlier notifications stay visible.
            notificationManager.notify(++notificationId, notification);
        }
        return notificationId;
    }

    /**
     * Posts a notification whose click starts an activity with intentStr as the action and uriStr
     * as the data; the counter is advanced but the id is not returned.
     */
    public static void showNotification(Context context, String ticker, String title, String content, String uriStr, String intentStr) {
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent(intentStr);
        intent.setData(uri);

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder = getCompatBuilder(mNotificationManager, context);
        Notification notification = builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContent(null)
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(++notificationId, notification);
        }
    }

    //订单状态变更通知Builder
    public static void showOrderNotification(Context context, int notificationId, Intent intent, String contentTitle, String contentText) {
        // A random request code gives each call its own PendingIntent, so the extras of one
        // order's intent do not overwrite another's under FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Uses the platform builder rather than the cached compat one, so none of the shared
        // builder's settings apply here.
        Notification.Builder platformBuilder = new Notification.Builder(context);
        // From Android O on, a channel is required; creating the same channel id again is
        // harmless, so it runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (channelManager != null) {
                channelManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            }
            platformBuilder.setChannelId(CHANNEL_ID);
        }
        Notification notification = platformBuilder
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(context.getString(R.string.text_order_change_status))
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent).getNotification();
        // Flags are OR-ed in after building, keeping whatever flags the builder already set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The notificationId parameter shadows the static counter, so the caller's id is used
            // and the counter is untouched.
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * 全国网约车订单通知
     *
     * @param order   订单信息
     * @param mContext 当前Context
     */
    public static void showWYCOrderNotification(WalkOrder order, Context mContext) {
        // Each known status sets a title, text and click intent; statuses not listed, and status
        // 7, leave intent null so nothing is posted.
        int current = order.getStatus();
        String contentTitle = "";
        String contentText = "";
        Intent intent = null;
        switch (current) {
            case -30:
            case -21: {
                contentTitle =  "【"+mContext.getString(R.string.app_name)+"】";
                contentText = mContext.getString(R.string.text_order_alter_failed);
                intent = new Intent(NOTIFICATION_ONCLICK_TO_CREATE_ORDER);
                break;
            }
            case -2: {
                contentTitle = mContext.getString(R.string.text_driver) + order.getWalkerName() + mContext.getString(R.string.text_order_has_been_cancled);
                // Reason and remark are joined by a newline; when both are blank rc is just "\n",
                // and trimming it gives an empty string, so the retry hint is shown instead.
                String rc = order.getReason().trim() + "\n" + order.getRemark().trim();
                if (TextUtils.isEmpty(rc.trim())) {
                    contentText = mContext.getString(R.string.text_click_to_retry);
                } else {
                    contentText = mContext.getString(R.string.text_cancle_reason) + rc;
                }
                intent = new Intent(NOTIFICATION_ONCLICK_TO_CREATE_ORDER);
                break;
            }
            case 2: { //司机已经接单
                contentTitle = mContext.getString(R.string.text_driver) + order.getWalkerName() + mContext.getString(R.string.text_driver_start_grab);
                String phone = order.getWalkerPhone();
                // Keeps only the last four characters, so "13800001234" becomes "*******1234"; the
                // phone must have at least four characters or substring throws.
                phone = "*******" + phone.substring(phone.length() - 4, phone.length());
                contentText = mContext.getString(R.string.text_create_buy_order_phone) + phone + "\n"
                        + mContext.getString(R.string.text_include_walker_info_car_num) + order.getWalkerCarNum();
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 3: {//司机到达起点
                contentTitle = mContext.getString(R.string.text_order_start);
                contentText = mContext.getString(R.string.text_driver_arrive_start_address) + order.getStartAddress();
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 4: { //司机开始出发
                contentTitle = mContext.getString(R.string.text_plaese_confirm_deliver);
                contentText = mContext.getString(R.string.text_driver) + order.getWalkerName() + mContext.getString(R.string.text_prepare_to_start);
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 5: { //司机开始行驶
                contentTitle = mContext.getString(R.string.text_is_driving_to_end);
                contentText = mContext.getString(R.string.text_passenger_put_on_seat_belt);
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 7: {   //清除通知栏
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes the order's notification using the same id that showOrderNotification
                // posts under.
                notificationManager.cancel(order.getId().intValue());
                break;
            }
            case 53: { //司机点击结束行程
                contentTitle = mContext.getString(R.string.text_order_complete);
                contentText = mContext.getString(R.string.text_driver_arrived_end_address) + order.getDestAddress();
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 57: { //订单金额已更新
                contentTitle = mContext.getString(R.string.text_order_complete);
                contentText = "经司机和您的协商，订单金额已更新，请及时确认账单，如有问题可联系客服进行申诉。";
                intent = new Intent(NOTIFICATION_ONCLICK_TO_PAY);
                Bundle bundle = new Bundle();
                // The order id travels as an extra so the handler of NOTIFICATION_ONCLICK_TO_PAY
                // knows which bill to open.
                bundle.putLong("orderId", order.getId().longValue());
                intent.putExtras(bundle);
                break;
            }
            default:
                break;
        }
        if (intent != null) {
            // The order id narrowed to int is the notification id, so updates to one order replace
            // each other.
            showOrderNotification(mContext, order.getId().intValue(), intent, contentTitle, contentText);
        }
    }

    /**
     * 航空件订单通知
     *
     * @param order   订单信息
     * @param mContext 当前Context
     */
    public static void showAirplaneOrderNotification(AirplaneOrder order, Context mContext) {
        // Same flow as the walk order method, but with airplane status codes and no
        // clear-notification case.
        int current = order.getOrderStatus();
        String contentTitle = "";
        String contentText = "";
        Intent intent = null;
        switch (current) {
            case -40: {
                contentTitle = mContext.getString(R.string.text_driver) + order.getDrivernickName() + mContext.getString(R.string.text_order_has_been_cancled);
                // Unlike the walk order case, only the remark is used, so an empty or blank remark
                // leads straight to the retry hint.
                String rc = order.getRemark().trim();
                if (TextUtils.isEmpty(rc)) {
                    contentText = mContext.getString(R.string.text_click_to_retry);
                } else {
                    contentText = mContext.getString(R.string.text_cancle_reason) + rc;
                }
                intent = new Intent(NOTIFICATION_ONCLICK_TO_CREATE_ORDER);
                break;
            }
            case 20: { //司机已经接单
                contentTitle = mContext.getString(R.string.text_driver) + order.getDrivernickName() + mContext.getString(R.string.text_driver_start_grab);
                String phone = order.getDriverPhone();
                phone = "*******" + phone.substring(phone.length() - 4, phone.length());
                contentText = mContext.getString(R.string.text_create_buy_order_phone) + phone + "\n"
                        + mContext.getString(R.string.text_include_walker_info_car_num) + order.getDrivercarNumber();
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 40: {//司机到达起点
                contentTitle = mContext.getString(R.string.text_order_start);
                contentText = mContext.getString(R.string.text_driver_arrive_start_address) + order.getStartAddress();
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 50: { //司机开始行驶
                contentTitle = mContext.getString(R.string.text_is_driving_to_end);
                contentText = mContext.getString(R.string.text_passenger_put_on_seat_belt);
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 53: { //司机点击结束行程
                contentTitle = mContext.getString(R.string.text_order_complete);
                contentText = mContext.getString(R.string.text_driver_arrived_end_address) + order.getEndAddress();
                intent = new Intent(NOTIFICATION_ONCLICK_TO_WALK_ORDER);
                break;
            }
            case 57: { //订单金额已更新
                contentTitle = mContext.getString(R.string.text_order_complete);
                contentText = "经司机和您的协商，订单金额已更新，请及时确认账单，如有问题可联系客服进行申诉。";
                intent = new Intent(NOTIFICATION_ONCLICK_TO_PAY);
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", order.getId().longValue());
                // The extra "payFrom" set to 1 is what sets this payment intent apart from the
                // walk order one.
                bundle.putInt("payFrom", 1);
                intent.putExtras(bundle);
                break;
            }
            default:
                break;
        }
        if (intent != null) {
            showOrderNotification(mContext, order.getId().intValue(), intent, contentTitle, contentText);
        }
    }

    /**
     * 获取兼容的NotificationCompat.Builder
     */
    public static NotificationCompat.Builder getCompatBuilder(NotificationManager manager, Context context) {
        // Returns the cached builder if one exists; otherwise creates it once and caches it.
        NotificationCompat.Builder mBuilder;
        if (NotificationUtil.mBuilder != null) {
            mBuilder = NotificationUtil.mBuilder;
        } else {
            // 8.0适配Notification Channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0以上
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                // The manager argument is only used here, on the first call from Android O on, to
                // register the channel the builder posts to.
                manager.createNotificationChannel(mChannel);
                mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }
            // Cached with the context of the first call; later calls get this same instance with
            // all settings earlier calls left on it.
            NotificationUtil.mBuilder = mBuilder;
        }
        return mBuilder;
    }

    //8.0适配
    private static NotificationCompat.Builder mBuilder;//缓存的Builder
    private static final String CHANNEL_ID = "cytevex";
    private static final String CHANNEL_NAME = "cytevex";

}
