/*
 * Rents a bus from the 包车 tab. The test waits for the tariff tip, chooses two places in Beijing
 * and checks the one-way estimate of 1600.0. It then checks that the round trip gives a different
 * four-digit estimate and submits the rental once a start time is set. nth and walk find the
 * round-trip title by counting views of one class depth-first under the order-type indicator.
 */
package cn.cytevex.app.home.mode;

import static cn.cytevex.app.biz.HomeTab.choosePlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.biz.HomeTab;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class BusRentModeTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void quotesOneWayAndRoundTripThenRentsTheBus() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000021");
        BusRentMode mode = OpenScreens.tab(home, "包车", BusRentMode.class);
        TextView tip = mode.findViewById(R.id.tv_tips);
        // The tip is loaded asynchronously, so it is waited for; on failure the message is its
        // current text.
        assertTrue(tip.getText().toString(), AppHost.idleUntil(() -> tip.getText().toString().startsWith("包车说明：大巴半天800元含50公里"), 5000));
        choosePlace(home, mode.findViewById(R.id.rl_address_start), "天安门", 39.9087, 116.3975, "北京市", "110101");
        choosePlace(home, mode.findViewById(R.id.rl_address_end), "八达岭长城", 40.3598, 116.0200, "北京市", "110101");

        // a whole day, one way: 800 x 2 for 100 km included, the km beyond at 8 yuan
        Finger.tap(mode, R.id.ll_use_car_time);
        // pick(1) chooses the picker entry for a whole day.
        HomeTab.pick(1);
        TextView total = mode.findViewById(R.id.tv_total);
        assertTrue(AppHost.idleUntil(() -> mode.findViewById(R.id.btn_rent_bus).isEnabled(), 5000));
        // Worked: 800 x 2 = 1600 covers 100 km, so an estimate of exactly 1600.0 means this route
        // adds no km at 8 yuan.
        assertEquals("预估费用1600.0元", total.getText().toString());

        // both ways: twice the distance
        ViewGroup types = mode.findViewById(R.id.view_order_type);
        // Index 1 is the second ClipPagerTitleView under the indicator, the round-trip title.
        Finger.tap(nth(types, ClipPagerTitleView.class, 1));
        assertTrue(AppHost.idleUntil(() -> !"预估费用1600.0元".contentEquals(total.getText()) && mode.findViewById(R.id.btn_rent_bus).isEnabled(), 5000));
        // Only the figure's shape is checked: a four-digit number starting with 1, followed by
        // decimals.
        assertTrue(total.getText().toString(), total.getText().toString().matches("预估费用1\\d{3}\\.\\d+元"));

        // no start time yet: the mode warns, and its button rests a second against double taps
        Finger.tap(mode, R.id.btn_rent_bus);
        assertEquals(home.getString(R.string.text_please_choose_start_time), ShadowToast.getTextOfLatestToast());
        Finger.tap(mode, R.id.ll_start_time);
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Idling 1.5 s lets the button's one-second rest after the first tap run out.
        AppHost.idleUntil(() -> false, 1500);
        Finger.tap(mode, R.id.btn_rent_bus);
        // the answer may come before the progress dialog's fragment is added, which then shows and goes after the alert
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && Finger.find(d.getWindow().getDecorView(), "包车订单已提交") != null), 15000));
    }

    /** The index-th view of that class under v, in layout order. */
    private static View nth(View v, Class<?> type, int index) {
        // A one-element array lets every level of the recursion share one countdown.
        int[] left = {index};
        return walk(v, type, left);
    }

    private static View walk(View v, Class<?> type, int[] left) {
        // The count drops only on a match, and the match that finds it at 0 is returned. Example,
        // index 1: the first match turns 1 into 0, and the second finds 0 and is returned.
        if (type.isInstance(v) && left[0]-- == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = walk(((ViewGroup) v).getChildAt(i), type, left);
                if (f != null) {
                    return f;
                }
            }
        }
        // The result is null when v holds fewer than index + 1 views of the class.
        return null;
    }
}
