/*
 * Tests the taxi tab from the home screen. The one test chooses places and an appointed driver
 * looked up by phone, then picks a message tag. It calls a taxi and cancels it while waiting, then
 * checks the cancelled order in 我的行程. It calls again until a driver arrives, boards, and leaves
 * the pay screen. It ends by paying the unpaid trip from 我的行程 with a topped-up balance. The static
 * `call` helper does the tap-and-confirm and returns the order view the home moves to. The stored
 * orders read through `DbHelper` tell each order's id and status.
 */
package cn.cytevex.app.biz.taxi;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.TaxiMode;
import cn.cytevex.app.home.mode.WalkTaxiMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class TaxiHomeTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    /** Taps 呼叫出租车 and confirms it; the order view the home moves to. */
    public static WalkTaxiMode call(HomeNewActivity home, TaxiMode mode) throws Exception {
        Finger.tap(mode, R.id.btn_taxi);
        DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ConfirmCallCarDialog");
        Finger.tap(confirm.getDialog().findViewById(R.id.tv_confirm));
        assertTrue(AppHost.idleUntil(() -> OpenScreens.mode(home.findViewById(R.id.fl_content)) instanceof WalkTaxiMode, 5000));
        return (WalkTaxiMode) OpenScreens.mode(home.findViewById(R.id.fl_content));
    }

    @Test
    public void callsATaxiCancelsItWhileItWaitsBoardsTheNextAndPaysItFromTheTrips() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000001");
        TaxiMode mode = OpenScreens.tab(home, "出租车", TaxiMode.class);
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_address_start), "天安门", 39.9087, 116.3975, "北京市", "110101");
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_address_end), "北京站", "北京市东城区毛家湾胡同甲13号", 39.9022, 116.4270, "北京市", "110101");
        TextView call = mode.findViewById(R.id.btn_taxi);
        // The call button must be both enabled and labelled 呼叫出租车 before the test goes on.
        assertTrue(AppHost.idleUntil(() -> call.isEnabled() && "呼叫出租车".contentEquals(call.getText()), 5000));
        // an appointed driver: the user has had no taxi yet, then looks two phone numbers up
        Finger.tap(mode, R.id.ll_appoint_driver);
        TaxiAppoitDriverActivity appoint = HomeTab.next(home, TaxiAppoitDriverActivity.class);
        TextView foot = appoint.findViewById(R.id.tv_taxi_foot);
        assertTrue(AppHost.idleUntil(() -> "近期无出租车订单".contentEquals(foot.getText()), 5000));
        EditText phone = appoint.findViewById(R.id.et_place);
        Finger.reach(phone).requestFocus();
        phone.setText("13911119999");
        // A number that belongs to no taxi driver changes the foot text instead of listing anyone.
        assertTrue(AppHost.idleUntil(() -> "该手机号不是出租车司机".contentEquals(foot.getText()), 5000));
        phone.setText("13911110001");
        ViewGroup drivers = appoint.findViewById(R.id.rg_search_place);
        assertTrue(AppHost.idleUntil(() -> Finger.find(drivers, "王师傅") != null, 5000));
        Finger.tap(drivers, "王师傅");
        // Tapping a found driver closes the appoint screen at once.
        assertTrue(appoint.isFinishing());
        // The tab shows the chosen driver's number masked, keeping the first three and last four
        // digits.
        assertTrue(AppHost.idleUntil(() -> "139****0001".contentEquals(((TextView) mode.findViewById(R.id.tv_appoint_driver)).getText()), 2000));

        // a message to the driver, chosen from the message screen's tags
        Finger.tap(mode, R.id.tv_message);
        // The message screen is only requested by intent, so the test opens it itself from that
        // intent.
        Intent asked = shadowOf(home).getNextStartedActivity();
        TaxiMessageActivity message = OpenScreens.open(TaxiMessageActivity.class, asked);
        Finger.tap(((TagFlowLayout) message.findViewById(R.id.flow_layout)).getChildAt(0));
        Finger.tap(message.getWindow().getDecorView(), "确定");
        assertTrue(AppHost.idleUntil(() -> "马上可走".contentEquals(((TextView) mode.findViewById(R.id.tv_message_desc)).getText()), 2000));

        WalkTaxiMode walk = call(home, mode);
        DbHelper db = AppHost.application().getDBHelper();
        // The first stored taxi order is taken as the one just called.
        long orderId = db.getTaxiOrders().get(0).getId();

        // while no driver has taken it, the waiting panel cancels it at once
        String cancel = home.getString(R.string.text_cancel_order);
        assertTrue(AppHost.idleUntil(() -> Finger.find(walk, cancel) != null, 5000));
        Finger.tap(walk, cancel);
        // Waits for the stored status to change and for the home to switch back to the taxi form,
        // both within 5 s.
        assertTrue(AppHost.idleUntil(() -> db.getWalkOrder(orderId).getStatus() == -20
                && OpenScreens.mode(home.findViewById(R.id.fl_content)) instanceof TaxiMode, 5000));

        // 我的行程 lists it cancelled, by the place alone, as the other rows (the app sends the place and its address as one)
        RecyclerView trips = OpenScreens.trips(home, 1);
        assertEquals("北京站", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_order_address_end)).getText().toString());
        assertEquals(home.getString(R.string.sfc_status_canceled), OpenScreens.status(trips.getChildAt(0)));
        // back on the home
        ((Activity) trips.getContext()).onBackPressed();
        assertTrue(AppHost.idleUntil(home::isResumed, 5000));

        // called again, a driver takes it and arrives: his chat and phone below his details, 已上车 at the foot
        WalkTaxiMode again = call(home, (TaxiMode) OpenScreens.mode(home.findViewById(R.id.fl_content)));
        // Read again after the second call, so it is the id of the new order.
        long nextId = db.getTaxiOrders().get(0).getId();
        assertTrue(AppHost.idleUntil(() -> db.getWalkOrder(nextId).getStatus() == 40, 30000));
        Finger.reach(again.findViewById(R.id.btn_im));
        Finger.reach(again.findViewById(R.id.btn_walker_phone));
        Finger.tap(again, home.getString(R.string.taxi_text_incar));
        HomeTab.confirm();
        // Waits up to 30 s for the pay screen and leaves it at once, so the order stays unpaid.
        HomeTab.next(home, TaxiPayActivity.class, 30000).onBackPressed();

        // left unpaid, 我的行程 shows it waiting for pay; its 去支付 opens the pay screen, which pays it from the balance
        assertTrue(AppHost.idleUntil(home::isResumed, 5000));
        RecyclerView unpaid = OpenScreens.trips(home, 2);
        assertEquals(home.getString(R.string.text_wait_for_pay), OpenScreens.status(unpaid.getChildAt(0)));
        Finger.tap(unpaid.getChildAt(0), home.getString(R.string.text_pay_confirm));
        TaxiPayActivity pay = HomeTab.next((Activity) unpaid.getContext(), TaxiPayActivity.class);
        // The pay screen must carry the second order's id; 0 is what `getLongExtra` returns when
        // the extra is missing.
        assertEquals(nextId, pay.getIntent().getLongExtra("orderId", 0));
        // The balance is topped up after the pay screen opens and before its confirm button is
        // tapped.
        AppHost.prepare().credit("13915000001", 100);
        assertTrue(AppHost.idleUntil(() -> pay.findViewById(R.id.tv_pay_confirm).isShown(), 5000));
        Finger.tap(pay.findViewById(R.id.tv_pay_confirm));
        // Paying moves on to the feedback screen.
        HomeTab.next(pay, FeedbackActivity.class);
    }
}
