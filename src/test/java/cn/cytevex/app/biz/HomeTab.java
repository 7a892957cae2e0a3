package cn.cytevex.app.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen with the city's menus from the server, and the steps a user takes from one of its tabs. */
public final class HomeTab {

    private HomeTab() {
    }

    /** Runs the main looper until done holds, at most 10 s of real time. */
    public static void until(Callable<Boolean> done) {
        try {
            assertTrue("timed out", AppHost.idleUntil(done, 10000));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The view showing text under v, or null. */
    public static View find(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View f : found) {
            if (f instanceof TextView && text.contentEquals(((TextView) f).getText())) {
                return f;
            }
        }
        return null;
    }

    /** Clicks v; ButterKnife takes one click at a time, the next once the looper has run. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheel of the picker dialog on top to index and submits it. */
    public static void pick(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(root).setValue(index);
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
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm) != null);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm));
    }

    /** The screen from started an activity of type next for: built from the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> next) {
        Intent sent = started(from, next.getName());
        return OpenScreens.open(next, sent);
    }

    /** The next intent from started for the named screen, past any other (a permission request). */
    private static Intent started(Activity from, String screen) {
        Intent[] sent = new Intent[1];
        until(() -> (sent[0] = shadowOf(from).getNextStartedActivity()) != null && sent[0].getComponent() != null
                && screen.equals(sent[0].getComponent().getClassName()));
        return sent[0];
    }

    /** Taps row on screen and answers the place chooser it opens, as ChoosePlaceActivity does. */
    public static void choosePlace(Activity screen, View row, String name, double lat, double lng, String city, String cityCode) {
        Finger.tap(row);
        Intent chooser = started(screen, ChoosePlaceActivity.class.getName());
        Intent place = new Intent().putExtra("place_name", name).putExtra("latitude", lat)
                .putExtra("longitude", lng).putExtra("city", city).putExtra("city_code", cityCode);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, place);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
