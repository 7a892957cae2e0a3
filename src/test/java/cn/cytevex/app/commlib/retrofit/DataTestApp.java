package cn.cytevex.app.commlib.retrofit;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseApplication;

/** BaseApplication with the configuration the app gives it once its helpers exist. */
public class DataTestApp extends BaseApplication {
    @Override
    protected void onHelpersInitCompleted(PreferenceHelper preferenceHelper, DbHelper dbHelper) {
        AppConfig.init();
        AppConfig.getInstance().setBuildType(AppConfig.RELEASE_APP_TYPE_BUILD);
        AppConfig.getInstance().setAppTypeConfig(AppConfig.RELEASE_APP_TYPE_CONFIG);
        AppConfig.getInstance().setApiVersion("v1.0");
        AppConfig.getInstance().setApiHeadVersion("v1.0.0");
    }
}
