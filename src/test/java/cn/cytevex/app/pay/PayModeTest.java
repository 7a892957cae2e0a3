package cn.cytevex.app.pay;

import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.biz.wyc.WycPayActivity;
import cn.cytevex.app.home.HomeNewActivityTest;
import cn.cytevex.app.home.RideFlow;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.ywt.YWTPayActivity;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The end of a 快车 ride from the home tab: its pay screen, each pay mode as its stand-in answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class PayModeTest {
    private StubServer server;
    private RideFlow ride;
    private WycPayActivity screen;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
    }

    @After
    public void tearDown() {
        if (ride != null) {
            ride.close();
        }
    }

    /** A customer starting with the stand-in's balance setting rides to the end; the pay screen it opened. */
    private void rideToPay(String phone, String balance) throws Exception {
        ride = new RideFlow(server, phone, balance);
        Intent pay = ride.rideToEnd("快车", CarKuaiCheMode.class, WycPayActivity.class);
        screen = Robolectric.buildActivity(WycPayActivity.class, pay).setup().get();
        assertTrue(AppHost.idleUntil(() -> screen.findViewById(R.id.tv_pay_confirm).isShown(), 5000));
    }

    /** Picks the row of the pay modes as the server listed them (balance, Alipay, WeChat, YWT, CCB) and pays. */
    private void pay(int row) {
        ChoosePayView modes = screen.findViewById(R.id.choose_payview_wyc);
        modes.performItemClick(null, row, row);
        screen.findViewById(R.id.tv_pay_confirm).performClick();
    }

    private int serverStatus() throws Exception {
        ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
        ServiceTestApp.getInstance().getServerApi().queryOrderByID(ride.user.getSessionToken(),
                String.valueOf(screen.getOrderId()), answer);
        return answer.await().getJSONObject("order").getInt("status");
    }

    @Test
    public void balancePaysFromTheStoredBalanceThenTheRideIsRated() throws Exception {
        rideToPay("13918000011", "100");
        pay(0);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(AppHost.idleUntil(() -> shadow.peekNextStartedActivity() != null, 5000));
        Intent feedback = shadow.getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(7, serverStatus());

        FeedbackActivity rate = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        ((RatingBar) rate.findViewById(R.id.rb_feedback_walker_rating)).setRating(5);
        rate.findViewById(R.id.tv_feedback_walker_submit).performClick();
        waitFor(rate::isFinishing);
        assertEquals(rate.getString(R.string.text_thanks_for_use), ShadowToast.getTextOfLatestToast());
        assertEquals(8, serverStatus());
    }

    @Test
    public void tooLittleBalanceOpensTheRechargeDialog() throws Exception {
        rideToPay("13918000012", "0");
        pay(0);
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertNotNull(HomeNewActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱歉，您的余额不足"));
        assertEquals(6, serverStatus());
    }

    @Test
    public void alipayAndYwtComeBackUnpaid() throws Exception {
        rideToPay("13918000013", "0");
        pay(1);
        Intent alipay = next(ALiPayActivity.class);
        Activity sdk = Robolectric.buildActivity(ALiPayActivity.class, alipay).setup().get();
        waitFor(sdk::isFinishing);
        shadowOf(screen).receiveResult(alipay, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals(screen.getString(R.string.toast_alipay_canceled), ShadowToast.getTextOfLatestToast());

        pay(3);
        Intent ywt = next(YWTPayActivity.class);
        assertTrue(ywt.getStringExtra("params").startsWith("jsonRequestData="));
        Activity bank = Robolectric.buildActivity(YWTPayActivity.class, ywt).setup().get();
        bank.onBackPressed();
        shadowOf(screen).receiveResult(ywt, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertTrue(AppHost.idleUntil(() -> screen.getString(R.string.text_ywt_pay_fail).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(6, serverStatus());
    }

    private Intent next(Class<?> sdk) throws Exception {
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        assertTrue(sdk.getSimpleName(), AppHost.idleUntil(() -> (sent[0] = shadowOf(screen).getNextStartedActivityForResult()) != null, 5000));
        assertEquals(sdk.getName(), sent[0].intent.getComponent().getClassName());
        return sent[0].intent;
    }
}
