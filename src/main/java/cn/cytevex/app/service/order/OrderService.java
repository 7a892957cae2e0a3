/*
 * Runs an Android service that keeps order-related background work alive. Event-bus handlers
 * start, replace and cancel periodic polling tasks for several order kinds, and compare polled
 * results with the local database before pushing change messages. Every polling task runs on the
 * executor taken from the application in onCreate. Each task is tracked either in a map or in a
 * single field, so a later stop event or onDestroy can cancel it. A SoundPool plays prompt sounds
 * on request, and a receiver registered at startup turns notification taps into screen navigation.
 */
package cn.cytevex.app.service.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.wyc.OrderPayActivity;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.base.BaseService;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.OrderFriend;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.CloseSfcTaskEvent;
import cn.cytevex.app.commlib.event.EventSound;
import cn.cytevex.app.commlib.event.PollingCustomerLineEvent;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.event.PollingLegworkRiderLocationEvent;
import cn.cytevex.app.commlib.event.PollingSellOrderEvent;
import cn.cytevex.app.commlib.event.QueryOrderDetailEvent;
import cn.cytevex.app.commlib.event.SfcOrderConfirmedEvent;
import cn.cytevex.app.commlib.event.SfcOrderEvent;
import cn.cytevex.app.commlib.event.TaxiOrderEvent;
import cn.cytevex.app.commlib.event.UpdateIMUserInfoEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.task.GetLocationTask;
import cn.cytevex.app.commlib.task.ReportLocationTask;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.service.order.bean.AirplaneOrderStatus;
import cn.cytevex.app.service.order.bean.BaseBean;
import cn.cytevex.app.service.order.bean.OrderFriendBean;
import cn.cytevex.app.service.order.bean.OrderStatus;
import cn.cytevex.app.service.order.charter.CharterOrderTask;
import cn.cytevex.app.service.order.charter.event.PollingCharterOrderEvent;
import cn.cytevex.app.service.order.city.PollingCityOrderTask;
import cn.cytevex.app.service.order.event.AirplanePollingOrderEvent;
import cn.cytevex.app.service.order.event.AirplaneStartPollingOrderEvent;
import cn.cytevex.app.service.order.event.AirplaneStopPollingOrderEvent;
import cn.cytevex.app.service.order.event.PollingOrderEvent;
import cn.cytevex.app.service.order.event.QueryAirplaneOrderByIdEvent;
import cn.cytevex.app.service.order.event.QueryAlterOrderEvent;
import cn.cytevex.app.service.order.event.QueryOrderByIdEvent;
import cn.cytevex.app.service.order.event.StartPollingCityOrderEvent;
import cn.cytevex.app.service.order.event.StartPollingDriverEvent;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.service.order.event.StopPollingCityOrderEvent;
import cn.cytevex.app.service.order.event.StopPollingDriverEvent;
import cn.cytevex.app.service.order.event.StopPollingOrderEvent;
import cn.cytevex.app.service.order.legwork.LegworkOrderTask;
import cn.cytevex.app.service.order.legwork.LegworkRiderLocationTask;
import cn.cytevex.app.service.order.sell.SellOrderTask;
import cn.cytevex.app.service.order.sfc.PollingCustomerLineTask;
import cn.cytevex.app.service.order.sfc.PollingSfcOrderTask;
import cn.cytevex.app.service.order.sfc.QueryOrderDetailTask;
import cn.cytevex.app.service.order.sfc.QueryPublishLineTask;
import cn.cytevex.app.service.order.sfc.QuerySfcOrderTask;
import cn.cytevex.app.service.order.taxi.PollingTaxiOrderTask;
import cn.cytevex.app.service.order.wyc.AirplanePollingOrderTask;
import cn.cytevex.app.service.order.wyc.PacketFactory;
import cn.cytevex.app.service.order.wyc.QueryAirplaneOrderByIDTask;
import cn.cytevex.app.service.order.wyc.QueryAlterOrderTask;
import cn.cytevex.app.service.order.wyc.QueryDriverInfoTask;
import cn.cytevex.app.service.order.wyc.QueryOrderByIDTask;
import cn.cytevex.app.service.order.wyc.QueryOrderInfoTask;
import cn.cytevex.app.service.order.wyc.RequstPacket;
import cn.cytevex.app.service.order.wyc.executor.OrderJsonExcutor;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.imcommonlibrary.event.CYTEVEXDefaultMsgEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handlers assume onCreate has already set the executor, the order manager and the sound pool;
 * nothing else initialises them.
 */
public class OrderService extends BaseService {

    /**
     * Log tag used by LogHelper calls; the prefix joined with the simple class name gives
     * "BMKP--OrderService".
     */
    public static final String TAG = "BMKP--" + OrderService.class.getSimpleName();

    /**
     * Registered in onCreate through initOnClickReceiver and unregistered in onDestroy; the two
     * must stay paired, because unregisterReceiver throws IllegalArgumentException for a receiver
     * that was never registered.
     */
    OrderNotificationClickReceiver clickReceiver;

    /**
     * Shared pool obtained from the application; every polling task created here is handed this
     * same executor, whatever the order kind.
     */
    private TimeoutThreadPoolExecutor executor;
    private OrderManager orderManager;

    /**
     * Created with maxStreams 1, so only one prompt stream plays at a time; starting another may
     * stop the one already playing.
     */
    private SoundPool mSoundPool;
    /**
     * Stream ids returned by play() are kept per prompt type, so a stop request for the same
     * playType targets exactly that stream.
     */
    private int mShakePlayId;
    /**
     * Sound ids returned by load() in onCreate; they are fixed for the pool's lifetime and reused
     * on every play.
     */
    private int mShakeAudio;
    private int mWaitPlayId;
    private int mWaitWalkerAudio;
    private int mFoundPlayId;
    private int mFoundWalkerAudio;

    /**
     * Walk-order polls keyed by the WalkOrder object taken from the cache. stopPollingOrder scans
     * by id instead of looking up the key, so the match does not depend on WalkOrder's equals.
     */
    private Map<WalkOrder, QueryOrderInfoTask> walkOrderTaskMap = new HashMap<>();
    /**
     * Driver-info polls keyed by the order id as text; order 123 is stored under "123".
     */
    private Map<String, QueryDriverInfoTask> driverInfoTaskMap = new HashMap<>();

    //城际订单轮询，以订单号为键
    private HashMap<String, RepeatTask> repeatTaskHashMap = new HashMap<>();
    //跑腿、售卖、包车订单轮询
    private Map<String, RepeatTask> repeatMap = new HashMap<>();

    /**
     * Airplane-order polls, keyed like walkOrderTaskMap by the cached order object and searched by
     * id when stopping.
     */
    private Map<AirplaneOrder, AirplanePollingOrderTask> airplaneOrderTaskMap = new HashMap<>();

    /**
     * Single-slot tasks: at most one of each exists at a time, and its field is set to null when
     * it is cancelled so a later start creates a fresh one.
     */
    PollingTaxiOrderTask mPollingTaxiOrderTask = null;
    PollingSfcOrderTask mPollingSfcOrderTask = null;
    ReportLocationTask mReportLocationTask = null;
    GetLocationTask mGetLocationTask = null;
    PollingCustomerLineTask mPollingCustomerLineTask = null;

    /**
     * The executor, order manager and sounds are set up before EventUtil.register, so a handler
     * delivered right after registering finds them ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        BaseApplication application = (BaseApplication) getApplication();
        executor = application.getExecutor();
        orderManager = CytevexApplication.getInstance().getOrderManager();

        // Arguments are one stream, the system audio stream and a source quality value. load()
        // decodes in the background, and a play() before it finishes can return stream id 0 and
        // stay silent.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        mShakeAudio = mSoundPool.load(this, R.raw.shake_voice, 1);
        mWaitWalkerAudio = mSoundPool.load(this, R.raw.wait_voice, 1);
        mFoundWalkerAudio = mSoundPool.load(this, R.raw.found_walker_voice, 1);
        EventUtil.register(this);

        //注册广播
        initOnClickReceiver();
    }

    /**
     * Returning null means no client can bind; the service is driven only by start requests and
     * bus events.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Delegates to startPollingOrder, which first cancels any poll already running for the same
     * id, so repeated start events never stack tasks.
     */
    public void onEventMainThread(StartPollingOrderEvent event) {
        EventUtil.removeEvent(event);
        startPollingOrder(event.getOrderId());
    }

    //========司机信息轮询start=======
    public void onEventMainThread(StartPollingDriverEvent event) {
        EventUtil.removeEvent(event);
        startPollingDriver(event.getOrderId(), event.getStartPollingDriverEvent());
    }

    /**
     * Restarts the driver-info poll for one order: any task for the id is cancelled first, then a
     * new one is created only when the database holds a user. The preference value is in seconds
     * and is multiplied into milliseconds; a stored 5 gives 5000 ms. The task is put in the map
     * before start() so a stop event can always find it.
     */
    private void startPollingDriver(long orderId, int orderType) {
        stopPollingDriver(orderId);

        User user = getDBHelper().getUser();
        if (user != null) {
            RequstPacket requstPacket = PacketFactory.generateDriverPacket(orderId, orderType, null);
            //获取接口轮训间隔时间值
            int pollingTime = getPreferenceHelper().getPollingPeriod();
            LogHelper.eSuper("choose", "=====pollingTime======" + pollingTime);
            QueryDriverInfoTask task = new QueryDriverInfoTask(executor, 0, -1, pollingTime * 1000, TimeUnit.MILLISECONDS, requstPacket, getApi());
            driverInfoTaskMap.put("" + orderId, task);
            task.start();
        }
    }

    /**
     * Restarts the status poll for a cached walk order on a 10000 ms value. No task starts when no
     * user is stored, or when the cache lacks the order, its id or its status. The request packet
     * uses the status at start time, and an OrderJsonExcutor bound to this order id is handed to
     * the task.
     */
    private void startPollingOrder(long orderId) {
        LogHelper.eSuper("choose", "=====startPollingOrder====" + orderId);
        stopPollingOrder(orderId);
        LogHelper.eSuper("choose", "=====startPollingOrder====" + orderId);
        User user = getDBHelper().getUser();
        if (user != null) {
            WalkOrder order = orderManager.getCache().getOrder(orderId);
            if (order == null || order.getId() == null || order.getStatus() == null) {
                LogHelper.e(TAG, "order exception");
            } else {
                //状态为53时，立即查询一次订单
                if (order.getStatus() == 53) {
                    OrderEventSendUtils.sendQueryOrderById(orderId);
                }

                RequstPacket requstPacket = PacketFactory.generatePacket(orderId, order.getStatus(), null);
                OrderJsonExcutor orderExecutor = new OrderJsonExcutor(orderManager, orderId);
                QueryOrderInfoTask task = new QueryOrderInfoTask(executor, 0, -1, 10000L,
                        TimeUnit.MILLISECONDS, requstPacket, getApi(), orderExecutor, getDBHelper());

                walkOrderTaskMap.put(order, task);
                task.start();
            }
        }
    }

    public void onEventMainThread(StopPollingOrderEvent event) {
        EventUtil.removeEvent(event);
        stopPollingOrder(event.getOrderId());
    }

    //========司机信息轮询end=======
    public void onEventMainThread(StopPollingDriverEvent event) {
        EventUtil.removeEvent(event);
        stopPollingDriver(event.getOrderId());
    }

    /**
     * Matches by comparing text, so the id must be rendered the same way it was stored. Removing
     * inside the for-each works only because the loop breaks right after; continuing would make
     * the key-set iterator throw ConcurrentModificationException. An unknown id leaves the map
     * unchanged.
     */
    private void stopPollingDriver(long orderId) {
        LogHelper.eSuper("choose", "=====stopPollingDriver======" + orderId);
        for (String key : driverInfoTaskMap.keySet()) {
            if (TextUtils.equals("" + orderId, key)) {
                driverInfoTaskMap.remove(key).cancel(true);
                LogHelper.eSuper("choose", "=====stopPollingDriver success");
                break;
            }
        }
    }

    /**
     * Same remove-then-break pattern as stopPollingDriver. Stored orders never have a null id,
     * because startPollingOrder rejects those, so unboxing for the comparison does not fail.
     */
    private void stopPollingOrder(long orderId) {
        LogHelper.info(TAG, "stopPollingOrder:" + orderId);
        for (WalkOrder order : walkOrderTaskMap.keySet()) {
            if (order.getId() == orderId) {
                walkOrderTaskMap.remove(order).cancel(true);
                LogHelper.info(TAG, "stopPollingOrder success");
                break;
            }
        }
    }

    /**
     * Cancels and clears both the walk and airplane polls; onDestroy is its only caller.
     */
    private void cancelAllOrderTask() {
        for (QueryOrderInfoTask task : walkOrderTaskMap.values()) {
            task.cancel(true);
        }
        walkOrderTaskMap.clear();
        if (airplaneOrderTaskMap != null && !airplaneOrderTaskMap.isEmpty()) {
            for (AirplanePollingOrderTask task : airplaneOrderTaskMap.values()) {
                task.cancel(true);
            }

            airplaneOrderTaskMap.clear();
        }
    }

    /**
     * Reads the previous status of the order from the database and pairs it with the newly polled
     * order in an OrderStatus push message, so consumers can see the transition. Orders missing
     * from the database produce neither a message nor carpool handling. The database is reached
     * through PushController's order manager rather than getDBHelper().
     */
    public void onEventMainThread(PollingOrderEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.info(TAG, "PollingOrderEvent :" + event.getOrder().toString());
        WalkOrder order = event.getOrder();

        DbHelper dbHelper = PushController.getController().getOrderManager().getCache().getDbHelper();
        if (dbHelper.getWalkOrder(order.getId()) != null) {
            //查询数据库，得到之前的状态
            int lastStatus = dbHelper.getWalkOrder(order.getId()).getStatus();
            PushController.getController().addPushMsg(new BaseBean().getPollingOrder().setT(new OrderStatus(lastStatus, order)));
            //处理拼车乘客
            dealOrderFriend(order);
        }
    }

    //处理拼车乘客
    private void dealOrderFriend(WalkOrder walkOrder) {
        //查询数据库，得到之前的拼车乘客
        DbHelper dbHelper = PushController.getController().getOrderManager().getCache().getDbHelper();
        // Compares the stored carpool passenger with the one in the polled order. It pushes an
        // OrderFriendBean with code 1 when one appears, 2 when one is still present and has been
        // updated, and 3 when the stored one is gone and has been deleted. No message is sent when
        // neither side has a passenger.
        if (dbHelper.getWalkOrder(walkOrder.getId()) != null) {
            OrderFriend orderFriend = dbHelper.getOrderFriend(walkOrder.getId());
            if (orderFriend != null) {
                //之前存在拼车
                if (walkOrder.getOrderFriend() != null) {
                    //之后也存在拼车
                    OrderFriend friend = walkOrder.getOrderFriend();
                    dbHelper.updateOrderFriend(friend);
                    PushController.getController().addPushMsg(new BaseBean().getPushOrderFriend().setT(new OrderFriendBean(2, friend)));
                } else {
                    //之后不存在拼车
                    dbHelper.deleteOrderFriend(orderFriend);
                    PushController.getController().addPushMsg(new BaseBean().getPushOrderFriend().setT(new OrderFriendBean(3, orderFriend)));
                }
            } else {
                //之前没有拼车乘客，之后新增拼车乘客
                if (walkOrder.getOrderFriend() != null) {
                    OrderFriend friend = walkOrder.getOrderFriend();
                    // The new passenger is looked up by its own id, so an existing row is updated
                    // rather than inserted a second time.
                    if (dbHelper.getOrderFriend(friend.getId()) == null) {
                        dbHelper.addOrderFriend(friend);
                    }else {
                        dbHelper.updateOrderFriend(friend);
                    }
                    PushController.getController().addPushMsg(new BaseBean().getPushOrderFriend().setT(new OrderFriendBean(1, friend)));
                }
            }
        }
    }


    /**
     * 主动查询业务订单状态
     */
    public void onEventMainThread(QueryOrderByIdEvent event) {
        // No query is made without a stored user. Otherwise run() is called directly, so the
        // task's work begins on this main-thread callback rather than on the executor.
        long id = event.getOrderId();
        LogHelper.info(TAG, "QUERY_ORDER" + id);
        User user = getDBHelper().getUser();
        if (user == null) return;
        String sessionToken = user.getSessionToken();
        QueryOrderByIDTask task = new QueryOrderByIDTask(sessionToken, id);
        task.run();
    }


    /**
     * 查询是否有推迟订单
     *
     * @param event 订单id
     */
    public void onEventMainThread(QueryAlterOrderEvent event) {
        // Same pattern as the query-by-id handler: without a stored user nothing happens, and the
        // task runs directly with the user's session token.
        long id = event.getOrderId();
        LogHelper.info(TAG, "QUERY_ALTER_ORDER" + id);

        User user = getDBHelper().getUser();
        if (user == null) return;
        String sessionToken = user.getSessionToken();
        QueryAlterOrderTask task = new QueryAlterOrderTask(sessionToken, id);
        task.run();
    }

    //====================声音播放====================
    public void onEventMainThread(EventSound event) {
        // removeStickyEvent clears the sticky copy, so a later subscriber registration does not
        // replay this sound request.
        EventBus.getDefault().removeStickyEvent(event);
        // playType 0 and 2 play once (loop 0), while playType 1 loops until stopped (loop -1);
        // both channels play at full volume and normal rate. Any other playType is ignored. A stop
        // uses the last stream id saved for that type, so only the most recent stream of each type
        // can be stopped.
        if (event.play) {
            if (event.playType == 0) {
                mShakePlayId = mSoundPool.play(mShakeAudio, 1, 1, 0, 0, 1);
            } else if (event.playType == 1) {
                mWaitPlayId = mSoundPool.play(mWaitWalkerAudio, 1, 1, 0, -1, 1);
            } else if (event.playType == 2) {
                mFoundPlayId = mSoundPool.play(mFoundWalkerAudio, 1, 1, 0, 0, 1);
            }
        } else {
            if (event.playType == 0) {
                mSoundPool.stop(mShakePlayId);
            } else if (event.playType == 1) {
                mSoundPool.stop(mWaitPlayId);
            } else if (event.playType == 2) {
                mSoundPool.stop(mFoundPlayId);
            }
        }
    }

    public void onEventMainThread(PollingLegworkOrderEvent event) {

        EventUtil.removeEvent(event);

        // repeatMap is shared with the rider, sell and charter tasks, so each kind uses its own
        // key prefix. Order 42 with orderWay 1 gives "legworkOrder42-1", which differs from the
        // rider key "legworkRider42-1".
        String key = "legworkOrder" + event.orderId + "-" + event.orderWay;

        // A start cancels any task under the same key before replacing it, so repeated starts
        // never leave two polls for one key. event.delay is passed with TimeUnit.SECONDS. A stop
        // cancels and removes the entry, and does nothing for an unknown key.
        if (event.start) {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            LegworkOrderTask orderTask = new LegworkOrderTask(event.orderId, event.orderWay, getApi(), getDBHelper(), executor, 0, -1, event.delay, TimeUnit.SECONDS);
            orderTask.start();
            repeatMap.put(key, orderTask);
        } else {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            repeatMap.remove(key);
        }
    }

    public void onEventMainThread(PollingLegworkRiderLocationEvent event) {

        EventUtil.removeEvent(event);

        String key = "legworkRider" + event.orderId + "-" + event.orderWay;

        if (event.start) {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            // Unlike the order poll, this task ignores any delay on the event and always gets 1
            // with TimeUnit.MINUTES.
            LegworkRiderLocationTask orderTask = new LegworkRiderLocationTask(event.orderId, event.orderWay, getApi(), getDBHelper(), executor, 0, -1, 1, TimeUnit.MINUTES);
            orderTask.start();
            repeatMap.put(key, orderTask);
        } else {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            repeatMap.remove(key);
        }
    }

    public void onEventMainThread(PollingSellOrderEvent event) {

        EventUtil.removeEvent(event);

        // Keyed by activity id only, so sell polls for the same activity replace each other
        // whatever isUploadGoods says.
        String key = "sellOrder" + event.activityId;

        if (event.start) {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            SellOrderTask orderTask = new SellOrderTask(event.activityId, event.isUploadGoods, getApi(), getDBHelper(),
                    executor, 5, -1, 10, TimeUnit.SECONDS);
            orderTask.start();
            repeatMap.put(key, orderTask);
        } else {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            repeatMap.remove(key);
        }
    }

    public void onEventMainThread(TaxiOrderEvent event) {

        EventUtil.removeEvent(event);
        // eventType 0 keeps the running poll when it already targets the same order; otherwise it
        // cancels the old task and starts a new 10000 ms poll. eventType 1 cancels the poll and
        // clears the field. Other values are ignored.
        switch (event.eventType) {
            case 0:
                if (mPollingTaxiOrderTask == null || mPollingTaxiOrderTask.getOrderId() != event.orderId) {
                    if (mPollingTaxiOrderTask != null) {
                        mPollingTaxiOrderTask.cancel(true);
                        mPollingTaxiOrderTask = null;
                    }
                    mPollingTaxiOrderTask = new PollingTaxiOrderTask(executor, 0, -1, 10000L,
                            TimeUnit.MILLISECONDS, getApi(), getDBHelper(), event.orderId);
                    mPollingTaxiOrderTask.start();
                }
                break;
            case 1:
                if (mPollingTaxiOrderTask != null) {
                    mPollingTaxiOrderTask.cancel(true);
                    mPollingTaxiOrderTask = null;
                }
                break;
        }
    }

    public void onEventMainThread(SfcOrderEvent event) {

        EventUtil.removeEvent(event);
        // Codes 0 and 1 start and stop the order poll, keeping it when it already targets the same
        // order. Code 2 queries underway orders once. Codes 3 and 4 start and stop location
        // reporting. Codes 5 and 6 start and stop location fetching for event.id, phone and type.
        // Unknown codes are ignored.
        switch (event.eventType) {
            case 0:
                if (mPollingSfcOrderTask == null || mPollingSfcOrderTask.getOrderId() != event.orderId) {
                    if (mPollingSfcOrderTask != null) {
                        mPollingSfcOrderTask.cancel(true);
                        mPollingSfcOrderTask = null;
                    }
                    mPollingSfcOrderTask = new PollingSfcOrderTask(executor, 0, -1, 10000L,
                            TimeUnit.MILLISECONDS, getApi(), getDBHelper(), event.orderId);
                    mPollingSfcOrderTask.start();
                }
                break;
            case 1:
                if (mPollingSfcOrderTask != null) {
                    mPollingSfcOrderTask.cancel(true);
                    mPollingSfcOrderTask = null;
                }
                break;
            case 2:
                queryUnderwaySfcOrder();
                break;
            case 3:
                // An existing report task is kept, and start() is called on that same object
                // instead of building a new one.
                if (mReportLocationTask == null) {
                    mReportLocationTask = new ReportLocationTask(executor, 0, -1, 10000L,
                            TimeUnit.MILLISECONDS, this, getApi(), getDBHelper());
                }
                mReportLocationTask.start();
                break;
            case 4:
                if (mReportLocationTask != null) {
                    mReportLocationTask.cancel(true);
                    mReportLocationTask = null;
                }
                break;
            case 5:
                // Code 5 always builds a new fetch task, even for the same id, because the event
                // may carry new id, phone and type values.
                if (mGetLocationTask != null) {
                    mGetLocationTask.cancel(true);
                }
                mGetLocationTask = new GetLocationTask(executor, 0, -1, 10000L,
                        TimeUnit.MILLISECONDS, getApi(), getDBHelper(), event.id, event.phone, event.type);
                mGetLocationTask.start();
                break;
            case 6:
                if (mGetLocationTask != null) {
                    mGetLocationTask.cancel(true);
                    mGetLocationTask = null;
                }
                break;
        }
    }

    public void onEventMainThread(PollingCharterOrderEvent event) {

        EventUtil.removeEvent(event);

        // Charter keys have the form "charterOrder" plus the id; order 7 gives "charterOrder7".
        // Start and stop follow the same cancel-then-replace and cancel-and-remove rules as the
        // legwork handler.
        String key = "charterOrder" + event.orderId;

        if (event.start) {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            CharterOrderTask orderTask = new CharterOrderTask(event.orderId, getApi(), getDBHelper(), executor, 0, -1, event.delay, TimeUnit.SECONDS);
            orderTask.start();
            repeatMap.put(key, orderTask);
        } else {
            RepeatTask repeatTask = repeatMap.get(key);
            if (repeatTask != null) {
                repeatTask.cancel(true);
            }
            repeatMap.remove(key);
        }
    }

    public void onEventMainThread(CloseSfcTaskEvent event) {

        EventUtil.removeEvent(event);

        // The SFC order poll is closed only when it targets this event's order. The report and
        // fetch location tasks are cancelled whichever order they serve.
        if (mPollingSfcOrderTask != null && mPollingSfcOrderTask.getOrderId() == event.orderId) {
            mPollingSfcOrderTask.cancel(true);
            mPollingSfcOrderTask = null;
        }
        if (mReportLocationTask != null) {
            mReportLocationTask.cancel(true);
        }
        mReportLocationTask = null;
        if (mGetLocationTask != null) {
            mGetLocationTask.cancel(true);
        }
        mGetLocationTask = null;
    }

    /**
     * One-off query for underway SFC orders, run directly and only when a user is stored;
     * SfcOrderEvent code 2 triggers it.
     */
    private void queryUnderwaySfcOrder() {
        if (getDBHelper().getUser() != null) {
            QuerySfcOrderTask task = new QuerySfcOrderTask(getApi(), getDBHelper());
            task.run();
        }
    }

    private void queryPublishLine() {
        if (getDBHelper().getUser() != null) {
            QueryPublishLineTask task = new QueryPublishLineTask(getApi(), getDBHelper());
            task.run();
        }
    }

    /**
     * Builds a detail query from the API and database helpers, and runs it directly on this
     * callback for the order in the event.
     */
    public void onEventMainThread(QueryOrderDetailEvent event) {
        EventUtil.removeEvent(event);
        ServerApi serverApi = getApi();
        DbHelper dbHelper = getDBHelper();
        QueryOrderDetailTask task = new QueryOrderDetailTask(serverApi, dbHelper, event.orderId);
        task.run();
    }

    public void onEventMainThread(SfcOrderConfirmedEvent event) {
        EventUtil.removeEvent(event);
        User user = getDBHelper().getUser();
        // Opens the trip screen only when the stored user is the order's customer. Comparing
        // longValue() avoids comparing two Long objects by reference. FLAG_ACTIVITY_NEW_TASK is
        // needed because the route starts from the application context, not from an activity.
        if (user != null && user.getId().longValue() == event.sfcOrder.getCustomerVO().getId().longValue()) {
            Bundle bundle = new Bundle();
            bundle.putLong("orderId", event.sfcOrder.getId());
            ARouterUtil.router(getApplicationContext(), "/BizSfc/SfTripActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public void onEventMainThread(PollingCustomerLineEvent event) {
        EventUtil.removeEvent(event);
        // Code 1 keeps the line poll when it already watches the same lineId, and otherwise
        // replaces it. Code 2 stops the poll only when the event names the line being polled, so a
        // stop for another line leaves the current poll running.
        switch (event.eventType) {
            case 1:
                if (mPollingCustomerLineTask == null || mPollingCustomerLineTask.getLineId() != event.lineId) {
                    if (mPollingCustomerLineTask != null) {
                        mPollingCustomerLineTask.cancel(true);
                        mPollingCustomerLineTask = null;
                    }
                    mPollingCustomerLineTask = new PollingCustomerLineTask(executor, 0, -1, 10000L,
                            TimeUnit.MILLISECONDS, getApi(), getDBHelper(), event.lineId);
                    mPollingCustomerLineTask.start();
                }
                break;
            case 2:
                if (mPollingCustomerLineTask != null && mPollingCustomerLineTask.getLineId() == event.lineId) {
                    mPollingCustomerLineTask.cancel(true);
                    mPollingCustomerLineTask = null;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Codes 1, 4 and 6 are the SfcOrderEvent stop requests for the SFC poll, location
        // reporting and location fetching. They are posted before this service unregisters from
        // the bus further down.
        EventUtil.sendEvent(new SfcOrderEvent(1));
        EventUtil.sendEvent(new SfcOrderEvent(4));
        EventUtil.sendEvent(new SfcOrderEvent(6));
        // The remaining polls are cancelled directly and every map is cleared, so no task started
        // by this instance keeps running on the shared executor.
        if (mPollingCustomerLineTask != null) {
            mPollingCustomerLineTask.cancel(true);
            mPollingCustomerLineTask = null;
        }
        for (RepeatTask task : repeatTaskHashMap.values()) {
            task.cancel(true);
        }
        repeatTaskHashMap.clear();
        for (RepeatTask repeatTask : repeatMap.values()) {
            repeatTask.cancel(true);
        }
        repeatMap.clear();
        for (QueryDriverInfoTask task : driverInfoTaskMap.values()) {
            task.cancel(true);
        }
        driverInfoTaskMap.clear();
        if (mPollingTaxiOrderTask != null) {
            mPollingTaxiOrderTask.cancel(true);
            mPollingTaxiOrderTask = null;
        }
        // After release() the pool cannot play again; a new service instance builds a fresh pool
        // in its own onCreate.
        mSoundPool.release();

        cancelAllOrderTask();

        // Without unregistering, the bus would keep a reference to this destroyed service and keep
        // delivering events to it.
        EventUtil.unregister(this);

        unregisterReceiver(clickReceiver);
    }


    /**
     * 初始化广播通知栏点击事件
     */
    private void initOnClickReceiver() {
        // Listens for three notification-click actions, all handled by
        // OrderNotificationClickReceiver.
        clickReceiver = new OrderNotificationClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order.notification.onclick.to.create_order");
        intentFilter.addAction("order.notification.onclick.to.walk_order");
        intentFilter.addAction("order.notification.onclick.to.pay");
        //注册广播，不导出：只有本应用（通知栏点击）发出的广播能送到
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(clickReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(clickReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 广播通知栏点击事件
     */
    class OrderNotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action first asks ActivityStack for a current activity. With none, the app is
            // sent through the launch screen; otherwise it goes straight to the target.
            // create_order opens the home screen without extras, walk_order forwards the intent
            // extras to the home screen, and pay forwards them to the pay screen.
            String action = intent.getAction();
            switch (action) {
                case "order.notification.onclick.to.create_order":
                    //启动下单页面
                    Activity currentTopActivityToUse = ActivityStack.getInstance().currentActivity();
                    if (currentTopActivityToUse == null) {//切入后台，从启动页进入
                        ARouter.getInstance().build("/Launch/FlashActivity").navigation();
                    } else {//未切入后台，直接跳转
                        ARouter.getInstance().build("/Home/HomeNewActivity").navigation();
                    }
                    break;
                case "order.notification.onclick.to.walk_order":
                    //启动当前行程页面
                    Activity currentTopActivity = ActivityStack.getInstance().currentActivity();
                    if (currentTopActivity == null) {//切入后台，从启动页进入
                        ARouter.getInstance().build("/Launch/FlashActivity").navigation();
                    } else {//未切入后台，直接跳转
                        ARouter.getInstance().build("/Home/HomeNewActivity").with(intent.getExtras()).navigation();
                    }
                    break;
                case "order.notification.onclick.to.pay":
                    //启动到支付页面
                    Activity currentTopActivityOrderH = ActivityStack.getInstance().currentActivity();
                    if (currentTopActivityOrderH == null) {//切入后台，从启动页进入
                        ARouter.getInstance().build("/Launch/FlashActivity").navigation();
                    } else {//未切入后台，直接跳转
                        // A pay screen already on top is finished first, so the screen opened next
                        // carries the extras from this notification.
                        if (ActivityStack.getInstance().currentActivity() instanceof OrderPayActivity) {
                            ActivityStack.getInstance().finishActivity(OrderPayActivity.class);
                        }
                        ARouter.getInstance().build("/BizWyc/OrderPayActivity").with(intent.getExtras()).navigation();
                    }
                    break;
            }

        }
    }

    //=============================wyc======================

    public void onEventMainThread(AirplaneStartPollingOrderEvent event) {
        EventUtil.removeEvent(event);
        startAirplanePollingOrder(event.getOrderId());
    }

    /**
     * Same restart pattern as walk-order polling: any task for the id is cancelled first. A new
     * 10000 ms poll then starts only when a user is stored and the cache holds the order with an
     * id and a status. The task receives the order id directly, not a request packet.
     */
    private void startAirplanePollingOrder(long orderId) {
        stopAirplanePollingOrder(orderId);
        LogHelper.info(TAG, "startAirplanePollingOrder:" + orderId);
        User user = getDBHelper().getUser();
        if (user != null) {
            AirplaneOrder order = orderManager.getCache().getAirplaneOrder(orderId);
            if (order == null || order.getId() == null || order.getOrderStatus() == null) {
                LogHelper.e(TAG, "order exception");
            } else {
                if (order.getOrderStatus() == 53) {
                }

                AirplanePollingOrderTask task = new AirplanePollingOrderTask(executor, 0, -1, 10000L,
                        TimeUnit.MILLISECONDS, orderId, getApi(), getDBHelper());
                airplaneOrderTaskMap.put(order, task);
                task.start();
            }
        }
    }


    public void onEventMainThread(AirplaneStopPollingOrderEvent event) {
        EventUtil.removeEvent(event);
        stopAirplanePollingOrder(event.getOrderId());
    }

    /**
     * Long.equals against the autoboxed id matches by value. Removing the entry inside the loop
     * again depends on the break that follows.
     */
    private void stopAirplanePollingOrder(long orderId) {
        LogHelper.info(TAG, "stopAirplanePollingOrder:" + orderId);
        for (AirplaneOrder order : airplaneOrderTaskMap.keySet()) {
            if (order.getId().equals(orderId)) {
                airplaneOrderTaskMap.remove(order).cancel(true);
                LogHelper.info(TAG, "stopAirplanePollingOrder success");
                break;
            }
        }


    }

    /**
     * Checks for a stored user, then runs the query directly on this callback with that user's
     * session token.
     */
    public void onEventMainThread(QueryAirplaneOrderByIdEvent event) {
        User user = getDBHelper().getUser();
        if (user != null) {
            long id = event.getOrderId();
            LogHelper.info(TAG, "QUERY_AIRPLANE_ORDER" + id);
            String sessionToken = getDBHelper().getUser().getSessionToken();
            QueryAirplaneOrderByIDTask task = new QueryAirplaneOrderByIDTask(sessionToken, id);
            task.run();
        }
    }


    /**
     * Mirrors the walk-order handler, but reads the previous status through getDBHelper() and
     * wraps it in an AirplaneOrderStatus message. Orders not in the database are dropped, and
     * there is no carpool step.
     */
    public void onEventMainThread(AirplanePollingOrderEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.info(TAG, "AirplanePollingOrderEvent :" + event.getOrder().toString());
        AirplaneOrder order = event.getOrder();

        AirplaneOrder dbOrder = getDBHelper().getAirplaneOrder(order.getId());
        if (dbOrder != null) {
            //查询数据库，得到之前的状态
            int lastStatus = dbOrder.getOrderStatus();
            PushController.getController().addPushMsg(new BaseBean().getPollingOrder().setT(new AirplaneOrderStatus(lastStatus, order)));
        }
    }

    /**
     * 更新IM账户信息
     */
    public void onEventMainThread(UpdateIMUserInfoEvent event) {
        // Passes the user to IMClient only while it reports a successful login; otherwise the
        // update is dropped, not queued.
        EventUtil.removeEvent(event);
        if (IMClient.getInstance().isLoginSucc()) {
            IMClient.getInstance().updateIMUserInfo(event.user);
        }
    }

    /**
     * 查询服务端默认消息
     */
    public void onEventMainThread(CYTEVEXDefaultMsgEvent event) {
        EventUtil.removeEvent(event);
        // Asks the server for default messages with the stored user's session token; nothing is
        // sent when no user is stored.
        User user = getDBHelper().getUser();
        if (user != null) getApi().getDefaultMsg(user.getSessionToken(), new CallbackHandler());
    }


    /**
     * Unlike the other start handlers, a start for an order code that is already polling is
     * ignored rather than restarted. The task keeps the session token read at this moment.
     */
    public void onEventMainThread(StartPollingCityOrderEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.eSuper("choose", "=====StartPollingCityOrderEvent====" + event.getOrderCode());
        User user = getDBHelper().getUser();
        if (user != null) {
            if (!repeatTaskHashMap.containsKey(event.getOrderCode())) {
                PollingCityOrderTask task = new PollingCityOrderTask(executor, 0, -1, 10000L,
                        TimeUnit.MILLISECONDS, getApi(), user.getSessionToken(), event.getOrderCode());
                repeatTaskHashMap.put(event.getOrderCode(), task);
                task.start();
            }
        }
    }

    /**
     * Cancels and removes the task for the order code; unknown codes do nothing. Entries are never
     * null, because the start handler only stores newly built tasks.
     */
    public void onEventMainThread(StopPollingCityOrderEvent event) {
        EventUtil.removeEvent(event);

        if (repeatTaskHashMap.containsKey(event.getOrderCode())) {
            RepeatTask task = repeatTaskHashMap.get(event.getOrderCode());
            task.cancel(true);
            repeatTaskHashMap.remove(event.getOrderCode());
        }

    }
}
