package cn.cytevex.app.biz.banche;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.common.BusLineSearchActivity;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.mode.BusBanCheMode;
import cn.cytevex.app.service.ServiceTestApp;

import static cn.cytevex.app.biz.HomeTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ShuttleBusTest {

    @Test
    public void linesFavouritesSearchTimetableMapAndBarcodeFromTheBusTab() throws Exception {
        HomeNewActivity[] home = new HomeNewActivity[1];
        BusBanCheMode mode = HomeTab.open(home, "13914000001", 0, "北京市", "巴士", BusBanCheMode.class);

        // line list: favourite the second line, then take it back
        mode.findViewById(R.id.tv_line).performClick();
        BusLineListActivity list = HomeTab.next(home[0], BusLineListActivity.class);
        RecyclerView lines = list.findViewById(R.id.lv_bus_lines);
        until(() -> lines.getAdapter().getItemCount() == 3);
        lines.measure(0, 0);
        lines.layout(0, 0, 1080, 1920);
        until(() -> lines.getChildCount() == 3);
        lines.getChildAt(1).findViewById(R.id.ll_favorite).performClick();
        until(() -> list.getString(R.string.text_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        lines.getChildAt(1).findViewById(R.id.ll_favorite).performClick();
        until(() -> list.getString(R.string.text_cancel_collect_success).equals(ShadowToast.getTextOfLatestToast()));

        // search by stations from 西单: a missing destination is warned, then 国贸 finds the line
        mode.findViewById(R.id.ll_search).performClick();
        BusLineSearchActivity search = HomeTab.next(home[0], BusLineSearchActivity.class);
        View go = HomeTab.find(search.getWindow().getDecorView(), search.getString(R.string.text_search));
        HomeTab.choosePlace(search, search.findViewById(R.id.ll_line_search_start), "西单", 39.9075, 116.3740, "北京市", "110102");
        go.performClick();
        assertEquals(search.getString(R.string.text_correct_end_address), ShadowToast.getTextOfLatestToast());
        HomeTab.choosePlace(search, search.findViewById(R.id.ll_line_search_end), "国贸", 39.9087, 116.4590, "北京市", "110105");
        go.performClick();
        LineSearchResultActivity result = HomeTab.next(search, LineSearchResultActivity.class);
        ListView found = result.findViewById(R.id.lv_bus_lines);
        until(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        assertEquals("快巴1线", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tv_line_name)).getText().toString());

        // the line's timetable, its map with the running buses, and the riding code
        found.performItemClick(null, 0, 0);
        BusLineTimeListActivity times = HomeTab.next(result, BusLineTimeListActivity.class);
        TextView first = times.findViewById(R.id.tv_bus_run_time_start);
        until(() -> "07:00".contentEquals(first.getText()));
        assertEquals("18:00", ((TextView) times.findViewById(R.id.tv_bus_run_time_end)).getText().toString());
        HomeTab.find(times.getWindow().getDecorView(), times.getString(R.string.text_map)).performClick();
        BusLineMapActivity map = HomeTab.next(times, BusLineMapActivity.class);
        assertNotNull(map.findViewById(R.id.mapView));
        times.findViewById(R.id.btn_pay_confirm).performClick();
        MyBarcodeActivity barcode = HomeTab.next(times, MyBarcodeActivity.class);
        ImageView code = barcode.findViewById(R.id.iv_my_barcode);
        until(() -> code.getDrawable() != null);
        assertTrue(code.getDrawable().getIntrinsicWidth() > 0);
    }
}
