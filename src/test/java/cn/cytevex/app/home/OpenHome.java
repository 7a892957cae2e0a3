package cn.cytevex.app.home;

import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home screen a test opens, closed after the test so that it leaves no event subscriber behind. */
public final class OpenHome {
    private static ActivityController<HomeNewActivity> open;

    private OpenHome() {
    }

    /** The home as the splash opens it. */
    public static HomeNewActivity home() {
        open = Robolectric.buildActivity(HomeNewActivity.class).setup();
        return open.get();
    }

    /** The home of a user who agreed to the privacy policy on an earlier start and logged in. */
    public static HomeNewActivity loggedIn(String phone) throws Exception {
        AppHost.application().getPreferenceHelper().setPrivacyHasShow();
        AppHost.application().initAllSdk();
        ServiceTestApp.login(AppHost.prepare(), phone);
        return home();
    }

    public static void close() {
        if (open != null) {
            open.pause().stop().destroy();
            open = null;
        }
    }
}
