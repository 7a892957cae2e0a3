/*
 * Drives a logged-in customer's home through the 网约车 tab's airport and train-station orders on
 * Robolectric. Each step waits on the main looper with AppHost.idleUntil, and each test checks
 * both what the screens show and the order the server API returns. tab credits the customer and
 * opens the sub-tab. call presses the call button and hands back the order panel that fl_content
 * switches to. detail reads an order back with the logged-in user's session token. The flight test
 * runs from flight search through prepay to the rating, the date-picker test turns the phone, and
 * the metered test pays a bill after the ride.
 */
package cn.cytevex.app.home.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.biz.wyc.AirplanePayActivity;
import cn.cytevex.app.biz.wyc.WalkOrderActivity;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.activity.FlightTrainSearchActivity;
import cn.cytevex.menusetting.dialog.FlightTimePickerDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Airport and train-station orders from the 网约车 tab's 接送机 and 高铁接送 in 北京, paid from the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class AirportOrderTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    /** The 网约车 mode of a customer with 500 yuan, its sub-tab title tapped. */
    private static CarZhuanCheMode tab(HomeNewActivity home, String phone, String title) throws Exception {
        // prepare returns the one StubServer the whole JVM shares; the 500 credited here is the
        // balance the orders below pay from.
        AppHost.prepare().credit(phone, 500);
        CarZhuanCheMode mode = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        // A condition that never holds makes idleUntil run the platform and the looper for the
        // full 600 ms, so the tab settles before its title is tapped.
        AppHost.idleUntil(() -> false, 600);
        Finger.tap(mode, title);
        return mode;
    }

    /** Calls the car once priced; the order panel the home moved to. */
    private static AirplaneWalkOrderMode call(HomeNewActivity home, CarZhuanCheMode mode) throws Exception {
        View call = mode.findViewById(R.id.btn_call_car);
        // The button is pressed only once it shows and is enabled, waiting up to 10 s of real
        // time.
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 10000));
        press(call);
        // On failure the message is the latest toast, so a refused call shows its reason; success
        // means fl_content now holds an AirplaneWalkOrderMode.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppHost.idleUntil(
                () -> OpenScreens.mode(home.findViewById(R.id.fl_content)) instanceof AirplaneWalkOrderMode, 10000));
        // The mode is looked up again here because the condition above yields only a boolean.
        return (AirplaneWalkOrderMode) OpenScreens.mode(home.findViewById(R.id.fl_content));
    }

    /** Taps a view of the home's panel once the panel shows it. */
    public static void press(View v) throws Exception {
        // If the view doesn't show within 5 s, the test fails instead of tapping a hidden view.
        assertTrue(AppHost.idleUntil(v::isShown, 5000));
        Finger.tap(v);
    }

    /** The order as the stand-in keeps it. */
    private static JSONObject detail(long id) {
        // The Answer is passed to airplaneOrderDetail as its callback, and await returns what that
        // call answered, as JSON.
        ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
        AppHost.application().getServerApi().airplaneOrderDetail(AppHost.application().getDBHelper().getUser().getSessionToken(),
                String.valueOf(id), answer);
        return answer.await();
    }

    @Test
    public void airportPickupByFlightIsPrepaidFromTheBalance() throws Exception {
        // Each test logs in with its own phone number, so their customers and orders stay apart on
        // the server the JVM shares.
        HomeNewActivity home = OpenScreens.loggedInHome("13918000031");
        CarZhuanCheMode mode = tab(home, "13918000031", "接送机");
        press(mode.findViewById(R.id.rl_airplane_address_start));
        FlightTrainSearchActivity flight = HomeTab.next(home, FlightTrainSearchActivity.class);
        View page = flight.getWindow().getDecorView();
        // a number the platform does not fly: told in a dialog
        ((TextView) Finger.tap(page, R.id.et_flighttrain_num)).setText("ZZ9999");
        // The time field's dialog is confirmed at once, keeping the date it first shows.
        Finger.tap(page, R.id.et_flighttrain_time);
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_confirm);
        Finger.tap(page, R.id.btn_flighttrain_confirm);
        // The search answers asynchronously, so the newest dialog is polled for the message for up
        // to 5 s.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Finger.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未查询到航班ZZ9999，请核对航班号") != null, 5000));
        // The second search reuses the flight time already confirmed above; only the number
        // changes.
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) Finger.tap(page, R.id.et_flighttrain_num)).setText("CA1234");
        Finger.tap(page, R.id.btn_flighttrain_confirm);
        // A flight that is found finishes the search screen, returning to the mode.
        assertTrue(AppHost.idleUntil(flight::isFinishing, 5000));
        // the map moves to the airport; the menus, refreshed for the new place, show the panel's first tab again
        View airport = mode.findViewById(R.id.view_airplane_address);
        // Neither wait's result is checked: the first allows up to 5 s for the airport view to
        // hide, and the next idles a fixed 600 ms for the refreshed menus.
        AppHost.idleUntil(() -> !airport.isShown(), 5000);
        AppHost.idleUntil(() -> false, 600);
        // Tapping 接送机 again brings back the panel whose end-address row is used next.
        Finger.tap(mode, "接送机");
        // The destination comes with its coordinates, city and area code, which lets the car be
        // priced.
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_airplane_address_end), "王府井", 39.9149, 116.4108, "北京市", "110101");

        // the fixed price is prepaid once a driver took the order
        AirplaneWalkOrderMode taken = call(home, mode);
        // The 30 s wait covers a driver taking the order before the button reads the pay text.
        TextView takenPay = taken.findViewById(R.id.btn_action);
        assertTrue(AppHost.idleUntil(() -> takenPay.isShown() && home.getString(R.string.text_bus_pay).contentEquals(takenPay.getText()), 30000));
        HomeTab.callAndChat(home, taken);
        // left by its 返回, it waits in 我的行程 for the prepay, and its row opens it again
        Finger.tap(taken, R.id.ib_back);
        // The order shows as the first row of 我的行程.
        View row = OpenScreens.trips(home, 1).getChildAt(0);
        assertEquals(home.getString(R.string.text_wait_for_pay), OpenScreens.status(row));
        assertEquals(home.getString(R.string.text_pay_confirm), ((TextView) row.findViewById(R.id.tv_order_function)).getText().toString());
        Finger.tap(row);
        // The row's context is the screen holding the list, and that screen starts
        // WalkOrderActivity.
        WalkOrderActivity order = HomeTab.next((Activity) row.getContext(), WalkOrderActivity.class);
        TextView pay = order.findViewById(R.id.btn_action);
        assertTrue(AppHost.idleUntil(() -> pay.isShown() && home.getString(R.string.text_bus_pay).contentEquals(pay.getText()), 10000));
        Finger.tap(pay);
        // The prepay screen is started from the order screen, not from the home.
        AirplanePayActivity prepay = HomeTab.next(order, AirplanePayActivity.class);
        // The prepay screen counts as loaded once its 余额 option shows.
        assertTrue(AppHost.idleUntil(() -> Finger.find(prepay.getWindow().getDecorView(), "余额") != null, 10000));
        // The start address the server keeps is the airport that the search for CA1234 set.
        assertEquals("北京首都国际机场T3", detail(prepay.getOrderId()).getString("startAddress"));
        Finger.tap(prepay.getWindow().getDecorView(), R.id.tv_pay_confirm);
        // The order is read again only after paying has finished the prepay screen.
        assertTrue(AppHost.idleUntil(prepay::isFinishing, 10000));
        JSONObject paid = detail(prepay.getOrderId());
        // The test expects 2 after the prepay, and the whole fare paid from the balance: actualFee
        // and balanceFee agree within 0.001.
        assertEquals(2, paid.getInt("paymentStatus"));
        assertEquals(paid.getDouble("actualFee"), paid.getDouble("balanceFee"), 0.001);

        // with no waiting fee, the trip's end asks only for the driver's rating
        assertTrue(AppHost.idleUntil(() -> pay.isShown() && "评价司机".contentEquals(pay.getText()), 90000));
        Finger.tap(pay);
        // The feedback screen must open within 5 s of the tap.
        HomeTab.next(order, FeedbackActivity.class, 5000);
    }

    /** The phone turned while the flight date picker shows: the screen is made anew and the picker shows its days again. */
    @Test
    public void theFlightDatePickerShowsAgainOnceThePhoneIsTurned() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13918000033");
        CarZhuanCheMode mode = tab(home, "13918000033", "接送机");
        press(mode.findViewById(R.id.rl_airplane_address_start));
        FlightTrainSearchActivity flight = HomeTab.next(home, FlightTrainSearchActivity.class);
        Finger.tap(flight.getWindow().getDecorView(), R.id.et_flighttrain_time);
        // The dialog checked below is the one pickerAfterTurn returns after the rotation made the
        // screen anew.
        DialogFragment picker = OpenScreens.pickerAfterTurn(flight, FlightTimePickerDialog.class);
        NumberPicker days = picker.getView().findViewById(R.id.np_date);
        // The day wheel offers exactly three dates.
        assertEquals(3, days.getDisplayedValues().length);
        // The selected day's text is looked up among the dialog window's views, so the wheel must
        // show it and not merely hold it.
        assertTrue(Finger.find(picker.getDialog().getWindow().getDecorView(), days.getDisplayedValues()[days.getValue()]) != null);
    }

    @Test
    public void meteredTrainStationPickupIsPaidOnceTheBillIsConfirmed() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13918000032");
        CarZhuanCheMode mode = tab(home, "13918000032", "高铁接送");
        // btn_hightrain_pick makes the station the start, which is why the start row gets 北京南站.
        press(mode.findViewById(R.id.btn_hightrain_pick));
        HomeTab.choosePlace(home, mode.findViewById(R.id.tv_hightrain_address_start), "北京南站", 39.8652, 116.3786, "北京市", "110101");
        HomeTab.choosePlace(home, mode.findViewById(R.id.tv_hightrain_address_end), "天安门", 39.9087, 116.3975, "北京市", "110101");
        // Pressing ll_airplane_actual before calling selects the metered fare that the bill lists
        // later.
        press(mode.findViewById(R.id.ll_airplane_actual));
        call(home, mode);

        // Nothing is tapped to reach the bill: it opens by itself once the trip ends, within 90 s.
        AirplanePayActivity bill = HomeTab.next(home, AirplanePayActivity.class, 90000);
        // the bill lists the metered fare: the start fee and the distance past it
        JSONObject billed = detail(bill.getOrderId());
        View fees = bill.getWindow().getDecorView();
        // The distance line is built from the server's loadDistance, kept to one decimal by
        // keepOne and put into the text_orderpay_distance format.
        assertTrue(AppHost.idleUntil(() -> Finger.find(fees, bill.getString(R.string.text_orderpay_distance,
                String.valueOf(BigDecimalUtil.keepOne(billed.getDouble("loadDistance"))))) != null, 10000));
        // The start fee shows with two decimals and 元.
        assertEquals("8.00元", ((TextView) bill.findViewById(R.id.tv_startfee_cost)).getText().toString());
        TextView confirm = bill.findViewById(R.id.tv_pay_confirm);
        // The confirm button is tapped only after its text has become the confirm-and-pay text.
        assertTrue(AppHost.idleUntil(() -> bill.getString(R.string.text_trip_pay_confim_and_pay).contentEquals(confirm.getText()), 10000));
        Finger.tap(confirm);
        View dialog = bill.findViewById(R.id.rl_dialog_pay);
        assertTrue(AppHost.idleUntil(() -> Finger.find(dialog, "余额") != null, 10000));
        // The pay dialog is part of the bill's own layout, not a separate window, so it is found
        // by id on the bill.
        Finger.tap(dialog, R.id.dialog_tv_pay);
        HomeTab.next(bill, FeedbackActivity.class);
        JSONObject paid = detail(bill.getOrderId());
        // This metered order is expected at 4, where the prepaid flight was at 2, with bookType 0
        // and the fare paid from the balance.
        assertEquals(4, paid.getInt("paymentStatus"));
        assertEquals(0, paid.getInt("bookType"));
        assertEquals(paid.getDouble("actualFee"), paid.getDouble("balanceFee"), 0.001);
    }
}
