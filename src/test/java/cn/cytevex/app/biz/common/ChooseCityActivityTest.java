package cn.cytevex.app.biz.common;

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

    /** The home's city opens the platform's cities; the one found by name and tapped is where the home's map goes. */
    @Test
    public void theCityChosenIsWhereTheHomesMapGoes() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13918000001");
        Finger.tap(home.findViewById(R.id.rl_choose_city));
        ChooseCityActivity choose = HomeTab.next(home, ChooseCityActivity.class);
        ListView cities = choose.findViewById(R.id.lv_country);
        assertTrue(AppHost.idleUntil(() -> cities.getCount() > 1, 5000));
        ((EditText) Finger.tap(choose.getWindow().getDecorView(), R.id.filter_edit)).setText("武汉");
        assertTrue(AppHost.idleUntil(() -> Finger.find(cities, "武汉市") != null, 5000));
        Finger.tap(cities, "武汉市");
        assertTrue(choose.isFinishing());

        BaseMapFragment map = (BaseMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapView);
        assertTrue(AppHost.idleUntil(() -> Math.abs(map.getBaiduMap().getMapStatus().target.latitude - 30.5928) < 0.001, 5000));
    }
}
