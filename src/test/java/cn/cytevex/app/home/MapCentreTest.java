package cn.cytevex.app.home;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChooseCityActivity;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapCentreTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void close() {
        OpenScreens.close();
    }

    /**
     * The located home shows the cars near it; a drag of the map names the place at its centre as the start,
     * and a city chosen in the list becomes the home's city, with the place and the cars at its centre.
     */
    @Test
    public void theStartTheCityAndTheCarsFollowTheMapsCentre() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13800000024");
        View content = home.findViewById(R.id.fl_content);
        TextView city = home.findViewById(R.id.tv_current_city);
        assertTrue(AppHost.idleUntil(() -> Finger.find(content, "东长安街") != null && home.mapFragment.getMarkerSize() == 4, 10000));

        drag(home.getWindow().getDecorView(), -300, 0);
        assertTrue(AppHost.idleUntil(() -> Finger.find(content, "王府井") != null, 5000));
        assertEquals("北京市", city.getText().toString());

        Finger.tap(city);
        Activity choose = OpenScreens.open(ChooseCityActivity.class, shadowOf(home).getNextStartedActivity());
        View cities = choose.getWindow().getDecorView();
        assertTrue(AppHost.idleUntil(() -> Finger.find(cities, "北京市") != null, 5000));
        drag(cities, 0, -400);
        drag(cities, 0, -400);
        Finger.tap(choose.findViewById(R.id.lv_country), "武汉市");
        assertTrue(AppHost.idleUntil(() -> "武汉市".contentEquals(city.getText()) && Finger.find(content, "汉口站") != null
                && home.mapFragment.getMarkerSize() == 1, 10000));
    }

    /** A finger's drag from the middle of the window's upper half by dx, dy pixels. */
    private static void drag(View window, float dx, float dy) {
        float x = window.getWidth() / 2f, y = window.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
