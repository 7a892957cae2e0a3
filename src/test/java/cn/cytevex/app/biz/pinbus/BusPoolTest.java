/*
 * Drives the minibus pooling tab from start to finish under Robolectric, with the rider's location
 * fixed through system properties. The properties are set once for the class and restored at the
 * end, and `OpenScreens.close()` runs after the test. The single test starts from a logged-in home
 * with a credited balance. It checks that a destination outside the pooling cities is refused with
 * a notice. It then joins a pool found in the line list and pays two seats from the balance.
 * Finally it releases a new pool by calling the release page's JavaScript bridge directly, as the
 * page's script would.
 */
package cn.cytevex.app.biz.pinbus;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.BusPinCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bus pooling runs in the app's bus cities: the rider stands at 光谷广场 in 武汉. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class BusPoolTest {
    /**
     * Pairs of a property-name suffix and its value. Each pair becomes the system property
     * "cytevex.location." plus the suffix, both when set and when restored.
     */
    private static final String[][] AT = {{"lat", "30.5060"}, {"lng", "114.3990"}, {"province", "湖北省"}, {"city", "武汉市"},
            {"cityCode", "218"}, {"adcode", "420111"}, {"district", "洪山区"}, {"street", "珞喻路"}};
    /**
     * Holds each property's value from before the class ran, keyed by suffix; null stands for
     * unset. Static because the class-level hooks that fill and read it are static.
     */
    private static final Map<String, String> before = new HashMap<>();

    @BeforeClass
    public static void inWuhan() throws Exception {
        for (String[] p : AT) {
            // Reads the old value before overwriting it, so `back()` can put it back.
            before.put(p[0], System.getProperty("cytevex.location." + p[0]));
            System.setProperty("cytevex.location." + p[0], p[1]);
        }
        AppHost.prepare();
    }

    @AfterClass
    public static void back() {
        for (String[] p : AT) {
            // A property that was unset before is cleared rather than set, because
            // `System.setProperty` throws a `NullPointerException` on a null value.
            if (before.get(p[0]) == null) {
                System.clearProperty("cytevex.location." + p[0]);
            } else {
                System.setProperty("cytevex.location." + p[0], before.get(p[0]));
            }
        }
    }

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void joinsAPoolAndReleasesOneFromTheMinibusTabInWuhan() throws Exception {
        // the start (its splash writes the app's bus-city list); the rider has 300 yuan on the account
        HomeNewActivity home = OpenScreens.loggedInHome("13914000002");
        AppHost.prepare().credit("13914000002", 300);
        BusPinCheMode mode = OpenScreens.tab(home, "小巴", BusPinCheMode.class);
        TextView start = mode.findViewById(R.id.tv_address_start);
        // Waits up to 10 s for the start field to begin with the city given in `AT`; `idleUntil`
        // returns false when the time runs out.
        assertTrue(AppHost.idleUntil(() -> start.getText().toString().startsWith("武汉市"), 10000));

        // a destination in 北京, where pooling doesn't run, is stopped
        Finger.reach(mode.findViewById(R.id.rl_address_end));
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_address_end), "国贸", 39.9087, 116.4590, "北京市", "110105");
        // Waits until a dialog with the sweet-confirm button is showing (see `sweetConfirm`).
        assertTrue(AppHost.idleUntil(() -> sweetConfirm() != null, 10000));
        // Kept so the wait after paying can tell a new dialog from this notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(Finger.find(notice.getWindow().getDecorView(), "所选地点暂未开通拼车，请在已开通拼车的城市内选择") != null);
        Finger.tap(sweetConfirm());

        // to 汉口站: a pool another rider released; two seats, paid from the balance
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_address_end), "汉口站", 30.6180, 114.2510, "武汉市", "420103");
        Finger.tap(mode, home.getString(R.string.text_pin_che));
        PincheLineListActivity lines = HomeTab.next(home, PincheLineListActivity.class);
        RecyclerView list = lines.findViewById(R.id.lv_pinche_lines);
        // Exactly one pool line is expected for this trip.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 1, 10000));
        Finger.tap(list.getChildAt(0));
        PincheLineDetailsActivity details = HomeTab.next(lines, PincheLineDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        assertTrue(AppHost.idleUntil(() -> Finger.find(page, "立即加入") != null, 10000));
        Finger.tap(page, "立即加入");
        Finger.tap(page, R.id.tv_pcd_seat);
        HomeTab.pick(1);
        Finger.tap(page, details.getString(R.string.text_pay_confirm2));
        // `getLatestDialog` can still return the earlier notice, so the wait also requires a
        // different dialog object.
        assertTrue(AppHost.idleUntil(() -> sweetConfirm() != null && ShadowDialog.getLatestDialog() != notice, 10000));
        // the balance covers both seats: the message names what it deducts and what is left to pay
        String seat = ((TextView) details.findViewById(R.id.tv_pcd_price)).getText().toString().substring(1);
        // Drops the first character of the price text, then doubles it for the two seats. For
        // example "¥12.5" gives "12.5", then 25.0, and `String.valueOf` gives "25.0", the form the
        // message and total use.
        String total = String.valueOf(new BigDecimal(seat).multiply(BigDecimal.valueOf(2)).doubleValue());
        assertTrue(Finger.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额抵扣：" + total + "元\n还需支付：0.0元") != null);
        Finger.tap(sweetConfirm());
        PincheOrderDetailsActivity joined = HomeTab.next(details, PincheOrderDetailsActivity.class);
        TextView seats = joined.findViewById(R.id.tv_passager);
        // The seat line must equal the `pinche_passager` format string filled with 2.
        assertTrue(AppHost.idleUntil(() -> seats.getText().toString().equals(String.format(joined.getString(R.string.pinche_passager), 2)), 10000));
        assertEquals("待出发", joined.getTitleText().toString());
        assertEquals("合计：¥" + total, ((TextView) joined.findViewById(R.id.tv_price)).getText().toString());

        // to 黄石北站 no pool runs yet: the rider releases one from the release page
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_address_end), "黄石北站", 30.2307, 114.9790, "黄石市", "420204");
        // the button takes the next tap a second after the last
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        Finger.tap(mode, home.getString(R.string.text_pin_che));
        PinCheReleaseActivity release = HomeTab.next(home, PinCheReleaseActivity.class);
        // Fetches the object the release page's script sees as "app". Its `pay(String)` is called
        // by reflection with the JSON the page would send.
        Object app = shadowOf((WebView) release.findViewById(R.id.webView)).getJavascriptInterface("app");
        // The start time is the current time plus 7,200,000 ms, that is, two hours ahead.
        app.getClass().getMethod("pay", String.class).invoke(app, "{\"city\":\"武汉市\",\"startAddress\":\"光谷广场\",\"startLat\":30.506,"
                + "\"startLng\":114.399,\"destAddress\":\"黄石北站\",\"destLat\":30.2307,\"destLng\":114.979,\"startTime\":"
                + (System.currentTimeMillis() + 7200000L) + ",\"waitTime\":\"10\",\"userNum\":2,\"bussId\":41,\"payable\":0}");
        PincheOrderDetailsActivity released = HomeTab.next(release, PincheOrderDetailsActivity.class);
        TextView to = released.findViewById(R.id.tv_end);
        // The released order's details must end with the chosen destination.
        assertTrue(AppHost.idleUntil(() -> to.getText().toString().endsWith("黄石北站"), 10000));
    }

    /**
     * Returns the confirm button of the latest dialog, or null when there is no dialog or it is
     * not showing. The id comes from the `cn.cytevex.ui` resource class, not the app's.
     */
    private static View sweetConfirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.findViewById(cn.cytevex.ui.R.id.sweet_confirm);
    }
}
