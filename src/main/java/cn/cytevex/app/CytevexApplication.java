package cn.cytevex.app;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.map.marker.MarkerConfig;
import cn.cytevex.app.commlib.map.marker.MovingMarkerManager;
import cn.cytevex.app.commlib.push.APushManager;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.service.order.OrderManager;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.service.push.cache.custom.DbOrderCache;
import cn.cytevex.app.service.push.cache.custom.DbUserCache;
import cn.cytevex.app.service.push.wns.PushMsgIntentService;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;

import java.lang.reflect.Method;

/**
 * The app's application, run by CytevexHotfixApplication through Sophix. SDKs that read device data
 * start only after the privacy consent (initAllSdk).
 */
public class CytevexApplication extends BaseApplication {

    private static final String TAG = "CytevexApplication";

    // route tables of the app and its modules, as ARouter's build plugin registers them
    private static final String[] ROUTE_TABLES = {"Root$$arouterapi", "Providers$$arouterapi",
            "Root$$bmkp", "Providers$$bmkp", "Root$$modulelegWork", "Providers$$modulelegWork",
            "Root$$modulemenuSetting", "Providers$$modulemenuSetting"};

    private static CytevexApplication instance;

    private OrderManager orderManager;

    public static CytevexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        CustomActivityOnCrash.install(this);
        initRouter();
        Fresco.initialize(this);
        FileDownloader.setup(this);
        // the map's moving car markers: a car not updated for a minute fades out half a minute later
        MovingMarkerManager.setApplication(this);
        MovingMarkerManager.config(new MarkerConfig().setActivateLifeTime(60000).setMissingLifeTime(30000));
        if (getPreferenceHelper().getPrivacyShow()) {
            initAllSdk();
        }
    }

    @Override
    protected void onHelpersInitCompleted(PreferenceHelper preferenceHelper, DbHelper dbHelper) {
        initAppConfig(preferenceHelper);
        orderManager = OrderManager.newBuild().setContext(this).setCache(new DbOrderCache(dbHelper)).build();
        PushController.newBuild().setOrderManager(orderManager).setUserCache(new DbUserCache(dbHelper)).build();
    }

    private void initAppConfig(PreferenceHelper preferenceHelper) {
        AppConfig.init();
        // A release build always runs as its own type; others keep a type chosen on the About screen.
        if (AppConfig.RELEASE_APP_TYPE_BUILD.equals(BuildConfig.BUILD_TYPE) || preferenceHelper.getAppType() == -1) {
            preferenceHelper.setAppType(BuildConfig.APP_TYPE_CONFIG);
        }
        AppConfig config = AppConfig.getInstance();
        config.setAppTypeConfig(preferenceHelper.getAppType());
        config.setBuildType(BuildConfig.BUILD_TYPE);
        config.setEnableSimulateGps(BuildConfig.ENABLE_SIMULATE_GPS);
        config.setApiVersion(BuildConfig.API_VERSION);
        config.setH5Version(BuildConfig.H5_VERSION);
        config.setApiHeadVersion(BuildConfig.API_HEAD_VERSION);
        config.setBuildTime(BuildConfig.BUILD_TIME);
    }

    /**
     * ARouter looks for its tables in the dex files; the tables are registered here instead, so
     * navigation does not depend on that scan.
     */
    private void initRouter() {
        for (String table : ROUTE_TABLES) {
            try {
                Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
                register.setAccessible(true);
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            } catch (Exception e) {
                LogHelper.e(TAG, "route table " + table + ": " + e);
            }
        }
        ARouter.init(this);
    }

    /**
     * Starts the SDKs that need the user's consent to the privacy policy.
     */
    public void initAllSdk() {
        APushManager.getInstance().init(this, PushMsgIntentService.class);
        IMClient.getInstance().initIM(this, getDBHelper(), !AppConfig.getInstance().isBuildRelease());
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }
}
