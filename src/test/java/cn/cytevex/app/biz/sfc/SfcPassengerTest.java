package cn.cytevex.app.biz.sfc;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.dialog.OrderTimePickerDialog2;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class SfcPassengerTest {
    private SfcHome tab;

    @After
    public void tearDown() {
        if (tab != null) {
            tab.orders.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void passengerPublishesRidesWithADriverGoingTheSameWayPaysAndRates() throws Exception {
        StubServer server = AppHost.prepare();
        ServiceTestApp.login(server, "13913000001");
        server.credit("13913000001", 200);
        // a driver going the same way: from near 北京西站 to near T3
        String driver = SfcHome.otherUser(server, "13913000002");
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, 4);
        ServiceTestApp.Answer line = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().driverLinePublish(driver, String.valueOf(time.getTimeInMillis()),
                "军事博物馆", 39.9073, 116.3216, "北京市", "首都机场T2", 40.0799, 116.6031, "北京市", 3, "", line);
        line.await();

        tab = new SfcHome();
        View passenger = tab.mode.findViewById(R.id.ll_start);
        passenger.performClick();
        SfcHome.choosePlace(tab.home, "北京西站", 39.8946, 116.3220);
        tab.mode.findViewById(R.id.ll_end).performClick();
        SfcHome.choosePlace(tab.home, "首都机场T3", 40.0530, 116.6100);
        shadowOf(Looper.getMainLooper()).idle();
        // one passenger, then the time picker that follows
        SfcHome.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTimePickerDialog2 picker = (OrderTimePickerDialog2) tab.home.getSupportFragmentManager()
                .findFragmentByTag(OrderTimePickerDialog2.class.getSimpleName());
        picker.getView().findViewById(R.id.btn_confirm).performClick();
        TextView price = tab.mode.findViewById(R.id.tv_calculate_price);
        Button publish = tab.mode.findViewById(R.id.btn_publish);
        assertTrue(AppHost.idleUntil(publish::isEnabled, 5000));
        assertEquals("一口价41.25元", price.getText().toString());

        publish.performClick();
        SfOrderWaitActivity wait = SfcHome.next(SfOrderWaitActivity.class, () -> shadowOf(tab.home).getNextStartedActivity());
        assertEquals("北京西站", ((TextView) wait.findViewById(R.id.tv_address_start)).getText().toString());
        // the app polls the line; the driver going the same way takes it, and the trip screen opens
        SfTripActivity trip = SfcHome.next(SfTripActivity.class, () -> shadowOf(AppHost.application()).getNextStartedActivity());
        Button button = trip.findViewById(R.id.btn_sf);
        assertTrue(AppHost.idleUntil(() -> button.getVisibility() == View.VISIBLE, 25000));
        assertEquals(trip.getString(R.string.text_confirm_in_car_content), button.getText().toString());

        // in the car: the fixed price is paid from the balance
        button.performClick();
        SfcHome.confirm();
        ShadowActivity.IntentForResult[] payIntent = new ShadowActivity.IntentForResult[1];
        assertTrue(AppHost.idleUntil(() -> (payIntent[0] = shadowOf(trip).getNextStartedActivityForResult()) != null, 5000));
        SfPayActivity pay = Robolectric.buildActivity(SfPayActivity.class, payIntent[0].intent).setup().get();
        assertEquals("41.3", ((TextView) pay.findViewById(R.id.tv_one_price)).getText().toString());
        assertEquals("0.0", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        assertTrue(AppHost.idleUntil(pay::isFinishing, 5000));
        shadowOf(trip).receiveResult(payIntent[0].intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppHost.idleUntil(() -> button.getText().toString().equals(trip.getString(R.string.text_confirm_order_end)), 5000));

        // at the end the passenger rates the driver
        button.performClick();
        SfcHome.confirm();
        FeedbackSfActivity feedback = SfcHome.next(FeedbackSfActivity.class, () -> shadowOf(trip).getNextStartedActivity());
        assertEquals("13913000002", ((TextView) feedback.findViewById(R.id.tv_driver_name)).getText().toString());
        ((RatingBar) feedback.findViewById(R.id.rb_feedback_walker_rating)).setRating(5);
        feedback.findViewById(R.id.tv_feedback_walker_submit).performClick();
        assertTrue(AppHost.idleUntil(feedback::isFinishing, 5000));
    }
}
