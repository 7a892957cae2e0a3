package cn.cytevex.menusetting;

import static cn.cytevex.menusetting.AccountMenusTest.open;
import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static cn.cytevex.menusetting.AccountMenusTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.menusetting.activity.MyBalanceActivity;
import cn.cytevex.menusetting.activity.MyBalanceRechargeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void closeHome() {
        OpenScreens.close();
    }

    /** Side menu, Wallet, balance: the balance the server keeps, and recharge. */
    private static MyBalanceActivity balance(String phone) throws Exception {
        MyBalanceActivity balance = open(open(OpenScreens.loggedInHome(phone), R.id.fl_wallet), R.id.tv_balance);
        TextView recharge = balance.findViewById(R.id.tv_recharge);
        waitFor(() -> recharge.getVisibility() == View.VISIBLE);
        assertEquals("0.00", ((TextView) balance.findViewById(R.id.tv_my_balance)).getText().toString());
        return balance;
    }

    /** Taps pay and runs the pay screen it opens until it hands its result back; the user closes a page one. */
    private static void pay(Activity recharge, boolean close) throws Exception {
        recharge.findViewById(R.id.tv_pay).performClick();
        Intent sent = startedForResult(recharge);
        Activity channel = open(sent);
        if (close) {
            channel.onBackPressed();
        }
        waitFor(channel::isFinishing);
        shadowOf(recharge).receiveResult(sent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
    }

    /**
     * The app screen an activity started for a result; screens opened by path earlier are recorded
     * without a request code, and permission requests name no screen of the app.
     */
    private static Intent startedForResult(Activity from) {
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (sent[0] = shadowOf(from).getNextStartedActivityForResult()) != null && sent[0].requestCode > 0
                && sent[0].intent.getComponent() != null);
        return sent[0].intent;
    }

    @Test
    public void rechargeByAlipayAndUnionPayEndsUnpaid() throws Exception {
        // the device has an Alipay client
        shadowOf(AppHost.application().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.eg.android.AlipayGphone", "Pay"));
        shadowOf(AppHost.application().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.eg.android.AlipayGphone", "Pay"),
                filter());
        MyBalanceActivity balance = balance("13916000011");
        balance.findViewById(R.id.tv_recharge).performClick();
        Intent next = startedForResult(balance);
        MyBalanceRechargeActivity recharge = open(next);
        TextView money = recharge.findViewById(R.id.tv_money);
        // the stand-in's five amounts; the second is preselected
        waitFor(() -> "100".equals(money.getText().toString()));
        ((EditText) recharge.findViewById(R.id.et_money)).setText("0.5");
        recharge.findViewById(R.id.tv_pay).performClick();
        assertEquals(recharge.getString(R.string.toast_travel_fee, "1", "5000"), ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_money)).setText("120");
        ListView channels = recharge.findViewById(R.id.choose_payview);
        waitFor(() -> channels.getCount() == 3);
        pay(recharge, false);
        waitForToast(recharge.getString(R.string.toast_alipay_canceled));
        recharge.findViewById(R.id.btn1).performClick();
        assertEquals("50", money.getText().toString());
        channels.performItemClick(null, 2, 2);
        pay(recharge, true);
        waitForToast(recharge.getString(R.string.text_union_pay_fail) + ",交易未支付");
        // nothing was paid: back on the balance it is still 0.00
        recharge.onBackPressed();
        shadowOf(balance).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> "0.00".equals(((TextView) balance.findViewById(R.id.tv_my_balance)).getText().toString()));
    }

    private static IntentFilter filter() {
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(Uri.parse("alipays://platformapi/startApp").getScheme());
        return f;
    }
}
