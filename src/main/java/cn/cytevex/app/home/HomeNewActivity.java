/*
 * Runs the home screen: a map with a center marker, a row of business tabs built from stored main
 * menus, a side drawer and a content frame. Most user actions, lifecycle steps, map movements,
 * activity results and bus events are forwarded to a HomeManager as numbered commands, and
 * HomeCallBack lets the manager change this screen's title, tabs and markers. When the map comes
 * to rest, its center becomes the new start point unless a place was just chosen explicitly, and
 * the stored city and district are updated when they change. Order-query and device events are
 * queued as string commands and drained at once, and each may show a payment or warning dialog.
 * onCreate runs initView and initMapAndListener before building the HomeManager because the
 * builder is handed the views and map fragment those methods look up.
 */
package cn.cytevex.app.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChooseCityActivity;
import cn.cytevex.app.biz.daijia.DaiJiaWebViewActivity;
import cn.cytevex.app.biz.legwork.LegworkOrderPayActivity;
import cn.cytevex.app.biz.taxi.TaxiPayActivity;
import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.EventAppLaunch;
import cn.cytevex.app.commlib.event.EventBlackDevice;
import cn.cytevex.app.commlib.event.EventBusinessRefreshed;
import cn.cytevex.app.commlib.event.EventChooseCity;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.event.EventQueryAirplaneOrderSuccess;
import cn.cytevex.app.commlib.event.EventQueryLegworkOrderSuccess;
import cn.cytevex.app.commlib.event.EventQueryOrderSuccess;
import cn.cytevex.app.commlib.event.EventQueryTaxiOrderSuccess;
import cn.cytevex.app.commlib.event.EventRefreshMenu;
import cn.cytevex.app.commlib.event.EventRefreshWycBusiness;
import cn.cytevex.app.commlib.event.EventWycBusinessRefresh;
import cn.cytevex.app.commlib.event.IMLoginEvent;
import cn.cytevex.app.commlib.event.IMLogoutEvent;
import cn.cytevex.app.commlib.event.UpdateIMUserInfoEvent;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.listener.OnMapCenterPointListener;
import cn.cytevex.app.commlib.map.listener.OnMapMarkerClickListener;
import cn.cytevex.app.commlib.map.listener.OnMapStatusChangeListener;
import cn.cytevex.app.commlib.map.marker.MyMarker;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.models.DriverArrivalTime;
import cn.cytevex.app.commlib.models.Favourable;
import cn.cytevex.app.commlib.push.APushManager;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.BDLocationService;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.Const;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.FavourableUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.UpdateUtil;
import cn.cytevex.app.commlib.utils.log.LogProcessor;
import cn.cytevex.app.event.EventQueryDriverArrivalTime;
import cn.cytevex.app.home.presenter.ILatestActivityPresenter;
import cn.cytevex.app.home.presenter.LatestActivityPresenterImpl;
import cn.cytevex.app.home.view.ILatestActivityView;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.service.order.OrderService;
import cn.cytevex.app.service.task.LogService;
import cn.cytevex.app.service.task.CYTEVEXTaskService;
import cn.cytevex.app.service.task.appdata.QueryDriverArrivalTimeTask;
import cn.cytevex.app.utils.StatusBarUtil;
import cn.cytevex.app.widget.DrawerLeftLayout;
import cn.cytevex.app.widget.MainMenuPopup;
import cn.cytevex.app.widget.MapCenterMarkView;
import cn.cytevex.app.widget.badgeview.BGABadgeView;
import cn.cytevex.menusetting.model.PickFlightInfo;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.bralanor.tracker.Tracker;
import com.bralanor.tracker.loginfo.LogEventInfo;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import mock.bmkp.app.mockorder.UIDelegate;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONObject;

@Route(path = "/Home/HomeNewActivity")
public class HomeNewActivity extends BaseActivity implements ILatestActivityView {

    /**
     * The log tag is built per instance from the runtime class name, so a subclass would log under
     * its own name.
     */
    private String TAG = "cytevex--" + getClass().getSimpleName();
    /**
     * Set in onCreate and used as the context when the message entry routes to the activity
     * center.
     */
    public static HomeNewActivity instance;
    private ImageView ivShowMenu;
    /**
     * Zoom level passed whenever the camera jumps to the user's position or to a newly chosen
     * city.
     */
    public static float MAP_DEFAULT_ZOOM = 16;
    /**
     * Built near the end of onCreate, so listeners registered earlier can fire before it exists;
     * onCameraChangeFinish guards against that with a null check.
     */
    private HomeManager homeManager;
    /**
     * Command strings that order and device event handlers put into handleOrderCmdQueue;
     * handleOrderNotComplete maps each one to an alias for isShowPayDialog.
     */
    static final String CMD_HANDLE_ORDER_TAXI = "CMD_HANDLE_ORDER_TAXI";
    static final String CMD_HANDLE_ORDER_WYC = "CMD_HANDLE_ORDER_WYC";
    static final String CMD_HANDLE_ORDER_LEG = "CMD_HANDLE_ORDER_LEG";
    static final String CMD_HANDLE_ORDER_AIRPLANE = "CMD_HANDLE_ORDER_AIRPLANE";
    static final String CMD_HANDLE_BLACK_DEVICE = "CMD_HANDLE_BLACK_DEVICE";
    /**
     * First-in, first-out queue, so queued commands are handled in the order their events arrived.
     */
    private Queue<String> handleOrderCmdQueue = new ArrayDeque<>();
    public DrawerLayout mDrawerLayout;
    private DrawerLeftLayout mDrawerLeftLayout;
    private User user;
    TextView tvTitle;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits the app.
     */
    private long exitTime = 0;
    /**
     * Ids of EditText views that lose focus and hide the keyboard when a touch lands outside them;
     * see dispatchTouchEvent.
     */
    Set<Integer> autoLossFocusIds = new HashSet<>();
    /**
     * Becomes true on the first location event, so the camera jump and the latest-activity query
     * in that handler run only once.
     */
    private boolean isLocation = false;
    private LinearLayout llMain;
    BGABadgeView ivXX;
    TextView tvCurrentCity;
    RelativeLayout rlChooseCity;

    CommonNavigator commonNavigator;
    LinearLayout llTop;
    MagicIndicator miBusinessMenu;
    MainMenuPopup mainMenuPopup;
    MapCenterMarkView ibCenterMarker;
    LinearLayout llOpenMenu;
    FrameLayout flContent;
    LinearLayout llMessage;//跳转到消息中心
    NearCarMapFragment mapFragment;
    /**
     * Map target saved when the last status change finished; onMapStatusChange compares against it
     * to tell a real pan from a zoom or rotate.
     */
    private LatLng mapLastLatlng;
    private MyMarker myMarker;//用户当前为位置的标注
    /**
     * This list, titles and menuList are kept index-aligned, so a tab position is an index into
     * all three.
     */
    List<String> menuAliasList = new ArrayList<>();//首页主menu的别名列表
    List<String> titles = new ArrayList<>();//首页主menu的文字列表，用来导航设置
    List<MainMenu> menuList = new ArrayList<>();//首页主menu集合
    /**
     * Time in milliseconds of the last menu click, used by menuOnClick to drop clicks that come
     * within 500 ms of the previous one.
     */
    long lastMenuClickTime;

    private ILatestActivityPresenter latestActivityPresenter;


    /**
     * Message from the last EventBlackDevice; isShowPayDialog replaces it with a string resource
     * when it is empty.
     */
    private String blackDeviceMsg;

    /**
     * Attached to the tab indicator in initMenu; handlePageSelected moves the highlighted tab from
     * code, without a click.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    private boolean gpsDialogDismiss = true;//gps dialog dismiss flag

    /**
     * Shown after a denial that can still be asked again; its only button runs both permission
     * checks again before the dialog closes.
     */
    private void showCheckPermissionDialog() {
        showDialog(getString(R.string.permission_title_permission_rationale),
                getString(R.string.permission_message_permission_rationale), 0, false,
                getString(R.string.permission_resume), "", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        checkInitPermission();
                        checkLocationPermission();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
    }

    /**
     * Shown when a permission was denied permanently, so the only way forward is the system
     * settings screen opened by toSettingPermissions.
     */
    private void showToSettingDialog() {
        showDialog(getString(R.string.permission_title_permission_rationale),
                getString(R.string.permission_message_permission_rationale2), 0, false,
                getString(R.string.permission_setting), "", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        toSettingPermissions();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
    }

    /**
     * Chooses a dialog on denial: the settings dialog if any denied permission is always denied,
     * otherwise the retry dialog.
     */
    @Override
    public void permissionCallBack(boolean isAllGranted, int requestCode, List<String> deniedPermissions) {
        if (!isAllGranted) {
            if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                showToSettingDialog();
            } else {
                showCheckPermissionDialog();
            }
        } else {
            // Posted sticky so subscribers that register later still receive the launch event; the
            // location and task services start only after all permissions are granted.
            EventBus.getDefault().postSticky(new EventAppLaunch());
            Intent intent = new Intent(this, BDLocationService.class);
            startService(intent);
            Intent serviceIntent = new Intent(this, CYTEVEXTaskService.class);
            startService(serviceIntent);
        }
    }

    /**
     * Called on return from the settings screen; without resume the permissions are checked again,
     * otherwise the same startup as a full grant runs.
     */
    @Override
    public void settingCallBack(boolean resume) {
        if (!resume) {
            checkInitPermission();
            checkLocationPermission();
        } else {
            EventBus.getDefault().postSticky(new EventAppLaunch());
            Intent locationIntent = new Intent(this, BDLocationService.class);
            startService(locationIntent);
            Intent serviceIntent = new Intent(this, CYTEVEXTaskService.class);
            startService(serviceIntent);
        }
    }

    /**
     * Handles a tap on the top part of the center marker, which carries the driver arrival time
     * for a business.
     */
    private class CenterMarkerListener implements MapCenterMarkView.ViewOnClickListener {

        @Override
        public void onTopViewOnClick(DriverArrivalTime arrivalTime) {
            try {
                // The business id is parsed as a long, resolved to a car type and then to its main
                // menu; any exception, such as a non-numeric id failing Long.parseLong, is only
                // logged.
                if (null != arrivalTime && !TextUtils.isEmpty(arrivalTime.getJumpBussId())) {
                    CarType carType = getDBHelper().getCarTypeByBusinessId(Long.parseLong(arrivalTime.getJumpBussId()));
                    MainMenu mainMenu = getDBHelper().getMainMenuById(carType.getMenuId());

                    // If the marker's business belongs to the tab already shown, only an order
                    // mode of "1" moves on to the order step; otherwise the tab is switched to
                    // that menu's alias.
                    if (homeManager.getCurrentMode().equals(mainMenu.getAlias())) {
                        if ("1".equals(arrivalTime.getOrderMode())) {
                            homeManager.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_ORDER);
                        }
                    } else {
                        // The tab index is looked up so the indicator follows the same alias the
                        // manager is told to switch to.
                        int position = menuAliasList.indexOf(mainMenu.getAlias());
                        homeManager.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_NEXT, mainMenu.getAlias());
                        mFragmentContainerHelper.handlePageSelected(position);
                    }

                }

            } catch (Exception e) {
                LogHelper.e(TAG, "onTopViewOnClick :" + e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A light status bar with layout drawn under it; the drawer changes these flags while open
        // and onDrawerClosed puts them back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_new_home);
        //监听指定输入框的失去焦点事件
        autoLossFocusIds.add(R.id.custom_tv_airplane_number);
        instance = this;

        // The presenter is attached here and detached first thing in onDestroy; showLatestActivity
        // receives its result.
        latestActivityPresenter = new LatestActivityPresenterImpl();
        latestActivityPresenter.viewAttach(this);


        checkInitPermission();
        checkLocationPermission();
        // Settings.System.canWrite exists only from API 23, hence the version check; the prompt
        // appears only when the flag is on, write access is missing and no user is logged in.
        if (Const.CheckLogin.IS_OPEN_RENXINLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this) && !isUserLogin()) {
                showPutSettingDialog();
            }
        }

        // A stored user means a logged-in session, so the IM client logs in now if it has not
        // already succeeded.
        if (isUserLogin() && !IMClient.getInstance().isLoginSucc()) {
            IMClient.getInstance().login();
        }
        UpdateUtil.checkUpdate(this, false, false);        //检查版本
        String city = getPreferenceHelper().getChooseCityName();
        LogHelper.eSuper("choose", "=======" + city);
        // With no chosen city saved, a fixed default city name is sent instead.
        if (!TextUtils.isEmpty(city)) {
            updateQueryConfig(city);
        } else {
            updateQueryConfig("武汉市");
        }
        // With a stored user, the order service runs, push is bound to the phone number and the
        // log processor is keyed by the phone; without one, the order service stops, push is
        // unbound and the device token keys the log processor.
        User user = getDBHelper().getUser();
        if (user != null) {
            startService(new Intent(this, OrderService.class));
            APushManager.getInstance().bindAccount(user.getPhone());
            LogProcessor.getInstance().startProcess(BaseApplication.getInstance(), user.getPhone());
        } else {
            stopService(new Intent(this, OrderService.class));
            APushManager.getInstance().unBindAccount();
            LogProcessor.getInstance().startProcess(BaseApplication.getInstance(), AndyUtils.getDeviceToken(this));
        }
        startService(new Intent(this, LogService.class));//启动日志服务
        // initView must run before initMapAndListener and the HomeManager build, since the builder
        // takes flContent, llTop and ibCenterMarker that it looks up.
        initView();
        // a development build shows the order-status mock tools
        if (AppConfig.getInstance().isBuildDev()) {
            new UIDelegate(this, UIDelegate.TYPE_CHOOSE_MODE);
        }
        AndyUtils.checkAlwaysFinishActivity(this);
        initMapAndListener();

        // The manager gets the content frame, map fragment, top menu and center marker, and
        // reports back through HomeCallBack.
        homeManager = HomeManager.newBuild().setBaseActivity(this)
                .setContentView(flContent)
                .setMapFragment(mapFragment)
                .setMainMenu(llTop)
                .setCenterMark(ibCenterMarker)
                .setHomeManagerCallBack(new HomeCallBack()).build();
        // Fills menuAliasList, which the posted tab runnable below reads, and wires the tab and
        // popup clicks to menuOnClick.
        initMenu();

        // The first camera move waits 600 ms after onCreate instead of running at once.
        flContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMainMapCamera();
            }
        }, 600);
        homeManager.sendMessage(HomeManager.CMD_INIT_CONTENT_VIEW);
        // Posting with zero delay defers the first tab selection until after onCreate returns and
        // CMD_INIT_CONTENT_VIEW has been sent.
        miBusinessMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The "zuanche" tab is preferred and the first tab used otherwise; for aliases
                // ["chuzuche", "zuanche"] position 1 is chosen, and for ["chuzuche", "paotui"]
                // position 0.
                if (menuAliasList.size() > 0) {
                    int position = 0;
                    if (menuAliasList.contains("zuanche")) {
                        position = menuAliasList.indexOf("zuanche");
                    }
                    mFragmentContainerHelper.handlePageSelected(position);
                    homeManager.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_NEXT, menuAliasList.get(position));
                }
            }
        }, 0);

    }

    /**
     * Login state is read from the database user each call, not from the user field.
     */
    public boolean isUserLogin() {
        return getDBHelper().getUser() != null;
    }

    private void initView() {
        ivShowMenu = (ImageView) findViewById(R.id.show_menu);
        ivShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title means the home level, so the button opens the drawer; otherwise
                // it acts as a back button and restores the same city-chooser state that
                // setTitle("") sets.
                if (TextUtils.isEmpty(tvTitle.getText().toString())) {
                    // While the drawer is open the status bar uses the non-light, stable layout
                    // flags; onDrawerClosed restores the light flags.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    homeManager.sendMessage(HomeManager.CMD_BACK_CLICK);
                    tvTitle.setText("");
                    tvTitle.setVisibility(View.GONE);
                    rlChooseCity.setVisibility(View.VISIBLE);
                    ivShowMenu.setImageResource(R.drawable.icon_personalcenter);
                }
            }
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        mDrawerLeftLayout = (DrawerLeftLayout) findViewById(R.id.left);
        llMain = (LinearLayout) findViewById(R.id.ll_main);       //android 4.4 , 5.0 状态栏配置
        Log.e(TAG, "initView: " + Build.VERSION.SDK_INT);
        // Above API 19 the status bar is colored through StatusBarUtil; on API 19 and below the
        // main layout is padded down by the status bar height instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColorForDrawerLayout(this, mDrawerLayout, 0, 0);
        } else {
            llMain.setPadding(0, mDrawerLeftLayout.getStatusBarHeight(), 0, 0);
        }
        // API 21 and 22 get a light gray background behind the main layout.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            llMain.setBackgroundColor(Color.LTGRAY);
        }

        tvTitle = (TextView) findViewById(R.id.tv_title);
        llMessage = (LinearLayout) findViewById(R.id.ll_message);
        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user field is set by loginStateChange; without a user the login dialog opens
                // instead, and with one any message badge is cleared before opening the center.
                if (user != null) {
                    if (ivXX.isShowBadge()) {
                        ivXX.hiddenBadge();
                    }
                    ARouterUtil.router(instance, "/MenuSetting/ActivityCenter");
                } else {
                    goToLogin();
                }

            }
        });
        ivXX = (BGABadgeView) findViewById(R.id.iv_xx);
        tvCurrentCity = (TextView) findViewById(R.id.tv_current_city);
        rlChooseCity = (RelativeLayout) findViewById(R.id.rl_choose_city);
        rlChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen city comes back through EventChooseCity, not through an activity
                // result.
                startActivity(new Intent(HomeNewActivity.this, ChooseCityActivity.class));
            }
        });
        tvCurrentCity = (TextView) findViewById(R.id.tv_current_city);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        miBusinessMenu = (MagicIndicator) findViewById(R.id.mi_business_menu);
        mainMenuPopup = (MainMenuPopup) findViewById(R.id.main_menu_popup);
        ibCenterMarker = (MapCenterMarkView) findViewById(R.id.map_center_mark);
        ibCenterMarker.setViewOnClickListener(new CenterMarkerListener());
        flContent = (FrameLayout) findViewById(R.id.fl_content);

        llOpenMenu = (LinearLayout) findViewById(R.id.ll_open_menu);
        llOpenMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainMenuPopup.showMainMenuPopup();
            }
        });
        // The drawer starts locked closed so a swipe cannot open it; it is unlocked while open and
        // locked again when closed, so only the menu button opens it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//在activity加载时禁止侧滑
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//Drawer打开后才可以侧滑
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//Drawer关闭后禁止侧滑
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Runs on every onResume, so the user, drawer and message badge follow a login or logout made
     * on another screen.
     */
    private void initData() {
        loginStateChange(getDBHelper().getUser() != null);
    }

    /**
     * Needs a logged-in user, since getUser() is dereferenced directly; it is only called from
     * loginStateChange when isLogin is true.
     */
    private void getMessageTips() {
        String sessionToken = getDBHelper().getUser().getSessionToken();
        String cityName = getPreferenceHelper().getChooseCityName();

        getApi().queryMessageCenter(sessionToken, cityName, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                // A missing field gives -1. The badge shows when a read time exists, differs from
                // the latest time and the latest time is not 0; read 1000 and latest 2000 shows
                // it, read 0 hides it, and read 1000 with a missing field (-1) also shows it.
                long latestTime = data.optLong("latestActionTime", -1);
                long readTime = getPreferenceHelper().getLastMessageTime();
                if (readTime != 0 && readTime != latestTime && latestTime != 0) {
                    if (!ivXX.isShowBadge()) {
                        ivXX.showCirclePointBadge();
                    }
                } else {
                    if (ivXX.isShowBadge()) {
                        ivXX.hiddenBadge();
                    }
                }
                // The drawer receives the same response data as the badge check.
                mDrawerLeftLayout.initData(data);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                super.onError(statusCode, errorMessage);
                Log.e(TAG, "onError: " + errorMessage);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Log.e(TAG, "onFailure: ");
            }
        });
    }

    public void onEventMainThread(EventLogin event) {
        // The sticky event is removed so it is not delivered again when this activity registers
        // later.
        EventBus.getDefault().removeStickyEvent(event);
        loginStateChange(event.isLogin);

        String city = getPreferenceHelper().getChooseCityName();
        if (!TextUtils.isEmpty(city)) {
            updateQueryConfig(city);
        } else {
            updateQueryConfig("武汉市");
        }

        // After the user, drawer and driver config are refreshed, the manager is told the new
        // login state.
        homeManager.sendMessage(HomeManager.CMD_UPDATE_BY_LOGIN_TATE, event.isLogin);
    }

    /**
     * On login the user is reloaded, the IM helper checked and message tips fetched; on logout the
     * user is cleared and the badge hidden; either way the drawer shows the current user or none.
     */
    private void loginStateChange(boolean isLogin) {
        if (isLogin) {
            user = getDBHelper().getUser();
            initCytevexHelper();
            getMessageTips();
        } else {
            user = null;
            if (ivXX.isShowBadge()) {
                ivXX.hiddenBadge();
            }
        }
        mDrawerLeftLayout.initUser(user);
    }

    public void onEventMainThread(IMLoginEvent event) {
        // Each IM event is removed after handling so it is not delivered again.
        EventUtil.removeEvent(event);
        if (!IMClient.getInstance().isLoginSucc()) {
            IMClient.getInstance().login();
        }
    }

    public void onEventMainThread(IMLogoutEvent event) {
        EventUtil.removeEvent(event);
        IMClient.getInstance().logout();
    }

    public void onEventMainThread(UpdateIMUserInfoEvent event) {
        EventUtil.removeEvent(event);
        if (IMClient.getInstance().isLoginSucc()) {
            IMClient.getInstance().updateIMUserInfo(event.user);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; with no current mode it goes to the double-press exit
        // in HomeCallBack, otherwise the manager handles it with CMD_BACK_PRESS.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            if (TextUtils.isEmpty(homeManager.getCurrentMode())) {//当前掌车内没有模式
                homeManager.getManagerCallBack().onParentBackPressed();
            } else {
                homeManager.sendMessage(HomeManager.CMD_BACK_PRESS);
            }
        }
    }

    /**
     * With IM logged in, the helper account's info is cached and the drawer shows its mark when it
     * has unread messages; otherwise IM logs in if a user is stored.
     */
    private void initCytevexHelper() {
        if (IMClient.getInstance().isLoginSucc()) {
            IMClient.getInstance().cacheIMUseInfo(getString(R.string.text_cytevex_helper_id), 0);
            int size = IMClient.getInstance().getIMUnReadMsgNum(getString(R.string.text_cytevex_helper_id));
            if (size > 0) {
                mDrawerLeftLayout.showKF();
            }
        } else if (getDBHelper().getUser() != null) {
            IMClient.getInstance().login();
        }
    }

    public void goToLogin() {
        // The dialog cannot be dismissed by back or an outside touch, and commitAllowingStateLoss
        // avoids the exception a plain commit throws after state has been saved.
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager resumes before the user data is refreshed and the task service is checked.
        homeManager.sendMessage(HomeManager.CMD_ON_RESUME);
        initData();
        checkCytevexTaskServiceAlive();

    }

    @Override
    protected void onPause() {
        super.onPause();
        homeManager.sendMessage(HomeManager.CMD_ON_PAUSE);
    }

    private void checkCytevexTaskServiceAlive() {
        try {
            // Any exception from the service check is logged instead of breaking onResume.
            AndyUtils.checkService(this, CYTEVEXTaskService.class);
        } catch (Exception e) {
            LogHelper.info(TAG, "checkCytevexTaskServiceAlive" + e.toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        homeManager.sendMessage(HomeManager.CMD_ON_START);

    }

    @Override
    public void onStop() {
        super.onStop();
        homeManager.sendMessage(HomeManager.CMD_ON_STOP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用super，不保存实例状态
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the manager gets its destroy command, and CMD_QUIT is
        // the last message sent to it.
        latestActivityPresenter.viewDetach();
        LogHelper.info(TAG, "onDestroy");
        homeManager.sendMessage(HomeManager.CMD_ON_DESTROY);
        homeManager.sendMessage(HomeManager.CMD_QUIT);
        super.onDestroy();
    }

    private void initMapAndListener() {
        // The map fragment comes from the layout, so initView and setContentView must have run
        // first.
        mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);  //找到ID对应的fragment
        mapFragment.setOnMapCenterPointListener(new OnMapCenterPointListener() {
            @Override
            public void onCameraChangeFinish(MapPoint point) {
                LogHelper.info(TAG, "onCameraChangeFinish" + point.toString());
                if (homeManager == null) {
                    return;
                }
                // Only acts when no start point exists or the map center differs from it in
                // latitude or longitude; start 30.5, 114.3 against a center of 30.5, 114.31 counts
                // as changed.
                if (HomeManager.commonOrderParams.getStartPoint() == null
                        || !HomeManager.commonOrderParams.getStartPoint().getPointAddressLat()
                        .equals(point.getLatLng().latitude)
                        || !HomeManager.commonOrderParams.getStartPoint().getPointAddressLon()
                        .equals(point.getLatLng().longitude)) {
                    LogHelper.info(TAG, "getStartPoint not equals" + point.toString());
                    // Each order type checks its own end point: airplane and high-train use their
                    // send end point and skip "airplane_walk_order", all others use the
                    // destination point and skip "walk_order".
                    if (IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_AIRPLANE) {
                        if (!homeManager.getCurrentMode().equals("airplane_walk_order") && HomeManager.commonOrderParams.getAirplaneParams().getSendEndPoint() == null) {


                            // isStartPlaceChoose is set when the user picked a start place and the
                            // camera moves to it; that first camera stop only clears the flag, so
                            // the chosen point is not replaced by the geocoded center.
                            if (isStartPlaceChoose) {
                                isStartPlaceChoose = false;
                            } else {

                                LogHelper.info(TAG, "setStartPoint" + point.toString());

                                UserTripPoint startPoint = new UserTripPoint();
                                startPoint.setTripPointAddress(point.getAddress());
                                startPoint.setTripPointName(point.getAddressName());
                                startPoint.setPointAddressLat(point.getLatLng().latitude);
                                startPoint.setPointAddressLon(point.getLatLng().longitude);
                                startPoint.setCity(point.getCityName());
                                startPoint.setCityCode(point.getCityCode());
                                homeManager.sendMessage(HomeManager.CMD_UPDATE_START_POINT, startPoint);
                            }
                            // City and district are checked even when the start point was kept.
                            checkBusinessRefresh(point);
                        }

                    } else if (IHomeMap.commonOrderParams.getOrderType() == CommonOrderParams.ORDER_TYPE_HIGHTRAIN) {
                        //未输入终点时起始点取地图中心点
                        if (!homeManager.getCurrentMode().equals("airplane_walk_order") && HomeManager.commonOrderParams.getHighTrainParams().getSendEndPoint() == null) {
                            if (isStartPlaceChoose) {
                                isStartPlaceChoose = false;
                            } else {
                                LogHelper.info(TAG, "setStartPoint" + point.toString());
                                UserTripPoint startPoint = new UserTripPoint();
                                startPoint.setTripPointAddress(point.getAddress());
                                startPoint.setTripPointName(point.getAddressName());
                                startPoint.setPointAddressLat(point.getLatLng().latitude);
                                startPoint.setPointAddressLon(point.getLatLng().longitude);
                                startPoint.setCity(point.getCityName());
                                startPoint.setCityCode(point.getCityCode());
                                homeManager.sendMessage(HomeManager.CMD_UPDATE_START_POINT, startPoint);
                            }
                            checkBusinessRefresh(point);
                        }
                    } else {
                        //未输入终点时起始点取地图中心点
                        if (!homeManager.getCurrentMode().equals("walk_order") && HomeManager.commonOrderParams.getDestPoint() == null) {
                            if (isStartPlaceChoose) {
                                isStartPlaceChoose = false;
                            } else {
                                // Only this branch records a tracker event for choosing the start
                                // by sliding the map.
                                Tracker.instance(HomeNewActivity.this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "map_sliding_selection", "地图滑动选择出发地", point.getAddress()));

                                LogHelper.info(TAG, "setStartPoint" + point.toString());

                                UserTripPoint startPoint = new UserTripPoint();
                                startPoint.setTripPointAddress(point.getAddress());
                                startPoint.setTripPointName(point.getAddressName());
                                startPoint.setPointAddressLat(point.getLatLng().latitude);
                                startPoint.setPointAddressLon(point.getLatLng().longitude);
                                startPoint.setCity(point.getCityName());
                                startPoint.setCityCode(point.getCityCode());
                                homeManager.sendMessage(HomeManager.CMD_UPDATE_START_POINT, startPoint);
                            }
                            checkBusinessRefresh(point);
                        }
                    }
                    // Sent for every changed center, including cases where no start point was set
                    // above.
                    homeManager.sendMessage(HomeManager.CMD_UPDATE_BY_MAP_CENTER_POINT_CHANGE, point);//地图发生变动要给homemanager一个通知
                }
            }
        });
        mapFragment.setOnMapMarkerClickListener(new OnMapMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker is handed to the manager and the listener returns false.
                homeManager.sendMessage(HomeManager.CMD_UPDATE_BY_MARKER_CLICKED, marker);
                return false;
            }
        });
        mapFragment.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                // The center marker stops animating only when the target really moved; a zoom or
                // rotate with the same target leaves the animation running.
                if (mapLastLatlng == null
                        || status.target.latitude != mapLastLatlng.latitude
                        || status.target.longitude != mapLastLatlng.longitude) {
                    ibCenterMarker.stopAnimation();
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // The target is saved as the reference for the next change before the animation
                // restarts and the status is forwarded.
                mapLastLatlng = status.target;
                ibCenterMarker.startAnimation();
                homeManager.sendMessage(HomeManager.CMD_UPDATE_BY_MAP_STATUS_CHANGE_FINISH, status);
            }
        });

    }

    private void checkBusinessRefresh(MapPoint point) {
        String cityName = getPreferenceHelper().getChooseCityName();
        String district = getPreferenceHelper().getChooseDistrict();
        // A refresh runs when the point has a non-empty city or district that differs from the
        // stored one; stored "A"/"X" against a point of "A"/"Y" refreshes because of the district.
        if ((!TextUtils.isEmpty(point.getCityName()) && !point.getCityName().equals(cityName))
                || (!TextUtils.isEmpty(point.getDistrict()) && !point.getDistrict().equals(district))
                ) {
            LogHelper.info(TAG, "CityName : " + cityName + " " + point.getCityName()
                    + "\n District : " + district + " " + point.getDistrict());
            LogHelper.eSuper("choose", "=======" + point.getCityName());
            // Driver config is fetched for the new city, and sticky events ask menu and business
            // listeners to reload for it.
            updateQueryConfig(point.getCityName());
            EventBus.getDefault().postSticky(new EventRefreshMenu(point.getCityName(), point.getDistrict()));
            EventBus.getDefault().postSticky(new EventRefreshWycBusiness(point.getCityName()));
        }
        // The label, chosen city, district and user coordinates are always overwritten with the
        // point's values, whether or not a refresh ran.
        tvCurrentCity.setText(point.getCityName());
        getPreferenceHelper().putChooseCityName(point.getCityName());
        getPreferenceHelper().putChooseDistrict(point.getDistrict());
        getPreferenceHelper().putUserLat(String.valueOf(point.getLatLng().latitude));
        getPreferenceHelper().putUserLng(String.valueOf(point.getLatLng().longitude));
    }

    private void initMenu() {
        // Menus are appended to the field list, which the popup then receives; refreshMenu later
        // refills this same list.
        menuList.addAll(getDBHelper().getMainMenus());
        mainMenuPopup.setMainMenuData(menuList);
        mainMenuPopup.setItemOnClickListener(new MainMenuPopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                menuOnClick(position);
            }
        });

        if (menuList == null || menuList.size() == 0) {
            miBusinessMenu.setVisibility(View.GONE);
        } else {
            miBusinessMenu.setVisibility(View.VISIBLE);
        }

        // Titles and aliases are built in menu order so tab position i names menuList.get(i).
        for (int i = 0; i < menuList.size(); i++) {
            MainMenu mainMenu = menuList.get(i);
            titles.add(mainMenu.getMenuName());
            menuAliasList.add(mainMenu.getAlias());
        }

        miBusinessMenu.setBackgroundColor(getResources().getColor(R.color.white));
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // With fewer than five tabs the navigator spreads them across the width, for example four
        // tabs; five or more scroll instead.
        commonNavigator.setAdjustMode(titles.size() < 5);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count and titles are read on every navigator refresh, so refreshMenu only
                // has to refill titles and notify.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // Each tab fades from gray to near-black when selected, in bold 14-point text.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#b6b6b6"));
                simplePagerTitleView.setTextSize(14f);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black_87));
                simplePagerTitleView.setText(titles.get(i));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab clicks go through the same debounced menuOnClick as popup clicks.
                        menuOnClick(i);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline matches the title's content width and uses the theme color.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        });
        miBusinessMenu.setNavigator(commonNavigator);
        // Attaching the helper lets handlePageSelected drive the indicator from code paths that do
        // not come from a tab click.
        mFragmentContainerHelper.attachMagicIndicator(miBusinessMenu);

    }

    private void menuOnClick(int position) {
        //500ms内的重复点击不处理
        if (Calendar.getInstance().getTimeInMillis() - lastMenuClickTime > 500) {
            String alias = menuAliasList.get(position);
            // Four aliases only add a tracker event and then switch tabs like any other alias;
            // "daijia" and "newsell" return early without changing tabs.
            switch (alias) {
                case "zuanche":
                    Tracker.instance(this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "express", "进入网约车", ""));


                    break;
                case "chuzuche":
                    Tracker.instance(this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "taxi", "进入出租车", ""));


                    break;
                case "banche":
                    Tracker.instance(this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "bus", "进入巴士", ""));


                    break;
                case "abroad":
                    Tracker.instance(this).handTrackEventInfo(new LogEventInfo(System.currentTimeMillis() + "", "oversea", "进入海外用车", ""));
                    break;
                case "daijia":
                    // "daijia" opens its web page only for a logged-in user and shows login
                    // otherwise; "newsell" only shows login when no user is stored.
                    if (getDBHelper().getUser() == null) {
                        goToLogin();
                    } else {
                        launchByRightToLeftAnim(DaiJiaWebViewActivity.class);
                    }
                    lastMenuClickTime = Calendar.getInstance().getTimeInMillis();
                    return;
                case "newsell":
                    if (getDBHelper().getUser() == null) {
                        goToLogin();
                    }
                    lastMenuClickTime = Calendar.getInstance().getTimeInMillis();
                    return;

            }


            // The manager switches to the alias's mode and the indicator highlights the same
            // position.
            homeManager.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_NEXT, alias);
            mFragmentContainerHelper.handlePageSelected(position);

        }
        lastMenuClickTime = Calendar.getInstance().getTimeInMillis();

    }

    /**
     * Picks the camera start in order: a successful live location, then stored coordinates, and
     * the city chooser when both stored coordinates are empty.
     */
    private void initMainMapCamera() {
        LogHelper.info(TAG, "initMainMapCamera");
        if (UserLocation.getInstance().isLocationSuccess()) {
            mapFragment.animateCameraToLatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), false, MAP_DEFAULT_ZOOM);
            // Reverse geocoding the start position lets the map fill in the first address.
            mapFragment.getAddressFromLocation(new LatLng(UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude()));
        } else if (TextUtils.isEmpty(getPreferenceHelper().getUserLat()) && TextUtils.isEmpty(getPreferenceHelper().getUserLng())) {
            startActivity(new Intent(this, ChooseCityActivity.class));
        } else {
            double lt = Double.parseDouble(getPreferenceHelper().getUserLat());
            double ln = Double.parseDouble(getPreferenceHelper().getUserLng());
            mapFragment.animateCameraToLatLng(lt, ln, false, MAP_DEFAULT_ZOOM);
            mapFragment.getAddressFromLocation(new LatLng(lt, ln));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case BaseMode.CHOOSE_START_PLACE:
                        UserTripPoint start;
                        // In "pingbus" mode, a non-empty result from checkBusCity for the returned
                        // city shows a notice and the start point is left unchanged.
                        if ("pingbus".equals(homeManager.getCurrentMode()) && !TextUtils.isEmpty(StringUtils.checkBusCity(data.getStringExtra("city")))) {
                            showDialog(
                                    getString(R.string.notice),
                                    getString(R.string.pinche_tip), 0, false, getString(R.string.pinche_city_dialog3), null,
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }, null);
                        } else {
                            start = parseUserTripPointData(data);
                            homeManager.sendMessage(HomeManager.CMD_UPDATE_START_POINT, start);
                            // The flag lets the camera move below reach onCameraChangeFinish
                            // without replacing the chosen start with the geocoded map center.
                            isStartPlaceChoose = true;
                            // Posting the camera move runs it after the manager message has been
                            // queued, instead of in the middle of onActivityResult.
                            flContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mapFragment.animateCameraToLatLng(start.getPointAddressLat(), start.getPointAddressLon(), true);
                                }
                            }, 0);
                        }
                        break;
                    case BaseMode.CHOOSE_DEST_PLACE:
                        if ("pingbus".equals(homeManager.getCurrentMode()) && !TextUtils.isEmpty(StringUtils.checkBusCity(data.getStringExtra("city")))) {
                            showDialog(
                                    getString(R.string.notice),
                                    getString(R.string.pinche_tip), 0, false, getString(R.string.pinche_city_dialog3), null,
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }, null);
                            return;
                        }
                        // In "paotui" mode the destination must be in the start point's city;
                        // otherwise a toast shows and no destination is set.
                        if ("paotui".equals(homeManager.getCurrentMode())) {
                            if (!checkStartAndEndCity(data.getStringExtra("city"))) {
                                ToastUtils.error(R.string.toast_legwork_start_and_dest_city_not_same);
                                return;
                            }
                        }
                        UserTripPoint end = parseUserTripPointData(data);
                        homeManager.sendMessage(HomeManager.CMD_UPDATE_DEST_POINT, end);
                        // When the start point is missing or has no name, the stored user position
                        // is reverse geocoded to get an address for it.
                        if (HomeManager.commonOrderParams.getStartPoint() == null || TextUtils.isEmpty(HomeManager.commonOrderParams.getStartPoint().getTripPointName())) {
                            double lt = Double.parseDouble(getPreferenceHelper().getUserLat());
                            double ln = Double.parseDouble(getPreferenceHelper().getUserLng());
                            mapFragment.getAddressFromLocation(new LatLng(lt, ln));
                        }
                        break;
                    case BaseMode.CHOOSE_ABROAD_PLACE:
                        // Abroad and walk-order places each go to their own manager command with
                        // no camera move.
                        UserTripPoint abroadPoint = parseUserTripPointData(data);
                        homeManager.sendMessage(HomeManager.CMD_UPDATE_ABROAD_PLACE, abroadPoint);
                        break;
                    case BaseMode.CHOOSE_WALK_ORDER_PLACE:
                        UserTripPoint walkPoint = parseUserTripPointData(data);
                        homeManager.sendMessage(HomeManager.CMD_UPDATE_WALK_ORDER_PLACE, walkPoint);
                        break;
                    case BaseMode.INPUT_TAXI_DAI_REN_CALL_CAR:
                        String taxiContactName = data.getStringExtra("name");
                        String taxiContactPhone = data.getStringExtra("phone");
                        // A taxi result sends its contact as the taxi extra and then continues
                        // into the next case, so the same name and phone are also sent as the WYC
                        // contact.
                        Message msgTaxiContact = new Message();
                        msgTaxiContact.what = HomeManager.CMD_TAXI_EXTRA_OTHERS_NUMBER;
                        Bundle bundleTaxiContact = new Bundle();
                        bundleTaxiContact.putString("name", taxiContactName);
                        bundleTaxiContact.putString("phone", taxiContactPhone);
                        msgTaxiContact.setData(bundleTaxiContact);
                        homeManager.sendMessage(msgTaxiContact);
                        // falls through
                    case BaseMode.INPUT_WYC_DAI_REN_CALL_CAR:
                        // Reached by WYC results directly and by taxi results through the case
                        // above.
                        String contactName = data.getStringExtra("name");
                        String contactPhone = data.getStringExtra("phone");
                        Message msgContact = new Message();
                        msgContact.what = HomeManager.CMD_WYC_EXTRA_OTHERS_NUMBER;
                        Bundle bundleContact = new Bundle();
                        bundleContact.putString("name", contactName);
                        bundleContact.putString("phone", contactPhone);
                        msgContact.setData(bundleContact);
                        homeManager.sendMessage(msgContact);
                        break;
                    case BaseMode.INPUT_LEGWORK_PERSON_INFO:
                        // The input type defaults to 0 when the extra is missing; all four values
                        // travel to the manager in one bundle.
                        int type = data.getIntExtra("inputType", 0);
                        String fullAddress = data.getStringExtra("fullAddress");
                        String name = data.getStringExtra("name");
                        String phone = data.getStringExtra("phone");
                        Message msgPersonInfo = new Message();
                        msgPersonInfo.what = HomeManager.CMD_EXTRA_LEGWORK_PERSON_INFO;
                        Bundle bundlePersonInfo = new Bundle();
                        bundlePersonInfo.putInt("inputType", type);
                        bundlePersonInfo.putString("fullAddress", fullAddress);
                        bundlePersonInfo.putString("name", name);
                        bundlePersonInfo.putString("phone", phone);
                        msgPersonInfo.setData(bundlePersonInfo);
                        homeManager.sendMessage(msgPersonInfo);
                        break;
                    // Taxi messages and legwork remarks both use CMD_EXTRA_MESSAGE, so the
                    // manager's current mode decides where the text goes.
                    case BaseMode.INPUT_TAXI_MESSAGE:
                        String message = data.getStringExtra("message");
                        homeManager.sendMessage(HomeManager.CMD_EXTRA_MESSAGE, message);
                        break;
                    case BaseMode.INPUT_LEGWORK_REMARK:
                        String remark = data.getStringExtra("remark");
                        homeManager.sendMessage(HomeManager.CMD_EXTRA_MESSAGE, remark);
                        break;
                    case 10:
                        // A missing pay status counts as 2. Status 2 sends command 114, 0 sends
                        // 112, and -1 or any other value sends 116.
                        int payStatus = data.getIntExtra("payStatus", 2);
                        if (payStatus == 2) {
                            homeManager.sendMessage(114);
                        } else if (payStatus == 0) {
                            homeManager.sendMessage(112);
                        } else if (payStatus == -1) {
                            homeManager.sendMessage(116);
                        } else {
                            homeManager.sendMessage(116);
                        }
                        break;
                    case BaseMode.CREATE_CHARTER_ORDER:
                        // The new order id, 0 if missing, goes to the manager together with the
                        // current mode so the charter view knows its parent mode.
                        long orderId = data.getLongExtra("orderId", 0);
                        Bundle bundleOrderState = new Bundle();
                        bundleOrderState.putLong("orderId", orderId);
                        bundleOrderState.putString("parentModeAlias", homeManager.getCurrentMode());
                        Message messageOrderState = new Message();
                        messageOrderState.what = HomeManager.CMD_PERFORM_TRANSITIONS_TO_CHARTER;
                        messageOrderState.setData(bundleOrderState);
                        homeManager.sendMessage(messageOrderState);
                        break;
                    case 20:
                        // Same mapping for request code 20: 2 (also when missing) sends 115, 0
                        // sends 113, and anything else sends 117.
                        int payStatus2 = data.getIntExtra("payStatus", 2);
                        if (payStatus2 == 2) {
                            homeManager.sendMessage(115);
                        } else if (payStatus2 == 0) {
                            homeManager.sendMessage(113);
                        } else if (payStatus2 == -1) {
                            homeManager.sendMessage(117);
                        } else {
                            homeManager.sendMessage(117);
                        }
                        break;
                    case BaseMode.CANCEL_ORDER:
                        // needPay defaults to false when the extra is missing.
                        boolean needPayForCancel = data.getBooleanExtra("needPay", false);
                        homeManager.sendMessage(HomeManager.CMD_CANCEL_ORDER_SUCCESS, needPayForCancel);
                        break;
                    case BaseMode.CHOOSE_COMMON_PLACE:
                        UserTripPoint point = parseUserTripPointData(data);
                        int placeType = data.getIntExtra("place_type", 0);
                        // Every common place goes to the manager with its type; the four
                        // start-type place constants also replace the start point and recenter the
                        // map like a chosen start place.
                        homeManager.sendMessage(HomeManager.CMD_PLACE_CHOOSE, point, placeType);
                        if (placeType == Const.OrderPlaceConst.PLACE_AIRPLANE_PICK_CUSTOM_START || placeType == Const.OrderPlaceConst.PLACE_AIRPLANE_SEND_START
                                || placeType == Const.OrderPlaceConst.PLACE_HIGHTRAIN_SEND_START || placeType == Const.OrderPlaceConst.PLACE_HIGHTRAIN_PICK_START) {
                            homeManager.sendMessage(HomeManager.CMD_UPDATE_START_POINT, point);
                            isStartPlaceChoose = true;
                            flContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mapFragment.animateCameraToLatLng(point.getPointAddressLat(), point.getPointAddressLon(), true);
                                }
                            }, 0);
                        }
                        break;
                    case BaseMode.SEARCH_FLIGHT_TRAIN_INFO:
                        // The flight or train info is confirmed to the manager, then the map
                        // centers on its destination, whose coordinates are parsed from strings.
                        final PickFlightInfo flightInfo = (PickFlightInfo) data.getSerializableExtra("pick_flight_info");
                        homeManager.sendMessage(HomeManager.CMD_FLIGHT_TRAIN_CONFIRM, flightInfo);
                        flContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mapFragment.animateCameraToLatLng(Double.valueOf(flightInfo.getDestLat()), Double.valueOf(flightInfo.getDestLng()), true);
                            }
                        }, 0);
                        break;
                    case BaseMode.SCAN_CAPTURE_RESULT:
                        String idCardResult = data.getStringExtra("scanResult");
                        // The scanned text is passed on unchanged.
                        homeManager.sendMessage(HomeManager.CMD_DDC_SCAN_SUCCESS_RESULT, idCardResult);
                        break;
                }
            } else {
                // A result without data is handled only for CREATE_LEGWORK_ORDER, which moves to
                // the legwork order view of the current mode.
                switch (requestCode) {
                    case BaseMode.CREATE_LEGWORK_ORDER:
                        homeManager.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_LEG_ORDER, homeManager.getCurrentMode());
                        break;
                }
            }
        }
    }

    /**
     * Builds a trip point from the picker's extras; missing coordinates become 0 and missing
     * strings stay null.
     */
    private UserTripPoint parseUserTripPointData(Intent data) {
        UserTripPoint userTripPoint = new UserTripPoint();

        userTripPoint.setPointAddressLat(data.getDoubleExtra("latitude", 0));
        userTripPoint.setPointAddressLon(data.getDoubleExtra("longitude", 0));
        userTripPoint.setTripPointAddress(data.getStringExtra("address"));
        userTripPoint.setTripPointName(data.getStringExtra("place_name"));
        userTripPoint.setCity(data.getStringExtra("city"));
        userTripPoint.setCityCode(data.getStringExtra("city_code"));

        return userTripPoint;
    }

    /**
     * True when no start point exists or its city matches; TextUtils.equals treats two nulls as
     * equal, so a start with no city matches a result with no city extra.
     */
    private boolean checkStartAndEndCity(String destPointCity) {
        UserTripPoint sp = IHomeMap.commonOrderParams.getStartPoint();
        return sp == null || TextUtils.equals(sp.getCity(), destPointCity);
    }

    //RecieveMsg
    public void onEventMainThread(EventBusinessRefreshed event) {
        // The menu is rebuilt around the current mode, and the manager reinitializes its content
        // for the alias that ends up selected, null when no menus remain.
        EventUtil.removeEvent(event);
        LogHelper.info(TAG, "EventBusinessRefreshed : " + homeManager.getCurrentMode());
        String menuAlias = refreshMenu(homeManager.getCurrentMode());
        homeManager.sendMessage(HomeManager.CMD_INIT_CONTENT_VIEW_WITH_NOW_STATE, menuAlias);
    }

    public void onEventMainThread(EventWycBusinessRefresh event) {
        EventUtil.removeEvent(event);
        // Removed first, then the manager reloads the WYC business.
        homeManager.sendMessage(HomeManager.CMD_INIT_WYC_BUSNIESS);
    }

    /**
     * 重新执行menu执行过程
     *
     * @return 返回当前menu执行后显示的menualias
     */
    private String refreshMenu(String menuAlias) {
        // The list is cleared and refilled in place, and the popup is notified of the new
        // contents.
        menuList.clear();
        menuList.addAll(getDBHelper().getMainMenus());
        mainMenuPopup.notifyDataSetChanged();
        // Aliases and titles are rebuilt in step with menuList so positions stay aligned.
        menuAliasList.clear();
        titles.clear();
        for (int i = 0; i < menuList.size(); i++) {
            MainMenu mainMenu = menuList.get(i);
            titles.add(mainMenu.getMenuName());
            menuAliasList.add(mainMenu.getAlias());
        }
        String result = null;
        if (menuList == null || menuList.size() == 0) {
            miBusinessMenu.setVisibility(View.GONE);
        } else {
            miBusinessMenu.setVisibility(View.VISIBLE);
            // The adjust mode is recomputed because the number of tabs may have changed.
            commonNavigator.setAdjustMode(titles.size() < 5);
            commonNavigator.notifyDataSetChanged();
            int position = 0;
            // An empty mode falls back to "zuanche", and an alias missing from the new tabs falls
            // back to position 0; if the current "chuzuche" is gone, the first tab's alias is
            // returned.
            if (TextUtils.isEmpty(menuAlias)) {
                menuAlias = "zuanche";
            }
            if (menuAliasList.contains(menuAlias)) {
                position = menuAliasList.indexOf(menuAlias);
            }
            mFragmentContainerHelper.handlePageSelected(position);
            LogHelper.info(TAG, "handlePageSelected : " + position);
            result = menuAliasList.get(position);
        }
        return result;
    }

    /**
     * 接收切换地区消息，移动地图并重新检查权限
     */
    public void onEventMainThread(EventChooseCity event) {
        EventUtil.removeEvent(event);
        // The camera moves to the chosen city after 500 ms; the map fragment is null-checked
        // before use.
        flContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapFragment != null) {
                    mapFragment.animateCameraToLatLng(event.latitude, event.longitude, true, MAP_DEFAULT_ZOOM);
                }
                checkInitPermission();
                checkLocationPermission();
            }
        }, 500);
    }


    //RecieveMsg
    public void onEventMainThread(EventLocation event) {
        EventUtil.removeEvent(event);
        // Only an error code of -1 updates the user's marker; the first event moves the camera
        // even when the code differs.
        if (event.getErrorCode() == -1) {
            setMyMarker(event);
        }
        if (!isLocation) {
            // The flag is set before the delayed camera move and the activity query, so later
            // location events skip both.
            isLocation = true;
            flContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mapFragment != null) {
                        LogHelper.info(TAG, "EventLocation animateCameraToLatLng ");
                        mapFragment.animateCameraToLatLng(event.getLatitude(), event.getLongitude(), true, MAP_DEFAULT_ZOOM);
                    }
                }
            }, 500);
            initNewActivity();
        }
    }

    private void setMyMarker(EventLocation event) {
        // The marker is created on first use, then moved and rotated to the location's direction
        // on every update.
        LatLng latLng = new LatLng(event.getBdLocation().getLatitude(), event.getBdLocation().getLongitude());
        float rotate = event.getBdLocation().getDirection();
        if (myMarker == null) {
            myMarker = new MyMarker(this, mapFragment, latLng);
        }
        myMarker.setPosition(latLng);
        myMarker.setRotate(rotate);
    }

    private void initNewActivity() {
        // The latest-activity query needs a successful location because it uses that location's
        // city.
        if (UserLocation.getInstance().isLocationSuccess()) {
            latestActivityPresenter.getLatestActivity(UserLocation.getInstance().getCityName());
        }
    }

    @Override
    public void showLatestActivity(List<Favourable> favourables) {
        FavourableUtils favourableUtils = FavourableUtils.getInstance();
        // The list is handed as is to the favourable utility, which shows the activity dialog.
        favourableUtils.showActDialog(this,favourables);


    }

    //--------------------------------------------------------订单处理-----------------

    //RecieveMsg
    public void onEventMainThread(EventQueryOrderSuccess event) {
        EventUtil.removeEvent(event);
        List<WalkOrder> walkOrder = event.getOrderList();
        // Each order event queues its command only when it carries an order: non-empty lists for
        // WYC and airplane, a non-null order for taxi and legwork.
        if (walkOrder != null && walkOrder.size() > 0) {
            addHandleCmd(CMD_HANDLE_ORDER_WYC);
        }
    }

    //RecieveMsg
    public void onEventMainThread(EventQueryTaxiOrderSuccess event) {
        EventUtil.removeEvent(event);
        WalkOrder walkOrder = event.getOrder();
        if (walkOrder != null) {
            addHandleCmd(CMD_HANDLE_ORDER_TAXI);
        }
    }

    //RecieveMsg
    public void onEventMainThread(EventQueryLegworkOrderSuccess event) {
        EventUtil.removeEvent(event);
        LegworkOrder legworkOrder = event.getOrder();
        if (legworkOrder != null) {
            addHandleCmd(CMD_HANDLE_ORDER_LEG);
        }
    }

    //RecieveMsg
    public void onEventMainThread(EventQueryAirplaneOrderSuccess event) {
        EventUtil.removeEvent(event);
        List<AirplaneOrder> airplaneOrder = event.getOrderList();
        if (airplaneOrder != null && airplaneOrder.size() > 0) {
            addHandleCmd(CMD_HANDLE_ORDER_AIRPLANE);
        }
    }

    //RecieveMsg
    public void onEventMainThread(EventBlackDevice event) {
        EventUtil.removeEvent(event);
        // The message is saved before queuing, since isShowPayDialog reads it when the command is
        // handled.
        blackDeviceMsg = event.getMsg();
        addHandleCmd(CMD_HANDLE_BLACK_DEVICE);
    }

    public void addHandleCmd(String cmd) {
        LogHelper.info(TAG, "addHandleCmd : " + cmd);
        // The command is queued and the whole queue drained right away, in arrival order.
        handleOrderCmdQueue.add(cmd);
        handleOrderNotComplete();
    }

    public void handleOrderNotComplete() {
        while (handleOrderCmdQueue.size() > 0) {
            // peek then poll takes the head and removes it, so each command is handled once even
            // though a dialog may stay open.
            String cmd = handleOrderCmdQueue.peek();
            handleOrderCmdQueue.poll();
            LogHelper.info(TAG, "handleOrderNotComplete " + handleOrderCmdQueue.size() + cmd);
            boolean result = false;
            switch (cmd) {
                case CMD_HANDLE_ORDER_TAXI:
                    result = isShowPayDialog("chuzuche");
                    break;
                case CMD_HANDLE_ORDER_WYC:
                    result = isShowPayDialog("zuanche");
                    break;
                case CMD_HANDLE_ORDER_LEG:
                    result = isShowPayDialog("paotui");
                    break;
                case CMD_HANDLE_ORDER_AIRPLANE:
                    result = isShowPayDialog("airplane");
                    break;
                case CMD_HANDLE_BLACK_DEVICE:
                    result = isShowPayDialog(CMD_HANDLE_BLACK_DEVICE);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Returns true only after showing a pay dialog for an unpaid taxi or legwork order; "airplane"
     * shows nothing, and the device warning is shown but still returns false.
     */
    private boolean isShowPayDialog(String alias) {
        int errCode = 0;
        switch (alias) {
            case "chuzuche":
                //查询是否存在出租车待支付订单
                List<WalkOrder> order = getDBHelper().getUnpaidTaxiOrders();
                if (order != null && order.size() > 0) {
                    // Only the first unpaid taxi order is offered for payment.
                    final WalkOrder taxiOrder = order.get(0);
                    showDialog(null, getString(R.string.text_cannot_creat_order_with_not_pay), 3, true, getString(R.string.text_go_to_pay),
                            getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The order is read again by id on confirm, since it may have
                                    // been paid or removed while the dialog was open; then a toast
                                    // says it is completed.
                                    WalkOrder newOrder = getDBHelper().getWalkOrder(taxiOrder.getId());
                                    if (newOrder != null) {
                                        Intent it2 = new Intent();
                                        it2.putExtra("orderId", newOrder.getId());
                                        it2.setClass(HomeNewActivity.this, TaxiPayActivity.class);
                                        launchByBottomToTopAnim(it2);
                                    } else {
                                        ToastUtils.info(getString(R.string.text_order_completed));
                                    }
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                    return true;
                }
                break;
            case "paotui":
                LegworkOrder legworkOrder = getDBHelper().getEarlyLegworkOrder();
                // A pay dialog needs an unpaid order with status 50, or status -10 with a paid fee
                // above 0; status -10 with a fee of 0 shows nothing.
                if (legworkOrder != null && ((legworkOrder.getOrderStatus() == 50 &&
                        legworkOrder.getPaymentStatus() == 0) || legworkOrder.getOrderStatus() == -10 && legworkOrder.getPayActualFee() > 0 && legworkOrder.getPaymentStatus() == 0)) {
                    showDialog(null, getString(R.string.text_cannot_creat_order_with_not_pay), 3, true, getString(R.string.text_go_to_pay),
                            getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent legworkIntent = new Intent(HomeNewActivity.this, LegworkOrderPayActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The pay screen gets the order's id and order way.
                                    bundle.putLong("orderId", legworkOrder.getOrderId());
                                    bundle.putInt("orderWay", legworkOrder.getOrderWay());
                                    legworkIntent.putExtras(bundle);
                                    launchByBottomToTopAnim(legworkIntent);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                    return true;
                }
                break;
            case "airplane":
                break;
            case CMD_HANDLE_BLACK_DEVICE:
                if (TextUtils.isEmpty(blackDeviceMsg)) {
                    blackDeviceMsg = getString(R.string.sys_black_device);
                }
                showDialog(getString(R.string.text_warm_prompt), blackDeviceMsg, errCode, false, getString(R.string.confirm),
                        null, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }, null);
                break;
        }

        return false;
    }

    public void onEventMainThread(EventQueryDriverArrivalTime event) {

        // run() is called directly, so the arrival-time task starts on the main thread inside this
        // event handler.
        new QueryDriverArrivalTimeTask(ibCenterMarker, homeManager, event.getPoint().getCity(), event.getBussId(),
                String.valueOf(event.getPoint().getPointAddressLon()), String.valueOf(event.getPoint().getPointAddressLat()),
                event.getPoint().getTripPointName(), event.isShow(), event.getAlias()).run();
    }

    @Override
    public boolean isHomeActivity() {
        return true;
    }

    private void updateQueryConfig(String city) {
        // Only logged-in users fetch the driver-choice config; optInt stores 0 for any field the
        // response lacks.
        if (isUserLogin()) {
            String sessionToken = getDBHelper().getUser().getSessionToken();
            getApi().chooseDriverConfig(sessionToken, city, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    super.onSuccess(data);
                    getPreferenceHelper().setPollingPeriod(data.optInt("pollingPeriod"));
                    getPreferenceHelper().setCustomerChooseTime(data.optInt("customerChooseTime"));
                    getPreferenceHelper().setChooseEnable(data.optInt("chooseEnable"));
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In "passenger_choose_driver" mode the hardware back key is swallowed before
        // onBackPressed could run; the mode is read from HomeManager.getInstance(), not the field.
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.equals(HomeManager.getInstance().getCurrentMode(), "passenger_choose_driver")) { //手机按键返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on finger down only; the touch is always passed on, so the tapped view still
        // gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                for (int id : autoLossFocusIds) {
                    // A watched EditText that holds focus while the touch lands outside it loses
                    // focus and hides the soft keyboard.
                    if (id == v.getId() && isShouldHideInput(v, ev)) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //是否需要隐藏键盘
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Bounds use strict comparisons, so a touch exactly on an edge counts as outside; a
            // view at x 100 and width 200 treats x 300 as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            result = event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom;
            result = !result;
        }
        return result;
    }

    /**
     * One-shot flag set when a start place is chosen explicitly and cleared by the next map camera
     * stop.
     */
    private boolean isStartPlaceChoose = false;

    /**
     * The manager uses these calls to change this activity's chrome: tab selection, title, markers
     * and exit.
     */
    private class HomeCallBack implements HomeManager.HomeManagerCallBack {

        @Override
        public void enterHomeMode() {
        }

        @Override
        public void exitHomeMode() {
        }

        @Override
        public void transitionsToLast(String mode) {
            // Returning to an earlier mode re-highlights its tab and shows the top menu again.
            int position = menuAliasList.indexOf(mode);
            mFragmentContainerHelper.handlePageSelected(position);
            llTop.setVisibility(View.VISIBLE);
        }

        @Override
        public void setMyMarkerVisible(boolean myMarkerVisible) {
            // The marker is created only by the first location update, so calls before that do
            // nothing.
            if (myMarker != null) {
                myMarker.setVisible(myMarkerVisible);
            }
        }

        @Override
        public void showMsgView() {
            ibCenterMarker.showMsg();
        }

        @Override
        public void hideMsgView() {
            ibCenterMarker.hideMsg();
        }

        @Override
        public void setTitle(String title) {
            // An empty title brings back the city chooser and drawer icon; any other title hides
            // the chooser and shows a back icon, which ivShowMenu's click reads through tvTitle.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
                rlChooseCity.setVisibility(View.VISIBLE);
                ivShowMenu.setImageResource(R.drawable.icon_personalcenter);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                rlChooseCity.setVisibility(View.GONE);
                ivShowMenu.setImageResource(R.drawable.ic_toolbar_back_black);
            }
        }


        @Override
        public void setRightTopVisible(boolean rightTopVisible) {
        }

        @Override
        public void onParentBackPressed() {
            // exitTime starts at 0, so the first press always shows the toast; presses at 0 and
            // 1500 ms exit, while 0 and 2500 ms show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.info(getString(R.string.text_press_to_exit));
                exitTime = System.currentTimeMillis();
            } else {
                // Logged-in users also have the order service stopped and the push account unbound
                // before the shared services stop.
                if (isUserLogin()) {
                    stopService(new Intent(HomeNewActivity.this, OrderService.class));
                    APushManager.getInstance().unBindAccount();
                }
                stopService(new Intent(HomeNewActivity.this, CYTEVEXTaskService.class));
                stopService(new Intent(HomeNewActivity.this, BDLocationService.class));
                LogProcessor.getInstance().stopProcess();
                stopService(new Intent(HomeNewActivity.this, LogService.class));
                // These services are stopped by action name, and setPackage limits each intent to
                // this app's own package.
                Intent intent = new Intent("com.igexin.sdk.action.service.message");    //stop Getui PushService
                intent.setPackage(getPackageName());
                stopService(intent);
                intent = new Intent("com.tencent.wns.service.WnsMain");     //stop IMClient 's Service
                intent.setPackage(getPackageName());
                stopService(intent);
                IMClient.getInstance().logout();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                // Notifications are cancelled and all activities finished before System.exit ends
                // the process.
                ActivityStack.getInstance().finishAllActivity();
                System.exit(0);
            }
        }
    }
}
