package cn.cytevex.app.service.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.wyc.WycPayActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.RideFlow;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.home.mode.WalkOrderMode;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class OrderPollingTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
    }

    @After
    public void tearDown() {
        OpenScreens.close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void kuaicheOrderFromHomeIsTakenDrivenAndEndsPayable() throws Exception {
        RideFlow ride = new RideFlow(server, "13918000001", "0");
        try {
            CarKuaiCheMode mode = ride.tab("快车", CarKuaiCheMode.class);
            long orderId = ride.callCar(mode);
            WalkOrder order = RideFlow.db().getWalkOrder(orderId);
            assertEquals(1, (int) order.getAcceptMode());
            assertEquals(30.5053, order.getStartLatitude(), 1e-9);
            // the stand-in's driver near 光谷广场 takes it on a status query once it has waited a few seconds
            order = ride.awaitStatus(orderId, 2);
            // the card shows one of the stand-in's drivers in 武汉 (which one depends on who is free)
            assertTrue(order.getWalkerCarNum().startsWith("鄂A·"));
            assertTrue(order.getWalkerPhone().startsWith("137000002"));
            View walk = ride.mode();
            assertTrue(walk instanceof WalkOrderMode);
            assertTrue(AppHost.idleUntil(() -> walk.findViewById(R.id.ll_driver_information).isShown(), 5000));
            ride.pollNow(orderId, 3);
            ride.pollNow(orderId, 5);
            // the box over the driver's car tells the way left in km with one decimal: half way, 5.8 of the 11.6 km (not 5.0)
            // (the map stand-in keeps its info window undrawn, so the box is read from the order view)
            Field boxView = WalkOrderMode.class.getDeclaredField("walkBoxView");
            boxView.setAccessible(true);
            TextView box = ((View) boxView.get(walk)).findViewById(R.id.tv_info_title);
            assertTrue(String.valueOf(box.getText()), AppHost.idleUntil(() -> box.getText().toString().equals("距终点5.8公里"), 5000));
            order = ride.pollNow(orderId, 6);
            // 光谷广场 to 武汉站 is 11.6 km, 23 minutes at 30 km/h: 8 + 2 a km past 3 km + 0.3 a minute
            assertEquals(11.6, order.getLoadDistance(), 0.01);
            assertEquals(32.1, order.getPayable(), 0.05);
            Intent pay = ride.opened(WycPayActivity.class);
            assertEquals(orderId, pay.getLongExtra("orderId", 0));
        } finally {
            ride.close();
        }
    }

    @Test
    public void aTakenRideIsAnnouncedInANotificationChannel() throws Exception {
        RideFlow ride = new RideFlow(server, "13918000002", "0");
        try {
            long orderId = ride.callCar(ride.tab("快车", CarKuaiCheMode.class));
            ride.awaitStatus(orderId, 2);
            // Android 8 and later post a notification only in a channel the app has created
            NotificationManager manager = (NotificationManager) AppHost.application().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification taken = shadowOf(manager).getNotification((int) orderId);
            assertNotNull(taken);
            assertNotNull(taken.getChannelId());
            assertNotNull(manager.getNotificationChannel(taken.getChannelId()));
        } finally {
            ride.close();
        }
    }

    @Test
    public void pollingTakesTheStatusTheServerReportsIntoTheStoredOrder() throws Exception {
        // the home's start brings the order service up, as on a device
        OpenScreens.loggedInHome("13800000021");
        User user = CytevexApplication.getInstance().getDBHelper().getUser();
        WalkOrder order = ServiceTestApp.createOrder(user);
        // the order is cancelled on the server side while the app holds it as broadcasting (1)
        ServiceTestApp.Answer cancel = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().cancelUnacceptOrder(user.getSessionToken(),
                String.valueOf(order.getId()), "1", user.getPhone(), "reason", "", cancel);
        cancel.await();

        EventUtil.sendEvent(new StartPollingOrderEvent(order.getId()));

        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        assertTrue(AppHost.idleUntil(() -> db.getWalkOrder(order.getId()).getStatus() == -3, 15000));
        assertNotNull(EventBus.getDefault().getStickyEvent(OrderUpdateStatusEvent.class));
    }

    @Test
    public void theNotificationTapsReceiverTakesOnlyTheAppsOwnBroadcasts() throws Exception {
        OpenScreens.loggedInHome("13800000022");
        assertTrue(AppHost.idleUntil(() -> shadowOf(AppHost.application()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction("order.notification.onclick.to.pay")
                        && (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0), 5000));
    }
}
