package cn.cytevex.app.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.imlibrary.activity.ChatActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen with the city's menus from the server, and the steps a user takes from one of its tabs. */
public final class HomeTab {

    private HomeTab() {
    }

    /** Runs the main looper until done holds, at most 10 s of real time. */
    public static void until(Callable<Boolean> done) {
        until(done, 10000);
    }

    /** Runs the main looper until done holds, at most ms of real time. */
    private static void until(Callable<Boolean> done, long ms) {
        try {
            assertTrue("timed out", AppHost.idleUntil(done, ms));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Turns the wheel of the picker dialog on top to value with a finger, a value a tap (below its middle for
     * the next, above for the one before, the wheel scrolling while drawn), and submits it.
     */
    public static void pick(int value) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = first(root);
        while (wheel.getValue() != value) {
            int was = wheel.getValue();
            Finger.touch(wheel, was < value ? 0.9f : 0.1f);
            until(() -> wheel.getValue() != was);
        }
        Finger.tap(root, "确定");
    }

    private static NumberPicker first(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = first(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** Confirms the alert on top. */
    public static void confirm() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm) != null);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm));
    }

    /**
     * Taps an order view's 联系司机 (its call dialog cancelled) and 进入聊天 (the chat left by its 返回), a second
     * apart, as the view drops a tap that follows another sooner.
     */
    public static void callAndChat(Activity home, View order) throws Exception {
        Finger.tap(order, R.id.ll_phone);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_cancel));
        AppHost.idleUntil(() -> false, 1000);
        Finger.tap(order, R.id.ll_im);
        Finger.tap(next(home, ChatActivity.class).getWindow().getDecorView(), R.id.rl_back);
        AppHost.idleUntil(() -> false, 1000);
    }

    /** The screen from started an activity of type next for: built from the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> next) {
        return next(from, next, 10000);
    }

    /** The screen from started next, whichever it is (past permission requests), built from the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent sent = started(from, null, 10000);
        return OpenScreens.open((Class<T>) Class.forName(sent.getComponent().getClassName()), sent);
    }

    /** The same, waiting at most ms for it (the other party's steps come at the app's polling pace). */
    public static <T extends Activity> T next(Activity from, Class<T> next, long ms) {
        return OpenScreens.open(next, started(from, next.getName(), ms));
    }

    /** The next intent from started for the named screen (any screen where null), past any other (a permission request). */
    private static Intent started(Activity from, String screen, long ms) {
        Intent[] sent = new Intent[1];
        until(() -> (sent[0] = shadowOf(from).getNextStartedActivity()) != null && sent[0].getComponent() != null
                && (screen == null || screen.equals(sent[0].getComponent().getClassName())), ms);
        return sent[0];
    }

    /** Taps row on screen once shown and answers the place chooser it opens, as ChoosePlaceActivity does, for the point it asked. */
    public static void choosePlace(Activity screen, View row, String name, double lat, double lng, String city, String cityCode) {
        choosePlace(screen, row, name, null, lat, lng, city, cityCode);
    }

    /** The same, with the address the chooser's search list gives under the place's name. */
    public static void choosePlace(Activity screen, View row, String name, String address, double lat, double lng, String city, String cityCode) {
        until(row::isShown, 5000);
        Finger.tap(row);
        Intent chooser = started(screen, ChoosePlaceActivity.class.getName(), 10000);
        Intent place = new Intent().putExtra("place_name", name).putExtra("address", address).putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("city", city).putExtra("city_code", cityCode).putExtra("place_type", chooser.getIntExtra("place_type", 0));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, place);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
