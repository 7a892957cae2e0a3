/*
 * Tests the hitch-ride passenger side and holds the helpers that `SfDriverTest` also uses. The
 * main test has another account publish a driver line through the API. The passenger then chooses
 * places and a time, checks the fixed price, and publishes. It waits for polling to open the trip
 * screen, pays from the balance, rates the driver, and finds the trip in 我的行程. The other two tests
 * call the publish and price callbacks directly, one through reflection, and expect no failure.
 */
package cn.cytevex.app.biz.sfc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.index.TripActivity;
import cn.cytevex.app.commlib.dialog.ProgressDialog;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.dialog.OrderTimePickerDialog2;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.SFMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.AccountMenusTest;
import cn.cytevex.stub.server.StubServer;

import java.lang.reflect.Constructor;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static cn.cytevex.app.biz.HomeTab.until;
import static cn.cytevex.app.biz.HomeTab.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hitch ride from the home's 顺风车 tab, the passenger's side, against the server stand-in; the steps both sides take. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class SfModeTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void passengerPublishesRidesWithADriverGoingTheSameWayPaysAndRates() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13913000001");
        StubServer server = AppHost.prepare();
        // 200 of balance covers the fixed price, so nothing remains to pay at checkout.
        server.credit("13913000001", 200);
        // a driver going the same way: from near 北京西站 to near T3
        ServiceTestApp.Answer line = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().driverLinePublish(otherUser(server, "13913000002"), inFourHours(),
                "军事博物馆", 39.9073, 116.3216, "北京市", "首都机场T2", 40.0799, 116.6031, "北京市", 3, "", line);
        line.await();

        SFMode mode = OpenScreens.tab(home, "顺风车", SFMode.class);
        HomeTab.choosePlace(home, Finger.reach(mode.findViewById(R.id.ll_start)), "北京西站", 39.8946, 116.3220, "北京市", "110102");
        HomeTab.choosePlace(home, Finger.reach(mode.findViewById(R.id.ll_end)), "首都机场T3", 40.0530, 116.6100, "北京市", "110105");
        // one passenger, then the time picker that follows
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Finger.tap(((OrderTimePickerDialog2) home.getSupportFragmentManager()
                .findFragmentByTag(OrderTimePickerDialog2.class.getSimpleName())).getView(), R.id.btn_confirm);
        // The publish button is enabled only after the price reply, so the price text is checked
        // after this wait.
        until(() -> mode.findViewById(R.id.btn_publish).isEnabled());
        assertEquals("一口价41.25元", ((TextView) mode.findViewById(R.id.tv_calculate_price)).getText().toString());
        // the remark field says what it takes
        assertEquals(home.getString(R.string.hint_home_mode_input_remark_tip),
                ((TextView) Finger.reach(mode.findViewById(R.id.tv_passenger_remark))).getHint().toString());

        Finger.tap(mode, home.getString(R.string.sfc_publish_line));
        SfOrderWaitActivity wait = HomeTab.next(home, SfOrderWaitActivity.class);
        assertEquals("北京西站", ((TextView) wait.findViewById(R.id.tv_address_start)).getText().toString());
        // published without a remark: the wait screen says there is none
        assertEquals("暂无备注", ((TextView) Finger.reach(wait.findViewById(R.id.tv_sfline_name))).getText().toString());
        // the app polls the line; the driver going the same way takes it, and the trip screen opens
        Intent[] taken = new Intent[1];
        // Polls up to 40 s for an activity start intent for `SfTripActivity`. The one-element
        // array keeps the intent, because a lambda cannot assign a local.
        assertTrue(AppHost.idleUntil(() -> (taken[0] = shadowOf(wait).getNextStartedActivity()) != null && taken[0].getComponent() != null
                && SfTripActivity.class.getName().equals(taken[0].getComponent().getClassName()), 40000));
        // Robolectric does not launch started activities by itself, so the trip screen is built
        // from the captured intent.
        SfTripActivity trip = OpenScreens.open(SfTripActivity.class, taken[0]);
        View page = trip.getWindow().getDecorView();
        String inCar = trip.getString(R.string.text_confirm_in_car_content);
        assertTrue(AppHost.idleUntil(() -> Finger.find(page, inCar) != null, 25000));

        // in the car: the fixed price is paid from the balance
        Finger.tap(page, inCar);
        confirm();
        SfPayActivity pay = HomeTab.next(trip, SfPayActivity.class);
        // The pay screen shows one decimal, so the 41.25 fixed price appears as 41.3. The 0.0 left
        // to pay shows that the balance covers it.
        assertEquals("41.3", ((TextView) pay.findViewById(R.id.tv_one_price)).getText().toString());
        assertEquals("0.0", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        Finger.tap(at(pay), R.id.tv_pay_confirm);
        until(pay::isFinishing);
        // The pay screen must finish with `RESULT_OK` for the trip screen to move on.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // the screen moves on once the button has slid away; at the end the passenger rates the driver
        until(() -> Finger.find(page, trip.getString(R.string.text_confirm_order_end)) != null);
        Finger.tap(page, trip.getString(R.string.text_confirm_order_end));
        confirm();
        rate(trip, "13913000002", 5);

        // the trip stays in 我的行程; its row opens the order's details
        Finger.tap(AccountMenusTest.sideMenu(home), home.getString(R.string.text_trip_title));
        TripActivity trips = HomeTab.next(home);
        RecyclerView list = trips.findViewById(R.id.lv_my_orders);
        until(() -> list.getChildCount() == 1);
        Finger.tap(list.getChildAt(0));
        SfOrderContentActivity details = HomeTab.next(trips, SfOrderContentActivity.class);
        until(() -> "首都机场T3".contentEquals(((TextView) details.findViewById(R.id.tv_address_end)).getText()));
    }


    @Test
    public void aPublishReplyWithoutItsLineTakesTheProgressDialogAway() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13913000003");
        OpenScreens.tab(home, "顺风车", SFMode.class);
        PassengerFragment passenger = (PassengerFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PassengerFragment).findFirst().get();
        passenger.showProgressDialog("发布中");
        until(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProgressDialog));
        // `PublishCallBack` is reached by name and reflection. As a non-static inner class, its
        // constructor takes the enclosing `PassengerFragment` as its parameter.
        Constructor<?> publish = Class.forName(PassengerFragment.class.getName() + "$PublishCallBack").getDeclaredConstructor(PassengerFragment.class);
        publish.setAccessible(true);
        ((CallbackHandler) publish.newInstance(passenger)).onSuccess(new JSONObject());
        until(() -> home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ProgressDialog));
    }

    @Test
    public void aPriceReplyAfterTheFormIsGoneIsDropped() throws Exception {
        // The fragment is never attached; the test passes only if handling the price reply throws
        // nothing.
        new PassengerFragment().new CalculatePriceCallBack().onSuccess(new JSONObject("{\"fixedPrice\":41.25,\"distance\":20.5}"));
    }

    static View at(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /**
     * Returns the time four hours from now in epoch milliseconds, as a string.
     */
    static String inFourHours() {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, 4);
        return String.valueOf(time.getTimeInMillis());
    }

    /** Another user, logged in through the API only (the app keeps its own user): the token. */
    static String otherUser(StubServer server, String phone) throws Exception {
        // Requests the SMS code, then logs in with the code the server issued. Each `await()`
        // blocks until its reply, and the token is read from the login reply.
        ServiceTestApp.Answer sms = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().getSms(phone, sms);
        sms.await();
        ServiceTestApp.Answer login = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().verifyLogin(phone, server.smsCode(phone), "2.0.7", "device", "北京市", login);
        return login.await().getString("token");
    }

    /** The rating screen the trip's end opens: the other party named, rated with stars and submitted. */
    static void rate(Activity trip, String other, int stars) throws Exception {
        FeedbackSfActivity feedback = HomeTab.next(trip, FeedbackSfActivity.class);
        assertEquals(other, ((TextView) feedback.findViewById(R.id.tv_driver_name)).getText().toString());
        RatingBar bar = feedback.findViewById(R.id.rb_feedback_walker_rating);
        // Touches the bar mid-height, a tenth of a star short of the wanted star's right edge.
        // With five stars, 4 gives 3.9 / 5 = 0.78 of the width, so the rating lands exactly on 4.
        Finger.touch(bar, (stars - 0.1f) / bar.getNumStars(), 0.5f);
        assertEquals(stars, bar.getRating(), 0);
        Finger.tap(at(feedback), feedback.getString(R.string.sfc_feedback_customer2));
        until(feedback::isFinishing);
    }
}
