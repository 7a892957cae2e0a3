/*
 * Walks a bus ticket from issue to payment through the app's screens. A user who starts with a
 * balance of 1 scans the riding code, finds the unpaid ticket in the trips list and opens its pay
 * screen. WeChat is tried first and fails with a not-installed toast. Alipay is then started for a
 * result and is cancelled. AppHost.prepare runs once for the class, and OpenScreens.close runs
 * after each test.
 */
package cn.cytevex.app.biz.banche;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.index.TripActivity;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.BusBanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.AccountMenusTest;
import cn.cytevex.stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class BusTicketPayTest {

    @BeforeClass
    public static void host() throws Exception {
        AppHost.prepare();
    }

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void anUnpaidTicketIsPaidFromTheTripsListBalanceFirstAlipayAndWeChatUnpaid() throws Exception {
        // The property is set only around the login and cleared right after, so later logins in
        // the same run start without it.
        System.setProperty(StubServer.BALANCE, "1");
        HomeNewActivity home = OpenScreens.loggedInHome("13914100001");
        System.clearProperty(StubServer.BALANCE);
        // the bus scans the riding code: the ticket is issued, 1 yuan of it paid from the balance
        Finger.tap(OpenScreens.tab(home, "巴士", BusBanCheMode.class), R.id.ll_scan_code);
        // next without a class takes whichever screen the home starts, past permission requests.
        MyBarcodeActivity barcode = HomeTab.next(home);
        ImageView code = barcode.findViewById(R.id.iv_my_barcode);
        // The barcode image is filled in asynchronously, so its drawable is awaited.
        assertTrue(AppHost.idleUntil(() -> code.getDrawable() != null, 10000));

        Finger.tap(AccountMenusTest.sideMenu(home), home.getString(R.string.text_trip_title));
        TripActivity trips = HomeTab.next(home);
        RecyclerView list = trips.findViewById(R.id.lv_my_orders);
        // Exactly one row is expected: the ticket the scan issued.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 1, 5000));
        View row = list.getChildAt(0);
        assertEquals("快巴1线    京A·B1010", ((TextView) row.findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals("￥3.0", ((TextView) row.findViewById(R.id.tv_order_pay)).getText().toString());
        // The row's pay button is found by its text.
        Finger.tap(row, trips.getString(R.string.text_pay_confirm));

        BusTicketPayActivity pay = HomeTab.next(trips);
        View page = pay.getWindow().getDecorView();
        TextView due = pay.findViewById(R.id.tv_pay_wait_fee);
        assertTrue(AppHost.idleUntil(() -> due.getText().toString().endsWith("3.0"), 5000));
        // The 1.0 shown as deducted is the starting balance, set before the login.
        assertTrue(((TextView) pay.findViewById(R.id.tv_pay_dikou_fee)).getText().toString().endsWith("1.0"));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_wallet).getVisibility());

        Finger.tap(page, pay.getString(R.string.title_wx_pay));
        Finger.tap(page, pay.getString(R.string.text_pay_confirm2));
        assertTrue(AppHost.idleUntil(() -> "微信没有安装".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The pay button ignores a second tap within a second, so the Alipay attempt waits one
        // out.
        AppHost.idleUntil(() -> false, 1000); // the pay button takes no tap for a second after one

        Finger.tap(page, pay.getString(R.string.title_alipay));
        // Choosing Alipay must uncheck WeChat; the two options exclude each other.
        assertFalse(((RadioButton) pay.findViewById(R.id.rb_wechat)).isChecked());
        Finger.tap(page, pay.getString(R.string.text_pay_confirm2));
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // The pay screen starts Alipay for a result; the loop polls until the started request
        // carries RQ_ALIPAY.
        assertTrue(AppHost.idleUntil(() -> (sent[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && sent[0].requestCode == BusTicketPayActivity.RQ_ALIPAY, 5000));
        assertEquals(ALiPayActivity.class.getName(), sent[0].intent.getComponent().getClassName());
        // The full fare "3.0" is passed as the fee string, not the amount left after the balance
        // deduction.
        assertEquals("3.0", sent[0].intent.getStringExtra("fee"));
        Activity alipay = OpenScreens.open(ALiPayActivity.class, sent[0].intent);
        // The Alipay screen ends itself, and the canceled toast must be the latest one.
        assertTrue(AppHost.idleUntil(() -> alipay.isFinishing()
                && pay.getString(R.string.toast_alipay_canceled).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
