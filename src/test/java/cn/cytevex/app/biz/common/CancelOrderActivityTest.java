package cn.cytevex.app.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.home.RideFlow;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class CancelOrderActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
    }

    @Test
    public void cancelsTheOrderOnTheServer() throws Exception {
        User user = ServiceTestApp.login(server, "13800000031");
        WalkOrder order = ServiceTestApp.createOrder(user);
        // as WalkOrderMode opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra("orderId", order.getId()).putExtra("oldStatus", order.getStatus())
                .putExtra("from", "WalkOrderMode").putExtra("ConfirmTipMsg", "tip");
        CancelOrderActivity activity = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_cancel_order).performClick();
        ServiceTestApp.waitFor(activity::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
        ServiceTestApp.getInstance().getServerApi().queryOrderByID(user.getSessionToken(), String.valueOf(order.getId()), answer);
        assertEquals(-3, answer.await().getJSONObject("order").getInt("status"));
    }

    @Test
    public void wycOrderTakenByADriverIsCancelledFromItsScreenWithAReason() throws Exception {
        RideFlow ride = new RideFlow(server, "13918000021", "0");
        try {
            long orderId = ride.callCar(ride.tab("网约车", CarZhuanCheMode.class));
            ride.awaitStatus(orderId, 2);
            ride.mode().findViewById(R.id.ll_right).performClick();
            CancelOrderActivity activity = Robolectric.buildActivity(CancelOrderActivity.class,
                    ride.opened(CancelOrderActivity.class)).setup().get();
            activity.findViewById(R.id.tv_cancel_order).performClick();
            ServiceTestApp.waitFor(activity::isFinishing);
            ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
            ServiceTestApp.getInstance().getServerApi().queryOrderByID(ride.user.getSessionToken(), String.valueOf(orderId), answer);
            JSONObject order = answer.await().getJSONObject("order");
            assertEquals(-3, order.getInt("status"));
            assertEquals(activity.getString(R.string.text_cancel_order_reason_1), order.getString("reason"));
            ride.awaitStatus(orderId, -3);
        } finally {
            ride.close();
        }
    }

    @Test
    public void withoutCallerFinishesCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("orderId", 5L);
        Activity activity = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
