package cn.cytevex.app.biz.pinbus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.common.BusLineSearchActivity;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.mode.BusPinCheMode;
import cn.cytevex.app.service.ServiceTestApp;

import static cn.cytevex.app.biz.HomeTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class BusPoolTest {

    @Test
    public void joinsALineAndReleasesOneFromTheMinibusTab() throws Exception {
        HomeNewActivity[] home = new HomeNewActivity[1];
        BusPinCheMode mode = HomeTab.open(home, "13914000002", 300, "北京市", "小巴", BusPinCheMode.class);

        // the line search warns of a missing destination
        mode.findViewById(R.id.ll_search).performClick();
        BusLineSearchActivity search = HomeTab.next(home[0], BusLineSearchActivity.class);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.text_correct_end_address), ShadowToast.getTextOfLatestToast());

        // 西单 to 望京: a line released by another rider; join it with two seats, paid from the balance
        HomeTab.choosePlace(home[0], mode.findViewById(R.id.rl_address_start), "西单", 39.9075, 116.3740, "北京市", "110102");
        HomeTab.choosePlace(home[0], mode.findViewById(R.id.rl_address_end), "望京", 39.9965, 116.4700, "北京市", "110105");
        View pool = mode.findViewById(R.id.btn_pin_che);
        until(pool::isShown);
        pool.performClick();
        PincheLineListActivity lines = HomeTab.next(home[0], PincheLineListActivity.class);
        RecyclerView list = lines.findViewById(R.id.lv_pinche_lines);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        PincheLineDetailsActivity details = HomeTab.next(lines, PincheLineDetailsActivity.class);
        View join = details.findViewById(R.id.btn_join);
        until(join::isShown);
        join.performClick();
        details.findViewById(R.id.tv_pcd_seat).performClick();
        HomeTab.pick(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        details.findViewById(R.id.btn_pcd_pay).performClick();
        HomeTab.confirm();
        PincheOrderDetailsActivity joined = HomeTab.next(details, PincheOrderDetailsActivity.class);
        TextView seats = joined.findViewById(R.id.tv_passager);
        until(() -> seats.getText().toString().contains("2"));
        assertNotNull(HomeTab.find(joined.getWindow().getDecorView(), "待出发"));

        // 西单 to 中关村 has no line yet: release one from the release page
        HomeTab.choosePlace(home[0], mode.findViewById(R.id.rl_address_end), "中关村", 39.9836, 116.3164, "北京市", "110108");
        // the button takes a second click after a second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        pool.performClick();
        PinCheReleaseActivity release = HomeTab.next(home[0], PinCheReleaseActivity.class);
        Object page = shadowOf((android.webkit.WebView) release.findViewById(R.id.webView)).getJavascriptInterface("app");
        page.getClass().getMethod("pay", String.class).invoke(page, "{\"city\":\"北京市\",\"startAddress\":\"西单\",\"startLat\":39.9075,"
                + "\"startLng\":116.374,\"destAddress\":\"中关村\",\"destLat\":39.9836,\"destLng\":116.3164,\"startTime\":"
                + (System.currentTimeMillis() + 7200000L) + ",\"waitTime\":\"10\",\"userNum\":3,\"bussId\":41,\"payable\":0}");
        PincheOrderDetailsActivity released = HomeTab.next(release, PincheOrderDetailsActivity.class);
        TextView to = released.findViewById(R.id.tv_end);
        until(() -> to.getText().toString().endsWith("中关村"));
        assertEquals(String.format(released.getString(R.string.pinche_passager), 3), ((TextView) released.findViewById(R.id.tv_passager)).getText().toString());

        // the success screen draws the rider's code
        PincheSuccessActivity success = Robolectric.buildActivity(PincheSuccessActivity.class,
                new Intent().putExtra("busPoolId", String.valueOf(released.getIntent().getLongExtra("orderId", 0))).putExtra("type", "chuxing")).setup().get();
        ImageView code = success.findViewById(R.id.iv_my_barcode);
        until(() -> code.getDrawable() != null);
    }
}
