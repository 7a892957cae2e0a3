/*
 * Coordinates the home screen's modes by routing integer commands through a Handler on the main
 * looper. Each mode is a BaseMode created by reflection from a menu alias and shown inside one
 * shared FrameLayout. Callers first fill the process-wide singleton through Build and call
 * build(), which installs a fresh handler; only after that do sendMessage and its delayed or
 * front-of-queue variants reach processMsg. HomeHandler holds the alias-to-mode map, the ordered
 * menu aliases and the current and previous mode names. processMsg either writes shared order
 * parameters and broadcasts to every mode, forwards to the current mode, toggles host views
 * through the callback, or calls performTransitions to slide one mode out and another in. CMD_QUIT
 * drops the handler and view references, so later sends are ignored until build() runs again.
 */
package cn.cytevex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.UmengEvent;
import cn.cytevex.app.launch.FlashActivity;
import cn.cytevex.app.utils.MenuConst;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理首页交互逻辑
 */
public class HomeManager implements IHomeMap {
    /**
     * Command codes carried in Message.what and dispatched by the switch in processMsg, so each
     * value must stay unique. Handler logs print them as four hex digits, for example CMD_QUIT 144
     * is logged as "0090". Codes 64 to 68 mirror the host's lifecycle, and 80 to 90 toggle host
     * views.
     */
    public static final int CMD_ALI_PAY_CANCEL_ABROAD = 114;
    public static final int CMD_ALI_PAY_FAIL_ABROAD = 116;
    public static final int CMD_ALI_PAY_SUCCESS_ABROAD = 112;
    public static final int CMD_BACK_CLICK = 152;
    public static final int CMD_BACK_PRESS = 128;
    public static final int CMD_BACK_PRESSED = 91;
    public static final int CMD_CANCEL_ORDER_SUCCESS = 118;
    public static final int CMD_CLEAR_DEST_POINT = 35;
    public static final int CMD_CLEAR_OTHERS_NUMBER = 98;
    public static final int CMD_DDC_SCAN_SUCCESS_RESULT = 151;
    public static final int CMD_EXTRA_LEGWORK_PERSON_INFO = 99;
    public static final int CMD_EXTRA_LEGWORK_REMARK = 100;
    public static final int CMD_EXTRA_MESSAGE = 96;
    public static final int CMD_FLIGHT_TRAIN_CONFIRM = 146;
    public static final int CMD_HIDE_CENTER_MARKER = 81;
    public static final int CMD_HIDE_MAIN_MENU = 83;
    public static final int CMD_HIDE_MSG_VIEW = 87;
    public static final int CMD_HIDE_MY_MARKER = 85;
    public static final int CMD_HIDE_RIGHT_TOP = 90;
    public static final int CMD_INIT_CONTENT_VIEW = 4;
    public static final int CMD_INIT_CONTENT_VIEW_HOME = 0;
    public static final int CMD_INIT_CONTENT_VIEW_WITH_NOW_STATE = 1;
    public static final int CMD_INIT_WYC_BUSNIESS = 149;
    public static final int CMD_ON_DESTROY = 68;
    public static final int CMD_ON_PAUSE = 66;
    public static final int CMD_ON_RESUME = 65;
    public static final int CMD_ON_START = 64;
    public static final int CMD_ON_STOP = 67;
    public static final int CMD_PASSENGER_CHOOSE_DRIVER = 38;
    public static final int CMD_PERFORM_TRANSITIONS_TO_AIRPLANE_WALK_ORDER = 148;
    public static final int CMD_PERFORM_TRANSITIONS_TO_BIKE_ORDER = 23;
    public static final int CMD_PERFORM_TRANSITIONS_TO_CHARTER = 150;
    public static final int CMD_PERFORM_TRANSITIONS_TO_HOME = 16;
    public static final int CMD_PERFORM_TRANSITIONS_TO_LAST = 17;
    public static final int CMD_PERFORM_TRANSITIONS_TO_LEG_ORDER = 24;
    public static final int CMD_PERFORM_TRANSITIONS_TO_NEXT = 18;
    public static final int CMD_PERFORM_TRANSITIONS_TO_ORDER = 25;
    public static final int CMD_PERFORM_TRANSITIONS_TO_PARENT = 19;
    public static final int CMD_PERFORM_TRANSITIONS_TO_WALK_ORDER = 20;
    public static final int CMD_PERFORM_TRANSITIONS_TO_WALK_TAXI_ORDER = 22;
    public static final int CMD_PLACE_CHOOSE = 145;
    public static final int CMD_QUIT = 144;
    public static final int CMD_SET_LAST_MODE = 2;
    public static final int CMD_SET_TITLE = 88;
    public static final int CMD_SHOW_CENTER_MARKER = 80;
    public static final int CMD_SHOW_MAIN_MENU = 82;
    public static final int CMD_SHOW_MSG_VIEW = 86;
    public static final int CMD_SHOW_MY_MARKER = 84;
    public static final int CMD_SHOW_RIGHT_TOP = 89;
    public static final int CMD_TAXI_EXTRA_OTHERS_NUMBER = 97;
    public static final int CMD_UPDATE_ABROAD_PLACE = 36;
    public static final int CMD_UPDATE_BY_LOGIN_TATE = 32;
    public static final int CMD_UPDATE_BY_MAP_CENTER_POINT_CHANGE = 48;
    public static final int CMD_UPDATE_BY_MAP_STATUS_CHANGE_FINISH = 50;
    public static final int CMD_UPDATE_BY_MARKER_CLICKED = 49;
    public static final int CMD_UPDATE_DEST_POINT = 34;
    public static final int CMD_UPDATE_START_POINT = 33;
    public static final int CMD_UPDATE_WALK_ORDER_PLACE = 37;
    public static final int CMD_WX_PAY_CANCEL_ABROAD = 115;
    public static final int CMD_WX_PAY_FAIL_ABROAD = 117;
    public static final int CMD_WX_PAY_SUCCESS_ABROAD = 113;
    public static final int CMD_WYC_EXTRA_OTHERS_NUMBER = 102;

    private static String TAG = "CYTEVEX--" + HomeManager.class.getSimpleName();
    /**
     * Lazily created by getInstance and never cleared, so the same manager outlives any one
     * activity; only its fields are replaced by Build or nulled by CMD_QUIT.
     */
    private static HomeManager instance = null;
    /**
     * Null before build() and after CMD_QUIT, and every send method checks it, so commands posted
     * at those times are silently dropped.
     */
    private HomeHandler homeHandler;

    /*初始化父布局*/
    private FrameLayout contentView;
    private BaseActivity mActivity;
    /*地图生命周期管理*/
    private NearCarMapFragment mMapFragment;
    /*初始化menu View*/
    private View menuView;
    /*地图中点图标*/
    private View centerMarker;
    /**
     * Written from the "orderId" extra of the walk, walk taxi and charter transition commands and
     * read back by modes through getWalkOrderId. Bundle.getLong yields 0 when that extra is
     * absent.
     */
    private long walkOrderId;
    /**
     * Must be set before any command that toggles markers, titles, message views or back handling
     * is processed, because those cases call it without a null check.
     */
    private HomeManagerCallBack managerCallBack;

    public HomeManagerCallBack getManagerCallBack() {
        return managerCallBack;
    }

    private HomeManager() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a manager.
     */
    public static synchronized HomeManager getInstance() {
        if (instance == null) {
            LogHelper.info(TAG, " new HomeManager()");
            instance = new HomeManager();
        }

        return instance;
    }

    /**
     * Returns "" rather than null when no handler exists, so callers can compare the result
     * without a null check.
     */
    public String getCurrentMode() {
        return null != homeHandler ? homeHandler.currentMode : "";
    }

    /**
     * Build is an inner class and needs an enclosing instance, so it is created on the singleton;
     * every setter then writes into that same singleton.
     */
    public static synchronized Build newBuild() {
        return getInstance().new Build();
    }

    public class Build {

        private Build() {

        }

        /**
         * Each setter only stores its argument on the singleton and returns the builder for
         * chaining; nothing is validated until the values are used by the handler.
         */
        public Build setBaseActivity(BaseActivity mActivity) {
            getInstance().mActivity = mActivity;
            return this;
        }

        public Build setContentView(FrameLayout contentView) {
            getInstance().contentView = contentView;
            return this;
        }

        public Build setMapFragment(NearCarMapFragment mapFragment) {
            getInstance().mMapFragment = mapFragment;
            return this;
        }

        public Build setMainMenu(View menuView) {
            getInstance().menuView = menuView;
            return this;
        }

        public Build setCenterMark(View centerMarker) {
            getInstance().centerMarker = centerMarker;
            return this;
        }

        public Build setHomeManagerCallBack(HomeManagerCallBack homeManagerCallBack) {
            getInstance().managerCallBack = homeManagerCallBack;
            return this;
        }

        /**
         * Pending messages and callbacks of any earlier handler are removed so stale commands do
         * not run against the newly supplied views. The new handler is bound to the main looper,
         * so all commands are processed on the UI thread. It starts with an empty mode map and
         * empty mode names, so a CMD_INIT_CONTENT_VIEW command is needed before transitions can
         * find any mode.
         */
        public HomeManager build() {
            if (null != homeHandler) {
                homeHandler.removeCallbacksAndMessages(null);
            }

            LogHelper.info(TAG, " new HomeHandler()");
            homeHandler = new HomeHandler(Looper.getMainLooper(), HomeManager.this);

            return getInstance();
        }
    }

    /**
     * Message.obtain takes a message from the platform pool and sets its target to the current
     * handler. If called while homeHandler is null, the message has no target.
     */
    public final Message obtainMessage(final int msgType) {
        return Message.obtain(homeHandler, msgType);
    }

    public final Message obtainMessage(final int msgType, final Object msgObj) {
        return Message.obtain(homeHandler, msgType, msgObj);
    }

    /**
     * Message.obtain takes the handler, the code, arg1, arg2 and then the object, so the object
     * parameter here is moved to the end.
     */
    public final Message obtainMessage(final int msgType, final Object msgObj, int arg1, int arg2) {
        return Message.obtain(homeHandler, msgType, arg1, arg2, msgObj);
    }


    @Override
    public final void sendMessage(final int msgType) {
        if (null != homeHandler) {
            homeHandler.sendMessage(obtainMessage(msgType));
        }
    }

    @Override
    public final void sendMessage(final int msgType, final Object msgObj) {
        if (null != homeHandler) {
            homeHandler.sendMessage(obtainMessage(msgType, msgObj));
        }
    }

    @Override
    public void sendMessage(int cmd, Object msgObj, int arg1) {
        if (null != homeHandler) {
            homeHandler.sendMessage(obtainMessage(cmd, msgObj, arg1, 0));
        }
    }

    @Override
    public final void sendMessage(final Message msg) {
        if (null != homeHandler) {
            homeHandler.sendMessage(msg);
        }
    }

    /**
     * Resolves the mode by alias and lets it decide how to handle the permission result. It
     * dereferences homeHandler and the looked-up mode directly, so it requires build() to have
     * run, no CMD_QUIT since, and the alias to be registered.
     */
    @Override
    public boolean modeHandlerPermission(String mode, boolean hasAllPermissionsGranted, int requestCode, List<String> permissions) {
        return homeHandler.getMode(mode).modeHandlerPermission(hasAllPermissionsGranted, requestCode, permissions);
    }

    @Override
    public long getWalkOrderId() {
        return walkOrderId;
    }

    @Override
    public NearCarMapFragment getMapFragment() {
        return mMapFragment;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * 延时处理消息
     *
     * @param msgType
     * @param delayMillis
     */
    public final void sendMessageDelayed(final int msgType, final long delayMillis) {
        if (null != homeHandler) {
            homeHandler.sendMessageDelayed(obtainMessage(msgType), delayMillis);
        }
    }

    public final void sendMessageDelayed(final int msgType, final Object msgObj, final long delayMillis) {
        if (null != homeHandler) {
            homeHandler.sendMessageDelayed(obtainMessage(msgType, msgObj), delayMillis);
        }
    }

    public final void sendMessageDelayed(final Message msg, final long delayMillis) {
        if (null != homeHandler) {
            homeHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * 優於正在排隊的消息
     *
     * @param msg
     */
    protected final void sendMessageAtFrontOfQueue(final int msg) {
        if (null != homeHandler) {
            homeHandler.sendMessageAtFrontOfQueue(obtainMessage(msg));
        }
    }

    protected final void sendMessageAtFrontOfQueue(final int msg, final Object msgObj) {
        if (null != homeHandler) {
            homeHandler.sendMessageAtFrontOfQueue(obtainMessage(msg, msgObj));
        }
    }

    protected final void sendMessageAtFrontOfQueue(final Message m) {
        if (null != homeHandler) {
            homeHandler.sendMessageAtFrontOfQueue(m);
        }
    }

    /**
     * 删除在消息队列中的消息
     *
     * @param msg
     */
    protected final void removeMessages(final int msg) {
        if (null != homeHandler) {
            homeHandler.removeMessages(msg);
        }
    }


    /**
     * Static nested class, so it reaches the manager only through the homeManager field, which
     * CMD_QUIT sets to null.
     */
    private static class HomeHandler extends Handler {

        private static String TAG = "--CYTEVEX" + HomeHandler.class.getSimpleName();
        /**
         * Maps each alias to its live mode instance; HashMap order is unspecified, so broadcasts
         * to all modes reach them in no defined order.
         */
        Map<String, BaseMode> mModeStack = new HashMap<>();
        /**
         * Menu aliases in database order, rebuilt by initMenuAlias; positions in this list decide
         * the slide direction of CMD_PERFORM_TRANSITIONS_TO_NEXT.
         */
        List<String> menuAliasList = new ArrayList<String>();
        private boolean mHasQuit = false;
        private boolean mHasStop = false;
        /**
         * Holds the message currently being processed, readable through getCurrentMessage.
         */
        private Message mMsg;
        /**
         * Both names start as "" so the first transition has no mode to hide and only shows the
         * next one.
         */
        private String previousMode = "";
        private String currentMode = "";
        private HomeManager homeManager;

        private HomeHandler(Looper looper, HomeManager homeManager) {
            super(looper);
            this.homeManager = homeManager;
        }

        @Override
        public final void handleMessage(final Message msg) {
            LogHelper.info(TAG, hashCode() + " : handleMessage: mHasQuit = " + mHasQuit + " " + String.format("%04x", msg.what));
            // Once cleanupAfterQuitting sets mHasQuit, or while mHasStop is set, commands are only
            // logged and skipped. Any exception from processMsg, including a NullPointerException
            // when getMode finds no mode for an alias, is logged with the command code and
            // swallowed, so one failing command does not stop the queue.
            if (!mHasQuit && !mHasStop) {
                LogHelper.info(TAG, "handleMessage: S msg.what=" + String.format("%04x", msg.what));
                mMsg = msg;
                try {
                    processMsg(msg);
                } catch (Exception e) {
                    LogHelper.info(TAG, "processMsg Exception" + String.format("%04x", msg.what) + " message : " + e.getMessage());
                }

                LogHelper.info(TAG, "handleMessage: E msg.what=" + String.format("%04x", msg.what));
            }

        }

        private void processMsg(final Message msg) {
            switch (msg.what) {
                // Builds every mode, then queues a separate CMD_PERFORM_TRANSITIONS_TO_HOME so the
                // switch runs only after initialisation has finished.
                case CMD_INIT_CONTENT_VIEW_HOME: {
                    initMainMapContentView();
                    homeManager.sendMessage(CMD_PERFORM_TRANSITIONS_TO_HOME, 0);
                }
                break;
                case CMD_INIT_CONTENT_VIEW: {
                    initMainMapContentView();
                }
                break;
                case CMD_INIT_CONTENT_VIEW_WITH_NOW_STATE: {
                    // The object is the alias to show. After re-initialising the modes, a
                    // non-empty alias triggers a transition to it, while null or "" instead
                    // empties the content view.
                    String mainMapMode = (String) msg.obj;
                    refreshMainMapContentView(mainMapMode);

                    if (!TextUtils.isEmpty(mainMapMode)) {
                        homeManager.sendMessage(CMD_PERFORM_TRANSITIONS_TO_NEXT, mainMapMode);
                    } else {
                        homeManager.contentView.removeAllViews();
                    }
                }
                break;
                case CMD_QUIT: {
                    cleanupAfterQuitting();
                }
                break;
                // Only records the alias for a later CMD_PERFORM_TRANSITIONS_TO_LAST; no
                // transition happens here.
                case CMD_SET_LAST_MODE: {
                    String nextMode = (String) msg.obj;
                    previousMode = nextMode;
                }
                break;
                case CMD_PERFORM_TRANSITIONS_TO_HOME:
                case CMD_PERFORM_TRANSITIONS_TO_LAST://左 各个模式间的切换通过该命令进行跳转
                {
                    // CMD_PERFORM_TRANSITIONS_TO_HOME shares this branch, so both codes slide back
                    // to previousMode with direction 1. The callback then receives the new
                    // currentMode.
                    performTransitions(previousMode, 1);
                    if (homeManager.managerCallBack != null)
                        homeManager.managerCallBack.transitionsToLast(currentMode);
                }
                break;
                case CMD_PERFORM_TRANSITIONS_TO_NEXT: {
                    // The slide direction compares menu positions. Example with aliases [a, b, c]:
                    // from a (index 0) to c (index 2), 2 - 0 = 2 is positive, so the direction is
                    // -1; from c back to a, 0 - 2 is negative, so it is 1. An alias missing from
                    // the list has index -1, so moving from an unlisted mode to the first menu
                    // entry gives 0 - (-1) = 1, which also yields -1.
                    String name = (String) msg.obj;
                    int nextPosition = menuAliasList.indexOf(currentMode);
                    int lastPosition = menuAliasList.indexOf(name);
                    performTransitions(name, lastPosition - nextPosition > 0 ? -1 : 1);
                }
                break;//右 各个模式间的切换通过该命令进行跳转
                case CMD_PERFORM_TRANSITIONS_TO_PARENT: {
                    // Resolves the parent alias stored on the current mode and slides back to it
                    // with direction 1.
                    String mode = getMode(getCurrentMode()).getParentModeAlias();
                    performTransitions(mode, 1);

                    if (homeManager.managerCallBack != null)
                        homeManager.managerCallBack.transitionsToLast(currentMode);
                }
                break;
                case CMD_PERFORM_TRANSITIONS_TO_ORDER: {
                    getMode(currentMode).processMessage(msg);
                }
                break;
                case CMD_PERFORM_TRANSITIONS_TO_WALK_ORDER: {
                    // Order ids and the parent alias travel in the message's Bundle, not in obj.
                    // The parent alias is stored on the target mode before the transition, so that
                    // mode can later navigate back to it with CMD_PERFORM_TRANSITIONS_TO_PARENT.
                    Bundle bundle = msg.getData();

                    homeManager.walkOrderId = bundle.getLong("orderId");
                    String parentModeAlias = bundle.getString("parentModeAlias");
                    getMode("walk_order").setParentModeAlias(parentModeAlias);
                    performTransitions("walk_order", -1);
                }
                break;
                case CMD_PERFORM_TRANSITIONS_TO_WALK_TAXI_ORDER: {
                    Bundle bundle = msg.getData();

                    homeManager.walkOrderId = bundle.getLong("orderId");
                    String parentModeAlias = bundle.getString("parentModeAlias");
                    getMode("walk_taxi_order").setParentModeAlias(parentModeAlias);
                    performTransitions("walk_taxi_order", -1);
                }
                break;
                case CMD_PERFORM_TRANSITIONS_TO_LEG_ORDER: {
                    String parentModeAlias = (String) msg.obj;
                    getMode("paotui_walk_order").setParentModeAlias(parentModeAlias);
                    performTransitions("paotui_walk_order", -1);
                }
                break;
                // Unlike the walk, walk taxi and charter cases, this one stores the order id in
                // the airplane parameters rather than in walkOrderId.
                case CMD_PERFORM_TRANSITIONS_TO_AIRPLANE_WALK_ORDER: {
                    Bundle bundle = msg.getData();

                    String parentModeAlias = bundle.getString("parentModeAlias");
                    getMode("airplane_walk_order").setParentModeAlias(parentModeAlias);
                    commonOrderParams.getAirplaneParams().setWalkOrderId(bundle.getLong("orderId"));
                    performTransitions("airplane_walk_order", -1);
                }
                break;
                case CMD_PERFORM_TRANSITIONS_TO_CHARTER: {
                    Bundle bundle = msg.getData();
                    homeManager.walkOrderId = bundle.getLong("orderId");
                    String parentModeAlias = bundle.getString("parentModeAlias");
                    getMode("charter_walk_order").setParentModeAlias(parentModeAlias);
                    performTransitions("charter_walk_order", -1);
                }
                break;
                case CMD_PASSENGER_CHOOSE_DRIVER: {
                    //乘客选择司机
                    String parentModeAlias = (String) msg.obj;
                    getMode("passenger_choose_driver").setParentModeAlias(parentModeAlias);
                    performTransitions("passenger_choose_driver", -1);
                }
                break;
                case CMD_UPDATE_BY_LOGIN_TATE: {
                    if (getMode(currentMode) != null) {
                        // The check above protects only against a missing mode; msg.obj must be a
                        // non-null Boolean, since unboxing null throws.
                        boolean isLogin = (Boolean) msg.obj;
                        getMode(currentMode).updateLoginState(isLogin);
                    }

                }
                break;
                case CMD_UPDATE_START_POINT: {
                    // Start, destination and clearing commands update the shared order parameters
                    // and then notify every registered mode, not only the visible one.
                    UserTripPoint point = (UserTripPoint) msg.obj;
                    setStartPoint(point);
                }
                break;
                case CMD_UPDATE_DEST_POINT: {
                    UserTripPoint point = (UserTripPoint) msg.obj;
                    setDestPoint(point);
                }
                break;
                case CMD_CLEAR_DEST_POINT: {
                    clearDestPoint();
                }
                break;
                case CMD_UPDATE_ABROAD_PLACE:
                case CMD_UPDATE_WALK_ORDER_PLACE: {

                    getMode(currentMode).processMessage(msg);
                }
                break;
                case CMD_SHOW_CENTER_MARKER: {
                    // centerMarker and menuView are dereferenced directly, so these commands fail,
                    // and are logged by handleMessage, if the view was not set through Build or
                    // CMD_QUIT has cleared it.
                    homeManager.centerMarker.setVisibility(View.VISIBLE);
                }
                break;
                case CMD_HIDE_CENTER_MARKER: {
                    homeManager.centerMarker.setVisibility(View.GONE);
                }
                break;
                case CMD_SHOW_MAIN_MENU: {
                    homeManager.menuView.setVisibility(View.VISIBLE);
                }
                break;
                case CMD_HIDE_MAIN_MENU: {
                    homeManager.menuView.setVisibility(View.GONE);
                }
                break;
                case CMD_SHOW_MY_MARKER: {
                    homeManager.managerCallBack.setMyMarkerVisible(true);
                }
                break;
                case CMD_HIDE_MY_MARKER: {
                    homeManager.managerCallBack.setMyMarkerVisible(false);
                }
                break;
                case CMD_SHOW_MSG_VIEW: {
                    homeManager.managerCallBack.showMsgView();
                }
                break;
                case CMD_HIDE_MSG_VIEW: {
                    homeManager.managerCallBack.hideMsgView();
                }
                break;
                case CMD_SET_TITLE: {
                    String title = (String) msg.obj;
                    homeManager.managerCallBack.setTitle(title);
                }
                break;
                case CMD_SHOW_RIGHT_TOP: {
                    homeManager.managerCallBack.setRightTopVisible(true);
                }
                break;
                case CMD_HIDE_RIGHT_TOP: {
                    homeManager.managerCallBack.setRightTopVisible(false);
                }
                break;
                case CMD_BACK_PRESSED: {
                    homeManager.managerCallBack.onParentBackPressed();
                }
                break;
                case CMD_EXTRA_MESSAGE: {
                    extraMessage(msg);
                }
                break;
                case CMD_TAXI_EXTRA_OTHERS_NUMBER: {
                    extraNamePhone(msg);
                }
                break;
                case CMD_WYC_EXTRA_OTHERS_NUMBER: {
                    extraNamePhone(msg);
                }
                break;
                case CMD_CLEAR_OTHERS_NUMBER: {
                    // Clears the other passenger's contact on the shared parameters before every
                    // mode sees the command, so modes can read the cleared values while handling
                    // it.
                    commonOrderParams.setActualPassengerPhone("");
                    commonOrderParams.setActualPassengerName("");
                    for (BaseMode baseMode : mModeStack.values()) {
                        baseMode.processMessage(msg);
                    }
                }
                break;
                case CMD_EXTRA_LEGWORK_PERSON_INFO: {
                    extraLegworkPersonInfo(msg);
                }
                break;
                case CMD_EXTRA_LEGWORK_REMARK: {
                    extraLegworkRemark(msg);
                }
                break;//模式通信通道命令
                // Order and payment results are handed only to the current mode; if the user has
                // already left the mode that started the action, a different mode receives it.
                case CMD_PLACE_CHOOSE:
                case CMD_ALI_PAY_SUCCESS_ABROAD:
                case CMD_ALI_PAY_FAIL_ABROAD:
                case CMD_ALI_PAY_CANCEL_ABROAD:
                case CMD_WX_PAY_CANCEL_ABROAD:
                case CMD_WX_PAY_FAIL_ABROAD:
                case CMD_WX_PAY_SUCCESS_ABROAD: {
                    getMode(currentMode).processMessage(msg);
                }
                break;
                case CMD_CANCEL_ORDER_SUCCESS: {
                    getMode(currentMode).processMessage(msg);
                }
                break;
                case CMD_FLIGHT_TRAIN_CONFIRM: {
                    //高铁订单确认
                    getMode(currentMode).processMessage(msg);
                }
                break;
                // Lifecycle commands reach only the current mode; hidden modes keep whatever state
                // their last exit left them in.
                case CMD_ON_START: {
                    if (getMode(currentMode) != null) {
                        getMode(currentMode).onStart();
                    }
                }
                break;
                case CMD_ON_RESUME: {
                    if (getMode(currentMode) != null) {
                        getMode(currentMode).onResume();
                    }
                }
                break;
                case CMD_ON_PAUSE: {
                    if (getMode(currentMode) != null) {
                        getMode(currentMode).onPause();
                    }
                }
                break;
                case CMD_ON_STOP: {
                    if (getMode(currentMode) != null) {
                        getMode(currentMode).onStop();
                    }
                }
                break;
                case CMD_ON_DESTROY: {
                    // Calls onStop before onDestroy so the current mode goes through the same stop
                    // step as on CMD_ON_STOP before being destroyed.
                    if (getMode(currentMode) != null) {
                        getMode(currentMode).onStop();
                        getMode(currentMode).onDestroy();
                    }
                }
                break;
                case CMD_UPDATE_BY_MAP_CENTER_POINT_CHANGE: {
                    // Map events carry the Baidu map object in obj and go only to the current
                    // mode.
                    MapPoint mapPoint = (MapPoint) msg.obj;
                    getMode(currentMode).onMapCenterPointChange(mapPoint);
                }
                break;
                case CMD_UPDATE_BY_MARKER_CLICKED: {
                    Marker marker = (Marker) msg.obj;
                    getMode(currentMode).onMarkerClick(marker);
                }
                break;
                case CMD_UPDATE_BY_MAP_STATUS_CHANGE_FINISH: {
                    MapStatus mapStatus = (MapStatus) msg.obj;
                    getMode(currentMode).onMapStatusChangeFinish(mapStatus);
                }
                break;

                case CMD_BACK_CLICK: {
                    getMode(currentMode).processMessage(msg);
                }
                break;

                case CMD_BACK_PRESS: {
                    getMode(currentMode).onKeyBackOnClick();
                }
                break;

                case CMD_DDC_SCAN_SUCCESS_RESULT: {
                    getMode(currentMode).processMessage(msg);
                }
                break;

                case CMD_INIT_WYC_BUSNIESS: {
                    // Always addresses the mode registered as "zuanche", whichever mode is
                    // currently shown.
                    getMode("zuanche").processMessage(msg);
                }
                break;
            }
        }

        /**
         * Hides the current mode's view and shows the next mode's view, sliding each horizontally
         * in the given direction (1 or -1), and moves the lifecycle callbacks along with the
         * views. The exit callbacks of the old mode run at once, but the enter callbacks of the
         * new one run only when its slide ends.
         */
        private void performTransitions(final String next, final int direction) {

            LogHelper.info(TAG, "performTransitions previousMode ：" + previousMode + "\n" +
                    "currentMode : " + currentMode);

            // Assigned before the early returns, so even a transition to an empty or to the same
            // alias leaves previousMode equal to currentMode.
            previousMode = currentMode;

            if (TextUtils.isEmpty(next)) {
                LogHelper.info(TAG, "nextMode is empty");
                return;
            }

            if (previousMode.equals(next)) {
                return;
            }

            if (homeManager.managerCallBack != null) homeManager.managerCallBack.hideMsgView();

            UmengEvent.umengCountEvent(homeManager.mActivity, next);
            final BaseMode lastMode = getMode(previousMode);
            // Skipped on the first transition, when previousMode is "" and there is no view to
            // slide out.
            if (!TextUtils.isEmpty(previousMode)) {

                AnimationUtils.hiddenViewHorizontal(lastMode.getModeView(), direction).setAnimationListener(new Animation
                        .AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removes the old view only if the mode now current is a different
                        // instance. If the user returns to the same instance before the slide
                        // finishes, its view stays attached.
                        if (getMode(currentMode) != lastMode) {
                            lastMode.getModeView().setVisibility(View.GONE);
                            homeManager.contentView.removeView(lastMode.getModeView());
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Exit, pause and stop run right away, before the slide-out finishes.
                lastMode.onExit();
                lastMode.onPause();
                lastMode.onStop();
                // 订单类模式离开后重建，下次进入时为新实例
                switch (previousMode) {
                    case "walk_order":
                    case "walk_taxi_order":
                    case "bike_order":
                    case "paotui_walk_order":
                    case "airplane_walk_order":
                    case "charter_walk_order":
                    case "passenger_choose_driver":
                        removeMode(previousMode);
                        initModeView(previousMode);
                        break;
                }
            }


            currentMode = next;

            LogHelper.info(TAG, "performTransitions next : " + currentMode);

            // An alias with no registered mode falls back to "default". If "default" is missing
            // too, the app restarts at FlashActivity and this activity finishes.
            if (getMode(currentMode) == null)
                currentMode = "default";

            final BaseMode nowMode = getMode(currentMode);

            if (nowMode == null) {
                homeManager.mActivity.startActivity(new Intent(homeManager.mActivity, FlashActivity.class));
                homeManager.mActivity.finish();
                return;
            }

            // A view already attached, for example one still sliding out, is not added a second
            // time.
            if (nowMode.getModeView().getParent() == null) {
                homeManager.contentView.addView(nowMode.getModeView());
            }

            // Measures and lays out the view at exactly the content view's width and height now,
            // instead of waiting for the next layout pass, so the view has its final size before
            // the slide-in starts.
            int sp = View.MeasureSpec
                    .makeMeasureSpec(homeManager.contentView.getWidth(), View.MeasureSpec.EXACTLY);
            int sp2 = View.MeasureSpec
                    .makeMeasureSpec(homeManager.contentView.getHeight(), View.MeasureSpec.EXACTLY);
            nowMode.getModeView().measure(sp, sp2);
            nowMode.getModeView().layout(0, 0, homeManager.contentView.getWidth(), homeManager.contentView.getHeight());

            Animation animation = AnimationUtils.showViewHorizontal(nowMode.getModeView(), direction);
            // Fill before and after keep the animation's first and last frames applied, so the
            // view does not jump before the slide starts or after it ends.
            animation.setFillBefore(true);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Enter, start and resume are delayed until the slide-in finishes. A
                    // transition requested during the slide can therefore exit a mode whose
                    // onEnter has not yet run.
                    nowMode.onEnter();
                    nowMode.onStart();
                    nowMode.onResume();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        /**
         * Nulls the manager's handler and view references and this handler's back reference, then
         * sets mHasQuit so any queued commands are skipped. The singleton itself survives, and a
         * later build() installs a new handler.
         */
        private void cleanupAfterQuitting() {
            homeManager.homeHandler = null;
            homeManager.mActivity = null;
            homeManager.contentView = null;
            homeManager.centerMarker = null;
            homeManager.menuView = null;
            homeManager.mMapFragment = null;
            homeManager = null;
            mMsg = null;
            mHasQuit = true;
        }

        private void invokeExitMethods() {

        }

        private void invokeEnterMethods() {

        }

        private Message getCurrentMessage() {
            return mMsg;
        }

        /**
         * Registers the order modes first and then one mode per database menu entry. Because
         * addMode replaces entries, a menu alias equal to an order alias ends up with the menu's
         * instance.
         */
        private void initMainMapContentView() {
            LogHelper.info(TAG, "initMainMapContentView");
            initMenuAlias();
            initModeView("walk_order");
            initModeView("walk_taxi_order");
            initModeView("paotui_walk_order");
            initModeView("airplane_walk_order");
            initModeView("charter_walk_order");
            initModeView("passenger_choose_driver");

            for (MainMenu menu : homeManager.mActivity.getDBHelper().getMainMenus()) {
                initModeView(menu.getAlias());
            }
        }

        /**
         * 按菜单重新初始化各模式
         *
         * @param mainMapMode
         */
        private void refreshMainMapContentView(String mainMapMode) {

            LogHelper.info(TAG, "refreshMainMapContentView mainMapMode : " + mainMapMode);

            initMenuAlias();

            for (String alias : menuAliasList) {
                if (!mModeStack.containsKey(alias)) {
                    initModeView(alias);
                } else {
                    mModeStack.get(alias).performInitMode(alias);
                }
            }
        }


        /**
         * Looks up the class for the alias through MenuConst, requires a public constructor taking
         * IHomeMap, and passes this manager to it. Any reflective failure prints the stack trace
         * and returns null without registering, so an existing mode under that alias stays.
         * Exceptions thrown by performInitMode are not caught here and reach handleMessage.
         */
        private BaseMode initModeView(String alias) {
            BaseMode mode = null;
            try {
                Class<?> activity = Class.forName(MenuConst.getViewClassName(alias));
                Constructor<?> ctor = activity.getConstructor(IHomeMap.class);
                mode = (BaseMode) ctor.newInstance(homeManager);
                mode.performInitMode(alias);
                addMode(alias, mode);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return mode;
        }

        private void addMode(String alias, BaseMode baseMode) {
            mModeStack.put(alias, baseMode);
        }

        /**
         * Calls onDestroy before dropping the entry; an unknown alias is a no-op.
         */
        private void removeMode(String alias) {
            if (getMode(alias) != null) {
                getMode(alias).onDestroy();
                mModeStack.remove(alias);
            }
        }

        /**
         * Rebuilds the list from the database each time, keeping the database order; duplicate
         * aliases are kept, and indexOf then finds the first one.
         */
        private void initMenuAlias() {

            List<MainMenu> menuList = homeManager.mActivity.getDBHelper().getMainMenus();
            menuAliasList.clear();
            for (int i = 0; i < menuList.size(); i++) {
                MainMenu menu = menuList.get(i);
                menuAliasList.add(menu.getAlias());
            }
        }

        private String getCurrentMode() {
            return currentMode;
        }

        /**
         * Returns null for an alias that was never registered or failed to load, which the
         * fallback in performTransitions and the checks in the lifecycle cases rely on.
         */
        private BaseMode getMode(String currentMode) {
            return mModeStack.get(currentMode);
        }

        /**
         * 更新起点位置
         *
         * @param point
         */
        private void setStartPoint(UserTripPoint point) {
            // The start point is copied into the airplane and high-train parameters as well, while
            // setDestPoint updates only the base parameters.
            commonOrderParams.setStartPoint(point);
            commonOrderParams.getAirplaneParams().setSendStartPoint(point);
            commonOrderParams.getHighTrainParams().setSendStartPoint(point);

            for (BaseMode baseMode : mModeStack.values()) {
                baseMode.updateStartPoint();
            }
        }

        /**
         * 更新终点位置
         *
         * @param point
         */
        private void setDestPoint(UserTripPoint point) {
            commonOrderParams.setDestPoint(point);

            for (BaseMode baseMode : mModeStack.values()) {
                baseMode.updateDestPoint();
            }
        }

        /**
         * 清除终点位置信息
         */
        private void clearDestPoint() {
            // Modes are notified only if a destination was set, so clearing twice notifies them
            // just once.
            if (null != commonOrderParams.getDestPoint()) {
                commonOrderParams.setDestPoint(null);
                for (BaseMode baseMode : mModeStack.values()) {
                    baseMode.updateDestPoint();
                }
            }
        }

        /**
         * 其他留言
         *
         * @param message
         */
        private void extraMessage(Message message) {
            // The message text is written into the shared parameters before being broadcast, so
            // every mode can read it either from the message or from commonOrderParams.
            String msg = (String) message.obj;
            commonOrderParams.setMsg(msg);

            for (BaseMode baseMode : mModeStack.values()) {
                baseMode.processMessage(message);
            }
        }

        /**
         * 代叫他人手机号
         *
         * @param message
         */
        private void extraNamePhone(Message message) {
            // Used for both the taxi and the ride-hailing variants; keys missing from the Bundle
            // yield null, which is stored as is.
            Bundle bundle = message.getData();
            String phone = bundle.getString("phone");
            String name = bundle.getString("name");
            commonOrderParams.setActualPassengerName(name);
            commonOrderParams.setActualPassengerPhone(phone);
            for (BaseMode baseMode : mModeStack.values()) {
                baseMode.processMessage(message);
            }
        }

        /**
         * 跑腿联系人信息
         *
         * @param message
         */
        private void extraLegworkPersonInfo(Message message) {
            // Every mode receives the raw message and reads the person's fields from its Bundle
            // itself.
            Bundle bundle = message.getData();
            int inputType = bundle.getInt("inputType");
            String fullAddress = bundle.getString("fullAddress");
            String phone = bundle.getString("phone");
            String name = bundle.getString("name");
            for (BaseMode baseMode : mModeStack.values()) {
                baseMode.processMessage(message);
            }
        }

        private void extraLegworkRemark(Message message) {
            Bundle bundle = message.getData();
            String remark = bundle.getString("remark");
            for (BaseMode baseMode : mModeStack.values()) {
                baseMode.processMessage(message);
            }
        }

    }

    /**
     * Implemented by the host screen and called from the handler on the main looper. Only the
     * transition paths and the message-view hiding in performTransitions check it for null; the
     * other commands call it directly.
     */
    public interface HomeManagerCallBack {
        void setTitle(String title);

        void setRightTopVisible(boolean isVisible);

        void setMyMarkerVisible(boolean isVisble);

        void showMsgView();

        void hideMsgView();

        /**
         * Receives the alias of the mode that is current once a back or parent transition has been
         * requested.
         */
        void transitionsToLast(String mode);

        void enterHomeMode();

        void exitHomeMode();

        void onParentBackPressed();
    }


}
