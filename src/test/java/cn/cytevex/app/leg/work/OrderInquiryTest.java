package cn.cytevex.app.leg.work;

import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.leg.work.activity.OrderInquiryActivity;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class OrderInquiryTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
        ServiceTestApp.login(server, "13800000051");
    }

    @Test
    public void quotesTheErrandAndPlacesItsOrder() {
        LegworkOrder order = new LegworkOrder();
        order.setOrderType(1);
        order.setStartTime(0L);
        order.setCityName("北京市");
        order.setCustomerName("张三");
        order.setCustomerPhone("13800000051");
        order.setStartDistrict("东城区");
        order.setStartAddress("王府井大街1号");
        order.setStartAddressLat(39.915);
        order.setStartAddressLng(116.404);
        order.setReceiverName("李四");
        order.setReceiverPhone("13900000052");
        order.setEndDistrict("朝阳区");
        order.setEndAddress("建国路88号");
        order.setEndAddressLat(39.908);
        order.setEndAddressLng(116.460);
        Activity screen = Robolectric.buildActivity(OrderInquiryActivity.class,
                new Intent().putExtra("legworkOrder", order)).setup().get();
        TextView confirm = (TextView) screen.findViewById(R.id.pay_confirm);
        waitFor(confirm::isEnabled);
        assertEquals("距离4.84公里   预估运费14.68元", ((TextView) screen.findViewById(R.id.transport_scheme)).getText().toString());

        confirm.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LegworkOrder placed = CytevexApplication.getInstance().getDBHelper().getEarlyLegworkOrder();
        assertNotNull(placed);
        assertEquals(10, (int) placed.getOrderStatus());
        assertEquals("13900000052", placed.getReceiverPhone());
    }
}
