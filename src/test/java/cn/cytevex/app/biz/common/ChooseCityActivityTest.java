package cn.cytevex.app.biz.common;

import android.content.Intent;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.event.EventChooseCity;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.ui.widget.listview.sort.SortModel;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    /** The home's city row opens the list of the platform's cities; the one tapped is where the home goes. */
    @Test
    public void listsThePlatformsCitiesAndTellsTheHomeTheOneChosen() throws Exception {
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class,
                new Intent(AppHost.application(), ChooseCityActivity.class)).setup().get();
        ListView cities = choose.findViewById(R.id.lv_country);
        assertTrue(AppHost.idleUntil(() -> position(cities, "黄石市") >= 0, 5000));
        int wuhan = position(cities, "武汉市");
        Home home = new Home();
        EventBus.getDefault().register(home);
        cities.performItemClick(cities.getAdapter().getView(wuhan, null, cities), wuhan, wuhan);
        EventBus.getDefault().unregister(home);
        EventBus.getDefault().removeStickyEvent(EventChooseCity.class);

        assertEquals("武汉市", home.chosen.cityName);
        assertEquals(30.5928, home.chosen.latitude, 0.001);
        assertTrue(choose.isFinishing());
    }

    /** Where the choice goes, as the home hears it. */
    public static class Home {
        EventChooseCity chosen;

        public void onEvent(EventChooseCity event) {
            chosen = event;
        }
    }

    private static int position(ListView list, String city) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (city.equals(((SortModel) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }
}
