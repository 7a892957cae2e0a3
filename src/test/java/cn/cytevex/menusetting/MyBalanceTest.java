/*
 * Robolectric tests that drive the wallet balance screens of a logged-in home against the server
 * started by AppHost.prepare: a recharge through two pay channels that both end unpaid, a
 * back-office credit shown in the details list, and a details list that recovers after loading
 * more while offline. The balance helper opens the balance screen and waits for an expected
 * amount. The pay and startedForResult helpers follow the screens the app starts for a result and
 * run them. Credits are posted per phone number and each test uses its own number.
 * OpenScreens.close runs after every test to close what the test opened.
 */
package cn.cytevex.menusetting;

import static cn.cytevex.app.biz.HomeTab.next;
import static cn.cytevex.menusetting.AccountMenusTest.pull;
import static cn.cytevex.menusetting.AccountMenusTest.sideMenu;
import static cn.cytevex.menusetting.AccountMenusTest.tapTo;
import static cn.cytevex.menusetting.AccountMenusTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.menusetting.activity.MyBalanceActivity;
import cn.cytevex.menusetting.activity.MyBalanceRechargeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test of the class; tests call AppHost.prepare() again when they
        // need to credit an account.
        AppHost.prepare();
    }

    @After
    public void closeHome() {
        OpenScreens.close();
    }

    /** Side menu, 钱包, 我的余额: the balance the server keeps, credit added by the back office first. */
    private static MyBalanceActivity balance(String phone, double credit, String shown) throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome(phone);
        // Only a positive credit is posted; with 0 the account keeps the balance the server starts
        // it with, which the recharge test expects to read 0.00.
        if (credit > 0) {
            AppHost.prepare().credit(phone, credit);
        }
        // The wallet entry of the side menu comes first; next(home) is the screen it opened, and
        // its 我的余额 entry leads to the balance screen.
        Finger.tap(sideMenu(home), "钱包");
        MyBalanceActivity balance = tapTo(next(home), "我的余额");
        TextView money = balance.findViewById(R.id.tv_my_balance);
        // Both conditions must hold together within 10000 ms: the recharge button shows and the
        // amount text equals shown exactly. A credit of 20 must read "20.00", not "20".
        // contentEquals compares against the CharSequence without first turning it into a String.
        assertTrue(AppHost.idleUntil(() -> balance.findViewById(R.id.tv_recharge).isShown() && shown.contentEquals(money.getText()), 10000));
        return balance;
    }

    /** Taps pay and runs the pay screen it opens until it finishes; the user closes a page one. */
    private static void pay(Activity recharge, boolean close) throws Exception {
        // Pay must be tapped before polling, because startedForResult takes the next screen the
        // recharge screen starts for a result.
        Finger.tap(recharge.findViewById(R.id.tv_pay));
        Intent sent = startedForResult(recharge);
        // The screen class is read from the started intent's component, and the screen is opened
        // with that same intent, so it runs with whatever the recharge screen put in it.
        Activity channel = OpenScreens.open(Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), sent);
        // With close set, a back press plays a user leaving the pay page; without it the pay
        // screen is left to finish on its own.
        if (close) {
            channel.onBackPressed();
        }
        assertTrue(AppHost.idleUntil(channel::isFinishing, 10000));
    }

    /**
     * The app screen an activity started for a result; screens opened by path earlier are recorded
     * without a request code, and permission requests name no screen of the app.
     */
    private static Intent startedForResult(Activity from) throws Exception {
        // One-element array so the polling lambda can keep the intent it found for the return.
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next recorded start from the shadow's queue. Entries whose
        // requestCode is 0 or less, or whose intent has no component, are passed over, and polling
        // goes on until a match appears or 10000 ms pass.
        assertTrue(AppHost.idleUntil(() -> (sent[0] = shadowOf(from).getNextStartedActivityForResult()) != null && sent[0].requestCode > 0
                && sent[0].intent.getComponent() != null, 10000));
        return sent[0].intent;
    }

    @Test
    public void rechargeByAlipayAndUnionPayEndsUnpaid() throws Exception {
        // the device has an Alipay client
        shadowOf(AppHost.application().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.eg.android.AlipayGphone", "Pay"));
        shadowOf(AppHost.application().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.eg.android.AlipayGphone", "Pay"),
                filter());
        // No credit is posted, so the balance must read "0.00".
        MyBalanceActivity balance = balance("13916000011", 0, "0.00");
        Finger.tap(balance.findViewById(R.id.tv_recharge));
        // The recharge screen is opened with the intent the balance screen started for a result,
        // carrying whatever the balance screen put in it.
        Intent next = startedForResult(balance);
        MyBalanceRechargeActivity recharge = OpenScreens.open(MyBalanceRechargeActivity.class, next);
        TextView money = recharge.findViewById(R.id.tv_money);
        // the stand-in's five amounts; the second is preselected
        assertTrue(AppHost.idleUntil(() -> "100".equals(money.getText().toString()), 10000));
        ((EditText) recharge.findViewById(R.id.et_money)).setText("0.5");
        Finger.tap(recharge.findViewById(R.id.tv_pay));
        assertEquals(recharge.getString(R.string.toast_travel_fee, "1", "5000"), ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_money)).setText("120");
        ListView channels = recharge.findViewById(R.id.choose_payview);
        // The amount is changed to 120 before the channel list is awaited; three rows must be
        // listed before paying.
        assertTrue(AppHost.idleUntil(() -> channels.getCount() == 3, 10000));
        // The first payment runs through the preselected channel without closing the page and ends
        // in the Alipay-cancelled toast.
        pay(recharge, false);
        waitForToast(recharge.getString(R.string.toast_alipay_canceled));
        // btn1 sets the amount shown in tv_money to "50", replacing the typed 120.
        Finger.tap(recharge.findViewById(R.id.btn1));
        assertEquals("50", money.getText().toString());
        // The third row of the channel list is picked. Its page is closed by the user, and the
        // resulting toast is the UnionPay failure text followed by ",交易未支付".
        Finger.tap(channels.getChildAt(2));
        pay(recharge, true);
        waitForToast(recharge.getString(R.string.text_union_pay_fail) + ",交易未支付");
        // nothing was paid: back on the balance it is still 0.00
        recharge.onBackPressed();
        // The balance screen stays open under the recharge screen, so its amount is read again
        // after the back press.
        assertTrue(AppHost.idleUntil(() -> "0.00".equals(((TextView) balance.findViewById(R.id.tv_my_balance)).getText().toString()), 10000));
    }

    @Test
    public void aBackOfficeCreditIsListedInTheDetailsAsARefund() throws Exception {
        // A credit of 20 is posted before the screen opens, so the balance reads "20.00" and 明细
        // opens the details list.
        Activity details = tapTo(balance("13916000012", 20, "20.00"), "明细");
        RecyclerView rows = details.findViewById(R.id.rv_detail);
        // Exactly one row is expected: the credit is the account's only record.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() == 1, 10000));
        assertEquals("平台退款", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_bussiness_type)).getText().toString());
        assertEquals("+¥20.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_fee)).getText().toString());
    }

    @Test
    public void detailsStillRefreshAfterLoadingMoreWhileOffline() throws Exception {
        // The account gets 1 credit here and 20 more in the loop, so it holds 21 records.
        MyBalanceActivity balance = balance("13916000013", 1, "1.00");
        for (int i = 0; i < 20; i++) {
            AppHost.prepare().credit("13916000013", 1);
        }
        Activity details = tapTo(balance, "明细");
        RecyclerView rows = details.findViewById(R.id.rv_detail);
        // After the first load the adapter must hold 20 items, one fewer than the 21 records,
        // which leaves one for loading more.
        assertTrue(AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 20, 10000));
        // the phone loses its network; the user scrolls to the end and pushes for more
        NetworkInfo network = ((ConnectivityManager) details.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the shadow's status of the active network changes; the app then sees the device as
        // disconnected.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        rows.scrollToPosition(19);
        // Waits until the list cannot scroll further down, which means the last row has been
        // reached.
        assertTrue(AppHost.idleUntil(() -> !rows.canScrollVertically(1), 5000));
        // The drag starts 5 px above the list's bottom and moves by -300, pushing past the end to
        // ask for more.
        Finger.drag(rows, rows.getHeight() - 5, -300);
        View page = details.getWindow().getDecorView();
        String retry = details.getString(R.string.state_tip_no_network);
        // The no-network tip is looked up by its text anywhere in the window, not only inside the
        // list.
        assertTrue(AppHost.idleUntil(() -> Finger.find(page, retry) != null, 5000));
        // back online, 点击重试 brings the list back, and a pull shows a new credit on top
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // Back online, tapping the tip's text reloads the list.
        Finger.tap(page, retry);
        assertTrue(AppHost.idleUntil(() -> rows.isShown() && rows.getChildCount() > 0, 10000));
        // A new credit of 5 is posted only after the reload, so only a pull can show it.
        AppHost.prepare().credit("13916000013", 5);
        rows.scrollToPosition(0);
        assertTrue(AppHost.idleUntil(() -> !rows.canScrollVertically(-1), 5000));
        pull(rows);
        // The first row must show "+¥5.00", so the newest record is listed on top.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() > 0
                && "+¥5.00".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_fee)).getText()), 10000));
    }

    /**
     * Builds the filter for the Alipay client: ACTION_VIEW, the default category, and the scheme
     * "alipays" parsed from the uri.
     */
    private static IntentFilter filter() {
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(Uri.parse("alipays://platformapi/startApp").getScheme());
        return f;
    }
}
