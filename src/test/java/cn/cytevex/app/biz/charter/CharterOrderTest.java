package cn.cytevex.app.biz.charter;

import static cn.cytevex.app.biz.HomeTab.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.home.mode.CharterWalkOrderMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A half-day charter from the 网约车 tab's 包车: priced by the stand-in's rules, prepaid and settled from the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class CharterOrderTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void halfDayCharterIsPrepaidAndSettledFromTheBalance() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13918000041");
        AppHost.prepare().credit("13918000041", 500);
        CharterInquiryActivity charter = charter(home);
        View page = charter.getWindow().getDecorView();
        TextView cost = charter.findViewById(R.id.tv_total_cost);
        assertTrue(AppHost.idleUntil(() -> cost.getText().toString().contains("一口价300.0元"), 10000));
        Finger.tap(page, R.id.tv_start_time);
        // the picker's first time, the earliest it offers (more than 2 hours ahead)
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_confirm);
        Finger.tap(page, R.id.btn_charter_car);
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm) != null, 5000));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm));
        assertTrue(AppHost.idleUntil(charter::isFinishing, 10000));

        // a driver takes it: the prepay of the fixed price from the balance
        assertTrue(AppHost.idleUntil(() -> OpenScreens.mode(home.findViewById(R.id.fl_content)) instanceof CharterWalkOrderMode, 10000));
        View order = OpenScreens.mode(home.findViewById(R.id.fl_content));
        TextView pay = order.findViewById(R.id.tv_cancel);
        assertTrue(AppHost.idleUntil(() -> pay.isShown() && pay.getText().toString().startsWith("剩余支付时间"), 30000));
        HomeTab.callAndChat(home, order);
        Finger.tap(pay);
        CharterPayActivity prepay = next(home, CharterPayActivity.class);
        assertTrue(AppHost.idleUntil(() -> Finger.find(prepay.getWindow().getDecorView(), "建行龙支付") != null, 10000));
        Finger.tap(prepay.getWindow().getDecorView(), R.id.tv_pay_confirm);
        assertTrue(AppHost.idleUntil(prepay::isFinishing, 10000));
        assertEquals(2, detail(prepay.getOrderId()).getInt("paymentStatus"));

        // the hire ends: the bill, all prepaid, is confirmed and the driver rated
        CharterPayActivity bill = next(home, CharterPayActivity.class, 90000);
        TextView confirm = bill.findViewById(R.id.tv_pay_confirm);
        assertTrue(AppHost.idleUntil(() -> bill.getString(R.string.text_trip_pay_confim).contentEquals(confirm.getText()), 10000));
        Finger.tap(confirm);
        next(bill, FeedbackActivity.class);
        JSONObject paid = detail(bill.getOrderId());
        assertEquals(4, paid.getInt("paymentStatus"));
        // the rule's 300 yuan, with the night surcharge when the earliest time falls at night in China
        assertEquals(300.0 + paid.getDouble("nightFee"), paid.getDouble("balanceFee"), 0.001);
    }

    /** The phone turned while the start-time picker shows: the screen is made anew and the picker shows its days again. */
    @Test
    public void theStartTimePickerShowsAgainOnceThePhoneIsTurned() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13918000042");
        CharterInquiryActivity charter = charter(home);
        View page = charter.getWindow().getDecorView();
        Finger.tap(page, R.id.tv_start_time);
        DialogFragment picker = OpenScreens.pickerAfterTurn(charter, OrderTimePickerDialog.class);
        NumberPicker days = picker.getView().findViewById(R.id.np_date);
        assertEquals(3, days.getDisplayedValues().length);
        // the first day is 今天, or 明天 once the earliest time falls after midnight
        String first = days.getDisplayedValues()[0];
        assertTrue(first, first.equals("今天") || first.equals("明天"));
        assertTrue(Finger.find(picker.getDialog().getWindow().getDecorView(), days.getDisplayedValues()[days.getValue()]) != null);
    }

    /** The red packet's shake, started again as a refresh checks again, stops once the finished order's screen is closed. */
    @Test
    public void theRedPacketStopsShakingOnceTheScreenIsClosed() throws Exception {
        OpenScreens.loggedInHome("13918000043");
        CharterOrderContentActivity done = OpenScreens.open(CharterOrderContentActivity.class, new Intent().putExtra("orderId", 1L));
        long before = shakes();
        done.showRedPacket("红包", "分享", "", 1);
        done.showRedPacket("红包", "分享", "", 1);
        OpenScreens.controller(done).pause().stop().destroy();
        assertEquals(before, shakes());
    }

    /** The repeating timers' runs waiting on the main thread. */
    private static long shakes() {
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(queue::append, "");
        return Pattern.compile("TimerHandler\\$TimerPeriodHandlerTask").matcher(queue).results().count();
    }

    /** 包车 from the 网约车 tab, once it shows the rules of the first car type (舒适型): 4 hours, 50 km for 300 yuan. */
    private static CharterInquiryActivity charter(HomeNewActivity home) throws Exception {
        CarZhuanCheMode mode = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        AppHost.idleUntil(() -> false, 600);
        Finger.tap(mode, "包车");
        CharterInquiryActivity charter = next(home, CharterInquiryActivity.class);
        assertTrue(AppHost.idleUntil(() -> Finger.find(charter.getWindow().getDecorView(), "4小时包车") != null, 10000));
        return charter;
    }

    /** The order as the stand-in keeps it. */
    private static JSONObject detail(long id) {
        ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
        AppHost.application().getServerApi().getCharterOrderDetail(AppHost.application().getDBHelper().getUser().getSessionToken(), id, answer);
        return answer.await();
    }
}
