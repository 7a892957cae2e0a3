package cn.cytevex.app.leg.work;

import static cn.cytevex.app.biz.taxi.TaxiHomeTest.choosePlace;
import static cn.cytevex.app.biz.taxi.TaxiHomeTest.mode;
import static cn.cytevex.app.biz.taxi.TaxiHomeTest.openTab;
import static cn.cytevex.app.home.HomeNewActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.mode.LegWorkMode;
import cn.cytevex.app.home.mode.LegworkWalkOrderMode;
import cn.cytevex.app.leg.work.activity.ErrandCancleOrderActivity;
import cn.cytevex.app.leg.work.activity.LegworkInputContactActivity;
import cn.cytevex.app.leg.work.activity.LegworkRemarkActivity;
import cn.cytevex.app.leg.work.activity.OrderInquiryActivity;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class OrderInquiryTest {

    @Test
    public void sendsAnErrandFromTheHomeTabUntilARiderTakesItAndCancelsIt() throws Exception {
        HomeNewActivity home = openTab("13915000011", "跑腿", LegWorkMode.class);
        LegWorkMode mode = mode(home, LegWorkMode.class);
        choosePlace(home, mode.findViewById(R.id.tv_address_start), "王府井", 39.915, 116.404);
        choosePlace(home, mode.findViewById(R.id.tv_address_end), "国贸", 39.908, 116.460);

        contact(home, mode, R.id.ll_send, "张三", "1391500001");
        assertEquals(home.getString(R.string.toast_must_input_phone), ShadowToast.getTextOfLatestToast());
        contact(home, mode, R.id.ll_send, "张三", "13915000011");
        contact(home, mode, R.id.ll_receive, "李四", "13915000012");
        assertEquals("李四", ((TextView) mode.findViewById(R.id.tv_receive_name)).getText().toString());

        mode.findViewById(R.id.ll_remark).performClick();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        LegworkRemarkActivity remark = Robolectric.buildActivity(LegworkRemarkActivity.class, asked).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("易碎，轻拿轻放");
        find(remark.getWindow().getDecorView(), "确定").performClick();
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("易碎，轻拿轻放", ((TextView) mode.findViewById(R.id.tv_remark)).getText().toString());

        // the fee inquiry quotes the straight line, and the order is placed
        mode.findViewById(R.id.btn_valuation_leg_work).performClick();
        asked = shadowOf(home).getNextStartedActivityForResult().intent;
        OrderInquiryActivity inquiry = Robolectric.buildActivity(OrderInquiryActivity.class, asked).setup().get();
        TextView confirm = inquiry.findViewById(R.id.pay_confirm);
        assertTrue(AppHost.idleUntil(confirm::isEnabled, 5000));
        assertEquals("距离4.84公里   预估运费14.68元", ((TextView) inquiry.findViewById(R.id.transport_scheme)).getText().toString());
        confirm.performClick();
        assertTrue(AppHost.idleUntil(inquiry::isFinishing, 5000));
        shadowOf(home).receiveResult(asked, shadowOf(inquiry).getResultCode(), null);
        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        LegworkOrder placed = db.getEarlyLegworkOrder();
        assertEquals("易碎，轻拿轻放", placed.getRemark());
        assertEquals("13915000012", placed.getReceiverPhone());

        // the order service's first status query finds a rider on it
        assertTrue(AppHost.idleUntil(() -> db.getWalkingLegworkOrder() != null && db.getWalkingLegworkOrder().getOrderStatus() == 20, 5000));
        assertTrue(AppHost.idleUntil(() -> mode(home, LegworkWalkOrderMode.class) != null, 5000));
        LegworkWalkOrderMode walk = mode(home, LegworkWalkOrderMode.class);
        assertTrue(AppHost.idleUntil(() -> find(walk, "张骑手") != null, 5000));

        // cancelling after the rider took it: a reason first, then the fee is owed
        walk.findViewById(R.id.mode_action_bar).findViewById(R.id.ll_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm).performClick();
        asked = shadowOf(home).getNextStartedActivityForResult().intent;
        ErrandCancleOrderActivity cancel = Robolectric.buildActivity(ErrandCancleOrderActivity.class, asked).setup().get();
        cancel.findViewById(R.id.cancel_confirm).performClick();
        assertEquals(cancel.getString(R.string.select_cancel_reason), ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = cancel.findViewById(R.id.recycler_view);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 2000);
        find(reasons, cancel.getString(R.string.errand_cancel_reason_1)).performClick();
        cancel.findViewById(R.id.cancel_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(cancel::isFinishing, 5000));
        assertTrue(shadowOf(cancel).getResultIntent().getBooleanExtra("needPay", false));
    }

    /** Fills a side's contact in the contact screen the mode opens and hands its answer back. */
    private static void contact(HomeNewActivity home, LegWorkMode mode, int side, String name, String phone) {
        mode.findViewById(side).performClick();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        LegworkInputContactActivity contact = Robolectric.buildActivity(LegworkInputContactActivity.class, asked).setup().get();
        ((EditText) contact.findViewById(R.id.et_name)).setText(name);
        ((EditText) contact.findViewById(R.id.et_phone)).setText(phone);
        find(contact.getWindow().getDecorView(), contact.getString(R.string.confirm)).performClick();
        if (contact.isFinishing()) {
            shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(contact).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
