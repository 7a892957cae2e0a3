package cn.cytevex.app.leg.work;

import static cn.cytevex.app.biz.HomeTab.choosePlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.legwork.LegworkOrderPayActivity;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.LegWorkMode;
import cn.cytevex.app.home.mode.LegworkWalkOrderMode;
import cn.cytevex.app.leg.work.activity.ErrandCancleOrderActivity;
import cn.cytevex.app.leg.work.activity.LegworkInputContactActivity;
import cn.cytevex.app.leg.work.activity.LegworkRemarkActivity;
import cn.cytevex.app.leg.work.activity.OrderInquiryActivity;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class OrderInquiryTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void sendsAnErrandFromTheHomeTabAndCancelsItFreeWhileNoRiderTookIt() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000011");
        LegWorkMode mode = places(home);
        contact(home, mode, R.id.ll_send, "张三", "1391500001");
        assertEquals(home.getString(R.string.toast_must_input_phone), ShadowToast.getTextOfLatestToast());
        contact(home, mode, R.id.ll_send, "张三", "13915000011");
        contact(home, mode, R.id.ll_receive, "李四", "13915000012");
        assertEquals("李四", ((TextView) mode.findViewById(R.id.tv_receive_name)).getText().toString());

        Finger.tap(mode, R.id.ll_remark);
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        LegworkRemarkActivity remark = OpenScreens.open(LegworkRemarkActivity.class, asked);
        ((EditText) Finger.reach(remark.findViewById(R.id.et_remark))).setText("易碎，轻拿轻放");
        Finger.tap(remark.getWindow().getDecorView(), "确定");
        assertTrue(AppHost.idleUntil(() -> "易碎，轻拿轻放".contentEquals(((TextView) mode.findViewById(R.id.tv_remark)).getText()), 2000));

        LegworkOrder placed = send(home, mode);
        assertEquals("易碎，轻拿轻放", placed.getRemark());
        assertEquals("13915000012", placed.getReceiverPhone());

        // while no rider has taken it, the waiting panel takes a tip, then cancels it with a reason, free of charge
        View walk = tip(home);
        assertFalse(shadowOf(cancel(home, walk)).getResultIntent().hasExtra("needPay"));

        // back on the home, 我的行程 lists the errand from the place chosen to the place chosen
        RecyclerView trips = OpenScreens.trips(home, 1);
        assertEquals("王府井", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_order_address_start)).getText().toString());
        assertEquals("国贸", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_order_address_end)).getText().toString());
    }

    @Test
    public void anErrandCancelledOnceTakenOwesItsFeePayableFromTheTrips() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000021");
        long id = send(home, "13915000021", "13915000022");
        View walk = OpenScreens.mode(home.findViewById(R.id.fl_content));
        taken(id);
        assertTrue(shadowOf(cancel(home, walk)).getResultIntent().getBooleanExtra("needPay", false));

        // 我的行程 shows the 2 元 fee to pay, and its 去支付 opens the errand's pay screen asking it
        RecyclerView trips = OpenScreens.trips(home, 1);
        TextView fee = trips.getChildAt(0).findViewById(R.id.tv_order_pay);
        assertEquals("￥2.0  (违约金)", fee.getText().toString());
        // the fee and 去支付 side by side, apart
        assertTrue(fee.getRight() <= trips.getChildAt(0).findViewById(R.id.tv_order_function).getLeft());
        Finger.tap(trips, home.getString(R.string.text_pay_confirm));
        assertPays((Activity) trips.getContext(), "2.0元");
    }

    @Test
    public void aDeliveredErrandShowsItsFeeWithTheTipInTheTrips() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000031");
        long id = send(home, "13915000031", "13915000032");
        tip(home);
        // the rider takes it, fetches the goods a minute later and delivers them a minute after that
        taken(id);
        assertTrue(AppHost.idleUntil(() -> CytevexApplication.getInstance().getDBHelper().getEarlyLegworkOrder() == null, 180000));

        // unpaid, 我的行程 asks the 14.68 元 fee with the 5 元 tip, as its pay screen does
        RecyclerView trips = OpenScreens.trips(home, 1);
        assertEquals("￥19.68", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_order_pay)).getText().toString());
        Finger.tap(trips, home.getString(R.string.text_pay_confirm));
        assertPays((Activity) trips.getContext(), "19.68元");
    }

    @Test
    public void aContactTypedAgainAfterTheHistoryIsClearedIsKeptAgain() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000041");
        LegWorkMode mode = places(home);
        contact(home, mode, R.id.ll_send, "张三", "13915000041");
        // his screen lists him; the history is cleared and he is typed in again
        LegworkInputContactActivity again = history(home, mode);
        Finger.tap(again.getWindow().getDecorView(), "清空历史");
        assertTrue(AppHost.idleUntil(() -> !again.findViewById(R.id.btn_clear_legwork_link_person).isShown(), 5000));
        ((EditText) Finger.reach(again.findViewById(R.id.et_name))).setText("张三");
        ((EditText) Finger.reach(again.findViewById(R.id.et_phone))).setText("13915000041");
        Finger.tap(again.getWindow().getDecorView(), again.getString(R.string.confirm));
        assertTrue(AppHost.idleUntil(again::isFinishing, 5000));
        AppHost.idleUntil(() -> false, 500);
        // the next time the history lists him again
        history(home, mode);
    }

    /** The sender's contact screen, once it lists the history. */
    private static LegworkInputContactActivity history(HomeNewActivity home, LegWorkMode mode) throws Exception {
        Finger.tap(mode, R.id.ll_send);
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        LegworkInputContactActivity contact = OpenScreens.open(LegworkInputContactActivity.class, asked);
        View clear = contact.findViewById(R.id.btn_clear_legwork_link_person);
        assertTrue(AppHost.idleUntil(clear::isShown, 5000));
        return contact;
    }

    @Test
    public void anAppointedPickupQuotesFromThePlaceTheGoodsAreFetchedAt() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000041");
        LegWorkMode mode = errandTab(home);
        // 预约取件 swaps the fields: the upper asks where the goods are fetched (王府井), the lower where they go (国贸)
        Finger.tap(mode, "预约取件");
        AppHost.idleUntil(() -> false, 300);
        choosePlace(home, mode.findViewById(R.id.tv_address_start), "国贸", 39.908, 116.460, "北京市", "110101");
        choosePlace(home, mode.findViewById(R.id.tv_address_end), "王府井", 39.915, 116.404, "北京市", "110101");
        contact(home, mode, R.id.ll_send, "张三", "13915000041");
        contact(home, mode, R.id.ll_receive, "李四", "13915000042");
        Finger.tap(mode, R.id.btn_valuation_leg_work);
        LegworkOrder quoted = (LegworkOrder) shadowOf(home).getNextStartedActivityForResult().intent.getSerializableExtra("legworkOrder");
        assertEquals("王府井", quoted.getStartDistrict());
        assertEquals(39.915, quoted.getStartAddressLat(), 1e-9);
        assertEquals(39.908, quoted.getEndAddressLat(), 1e-9);
        Finger.tap(mode, R.id.ib_cancel_address);
        Finger.tap(mode, "立即取件");
    }

    /** Opens the errand tab and chooses 王府井 to 国贸. */
    private static LegWorkMode places(HomeNewActivity home) throws Exception {
        LegWorkMode mode = errandTab(home);
        choosePlace(home, mode.findViewById(R.id.tv_address_start), "王府井", 39.915, 116.404, "北京市", "110101");
        choosePlace(home, mode.findViewById(R.id.tv_address_end), "国贸", 39.908, 116.460, "北京市", "110101");
        return mode;
    }

    /** Opens the errand tab with no place chosen. */
    private static LegWorkMode errandTab(HomeNewActivity home) throws Exception {
        LegWorkMode mode = OpenScreens.tab(home, "跑腿", LegWorkMode.class);
        if (!mode.findViewById(R.id.tv_address_start).isShown()) {
            // the tab shows the places an earlier errand of this run chose (the order parameters outlive the screen)
            Finger.tap(mode, R.id.ib_cancel_address);
        }
        return mode;
    }

    /** Sends an errand 王府井 to 国贸 from the sender to the receiver; its id. */
    private static long send(HomeNewActivity home, String sender, String receiver) throws Exception {
        LegWorkMode mode = places(home);
        contact(home, mode, R.id.ll_send, "张三", sender);
        contact(home, mode, R.id.ll_receive, "李四", receiver);
        return send(home, mode).getOrderId();
    }

    /** The fee inquiry quotes the straight line and the order is placed; the home moves to its waiting panel. */
    private static LegworkOrder send(HomeNewActivity home, LegWorkMode mode) throws Exception {
        Finger.tap(mode, R.id.btn_valuation_leg_work);
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        OrderInquiryActivity inquiry = OpenScreens.open(OrderInquiryActivity.class, asked);
        TextView confirm = inquiry.findViewById(R.id.pay_confirm);
        assertTrue(AppHost.idleUntil(confirm::isEnabled, 5000));
        assertEquals("距离4.84公里   预估运费14.68元", ((TextView) inquiry.findViewById(R.id.transport_scheme)).getText().toString());
        Finger.tap(confirm);
        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        assertTrue(AppHost.idleUntil(() -> inquiry.isFinishing() && db.getEarlyLegworkOrder() != null, 5000));
        assertTrue(AppHost.idleUntil(() -> OpenScreens.mode(home.findViewById(R.id.fl_content)) instanceof LegworkWalkOrderMode, 5000));
        return db.getEarlyLegworkOrder();
    }

    /** Adds a 5 元 tip from the waiting panel, which it returns. */
    private static View tip(HomeNewActivity home) throws Exception {
        View walk = OpenScreens.mode(home.findViewById(R.id.fl_content));
        String addTip = home.getString(R.string.legworkmode_add_tip);
        assertTrue(AppHost.idleUntil(() -> Finger.find(walk, addTip) != null, 5000));
        Finger.tap(walk, addTip);
        View tips = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Finger.tap(tips, R.id.add_five_tipfee);
        Finger.tap(tips, R.id.confirm_tip_fee);
        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        assertTrue(AppHost.idleUntil(() -> db.getEarlyLegworkOrder().getTipsFee() == 5.0, 5000));
        return walk;
    }

    /** Once the errand has waited, the order service queries it now rather than in a minute: the nearest rider has taken it. */
    private static void taken(long id) throws Exception {
        AppHost.idleUntil(() -> false, 8000);
        EventUtil.sendEvent(new PollingLegworkOrderEvent(id, 1, true));
        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        assertTrue(AppHost.idleUntil(() -> db.getEarlyLegworkOrder().getOrderStatus() == 20, 5000));
    }

    /** Cancels the errand from its panel with a reason; the cancel screen, finished. */
    private static ErrandCancleOrderActivity cancel(HomeNewActivity home, View walk) throws Exception {
        String cancelOrder = home.getString(R.string.legworkmode_cancel_order);
        assertTrue(AppHost.idleUntil(() -> Finger.find(walk, cancelOrder) != null, 5000));
        Finger.tap(walk, cancelOrder);
        Dialog sure = ShadowDialog.getLatestDialog();
        Finger.tap(sure.findViewById(cn.cytevex.ui.R.id.sweet_confirm));
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        ErrandCancleOrderActivity cancel = OpenScreens.open(ErrandCancleOrderActivity.class, asked);
        Finger.tap(cancel.findViewById(R.id.cancel_confirm));
        assertEquals(cancel.getString(R.string.select_cancel_reason), ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = cancel.findViewById(R.id.recycler_view);
        Finger.tap(reasons, cancel.getString(R.string.errand_cancel_reason_1));
        Finger.tap(cancel.findViewById(R.id.cancel_confirm));
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(cancel::isFinishing, 5000));
        return cancel;
    }

    /** The errand's pay screen, opened from the screen, asks the amount, on Alipay, the choice in effect. */
    private static void assertPays(Activity from, String amount) throws Exception {
        LegworkOrderPayActivity pay = HomeTab.next(from, LegworkOrderPayActivity.class);
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_zfb)).isChecked());
        TextView asks = pay.findViewById(R.id.tv_sf_price);
        assertTrue(String.valueOf(asks.getText()), AppHost.idleUntil(() -> amount.contentEquals(asks.getText()), 5000));
    }

    /** Fills a side's contact in the contact screen the mode opens the home gets its answer. */
    private static void contact(HomeNewActivity home, LegWorkMode mode, int side, String name, String phone) throws Exception {
        Finger.tap(mode, side);
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        LegworkInputContactActivity contact = OpenScreens.open(LegworkInputContactActivity.class, asked);
        ((EditText) Finger.reach(contact.findViewById(R.id.et_name))).setText(name);
        ((EditText) Finger.reach(contact.findViewById(R.id.et_phone))).setText(phone);
        Finger.tap(contact.getWindow().getDecorView(), contact.getString(R.string.confirm));
        if (!contact.isFinishing()) {
            // refused: the user goes back to the home
            contact.onBackPressed();
        }
        AppHost.idleUntil(() -> false, 100);
    }
}
