package cn.cytevex.app.biz.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.commlib.map.BaseMapFragment;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.ui.widget.listview.sort.SideBar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ChooseCityActivityTest {

    @BeforeClass
    public static void host() throws Exception {
        AppHost.prepare();
    }

    @After
    public void close() {
        OpenScreens.close();
    }

    /**
     * The home's city opens the platform's cities, their side bar spacing its letters over its own height as
     * on a phone (its last letter stands in its last row); the one found by name and tapped is where the
     * home's map goes.
     */
    @Test
    public void theCityChosenIsWhereTheHomesMapGoes() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13918000001");
        Finger.tap(home.findViewById(R.id.rl_choose_city));
        ChooseCityActivity choose = HomeTab.next(home, ChooseCityActivity.class);
        ListView cities = choose.findViewById(R.id.lv_country);
        assertTrue(AppHost.idleUntil(() -> cities.getCount() > 1, 5000));
        View bar = choose.findViewById(R.id.sidrbar), window = bar.getRootView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        AppHost.draw(window, shot);
        float row = bar.getHeight() / (float) SideBar.letters.length;
        assertTrue(letterAt(shot, bar, row * (SideBar.letters.length - 0.5f)));
        assertFalse(letterAt(shot, bar, row * (SideBar.letters.length - 1)));
        ((EditText) Finger.tap(choose.getWindow().getDecorView(), R.id.filter_edit)).setText("武汉");
        assertTrue(AppHost.idleUntil(() -> Finger.find(cities, "武汉市") != null, 5000));
        Finger.tap(cities, "武汉市");
        assertTrue(choose.isFinishing());

        BaseMapFragment map = (BaseMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapView);
        assertTrue(AppHost.idleUntil(() -> Math.abs(map.getBaiduMap().getMapStatus().target.latitude - 30.5928) < 0.001, 5000));
    }

    /** Whether a letter is drawn across the bar at height y of it (within 3 px): a pixel darker than its light ground. */
    private static boolean letterAt(Bitmap shot, View bar, float y) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        for (int x = at[0]; x < at[0] + bar.getWidth(); x++) {
            for (int dy = -3; dy <= 3; dy++) {
                if (Color.red(shot.getPixel(x, at[1] + (int) y + dy)) < 0xE0) {
                    return true;
                }
            }
        }
        return false;
    }
}
