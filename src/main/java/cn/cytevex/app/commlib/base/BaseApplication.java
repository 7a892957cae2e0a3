/*
 * Application base that builds the process-wide services once in onCreate and hands them out
 * through a static instance and getters. The executor is first given to SyncUtils, then config is
 * loaded and the preference, database and parse helpers are created. Next the subclass hook runs
 * with the preference and database helpers, and logging is switched by build type. Only after that
 * are the Retrofit-backed ServerApi and the image loader set up; initRest reads preferences, so it
 * must follow initHelper.
 */
package cn.cytevex.app.commlib.base;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cn.bmkp.app.aes.config.BmkpConfig;
import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.db.DaoMaster;
import cn.cytevex.app.commlib.db.DaoSession;
import cn.cytevex.app.commlib.retrofit.BmkpRetrofit;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.SyncUtils;

import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;

public abstract class BaseApplication extends MultiDexApplication {

    private ServerApi serverApi;

    private DbHelper dbHelper; // focus on operating db

    private ParseHelper parseHelper;

    private PreferenceHelper preferenceHelper;

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;

    // set up first in onCreate and handed to SyncUtils
    private TimeoutThreadPoolExecutor executor;

    @Override
    public void onCreate() {
        super.onCreate();
        initExecutor();
        instance = this;

        try {
            // A failure here is printed and swallowed, so startup carries on.
            BmkpConfig.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initHelper();

        onHelpersInitCompleted(preferenceHelper, dbHelper);

        // Logging is on for every build that is not a release build.
        LogHelper.init(!AppConfig.getInstance().isBuildRelease());

        initRest();
        initImageLoader();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initImageLoader() {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(new File(Environment.getExternalStorageDirectory(), "bmkp/imageLoader/")))
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Called from onCreate after the helpers exist but before initRest, so getServerApi still
     * returns null inside it.
     */
    abstract protected void onHelpersInitCompleted(PreferenceHelper preferenceHelper, DbHelper dbHelper);

    private void initExecutor() {
        executor = new TimeoutThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS);
        SyncUtils.setExecutor(executor);
    }

    public void initRest() {
        BmkpRetrofit bmkpRetrofit;
        // Non-release builds pass false and true; release builds pass true and the stored chuck
        // preference, which is why preferenceHelper must exist first. Because the method is
        // public, calling it again replaces serverApi with a new instance.
        if (!AppConfig.getInstance().isBuildRelease()) {
            bmkpRetrofit = new BmkpRetrofit(this, false, true);
        } else {
            bmkpRetrofit = new BmkpRetrofit(this, true, getPreferenceHelper().getChuckOpen());
        }
        serverApi = new ServerApi(bmkpRetrofit);
    }

    private void initHelper() {
        preferenceHelper = new PreferenceHelper(this);
        String password = BmkpConfig.getInstance().dbConfig.KEY;
        // greenDAO's DevOpenHelper opens cytevex-db; on a schema version change it drops and
        // recreates all tables.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "cytevex-db", null);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        dbHelper = new DbHelper(daoSession);
        parseHelper = new ParseHelper(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public ServerApi getServerApi() {
        return serverApi;
    }

    public DbHelper getDBHelper() {
        return dbHelper;
    }

    public ParseHelper getParseHelper() {
        return parseHelper;
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    public TimeoutThreadPoolExecutor getExecutor() {
        return executor;
    }
}
