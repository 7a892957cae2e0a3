package cn.cytevex.app.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.task.appdata.MenuBusinessTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen with the city's menus from the server, and the steps a user takes from one of its tabs. */
public final class HomeTab {

    private HomeTab() {
    }

    /** Opens the home, lets the menu task fetch the city's menus and taps the tab named name; answers its mode. */
    public static <T extends BaseMode> T open(HomeNewActivity[] home, String city, String name, Class<T> type) {
        // the user agreed to the privacy rules before logging in, which starts the SDKs
        CytevexApplication.getInstance().initAllSdk();
        home[0] = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        new MenuBusinessTask(city, "").run();
        // the home keeps the city its map centre is geocoded in; the map stand-in draws no map to move
        CytevexApplication.getInstance().getPreferenceHelper().putChooseCityName(city);
        View menu = home[0].findViewById(R.id.mi_business_menu);
        until(() -> find(menu, name) != null);
        find(menu, name).performClick();
        FrameLayout content = home[0].findViewById(R.id.fl_content);
        until(() -> type.isInstance(mode(content)) && mode(content).isSelected());
        return type.cast(mode(content));
    }

    private static BaseMode mode(ViewGroup content) {
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof BaseMode && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (BaseMode) content.getChildAt(i);
            }
        }
        return null;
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
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The screen from started an activity of type next for: built from the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> next) {
        Intent[] sent = new Intent[1];
        until(() -> (sent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(next.getName(), sent[0].getComponent().getClassName());
        return Robolectric.buildActivity(next, sent[0]).setup().get();
    }

    /** Taps row on screen and answers the place chooser it opens, as ChoosePlaceActivity does. */
    public static void choosePlace(Activity screen, View row, String name, double lat, double lng, String city, String cityCode) {
        row.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        Intent place = new Intent().putExtra("place_name", name).putExtra("latitude", lat)
                .putExtra("longitude", lng).putExtra("city", city).putExtra("city_code", cityCode);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, place);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
