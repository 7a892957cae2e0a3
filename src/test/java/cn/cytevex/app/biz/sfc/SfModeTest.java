package cn.cytevex.app.biz.sfc;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.dialog.OrderTimePickerDialog2;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hitch ride from the home's 顺风车 tab, both sides, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class SfModeTest {
    private SfcHome tab;

    @After
    public void tearDown() {
        if (tab != null) {
            tab.close();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static String inFourHours() {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, 4);
        return String.valueOf(time.getTimeInMillis());
    }

    @Test
    public void passengerPublishesRidesWithADriverGoingTheSameWayPaysAndRates() throws Exception {
        StubServer server = AppHost.prepare();
        ServiceTestApp.login(server, "13913000001");
        server.credit("13913000001", 200);
        // a driver going the same way: from near 北京西站 to near T3
        String driver = SfcHome.otherUser(server, "13913000002");
        ServiceTestApp.Answer line = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().driverLinePublish(driver, inFourHours(),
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
        SfOrderWaitActivity wait = tab.next(SfOrderWaitActivity.class, () -> shadowOf(tab.home).getNextStartedActivity());
        assertEquals("北京西站", ((TextView) wait.findViewById(R.id.tv_address_start)).getText().toString());
        // the app polls the line; the driver going the same way takes it, and the trip screen opens
        SfTripActivity trip = tab.next(SfTripActivity.class, () -> shadowOf(AppHost.application()).getNextStartedActivity());
        Button button = trip.findViewById(R.id.btn_sf);
        assertTrue(AppHost.idleUntil(() -> button.getVisibility() == View.VISIBLE, 25000));
        assertEquals(trip.getString(R.string.text_confirm_in_car_content), button.getText().toString());

        // in the car: the fixed price is paid from the balance
        button.performClick();
        SfcHome.confirm();
        ShadowActivity.IntentForResult[] payIntent = new ShadowActivity.IntentForResult[1];
        assertTrue(AppHost.idleUntil(() -> (payIntent[0] = shadowOf(trip).getNextStartedActivityForResult()) != null, 5000));
        SfPayActivity pay = tab.open(SfPayActivity.class, payIntent[0].intent);
        assertEquals("41.3", ((TextView) pay.findViewById(R.id.tv_one_price)).getText().toString());
        assertEquals("0.0", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        assertTrue(AppHost.idleUntil(pay::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(trip).receiveResult(payIntent[0].intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // the screen moves on half a second later, once the button has slid away
        for (int i = 0; i < 100 && !trip.getString(R.string.text_confirm_order_end).contentEquals(button.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(trip.getString(R.string.text_confirm_order_end), button.getText().toString());

        // at the end the passenger rates the driver
        button.performClick();
        SfcHome.confirm();
        FeedbackSfActivity feedback = tab.next(FeedbackSfActivity.class, () -> shadowOf(trip).getNextStartedActivity());
        assertEquals("13913000002", ((TextView) feedback.findViewById(R.id.tv_driver_name)).getText().toString());
        ((RatingBar) feedback.findViewById(R.id.rb_feedback_walker_rating)).setRating(5);
        feedback.findViewById(R.id.tv_feedback_walker_submit).performClick();
        assertTrue(AppHost.idleUntil(feedback::isFinishing, 5000));
    }

    @Test
    public void driverRegistersKeepsCommonLinesPublishesAndTakesAPassengerGoingTheSameWay() throws Exception {
        StubServer server = AppHost.prepare();
        User user = ServiceTestApp.login(server, "13913000011");
        // a passenger from 北京西站 to T3 who can pay from the balance
        String passenger = SfcHome.otherUser(server, "13913000012");
        server.credit("13913000012", 100);
        ServiceTestApp.Answer line = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().customerLinePublish(passenger, inFourHours(),
                "北京西站", 39.8946, 116.3220, "北京市", "首都机场T3", 40.0530, 116.6100, "北京市", 0, 0, 0, 1, "", line);
        line.await();

        tab = new SfcHome();
        SfcHome.find(tab.mode.findViewById(R.id.magic_indicator_title), "车主").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // not a driver yet: the registration page of the H5 server; the page registers and hands back the driver id
        WebView page = tab.mode.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url()) && url.contains("/hitchDriverRegiste/driverRegiste.html"));
        DriverFragment.AndroidJavaScripObject app = (DriverFragment.AndroidJavaScripObject) shadowOf(page).getJavascriptInterface("app");
        app.regist();
        DriverRegisterActivity register = tab.next(DriverRegisterActivity.class, () -> shadowOf(tab.home).getNextStartedActivity());
        WebView steps = register.findViewById(R.id.webView);
        assertTrue(shadowOf(steps).getLastLoadedUrl().contains("hitchDriverRegiste/step.html"));
        app.setDriverId(user.getId());
        register.finish();
        tab.controller.pause().resume();
        assertEquals(View.VISIBLE, tab.mode.findViewById(R.id.rl_registered).getVisibility());

        // common lines: two added, one deleted
        tab.mode.findViewById(R.id.tv_edit_lines).performClick();
        tab.controller.pause().stop();
        SfCommonLineActivity lines = tab.next(SfCommonLineActivity.class, () -> shadowOf(tab.home).getNextStartedActivity());
        addLine(lines, "上班线路", "北京西站", 39.8946, 116.3220, "首都机场T3", 40.0530, 116.6100);
        addLine(lines, "下班线路", "首都机场T3", 40.0530, 116.6100, "北京西站", 39.8946, 116.3220);
        RecyclerView list = lines.findViewById(R.id.lv_sf_line);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null, 5000));
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        SfcHome.confirm();
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals("上班线路", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sf_line_name)).getText().toString());
        lines.finish();
        tab.controller.restart().resume();
        LinearLayout common = tab.mode.findViewById(R.id.lv_common_lines);
        assertTrue(AppHost.idleUntil(() -> common.getChildCount() == 1, 5000));

        // a line published going the passenger's way
        tab.mode.findViewById(R.id.tv_publish).performClick();
        tab.controller.pause().stop();
        SfDriverPublishActivity publish = tab.next(SfDriverPublishActivity.class, () -> shadowOf(tab.home).getNextStartedActivity());
        publish.findViewById(R.id.rl_address_start).performClick();
        SfcHome.choosePlace(publish, "军事博物馆", 39.9073, 116.3216);
        publish.findViewById(R.id.rl_address_end).performClick();
        SfcHome.choosePlace(publish, "首都机场T2", 40.0799, 116.6031);
        publish.findViewById(R.id.rl_start_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((OrderTimePickerDialog2) publish.getSupportFragmentManager().findFragmentByTag(OrderTimePickerDialog2.class.getSimpleName()))
                .getView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.btn_publish).performClick();
        assertTrue(AppHost.idleUntil(publish::isFinishing, 5000));
        tab.controller.restart().resume();
        TextView status = tab.mode.findViewById(R.id.tv_sf_status);
        assertTrue(AppHost.idleUntil(() -> tab.home.getString(R.string.sfc_status_published).contentEquals(status.getText()), 5000));

        // the passengers going the same way: the driver takes the one there is
        tab.mode.findViewById(R.id.ll_find_more).performClick();
        tab.controller.pause().stop();
        SfDriverGetCustomerActivity customers = tab.next(SfDriverGetCustomerActivity.class, () -> shadowOf(tab.home).getNextStartedActivity());
        RecyclerView found = customers.findViewById(R.id.lv_my_orders);
        assertTrue(AppHost.idleUntil(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null, 5000));
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_catch_order).performClick();
        SfCarOwnerTripActivity trip = tab.next(SfCarOwnerTripActivity.class, () -> shadowOf(customers).getNextStartedActivity());
        Button button = trip.findViewById(R.id.btn_sf);
        assertEquals(trip.getString(R.string.sfc_driver_trip_btn_text2), button.getText().toString());

        // at the start the passenger gets in and pays; the app's polling brings that to the screen
        button.performClick();
        SfcHome.confirm();
        assertTrue(AppHost.idleUntil(() -> button.isEnabled()
                && trip.getString(R.string.sfc_driver_trip_btn_text4).contentEquals(button.getText()), 25000));
        button.performClick();
        SfcHome.confirm();
        SfcHome.confirm();
        FeedbackSfActivity feedback = tab.next(FeedbackSfActivity.class, () -> shadowOf(trip).getNextStartedActivity());
        assertEquals("13913000012", ((TextView) feedback.findViewById(R.id.tv_driver_name)).getText().toString());
        ((RatingBar) feedback.findViewById(R.id.rb_feedback_walker_rating)).setRating(4);
        feedback.findViewById(R.id.tv_feedback_walker_submit).performClick();
        assertTrue(AppHost.idleUntil(feedback::isFinishing, 5000));
    }

    /** Adds a common line as a user does on AddSfLineActivity: a missing destination is warned about first. */
    private void addLine(SfCommonLineActivity lines, String name, String from, double fromLat, double fromLng,
                                String to, double toLat, double toLng) throws Exception {
        lines.findViewById(R.id.tv_add_line).performClick();
        AddSfLineActivity add = tab.next(AddSfLineActivity.class, () -> shadowOf(lines).getNextStartedActivity());
        add.findViewById(R.id.rl_address_start).performClick();
        SfcHome.choosePlace(add, from, fromLat, fromLng);
        add.findViewById(R.id.btn_sfline_save).performClick();
        assertEquals(add.getString(R.string.sfc_add_line_error2), ShadowToast.getTextOfLatestToast());
        // the save button takes the next tap after its guard time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        add.findViewById(R.id.rl_address_end).performClick();
        SfcHome.choosePlace(add, to, toLat, toLng);
        SfcHome.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) add.findViewById(R.id.tv_sfline_name)).setText(name);
        add.findViewById(R.id.btn_sfline_save).performClick();
        assertTrue(AppHost.idleUntil(add::isFinishing, 5000));
    }
}
