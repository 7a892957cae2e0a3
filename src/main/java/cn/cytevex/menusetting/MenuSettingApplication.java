/*
 * Once the base application reports its preference and database helpers ready, this works out
 * which app type config to use and writes it into the AppConfig singleton. A build whose type
 * string is "release" always stores the release config. Other builds keep the stored choice and
 * fall back to release only when none is stored (-1).
 */
package cn.cytevex.menusetting;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;

public class MenuSettingApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHelpersInitCompleted(PreferenceHelper preferenceHelper, DbHelper dbHelper) {
        initAppConfig(preferenceHelper);
    }

    public void initAppConfig(PreferenceHelper preferenceHelper) {
        AppConfig.init();
        if (AppConfig.RELEASE_APP_TYPE_BUILD.equals("release")) {
            preferenceHelper.setAppType(AppConfig.RELEASE_APP_TYPE_CONFIG);
        } else if (preferenceHelper.getAppType() == -1) {
            preferenceHelper.setAppType(AppConfig.RELEASE_APP_TYPE_CONFIG);
        }
        AppConfig.getInstance().setAppTypeConfig(preferenceHelper.getAppType());
        AppConfig.getInstance().setBuildType("release");
    }
}
