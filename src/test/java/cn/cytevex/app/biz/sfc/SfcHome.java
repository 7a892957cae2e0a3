package cn.cytevex.app.biz.sfc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.mode.SFMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.service.task.appdata.MenuBusinessTask;
import cn.cytevex.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's hitch-ride tab for the hitch-ride tests, and what the host does around it. */
final class SfcHome {
    final ActivityController<HomeNewActivity> controller;
    final HomeNewActivity home;
    final SFMode mode;
    /** The screens opened over the home, ended with it. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens the home with the city's menus and taps 顺风车; the host starts the order service the home asks for. */
    SfcHome() throws Exception {
        // the user agreed to the privacy policy at the first start, so the app starts its SDKs
        AppHost.application().getPreferenceHelper().setPrivacyHasShow();
        AppHost.application().initAllSdk();
        controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        home = controller.get();
        new MenuBusinessTask("北京市", "").run();
        assertTrue(AppHost.idleUntil(() -> find(home.findViewById(R.id.mi_business_menu), "顺风车") != null, 5000));
        find(home.findViewById(R.id.mi_business_menu), "顺风车").performClick();
        assertTrue(AppHost.idleUntil(() -> mode() != null && mode().isSelected(), 5000));
        mode = mode();
    }

    private SFMode mode() {
        ViewGroup content = home.findViewById(R.id.fl_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SFMode && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (SFMode) content.getChildAt(i);
            }
        }
        return null;
    }

    /** Another user, logged in through the API only (the app keeps its own user): the token. */
    static String otherUser(StubServer server, String phone) throws Exception {
        ServiceTestApp.Answer sms = new ServiceTestApp.Answer();
        BaseApplication.getInstance().getServerApi().getSms(phone, sms);
        sms.await();
        ServiceTestApp.Answer login = new ServiceTestApp.Answer();
        BaseApplication.getInstance().getServerApi().verifyLogin(phone, server.smsCode(phone), "2.0.7", "device", "北京市", login);
        return login.await().getString("token");
    }

    /** Answers the place chooser the activity opened, as ChoosePlaceActivity does. */
    static void choosePlace(Activity from, String name, double lat, double lng) {
        Intent chooser;
        do {
            chooser = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (!new ComponentName(from, ChoosePlaceActivity.class).equals(chooser.getComponent()));
        shadowOf(from).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("place_name", name)
                .putExtra("latitude", lat).putExtra("longitude", lng).putExtra("city", "北京市"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog on top, once it is up. */
    static void confirm() throws Exception {
        Dialog[] dialog = new Dialog[1];
        assertTrue(AppHost.idleUntil(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.sweet_confirm) != null, 5000));
        dialog[0].findViewById(R.id.sweet_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started from anywhere, opened as the system would. */
    <T extends Activity> T next(Class<T> type, Callable<Intent> started) throws Exception {
        Intent[] intent = new Intent[1];
        assertTrue(type.getSimpleName(), AppHost.idleUntil(() -> (intent[0] = started.call()) != null
                && new ComponentName(AppHost.application(), type).equals(intent[0].getComponent()), 25000));
        return open(type, intent[0]);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Ends the screens and the home, as the system does when the app goes. */
    void close() {
        screens.add(controller);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    static Intent nextStarted(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf((Application) from.getApplicationContext()).getNextStartedActivity();
    }

    static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
