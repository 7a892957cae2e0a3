/*
 * Drives the bus tab of a logged-in user through its screens in one pass. The line list's
 * favourite button is toggled on and off. The station search warns when the destination is missing
 * and, with both ends chosen, finds the line. From the result, the line's timetable, its map and
 * the riding barcode are opened. Each screen is taken with HomeTab.next from the screen that
 * started it, and every asynchronous load is awaited with AppHost.idleUntil.
 */
package cn.cytevex.app.biz.banche;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.common.BusLineSearchActivity;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.BusBanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ShuttleBusTest {

    @BeforeClass
    public static void host() throws Exception {
        AppHost.prepare();
    }

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void linesFavouritesSearchTimetableMapAndBarcodeFromTheBusTab() throws Exception {
        // Each test logs in with its own phone number.
        HomeNewActivity home = OpenScreens.loggedInHome("13914000001");
        BusBanCheMode mode = OpenScreens.tab(home, "巴士", BusBanCheMode.class);

        // line list: favourite the second line, then take it back
        Finger.tap(mode, home.getString(R.string.text_line_list));
        BusLineListActivity list = HomeTab.next(home, BusLineListActivity.class);
        RecyclerView lines = list.findViewById(R.id.lv_bus_lines);
        // Three lines are expected before the second one's favourite button is tapped.
        assertTrue(AppHost.idleUntil(() -> lines.getChildCount() == 3, 10000));
        // The same button is tapped twice, and the two toasts tell the add from the removal.
        Finger.tap(lines.getChildAt(1).findViewById(R.id.ll_favorite));
        assertTrue(AppHost.idleUntil(() -> list.getString(R.string.text_collect_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
        Finger.tap(lines.getChildAt(1).findViewById(R.id.ll_favorite));
        assertTrue(AppHost.idleUntil(() -> list.getString(R.string.text_cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()), 10000));

        // search by stations from 西单: a missing destination is warned, then 国贸 finds the line
        Finger.tap(mode, R.id.ll_search);
        BusLineSearchActivity search = HomeTab.next(home, BusLineSearchActivity.class);
        View page = search.getWindow().getDecorView();
        Finger.reach(search.findViewById(R.id.ll_line_search_start));
        // choosePlace taps the row and answers the chooser it opens with this place and the
        // chooser's own place_type, so the result fills the start row.
        HomeTab.choosePlace(search, search.findViewById(R.id.ll_line_search_start), "西单", 39.9075, 116.3740, "北京市", "110102");
        Finger.tap(page, search.getString(R.string.text_search));
        // The warning toast is checked at once, with no wait, since the destination was never
        // chosen.
        assertEquals(search.getString(R.string.text_correct_end_address), ShadowToast.getTextOfLatestToast());
        Finger.reach(search.findViewById(R.id.ll_line_search_end));
        HomeTab.choosePlace(search, search.findViewById(R.id.ll_line_search_end), "国贸", 39.9087, 116.4590, "北京市", "110105");
        Finger.tap(page, search.getString(R.string.text_search));
        // The result screen is started by the search screen, so it is taken from search rather
        // than home.
        LineSearchResultActivity result = HomeTab.next(search, LineSearchResultActivity.class);
        ListView found = result.findViewById(R.id.lv_bus_lines);
        assertTrue(AppHost.idleUntil(() -> found.getChildCount() > 0, 10000));
        // The first found line must be the one from the list above.
        assertEquals("快巴1线", ((TextView) found.getChildAt(0).findViewById(R.id.tv_line_name)).getText().toString());

        // the line's timetable, its map with the running buses, and the riding code
        Finger.tap(found.getChildAt(0));
        BusLineTimeListActivity times = HomeTab.next(result, BusLineTimeListActivity.class);
        TextView first = times.findViewById(R.id.tv_bus_run_time_start);
        // The timetable's times arrive asynchronously; contentEquals compares the CharSequence
        // text directly.
        assertTrue(AppHost.idleUntil(() -> "07:00".contentEquals(first.getText()), 10000));
        assertEquals("18:00", ((TextView) times.findViewById(R.id.tv_bus_run_time_end)).getText().toString());
        View timetable = times.getWindow().getDecorView();
        // The map and the barcode are both started from the timetable, so its decor view is tapped
        // for each and next reads them from times.
        Finger.tap(timetable, times.getString(R.string.text_map));
        BusLineMapActivity map = HomeTab.next(times, BusLineMapActivity.class);
        assertNotNull(map.findViewById(R.id.mapView));
        Finger.tap(timetable, times.getString(R.string.text_my_qrcode));
        MyBarcodeActivity barcode = HomeTab.next(times, MyBarcodeActivity.class);
        ImageView code = barcode.findViewById(R.id.iv_my_barcode);
        assertTrue(AppHost.idleUntil(() -> code.getDrawable() != null, 10000));
        // A positive intrinsic width shows a real code image was set, not an empty drawable.
        assertTrue(code.getDrawable().getIntrinsicWidth() > 0);
    }
}
