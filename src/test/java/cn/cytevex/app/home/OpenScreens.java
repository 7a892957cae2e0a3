package cn.cytevex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.index.TripActivity;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.AccountMenusTest;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** The screens a test opens, closed after the test so that they leave no event subscriber behind. */
public final class OpenScreens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private OpenScreens() {
    }

    /**
     * Opens a screen with the intent its caller started; the platform opens only a screen the manifest
     * declares, and reaches a singleTask screen that is open instead (AppHost.reach).
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        AppHost.declared(type);
        T reached = AppHost.reach(type, intent);
        if (reached != null) {
            return reached;
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        OPEN.add(screen);
        // one that finishes as it is created is neither started nor shown, as on the platform
        if (!screen.create().get().isFinishing()) {
            screen.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
        return screen.get();
    }

    /**
     * The home of a user who agreed to the privacy policy on an earlier start and logged in, reached as
     * the app starts: the launcher, the splash, then the home.
     */
    public static HomeNewActivity loggedInHome(String phone) throws Exception {
        AppHost.application().getPreferenceHelper().setPrivacyHasShow();
        AppHost.application().initAllSdk();
        ServiceTestApp.login(AppHost.prepare(), phone);
        return (HomeNewActivity) AppHost.start(screen -> { });
    }

    /**
     * As a user not logged in: the side menu's 我的行程 opens the log-in dialog, phone is typed and a code asked
     * for; answers the dialog once its code field shows.
     */
    public static View logIn(HomeNewActivity home, String phone) throws Exception {
        View root = home.getWindow().getDecorView();
        Finger.tap(root, R.id.show_menu);
        assertTrue(AppHost.idleUntil(() -> home.mDrawerLayout.isDrawerOpen(Gravity.START), 5000));
        Finger.tap(root, home.getString(R.string.text_trip_title));
        LoginDialog[] login = new LoginDialog[1];
        assertTrue(AppHost.idleUntil(() -> (login[0] = (LoginDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginDialog).findFirst().orElse(null)) != null, 5000));
        View dialog = login[0].getDialog().getWindow().getDecorView();
        ((TextView) Finger.reach(dialog.findViewById(R.id.et_login_phone))).setText(phone);
        Finger.tap(dialog, home.getString(R.string.text_press_login));
        assertTrue(AppHost.idleUntil(() -> dialog.findViewById(R.id.et_verify_code).isShown(), 10000));
        return dialog;
    }

    /** 我的行程 from the home's side menu, once it lists count trips. */
    public static RecyclerView trips(HomeNewActivity home, int count) throws Exception {
        assertTrue(AppHost.idleUntil(() -> home.findViewById(R.id.show_menu).isShown(), 5000));
        Finger.tap(AccountMenusTest.sideMenu(home), home.getString(R.string.text_trip_title));
        RecyclerView trips = HomeTab.next(home, TripActivity.class).findViewById(R.id.lv_my_orders);
        assertTrue(AppHost.idleUntil(() -> trips.getChildCount() == count, 5000));
        return trips;
    }

    /** The status a 我的行程 row shows. */
    public static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString();
    }

    /** Taps the home's tab that shows name, once the city's menus are in, and answers its mode once selected. */
    public static <T extends BaseMode> T tab(HomeNewActivity home, String name, Class<T> type) throws Exception {
        View menu = home.findViewById(R.id.mi_business_menu);
        assertTrue("no tab " + name, AppHost.idleUntil(() -> Finger.find(menu, name) != null, 10000));
        // the home takes one tab tap each half second, the first tab's selection at start counting as one
        AppHost.idleUntil(() -> false, 600);
        Finger.tap(menu, name);
        ViewGroup content = home.findViewById(R.id.fl_content);
        assertTrue(name, AppHost.idleUntil(() -> type.isInstance(mode(content)) && mode(content).isSelected(), 10000));
        return type.cast(mode(content));
    }

    /** The mode shown on top in the home's content. */
    public static BaseMode mode(ViewGroup content) {
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof BaseMode && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (BaseMode) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The controller of an open screen, through which the host pauses, resumes and destroys it; null for another. */
    public static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> open : OPEN) {
            if (open.get() == screen) {
                return open;
            }
        }
        return null;
    }

    /** Closes the screens not yet destroyed, the last opened first. */
    /** Turns the phone once screen shows its picker dialog: the screen is made anew, and the picker (tagged with its class's name) shows again. */
    public static DialogFragment pickerAfterTurn(Activity screen, Class<?> picker) throws Exception {
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ActivityController<?> turned = controller(screen);
        turned.recreate();
        DialogFragment shown = (DialogFragment) ((FragmentActivity) turned.get()).getSupportFragmentManager().findFragmentByTag(picker.getSimpleName());
        assertTrue(AppHost.idleUntil(() -> shown.getDialog() != null && shown.getDialog().isShowing(), 3000));
        return shown;
    }

    public static void close() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            if (!OPEN.get(i).get().isDestroyed()) {
                OPEN.get(i).close();
            }
        }
        OPEN.clear();
    }
}
