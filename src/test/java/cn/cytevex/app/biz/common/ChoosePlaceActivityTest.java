package cn.cytevex.app.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.BusBanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ChoosePlaceActivityTest {

    @BeforeClass
    public static void host() throws Exception {
        AppHost.prepare();
    }

    @After
    public void close() {
        OpenScreens.close();
    }

    /** The bus search's start and end rows: a place searched by name and picked, then offered again from the history. */
    @Test
    public void searchesAndPicksPlacesAndOffersThemAgain() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13911000002");
        Finger.tap(OpenScreens.tab(home, "巴士", BusBanCheMode.class), R.id.ll_search);
        BusLineSearchActivity search = HomeTab.next(home, BusLineSearchActivity.class);

        pick(search, R.id.ll_line_search_start, "天安门", R.id.rg_search_place);
        assertEquals("天安门", ((TextView) search.findViewById(R.id.et_line_search_start)).getText().toString());
        pick(search, R.id.ll_line_search_end, "天安门", R.id.rg_history_place);
        assertEquals("天安门", ((TextView) search.findViewById(R.id.et_line_search_end)).getText().toString());

        // the history is cleared on the server's word
        Finger.tap(search.findViewById(R.id.ll_line_search_end));
        ChoosePlaceActivity choose = HomeTab.next(search, ChoosePlaceActivity.class);
        View history = choose.findViewById(R.id.rg_history_place);
        assertTrue(AppHost.idleUntil(() -> Finger.find(history, "天安门") != null, 5000));
        Finger.tap(history, choose.getString(R.string.text_clear_history));
        assertTrue(AppHost.idleUntil(() -> Finger.find(history, "天安门") == null, 5000));
    }

    /** Taps row, picks name in the chooser's list (the search's after typing it, or the history) the screen gets the pick. */
    private static void pick(Activity screen, int row, String name, int list) throws Exception {
        Finger.tap(screen.findViewById(row));
        ChoosePlaceActivity choose = HomeTab.next(screen, ChoosePlaceActivity.class);
        if (list == R.id.rg_search_place) {
            ((EditText) Finger.tap(choose.getWindow().getDecorView(), R.id.et_place)).setText(name);
        }
        View places = choose.findViewById(list);
        assertTrue(AppHost.idleUntil(() -> Finger.find(places, name) != null, 5000));
        Finger.tap(places, name);
        assertTrue(AppHost.idleUntil(choose::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertNotNull(shadowOf(choose).getResultIntent().getStringExtra("city_code"));
        AppHost.idleUntil(() -> true, 0);
    }
}
