/*
 * Tests ChoosePlaceActivity as opened by the bus line search and as an airport chooser. The pick
 * helper taps a row on the opening screen and chooses a name either from the search results or
 * from the history. It then checks that the chooser finishes with RESULT_OK and a city_code extra.
 * The second test passes a Baidu POI result straight to the chooser's own search listener, reached
 * by reflection, so no real search runs. AppHost.prepare runs once for the class, and screens
 * close after each test.
 */
package cn.cytevex.app.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.Const;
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
import org.robolectric.util.ReflectionHelpers;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.Collections;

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
        // The 巴士 tab's ll_search row opens the bus line search screen.
        Finger.tap(OpenScreens.tab(home, "巴士", BusBanCheMode.class), R.id.ll_search);
        BusLineSearchActivity search = HomeTab.next(home, BusLineSearchActivity.class);

        // Picking the start from the search results stores the place, so the end row can then take
        // the same name from the history list.
        pick(search, R.id.ll_line_search_start, "天安门", R.id.rg_search_place);
        assertEquals("天安门", ((TextView) search.findViewById(R.id.et_line_search_start)).getText().toString());
        pick(search, R.id.ll_line_search_end, "天安门", R.id.rg_history_place);
        assertEquals("天安门", ((TextView) search.findViewById(R.id.et_line_search_end)).getText().toString());

        // the history is cleared on the server's word
        Finger.tap(search.findViewById(R.id.ll_line_search_end));
        ChoosePlaceActivity choose = HomeTab.next(search, ChoosePlaceActivity.class);
        View history = choose.findViewById(R.id.rg_history_place);
        // The entry must be seen before clearing, or the absence check below would pass without
        // proving anything.
        assertTrue(AppHost.idleUntil(() -> Finger.find(history, "天安门") != null, 5000));
        Finger.tap(history, choose.getString(R.string.text_clear_history));
        assertTrue(AppHost.idleUntil(() -> Finger.find(history, "天安门") == null, 5000));
    }

    /** The airport chooser opened by no one logged in; then a search finds a place that has no address, which is listed. */
    @Test
    public void opensWithNoOneLoggedInAndListsAPlaceWithoutAddress() {
        // The screen opens with no one logged in; place_type selects the airport pick-up start,
        // and disableChangeCity is set.
        ChoosePlaceActivity choose = OpenScreens.open(ChoosePlaceActivity.class, new Intent().putExtra("title", "机场")
                .putExtra("place_type", Const.OrderPlaceConst.PLACE_AIRPLANE_PICK_CUSTOM_START).putExtra("disableChangeCity", true));
        ((EditText) choose.findViewById(R.id.et_place)).setText("无址");
        PoiInfo poi = new PoiInfo();
        poi.name = "无址";
        poi.location = new LatLng(39.9, 116.4);
        PoiResult found = new PoiResult();
        // allPoi is written by reflection. The POI has a name and location but no address, which
        // is the case under test.
        ReflectionHelpers.setField(found, "allPoi", Collections.singletonList(poi));
        // The listener is taken from the mPoiSearch field, so the result can be delivered as if
        // the search had answered.
        OnGetPoiSearchResultListener search = ReflectionHelpers.getField(ReflectionHelpers.getField(choose, "mPoiSearch"), "listener");
        search.onGetPoiResult(found);
        assertNotNull(Finger.find(choose.findViewById(R.id.rg_search_place), "无址"));
    }

    /** Taps row, picks name in the chooser's list (the search's after typing it, or the history) the screen gets the pick. */
    private static void pick(Activity screen, int row, String name, int list) throws Exception {
        Finger.tap(screen.findViewById(row));
        ChoosePlaceActivity choose = HomeTab.next(screen, ChoosePlaceActivity.class);
        // Only the search list needs typed text; the history list shows without it.
        if (list == R.id.rg_search_place) {
            ((EditText) Finger.tap(choose.getWindow().getDecorView(), R.id.et_place)).setText(name);
        }
        View places = choose.findViewById(list);
        assertTrue(AppHost.idleUntil(() -> Finger.find(places, name) != null, 5000));
        Finger.tap(places, name);
        assertTrue(AppHost.idleUntil(choose::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Each pick must return a city_code along with RESULT_OK.
        assertNotNull(shadowOf(choose).getResultIntent().getStringExtra("city_code"));
        // A zero-length idle lets work left by the finished chooser run before the next pick
        // starts.
        AppHost.idleUntil(() -> true, 0);
    }
}
