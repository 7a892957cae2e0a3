/*
 * Tests cancelling ride orders in three ways. The first opens CancelOrderActivity with the extras
 * WalkOrderMode passes. The second cancels a 快车 call from its waiting panel before a driver takes
 * it. The third opens the screen with only an order id. Both server cases read the order back with
 * queryOrderByID and expect status -3. setUp keeps the server from AppHost.prepare before each
 * test, and close shuts the screens after it.
 */
package cn.cytevex.app.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.home.mode.WalkOrderMode;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import org.junit.After;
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
    /**
     * Set in setUp before each test; the first test logs its user in against it.
     */
    private StubServer server;

    @After
    public void close() {
        OpenScreens.close();
    }

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
    }

    @Test
    public void cancelsTheOrderOnTheServer() throws Exception {
        User user = ServiceTestApp.login(server, "13800000031");
        // The order is created directly, so the cancel screen is the only UI this test drives.
        WalkOrder order = ServiceTestApp.createOrder(user);
        // as WalkOrderMode opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra("orderId", order.getId()).putExtra("oldStatus", order.getStatus())
                .putExtra("from", "WalkOrderMode").putExtra("ConfirmTipMsg", "tip");
        CancelOrderActivity activity = OpenScreens.open(CancelOrderActivity.class, intent);

        Finger.tap(activity.findViewById(R.id.tv_cancel_order));
        // Up to 5 s is allowed for the cancel to return and finish the screen before the toast is
        // read.
        assertTrue(AppHost.idleUntil(activity::isFinishing, 5000));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
        ServiceTestApp.getInstance().getServerApi().queryOrderByID(user.getSessionToken(), String.valueOf(order.getId()), answer);
        // Reading the status back from the server, not from the screen, shows the cancel reached
        // it.
        assertEquals(-3, answer.await().getJSONObject("order").getInt("status"));
    }

    @Test
    public void aRideIsCancelledOnItsWaitingPanelBeforeADriverTakesIt() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13918000021");
        CarKuaiCheMode mode = OpenScreens.tab(home, "快车", CarKuaiCheMode.class);
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_address_start), "天安门", 39.9087, 116.3975, "北京市", "110101");
        HomeTab.choosePlace(home, mode.findViewById(R.id.rl_address_end), "北京站", 39.9022, 116.4270, "北京市", "110101");
        View call = mode.findViewById(R.id.btn_call_car);
        // Both places are set above, and the button is waited on until it is visible and enabled
        // before the tap.
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 5000));
        Finger.tap(call);
        ViewGroup content = home.findViewById(R.id.fl_content);
        assertTrue(AppHost.idleUntil(() -> OpenScreens.mode(content) instanceof WalkOrderMode, 5000));
        // The id is read from the local database once the waiting panel shows; the first stored
        // ride order is taken as the one just placed.
        long orderId = ServiceTestApp.getInstance().getDBHelper().getWycOrders().get(0).getId();
        // waiting: the search radius in km, and the cancel that needs no reason
        View walk = OpenScreens.mode(content);
        // The 3.0 km message marks the waiting state in which no car has been found.
        assertTrue(AppHost.idleUntil(() -> Finger.find(walk, "附近3.0公里内暂无车辆") != null, 5000));
        // The condition is never true, so this is a plain one-second wait before the cancel tap;
        // its false result is not asserted.
        AppHost.idleUntil(() -> false, 1000);
        Finger.tap(walk, R.id.btn_cancel_create);
        // The panel going back to CarKuaiCheMode shows that the cancel completed on screen.
        assertTrue(AppHost.idleUntil(() -> OpenScreens.mode(content) instanceof CarKuaiCheMode, 5000));
        ServiceTestApp.Answer answer = new ServiceTestApp.Answer();
        ServiceTestApp.getInstance().getServerApi().queryOrderByID(ServiceTestApp.getInstance().getDBHelper().getUser().getSessionToken(),
                String.valueOf(orderId), answer);
        assertEquals(-3, answer.await().getJSONObject("order").getInt("status"));
    }

    @Test
    public void withoutCallerFinishesCancelled() {
        // Only orderId is given, with no "from" or status extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("orderId", 5L);
        // buildActivity().setup() launches the screen directly, without OpenScreens, so finishing
        // and the result code can be checked right after it starts.
        Activity activity = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
