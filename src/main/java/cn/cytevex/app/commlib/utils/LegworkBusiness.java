/*
 * Relays legwork order updates to the bound page and to the notification bar. A page calls bind to
 * register its context and itself on the shared singleton. orderStatusChange then posts an
 * EventBus event only when that page's simple class name is on a fixed list, and raises a
 * notification for five known statuses using the bound context. orderRiderLocationSend posts a
 * location event whenever any page is bound.
 */
package cn.cytevex.app.commlib.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.event.LegworkOrderStatusChangeEvent;
import cn.cytevex.app.commlib.event.LegworkRiderLocationEvent;

import de.greenrobot.event.EventBus;

/**
 * 跑腿业务
 */

public class LegworkBusiness {

    private static LegworkBusiness instance;
    private Context context;
    private Object currentObject;

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls still
     * share one instance.
     */
    public static synchronized LegworkBusiness getInstance() {
        if (instance == null) {
            instance = new LegworkBusiness();
        }
        return instance;
    }

    /**
     * 绑定上下文与当前页面对象
     */
    public void bind(Context cxt, Object object) {
        // A later bind replaces both fields, and nothing here clears them, so the last page bound
        // stays referenced.
        context = cxt;
        currentObject = object;
    }

    /**
     * 订单状态改变
     */
    public void orderStatusChange(LegworkOrder legworkOrder, int lastStatus, int status) {
        // The check compares exact simple names, so a subclass of either listed page gets no
        // event.
        if (currentObject != null && sendChangeEvent(currentObject.getClass().getSimpleName())) {
            EventBus.getDefault().post(new LegworkOrderStatusChangeEvent(
                    legworkOrder.getOrderId(), legworkOrder.getOrderWay(), lastStatus, status));
        }
        String ticker;
        String contentText;
        String notificationContet;
        // Only -15, -30, 20, 30 and 50 produce a notification. The two negative codes share the
        // cancelled title and differ only in the reason text, and any other status posts nothing.
        switch (status) {
            case -15:
                ticker = "您的跑腿订单已取消";
                contentText = "跑腿订单已取消";
                notificationContet = "您从" + getStartAddress(legworkOrder) + "到" + getEndAddress(legworkOrder) + "的跑腿订单，因骑手无法完成订单被取消，请前往行程界面查看";
                NotificationUtil.showNotification(context, ticker, contentText, notificationContet);
                break;
            case -30:
                ticker = "您的跑腿订单已取消";
                contentText = "跑腿订单已取消";
                notificationContet = "您从" + getStartAddress(legworkOrder) + "到" + getEndAddress(legworkOrder) + "的跑腿订单，因长时间无人接单被取消，请前往行程界面查看";
                NotificationUtil.showNotification(context, ticker, contentText, notificationContet);
                break;
            case 20:
                ticker = "您的跑腿订单已接单";
                contentText = "跑腿订单已接单";
                notificationContet = "您从" + getStartAddress(legworkOrder) + "到" + getEndAddress(legworkOrder) + "的跑腿订单，已被骑手接单，正在前往取货中";
                NotificationUtil.showNotification(context, ticker, contentText, notificationContet);
                break;
            case 30:
                ticker = "您的跑腿订单已取货";
                contentText = "跑腿订单已取货";
                notificationContet = "您从" + getStartAddress(legworkOrder) + "到" + getEndAddress(legworkOrder) + "的跑腿订单，骑手已完成取货，正在努力配送中";
                NotificationUtil.showNotification(context, ticker, contentText, notificationContet);
                break;
            case 50:
                ticker = "您的跑腿订单已送达";
                contentText = "跑腿订单已送达";
                notificationContet = "您从" + getStartAddress(legworkOrder) + "到" + getEndAddress(legworkOrder) + "的跑腿订单，骑手已完成配送，请完成支付";
                NotificationUtil.showNotification(context, ticker, contentText, notificationContet);
                break;
        }
    }

    private String getStartAddress(LegworkOrder item) {
        // The parts are joined with no separator, and string concatenation writes a null part as
        // the text "null".
        return item.getStartCity() + item.getStartDistrict() + item.getStartAddress();
    }

    private String getEndAddress(LegworkOrder item) {
        return item.getEndCity() + item.getEndDistrict() + item.getEndAddress();
    }

    /**
     * 骑手位置发送变化
     */
    public void orderRiderLocationSend(long orderId, int orderType, double lat, double lng) {
        // Unlike the status event, this needs only a bound page, not one whose class name is on
        // the list.
        if (currentObject != null) {
            EventBus.getDefault().post(new LegworkRiderLocationEvent(orderId, orderType, lat, lng));
        }
    }

    private boolean sendChangeEvent(String currentClass) {
        String[] white = new String[]{"LegWorkMode", "LegworkWalkOrderMode"};
        for (int i = 0; i < white.length; i++) {
            if (TextUtils.equals(currentClass, white[i])) return true;
        }
        return false;
    }

    private boolean sendRiderLocationEvent(String currentClass) {
        String[] white = new String[]{"LegWorkMode", "LegworkWalkOrderMode"};
        for (int i = 0; i < white.length; i++) {
            if (TextUtils.equals(currentClass, white[i])) return true;
        }
        return false;
    }

}
