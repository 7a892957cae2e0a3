/*
 * Runs OrderInProgressTask once and checks that the orders stored locally are replaced by the
 * server's open ones, which are then handed to polling. Setup creates one open order on the server
 * for a logged-in user. It then leaves only a stale order, 9001, in the local database.
 */
package cn.cytevex.app.service.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.service.task.appdata.OrderInProgressTask;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class OrderInProgressTaskTest {
    private StubServer server;

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theServersOpenOrdersReplaceTheStoredOnesAndArePolled() throws Exception {
        server = AppHost.prepare();
        User user = ServiceTestApp.login(server, "13800000031");
        WalkOrder open = ServiceTestApp.createOrder(user);
        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        // Clears orders the user's creation may have stored, so 9001 is the only local order
        // before the task runs.
        db.deleteAllOrders();
        WalkOrder stale = new WalkOrder();
        stale.setId(9001L);
        stale.setStatus(2);
        db.addWalkOrder(stale);

        // Called directly on the test thread; the effects are awaited below for up to 10 s.
        new OrderInProgressTask().run();

        assertTrue(AppHost.idleUntil(() -> db.getWalkOrder(open.getId()) != null, 10000));
        assertNull(db.getWalkOrder(9001L));
        // Status 1 is the value the polling test describes as broadcasting, taken from the
        // server's copy.
        assertEquals(1, (int) db.getWalkOrder(open.getId()).getStatus());
        // The sticky StartPollingOrderEvent carries the open order's id, so the task started
        // polling it.
        assertEquals((long) open.getId(), EventBus.getDefault().getStickyEvent(StartPollingOrderEvent.class).getOrderId());
    }
}
