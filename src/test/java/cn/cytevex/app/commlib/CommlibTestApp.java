package cn.cytevex.app.commlib;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;

/** The commlib application without the app's own start work, for commlib's tests. */
public class CommlibTestApp extends BaseApplication {

    @Override
    public void onCreate() {
        // Retrofit posts callbacks to the main looper only on a VM it takes for Android's.
        System.setProperty("java.vm.name", "Dalvik");
        AppConfig.init();
        AppConfig.getInstance().setBuildType(AppConfig.RELEASE_APP_TYPE_BUILD);
        AppConfig.getInstance().setAppTypeConfig(AppConfig.RELEASE_APP_TYPE_CONFIG);
        AppConfig.getInstance().setApiVersion("v1.0");
        AppConfig.getInstance().setApiHeadVersion("v1.0.0");
        super.onCreate();
    }

    @Override
    protected void onHelpersInitCompleted(PreferenceHelper preferenceHelper, DbHelper dbHelper) {
    }
}
