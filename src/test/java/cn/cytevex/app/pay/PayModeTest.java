package cn.cytevex.app.pay;

import static cn.cytevex.app.biz.HomeTab.choosePlace;
import static cn.cytevex.app.biz.HomeTab.next;
import static cn.cytevex.app.home.mode.AirportOrderTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.FeedbackActivity;
import cn.cytevex.app.biz.wyc.WycPayActivity;
import cn.cytevex.app.commlib.dialog.ProgressDialog;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.pay.ywt.YWTPayActivity;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The end of a 网约车 ride from the home: its pay screen lists the modes the stand-in answers for the
 * business (with 建行龙支付), the balance pays when high enough, every other billing path leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class PayModeTest {
    /**
     * Set only by rideToPay; it is null until then, so every helper that reads it depends on that
     * call.
     */
    private WycPayActivity screen;

    @After
    public void close() {
        OpenScreens.close();
    }

    /** A customer with balance rides 东长安街 to 王府井 to its end; the pay screen the home opened. */
    private void rideToPay(String phone, double balance) throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome(phone);
        // Gives the logged-in phone this balance through what AppHost.prepare() returns: 100 lets
        // 余额 pay, and 0 makes it refuse.
        AppHost.prepare().credit(phone, balance);
        CarZhuanCheMode mode = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        choosePlace(home, mode.findViewById(R.id.rl_address_end), "王府井", 39.9149, 116.4108, "北京市", "110101");
        View call = mode.findViewById(R.id.btn_call_car);
        // The call button is pressed only once it shows and is enabled, and the wait gives up
        // after 10 s.
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 10000));
        press(call);
        // The 120 s of idling has to cover the whole ride, up to the moment the home starts the
        // pay screen.
        screen = next(home, WycPayActivity.class, 120000);
        assertTrue(AppHost.idleUntil(() -> Finger.find(screen.getWindow().getDecorView(), "建行龙支付") != null, 10000));
    }

    /** Picks the pay mode showing word and pays. */
    private void pay(String word) {
        Finger.tap(screen.findViewById(R.id.choose_payview_wyc), word);
        Finger.tap(screen.getWindow().getDecorView(), R.id.tv_pay_confirm);
    }

    private int serverStatus() {
        ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
        // The query goes through the app's own API with the stored session token; Answer.await
        // idles the looper for up to 60 s until it answers.
        AppHost.application().getServerApi().queryOrderByID(AppHost.application().getDBHelper().getUser().getSessionToken(),
                String.valueOf(screen.getOrderId()), answer);
        return answer.await().optJSONObject("order").optInt("status");
    }

    @Test
    public void theBalancePaysWhenHighEnough() throws Exception {
        rideToPay("13918000011", 100);
        pay("余额");
        next(screen, FeedbackActivity.class);
        assertEquals(7, serverStatus());
    }

    @Test
    public void everyOtherBillingPathLeavesTheRideUnpaid() throws Exception {
        rideToPay("13918000012", 0);
        pay("余额");
        // The refusal is a SweetAlertDialog, and it is dismissed so that the next taps reach the
        // pay screen again.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertNotNull(Finger.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱歉，您的余额不足"));
        ShadowDialog.getLatestDialog().dismiss();

        pay("支付宝");
        Intent alipay = started(ALiPayActivity.class);
        Activity sdk = OpenScreens.open(ALiPayActivity.class, alipay);
        // The intent is opened as a real screen; it must finish and make the pay screen toast the
        // Alipay cancel.
        assertTrue(AppHost.idleUntil(() -> sdk.isFinishing()
                && screen.getString(R.string.toast_alipay_canceled).equals(ShadowToast.getTextOfLatestToast()), 5000));

        pay("一网通支付");
        Intent ywt = started(YWTPayActivity.class);
        Activity bank = OpenScreens.open(YWTPayActivity.class, ywt);
        // Backing out of the bank screen leaves the pay screen with its failure toast.
        bank.onBackPressed();
        assertTrue(AppHost.idleUntil(() -> screen.getString(R.string.text_ywt_pay_fail).equals(ShadowToast.getTextOfLatestToast()), 5000));

        // WeChat: the SDK finds no WeChat app on the device; CCB: its SDK answers cancelled
        pay("微信支付");
        assertTrue(AppHost.idleUntil(() -> "微信没有安装".equals(ShadowToast.getTextOfLatestToast()), 5000));
        pay("建行龙支付");
        // 建行龙支付 gives no toast to wait for, so the test idles 1 s and then checks that the screen
        // stayed and the server kept the unpaid status.
        AppHost.idleUntil(() -> false, 1000);
        assertTrue(!screen.isFinishing());
        assertEquals(6, serverStatus());
    }

    @Test
    public void anAlipayScreenLeftWithoutAnAnswerLetsThePayScreenGo() throws Exception {
        rideToPay("13918000013", 0);
        pay("支付宝");
        // the platform hands back a cancel, as when the user leaves the Alipay screen before it answers
        shadowOf(screen).receiveResult(started(ALiPayActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.idleUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof ProgressDialog), 5000));
    }

    private Intent started(Class<?> sdk) throws Exception {
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the intent it polled. Each poll takes the
        // next launch off Robolectric's list, so the check sees the launch that this pay caused.
        assertTrue(sdk.getSimpleName(), AppHost.idleUntil(() -> (sent[0] = shadowOf(screen).getNextStartedActivityForResult()) != null, 5000));
        assertEquals(sdk.getName(), sent[0].intent.getComponent().getClassName());
        return sent[0].intent;
    }
}
