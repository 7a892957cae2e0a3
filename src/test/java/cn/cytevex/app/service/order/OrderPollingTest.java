package cn.cytevex.app.service.order;

import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertNotNull;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.OrderUpdateStatusEvent;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class OrderPollingTest {
    private StubServer server;
    private ServiceController<OrderService> service;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void pollingTakesTheStatusTheServerReportsIntoTheStoredOrder() throws Exception {
        User user = ServiceTestApp.login(server, "13800000021");
        WalkOrder order = ServiceTestApp.createOrder(user);
        // the order is cancelled on the server side while the app holds it as broadcasting (1)
        ServiceTestApp.Answer cancel = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().cancelUnacceptOrder(user.getSessionToken(),
                String.valueOf(order.getId()), "1", user.getPhone(), "reason", "", cancel);
        cancel.await();

        service = Robolectric.buildService(OrderService.class).create();
        EventUtil.sendEvent(new StartPollingOrderEvent(order.getId()));

        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        waitFor(() -> db.getWalkOrder(order.getId()).getStatus() == -3);
        assertNotNull(EventBus.getDefault().getStickyEvent(OrderUpdateStatusEvent.class));
    }
}
