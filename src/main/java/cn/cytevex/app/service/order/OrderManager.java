/*
 * Processes pushed updates for three kinds of order: SfcOrder, WalkOrder and AirplaneOrder. It
 * drops updates that are stale or that move backwards compared with a cached or database copy.
 * Accepted updates are written to the cache or database, then announced through EventBus events,
 * TTS voice prompts and notifications. An instance comes from newBuild(), whose inner Build writes
 * the context and cache straight into the manager. Every handler and filter uses the cache, so it
 * must be set before them. The handlers are synchronized on the manager, so one update is handled
 * at a time; getOrderLock also hands out one lock per order id.
 */
package cn.cytevex.app.service.order;

import android.content.Context;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.CloseSfcTaskEvent;
import cn.cytevex.app.commlib.event.EventRefreshCustomerPublish;
import cn.cytevex.app.commlib.event.OrderFitRadiusChangeEvent;
import cn.cytevex.app.commlib.event.OrderFriendEvent;
import cn.cytevex.app.commlib.event.OrderOrderStartEvent;
import cn.cytevex.app.commlib.event.OrderUpdateDataEvent;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.event.SfcOrderCancelEvent;
import cn.cytevex.app.commlib.event.SfcOrderConfirmedEvent;
import cn.cytevex.app.commlib.event.SfcOrderStatusEvent;
import cn.cytevex.app.commlib.event.TaxiOrderEvent;
import cn.cytevex.app.commlib.event.TaxiOrderStatusEvent;
import cn.cytevex.app.commlib.event.TaxiOrderUnderWayEvent;
import cn.cytevex.app.commlib.task.AddLogTask;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;
import cn.cytevex.app.commlib.utils.TTSUtils;
import cn.cytevex.app.service.order.bean.OrderFriendBean;
import cn.cytevex.app.service.push.cache.BaseOrderCache;
import cn.cytevex.imcommonlibrary.event.EndChatEvent;
import cn.cytevex.imcommonlibrary.event.EndIMChatEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OrderManager {

    public static String TAG = "BMKP&-" + OrderManager.class.getSimpleName();

    //订单锁 保证相同订单不会同时执行
    private Map<Long, Lock> orderLocks = new HashMap<>();

    /**
     * Source of cached WalkOrder and AirplaneOrder copies and of the DB helper; a null cache makes
     * every handler and filter throw NullPointerException.
     */
    private BaseOrderCache mCache;
    /**
     * Handed to the TTS and notification helpers; only Build.setContext assigns it.
     */
    private Context mContext;

    public BaseOrderCache getCache() {
        return mCache;
    }

    /**
     * Replaces the cache for all later calls, including ones on an already built manager.
     */
    public void setCache(BaseOrderCache cache) {
        this.mCache = cache;
    }

    /**
     * Each call creates a fresh OrderManager and a Build bound to it, so the setters write
     * directly into that manager. build() returns that same object, so calling build() twice gives
     * the same instance.
     */
    public static Build newBuild() {
        return new OrderManager().new Build();
    }

    public class Build {
        /**
         * Being private, a Build can only be obtained through newBuild().
         */
        private Build() {
        }

        public Build setContext(Context context) {
            OrderManager.this.mContext = context;
            return this;
        }

        public Build setCache(BaseOrderCache cache) {
            OrderManager.this.mCache = cache;
            return this;
        }

        public OrderManager build() {
            return OrderManager.this;
        }
    }

    /**
     * With no previous copy, an update counts as an accepted order once its status is 2 or more.
     * It is inserted into the DB, then confirmed, list-refresh and end-IM events follow;
     * getDriverVO() must be non-null for the chat id. With a previous copy, the branch below
     * applies; status 0 never passes either test there.
     */
    public synchronized void handleSfcOrder(SfcOrder order, SfcOrder lastSfcOrder) {
        if (lastSfcOrder == null) {
            //状态为服务中 就认为是同意接单
            if (order != null && order.getOrderStatus() >= 2) {
                getCache().getDbHelper().insertSfcOrder(order);
                EventUtil.sendEvent(new SfcOrderConfirmedEvent(order));
                //发送刷新顺风车列表Event
                EventUtil.sendEvent(new EventRefreshCustomerPublish());
                EventUtil.sendEvent(new EndIMChatEvent(order.getDriverVO().getChatId()));
            }
        } else {
            if (order != null) {
                // Negative statuses are accepted when they differ from the last one; positive
                // statuses only when they increase. Example: last 2, new 3 is stored; new 2 again
                // is ignored; last 3, new -1 is stored and cancels.
                if ((order.getOrderStatus() < 0 && order.getOrderStatus() != lastSfcOrder.getOrderStatus())
                        || (order.getOrderStatus() > 0 && order.getOrderStatus() > lastSfcOrder.getOrderStatus())) {
                    getCache().getDbHelper().updateSfcOrder(order);
                    EventUtil.sendEvent(new SfcOrderStatusEvent(order.getId()));

                    // A negative status closes out the order: cancel, close-task and end-chat
                    // events follow the status event.
                    if (order.getOrderStatus() < 0) {
                        EventUtil.sendEvent(new SfcOrderCancelEvent(order.getId()));
                        EventUtil.sendEvent(new CloseSfcTaskEvent(order.getId()));
                        EventUtil.sendEvent(new EndChatEvent(order.getId()));
                    }
                }
            }
        }
    }

    /**
     * oldTaxiOrder must be non-null, and both update times are unboxed for the comparison, so
     * neither may be null. Only a strictly newer update time is processed; an equal time is
     * dropped as a duplicate.
     */
    public synchronized void handleTaxiOrder(WalkOrder newWalkerOrder, WalkOrder oldTaxiOrder) {
        //此处应该判断时间 非按时间顺序的 其余全不再接收

        if (newWalkerOrder != null && newWalkerOrder.getUpdateTime() > oldTaxiOrder.getUpdateTime()) {
            LogHelper.e("Taxi--", "出租车 lastStatus " + oldTaxiOrder.getStatus() + "---" +
                    "newStatus" + newWalkerOrder.getStatus());

            // These five statuses send TaxiOrderEvent(1) on every accepted update, whatever the
            // previous status was.
            if (newWalkerOrder.getStatus() == -20 || newWalkerOrder.getStatus() == -10 ||
                    newWalkerOrder.getStatus() == -30 || newWalkerOrder.getStatus() == 60 ||
                    newWalkerOrder.getStatus() == -40) {
                EventUtil.sendEvent(new TaxiOrderEvent(1));
            }

            //正向状态
            if (newWalkerOrder.getStatus() > 0) {
                //只有这次状态大于上次状态
                if (oldTaxiOrder.getStatus() < newWalkerOrder.getStatus()) {
                    // Reached only when the status moved forward. Example: old 20, new 40 plays
                    // the arrival prompt; a second push of 40 plays nothing, because 20 < 40 but
                    // 40 < 40 fails.
                    if (newWalkerOrder.getStatus() == 20) {
                        String string = newWalkerOrder.getWalkerPhone();
                        // Keeps the last four characters of the walker phone; a phone shorter than
                        // four characters makes substring throw StringIndexOutOfBoundsException,
                        // and the update is then not stored.
                        string = string.substring(string.length() - 4, string.length());
                        TTSUtils.playOrderWalkerPick(mContext, string);
                    } else if (newWalkerOrder.getStatus() == 40) {
                        TTSUtils.playOrderWalkerArriveStartAddress(mContext, newWalkerOrder.getStartAddress());
                    } else if (newWalkerOrder.getStatus() == 50) {
                        TTSUtils.playOrderOwnerConfirmed(mContext, newWalkerOrder.getDestAddress());
                    } else if (newWalkerOrder.getStatus() == 60) {
                        TTSUtils.playOrderCompleted(mContext, newWalkerOrder.getDestAddress());
                    }
                }
            } else {
                //当前状态逆向状态  只有上次不是逆向状态的时候才播放
                if (oldTaxiOrder.getStatus() > 0) {
                    // Zero and negative statuses land in this branch. A prompt plays only when the
                    // old status was positive, so a repeated cancel push stays silent.
                    if (newWalkerOrder.getStatus() == -10) {//陪驾取消
                        TTSUtils.playOrderWalkerCanceled(mContext);
                    } else if (newWalkerOrder.getStatus() == -30) {
                        TTSUtils.playOrderKefuCanceled(mContext);
                    }
                }
            }

            // Storing and the status event happen for every newer update, even when no prompt was
            // played.
            getCache().getDbHelper().updateWalkerOrder(newWalkerOrder);
            EventUtil.sendEvent(new TaxiOrderStatusEvent(newWalkerOrder.getId()));
            LogHelper.e("Taxi--", "出租车 状态更新的Event 已发送");
        }
    }

    //出租车走单状态
    public synchronized void handleTaxiUnderWayOrder(WalkOrder newWalkerOrder, WalkOrder oldTaxiOrder) {

        // Handles only in-progress updates, where both the new and the old copies are in status
        // 50. The newer copy replaces the stored one; any other status pair is ignored here.
        if (newWalkerOrder != null && newWalkerOrder.getStatus() == 50) {

            if (oldTaxiOrder != null && oldTaxiOrder.getStatus() == 50) {
                getCache().getDbHelper().updateWalkerOrder(newWalkerOrder);
                EventUtil.sendEvent(new TaxiOrderUnderWayEvent(newWalkerOrder.getId()));
                LogHelper.e("Taxi--", "出租车 走单事件，更新时间里程");

            }
        }
    }

    /**
     * Creates one ReentrantLock per order id on first request. Because the method is synchronized,
     * two threads asking for the same id get the same lock object, and the HashMap is only touched
     * under this monitor.
     */
    public synchronized Lock getOrderLock(long orderId) {
        Lock lock = orderLocks.get(orderId);
        if (lock == null) {
            lock = new ReentrantLock();
            orderLocks.put(orderId, lock);
        }
        return lock;
    }

    /**
     * After removal, the next getOrderLock for this id creates a new, distinct lock object.
     */
    public synchronized void removeLock(long orderId) {
        orderLocks.remove(orderId);
    }

    /**
     * 订单以更新时间过滤,用数据库中的订单和当前订单判断
     *
     * @param order
     * @return true  符合条件 false 不符合条件
     */
    public synchronized boolean filterOrderByUpdateTime(WalkOrder order) {
        // Returns true with no cached copy or no cached update time. Returns false when the push
        // lacks an update time but the cached copy has one.
        boolean isOutTime = true;               //符合条件为true ,不符合为false
        if (order == null || order.getId() == null) {
            return false;
        }
        long orderId = order.getId();
        WalkOrder cachedOrder = mCache.getOrder(orderId);
        if (cachedOrder != null) {
            Long lastUpdateTime = cachedOrder.getUpdateTime();
            Long currentUpdateTime = order.getUpdateTime();
            if (lastUpdateTime != null) {
                if (currentUpdateTime == null) {
                    isOutTime = false;
                } else {
                    // Compares whole seconds by dividing by 1000, so equal seconds pass. Example:
                    // cached 1500 and pushed 1999 both give 1 and the push is accepted. Pushed 999
                    // gives 0, which is less than 1, so it is rejected.
                    long last = lastUpdateTime / 1000L;
                    long current = currentUpdateTime / 1000L;
                    //推送订单的更新时间早于本地保存的订单时，不符合条件
                    if (current < last) {
                        isOutTime = false;
                    }
                }
            }
        }
        return isOutTime;
    }

    /**
     * 机场单 订单更新时间过滤,用数据库中的订单和当前订单判断
     *
     * @param order
     * @return true  符合条件 false 不符合条件
     */
    public synchronized boolean filterOrderByUpdateTime(AirplaneOrder dbOrder, AirplaneOrder order) {
        // Same rule as the WalkOrder version, but the stored copy is passed in by the caller
        // instead of being looked up in the cache.
        boolean isOutTime = true;               //符合条件为true ,不符合为false
        if (order == null || order.getId() == null) {
            return false;
        }
        // No stored airplane order means any pushed order with an id is accepted.
        if (dbOrder == null) {
            return isOutTime;
        }

        Long lastUpdateTime = dbOrder.getUpdateTime();
        Long currentUpdateTime = order.getUpdateTime();
        if (lastUpdateTime != null) {
            if (currentUpdateTime == null) {
                isOutTime = false;
            } else {
                long last = lastUpdateTime / 1000L;
                long current = currentUpdateTime / 1000L;
                //推送订单的更新时间早于本地保存的订单时，不符合条件
                if (current < last) {
                    isOutTime = false;
                }
            }
        }

        return isOutTime;
    }

    /**
     * 过滤订单 本地若有相同ID订单 订单状态在其之后时 抛弃
     */
    public synchronized boolean filterOrder(WalkOrder order) {
        // Returns true when there is no cached copy.
        boolean isOutStatus = true;             //符合条件为true ,不符合为false
        if (order == null || order.getId() == null) {
            return false;
        }

        long orderId = order.getId();
        WalkOrder cachedOrder = mCache.getOrder(orderId);
        if (cachedOrder != null) {

            // Once the cached copy is negative, the order is final and every later push is
            // refused, including another negative one.
            if (cachedOrder.getStatus() < 0) {
                return false;
            }

            //协商取消需要走下面的逻辑 不在过滤 这是最后一单 必须收到结束的状态
            if (order.getStatus() < 0) {
                //逆向的协商成功 不需要走下面的判断 直接走取消
                return true;
            }

            // A timed order (mode 1) is accepted when its handle time advanced, even if its status
            // did not change.
            if (order.getOrderMode() == 1) {
                //计时的订单 根据HandleTime去判断
                if (isHandleTimeUpdate(cachedOrder, order)) {
                    return true;
                }
            }

            // Otherwise only a strictly higher status passes. Example: cached 3, push 3 is refused
            // and push 5 is accepted.
            if (order.getStatus() <= cachedOrder.getStatus()) {
                //协商状态的订单 因为有可能重发 所以也不管
                isOutStatus = false;
            }
        }
        return isOutStatus;
    }

    /**
     * 对比计时订单的HandleTime 如果HandleTime 更新则订单更新
     */
    private boolean isHandleTimeUpdate(WalkOrder current, WalkOrder last) {
        // Returns true when the second argument's handle time exceeds the first's, with null
        // counted as 0. Callers pass the cached order first and the pushed one second. Example:
        // cached null, pushed 120 gives 0 < 120, so it returns true.
        long nowHandleTime = last.getHandleTime() == null ? 0 : last.getHandleTime();
        long oldHandleTime = current.getHandleTime() == null ? 0 : current.getHandleTime();
        return nowHandleTime > oldHandleTime;
    }

    /**
     * 拟合半径是否改变
     */
    private boolean isFitRadiusChange(Double nowFitRadius, Double oldFitRadius) {

        // A null new radius is never a change. Otherwise Double.equals decides, so an old null
        // with a non-null new value counts as a change.
        if (nowFitRadius == null || nowFitRadius.equals(oldFitRadius)) {
            return false;
        }
        return true;
    }

    /**
     * 订单状态处理
     *
     * @param lastStatus
     * @param order
     * @param cacheOrder
     */
    public synchronized void manageOrder(int lastStatus, WalkOrder order, boolean cacheOrder) {
        // 判断最近订单的状态

        WalkOrder oldWalkOrder = mCache.getOrder(order.getId());
        // The cached copy is dereferenced here and below, so the cache must already hold this
        // order id before manageOrder is called.
        LogHelper.info(TAG, "manageOrder " +
                "old status: " + lastStatus +
                " updateTime :" + oldWalkOrder.getUpdateTime() + "\n\n" + oldWalkOrder.toString()
                + "\n\n" + "manageOrder " + "now status:" + order.getStatus() +
                " updateTime :" + order.getUpdateTime() + "\n\n" + order.toString());
        // Stale pushes are dropped before any cache update, event or prompt happens.
        if (!filterOrderByUpdateTime(order)) {
            LogHelper.info(TAG, "manageOrder return ");
            return;
        }
        int nowStatus = order.getStatus();

        // The event is sticky, so subscribers that register later still receive the last start
        // event.
        if (order.getOrderMode() == 1) {
            //计时的订单 根据HandleTime去判断
            if (isHandleTimeUpdate(oldWalkOrder, order)) {
                EventBus.getDefault().postSticky(new OrderOrderStartEvent(order.getId()));
            }
        }


        // Radius changes are announced only while the status is 0.
        if (order.getStatus() == 0 &&
                isFitRadiusChange(order.getFitRadius(), oldWalkOrder.getFitRadius())) {
            EventUtil.sendEvent(new OrderFitRadiusChangeEvent(order.getId(), order.getFitRadius()));
        }

        // Copies the dialog-shown flag from the cached copy, because the pushed object replaces it
        // in the cache. The cache is updated before any event, so listeners read the new state.
        order.setDialogShowed(oldWalkOrder.getDialogShowed());
        //先更新DB和缓存的order
        mCache.update(order);

        // Sent on every accepted push while in status 5, not only on entering it.
        if (order.getStatus() == 5) {
            EventUtil.sendEvent(new OrderUpdateDataEvent(order.getId()));
        }

        // lastStatus comes from the caller, not from the cached copy, so prompts depend on what
        // the caller passes.
        if (nowStatus != lastStatus) {
            try {
                LogHelper.info(TAG, "nowStatus != lastStatus");
                //状态比较
                TTSUtils.stopPlaying(mContext);
                switch (nowStatus) {
                    case -2:
                        EventUtil.sendEvent(new EndIMChatEvent(order.getWalkerChatId()));
                        EventUtil.sendEvent(new EndChatEvent(order.getId()));
                        TTSUtils.playOrderWalkerCanceled(mContext);
                        break;
                    case -3:
                        EventUtil.sendEvent(new EndIMChatEvent(order.getWalkerChatId()));
                        TTSUtils.playOrderOwnerCanceled(mContext);
                        break;
                    case -5:
                        EventUtil.sendEvent(new EndIMChatEvent(order.getWalkerChatId()));
                        EventUtil.sendEvent(new EndChatEvent(order.getId()));
                        TTSUtils.playOrderKefuCanceled(mContext);
                        break;
                    // Both failure codes trigger a query for the altered order instead of a
                    // prompt.
                    case -11:
                    case -20://协商失败
                        OrderEventSendUtils.sendQueryAlterOrder(order.getId());
                        break;
                    case 2://接单
                        String phoneString = order.getWalkerPhone();
                        // A phone shorter than four characters throws here. The catch then skips
                        // the notification, but finally still sends the status event.
                        phoneString = phoneString.substring(phoneString.length() - 4, phoneString.length());
                        if (order.getOrderMode() == 1) {
                            TTSUtils.playOrderWalkerPick2(mContext, phoneString);
                        } else {
                            TTSUtils.playOrderWalkerPick(mContext, phoneString);
                        }
                        break;
                    case 3://陪驾到达
                        TTSUtils.playOrderWalkerArriveStartAddress(mContext, order.getStartAddress());
                        // Status 3 logs code 5, status 7 logs code 7 and status 53 logs code 6;
                        // each task is invoked inline through run().
                        new AddLogTask(5, order.getId()).run();
                        break;
                    case 5://开始服务
                        TTSUtils.playOrderOwnerConfirmed(mContext, order.getDestAddress());
                        break;
                    case 7:
                        EventUtil.sendEvent(new EndIMChatEvent(order.getWalkerChatId()));
                        new AddLogTask(7, order.getId()).run();
                        break;
                    case 53://订单完成
                        EventUtil.sendEvent(new EndIMChatEvent(order.getWalkerChatId()));
                        TTSUtils.playOrderCompleted(mContext, order.getDestAddress());
                        new AddLogTask(6, order.getId()).run();
                        break;
                    default:
                        break;
                }
                // Shown for every status change, including statuses that fall to the default
                // branch.
                NotificationUtil.showWYCOrderNotification(order, mContext);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when a prompt or event throws, so status listeners are always told.
                EventUtil.sendEvent(new OrderUpdateStatusEvent(order.getId()));
            }
        }

    }

    /**
     * 根据事件类型发送订单好友的event 不做直接处理
     */
    public synchronized void managerOrderFriend(OrderFriendBean orderFriendBean) {
        // Codes 1, 2 and 3 map to add, change and remove; any other code sends nothing.
        switch (orderFriendBean.getEvent()) {
            case 1:
                EventUtil.sendEvent(OrderFriendEvent.ORDER_FRIEND_ADD.setOrderFriend(orderFriendBean.getFriend()));
                break;
            case 2:
                EventUtil.sendEvent(OrderFriendEvent.ORDER_FRIEND_CHANGE.setOrderFriend(orderFriendBean.getFriend()));
                break;
            case 3:
                EventUtil.sendEvent(OrderFriendEvent.ORDER_FRIEND_REMOVE.setOrderFriend(orderFriendBean.getFriend()));
                break;
        }
    }

    /**
     * 机场单 状态处理
     *
     * @param lastStatus
     * @param order
     * @param cacheOrder
     */
    public synchronized void manageAirplaneOrder(int lastStatus, AirplaneOrder order, boolean cacheOrder) {
        // 判断最近订单的状态
        int nowStatus = order.getOrderStatus();

        // Unlike manageOrder, a missing stored copy is allowed; the filter then accepts and the
        // dialog flag is not copied.
        AirplaneOrder dbOrder = mCache.getAirplaneOrder(order.getId());

        if (!filterOrderByUpdateTime(dbOrder, order)) {
            LogHelper.info(TAG, "manageOrder return ");
            return;
        }

        // Posted as a sticky event on every accepted push in status 30, not only on the
        // transition.
        if (order.getOrderStatus() == 30) {
            EventBus.getDefault().postSticky(new OrderOrderStartEvent(order.getId()));
        }

        if (dbOrder != null) {
            order.setDialogShowed(dbOrder.getDialogShowed());
        }
        //先更新DB和缓存的order
        mCache.update(order);

        // Sent on every accepted push in status 50.
        if (order.getOrderStatus() == 50) {
            EventUtil.sendEvent(new OrderUpdateDataEvent(order.getId()));
        }

        if (nowStatus != lastStatus) {
            try {
                LogHelper.info(TAG, "nowStatus != lastStatus");

                //状态比较
                TTSUtils.stopPlaying(mContext);
                switch (nowStatus) {
                    case -10:   //用户取消
                        EventUtil.sendEvent(new EndIMChatEvent(order.getDriverchatId()));
                        TTSUtils.playOrderOwnerCanceled(mContext);
                        break;
                    case -50:
                        EventUtil.sendEvent(new EndIMChatEvent(order.getDriverchatId()));
                        EventUtil.sendEvent(new EndChatEvent(order.getId()));
                        TTSUtils.playOrderKefuCanceled(mContext);
                        break;
                    case -40:
                        EventUtil.sendEvent(new EndIMChatEvent(order.getDriverchatId()));
                        EventUtil.sendEvent(new EndChatEvent(order.getId()));
                        TTSUtils.playOrderWalkerCanceled(mContext);
                        break;
                    case 20://接单
                        String phoneString = order.getDriverPhone();
                        // The driver phone needs at least four characters; otherwise the catch
                        // below skips the prompt and the notification.
                        phoneString = phoneString.substring(phoneString.length() - 4, phoneString.length());

                        // A book type of 1 uses the no-pay pickup prompt unless payment status is
                        // 2. Other book types always use the paid prompt.
                        if (order.getBookType() == 1) {
                            //预约单
                            if (order.getPaymentStatus() == 2) {
                                //支付完成
                                TTSUtils.playOrderWalkerPick2(mContext, phoneString);
                            } else {
                                //支付未完成
                                TTSUtils.playOrderWalkerPickNoPay(mContext, phoneString);
                            }
                        } else {
                            //实时单
                            TTSUtils.playOrderWalkerPick2(mContext, phoneString);
                        }
                        break;
                    case 30://司机上路
                        TTSUtils.playOrderWalkerOnRoad(mContext);
                        break;
                    case 40://陪驾到达
                        TTSUtils.playOrderWalkerArriveStartAddress(mContext, order.getStartAddress());
                        break;
                    case 50://开始服务
                        TTSUtils.playOrderOwnerConfirmed(mContext, order.getEndAddress());
                        break;
                    case 53://订单完成
                        EventUtil.sendEvent(new EndIMChatEvent(order.getDriverchatId()));
                        // A payment status below 4 plays the normal completion prompt with the end
                        // address; 4 or above plays the no-pay completion prompt.
                        if (order.getPaymentStatus() < 4) {
                            TTSUtils.playOrderCompleted(mContext, order.getEndAddress());
                        } else {
                            TTSUtils.playOrderCompleteNopay(mContext);
                        }
                        break;
                    default:
                        break;
                }
                NotificationUtil.showAirplaneOrderNotification(order, mContext);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // As in manageOrder, the status event is sent even if the switch or the
                // notification throws.
                EventUtil.sendEvent(new OrderUpdateStatusEvent(order.getId()));
            }
        }

    }

}
