package cn.cytevex.app.biz.charter;

import static cn.cytevex.app.home.HomeNewActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.home.RideFlow;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.home.mode.CharterWalkOrderMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A half-day charter of the 网约车 car type, priced by the stand-in's rules and ordered from the 包车 tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class CharterOrderTest {

    /** Taps 包车 and confirms the price dialog; ButterKnife's listeners take the next tap once the looper ran. */
    private static void order(CharterInquiryActivity charter) throws Exception {
        charter.findViewById(R.id.btn_charter_car).performClick();
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void halfDayCharterIsPricedAndOrdered() throws Exception {
        RideFlow ride = new RideFlow(AppHost.prepare(), "13918000041", "0");
        try {
            CarZhuanCheMode mode = ride.tab("网约车", CarZhuanCheMode.class);
            mode.findViewById(R.id.rl_address_start).performClick();
            ride.answerChooser("光谷广场", 30.5053, 114.3988);
            assertTrue(AppHost.idleUntil(() -> find(mode, "包车") != null, 5000));
            find(mode, "包车").performClick();
            Intent inquiry = ride.opened(CharterInquiryActivity.class);
            CharterInquiryActivity charter = Robolectric.buildActivity(CharterInquiryActivity.class, inquiry).setup().get();
            // the rules of the first car type (舒适型): 4 hours, 50 km for 300 yuan
            TextView halfTime = charter.findViewById(R.id.tv_half_time);
            assertTrue(AppHost.idleUntil(() -> "4小时包车".contentEquals(halfTime.getText()), 5000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            TextView cost = charter.findViewById(R.id.tv_total_cost);
            assertTrue(AppHost.idleUntil(() -> cost.getText().toString().contains("一口价300.0元"), 5000));

            // no departure time yet: warned
            order(charter);
            assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
            charter.findViewById(R.id.tv_start_time).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the picker's first time, the earliest it offers (more than 2 hours ahead)
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            order(charter);
            assertTrue(AppHost.idleUntil(charter::isFinishing, 5000));
            shadowOf(ride.home).receiveResult(inquiry, Activity.RESULT_OK, shadowOf(charter).getResultIntent());

            long orderId = shadowOf(charter).getResultIntent().getLongExtra("orderId", 0);
            CharterWycOrder order = RideFlow.db().getCharterOrderById(orderId);
            assertEquals(300.0, order.getFixedFee(), 0.001);
            assertEquals("光谷广场", order.getStartAddress());
            assertTrue(AppHost.idleUntil(() -> ride.mode() instanceof CharterWalkOrderMode, 5000));
        } finally {
            ride.close();
        }
    }
}
