package cn.cytevex.app.home;

import android.app.Activity;
import android.content.Intent;

import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The screens a test opens, closed after the test so that they leave no event subscriber behind. */
public final class OpenScreens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private OpenScreens() {
    }

    /** Opens a screen with the intent its caller started. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    /** The home of a user who agreed to the privacy policy on an earlier start and logged in. */
    public static HomeNewActivity loggedInHome(String phone) throws Exception {
        AppHost.application().getPreferenceHelper().setPrivacyHasShow();
        AppHost.application().initAllSdk();
        ServiceTestApp.login(AppHost.prepare(), phone);
        return open(HomeNewActivity.class, null);
    }

    /** Closes the screens, the last opened first. */
    public static void close() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
    }
}
