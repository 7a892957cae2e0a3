/*
 * Feeds push messages straight into PushMsgIntentService and checks what they leave in the local
 * database, the sticky EventBus events and the posted notifications. Each test seeds the database
 * where it needs an order to be held, then calls push with a title and a JSON content. push
 * creates a fresh service and keeps its controller in the field. tearDown destroys that service
 * and clears sticky events, so one test's OrderFriendEvent cannot show up in the next test's null
 * check.
 */
package cn.cytevex.app.service.push.wns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.OrderFriendEvent;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class PushMessageTest {
    /**
     * Set only by push, so every test must call push before tearDown destroys this controller.
     */
    private ServiceController<PushMsgIntentService> service;

    @After
    public void tearDown() {
        service.destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void push(String title, String content) {
        // A new service is built and created on each call, replacing the previous controller.
        service = Robolectric.buildService(PushMsgIntentService.class).create();
        // onHandleIntent runs directly on the test thread, with the title and content under the
        // extra keys that MyMessageIntentService names.
        service.get().onHandleIntent(new Intent().putExtra(MyMessageIntentService.EXTRA_TITLE, title)
                .putExtra(MyMessageIntentService.EXTRA_CONTENT, content));
    }

    @Test
    public void aFellowPassengerPushIsStoredAndReachesTheOrderManager() throws Exception {
        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        WalkOrder order = new WalkOrder();
        order.setId(7001L);
        order.setStatus(2);
        db.addWalkOrder(order);

        // The friend block names order 7002 with seq 1, its message and its start point, nested
        // under order 7001, which the database holds.
        push("orderSeq", "{\"seqOrder\":{\"order\":{\"orderId\":7001,\"status\":2,"
                + "\"friend\":{\"orderId\":7002,\"seq\":1,\"status\":0,\"msg\":\"on my way\",\"startLat\":39.9,\"startLng\":116.4}}}}");

        // Polled for up to 20 s, so the check does not depend on the handling finishing before
        // push returns.
        assertTrue(AppHost.idleUntil(() -> EventBus.getDefault().getStickyEvent(OrderFriendEvent.class) != null, 20000));
        OrderFriendEvent event = EventBus.getDefault().getStickyEvent(OrderFriendEvent.class);
        assertEquals(OrderFriendEvent.ORDER_FRIEND_ADD, event);
        assertEquals("on my way", event.getOrderFriend().getMsg());
        // The friend is stored under the held order's id 7001, while its own orderId is 7002.
        assertEquals(7002L, (long) db.getOrderFriend(7001L).getOrderId());
    }

    @Test
    public void aCharterBillChangedByItsDriverTapsToThatOrdersPayScreen() {
        DbHelper db = CytevexApplication.getInstance().getDBHelper();
        CharterWycOrder order = new CharterWycOrder();
        order.setId(3000000001L);
        order.setOrderId(3000000001L);
        // Stored with status 50 so the push's orderStatus 57 for the same id is a change.
        order.setOrderStatus(50);
        db.insertCharterOrder(order);

        push("charter_order_customer", "{\"id\":3000000001,\"orderStatus\":57,\"paymentStatus\":0}");

        NotificationManager notifications = (NotificationManager) CytevexApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Read with no wait, so the notification must already be posted when push returns; get(0)
        // takes the first one posted.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The saved intent is what a tap sends: the action that the polling test expects a
        // non-exported receiver to register for, and the order id as a long extra.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("order.notification.onclick.to.pay", tap.getAction());
        assertEquals(3000000001L, tap.getLongExtra("orderId", 0));
    }

    @Test
    public void aPushForAnOrderNotHeldHereIsIgnored() {
        // Order 7101 was never stored, so the push refers to an order this app does not hold.
        push("orderSeq", "{\"seqOrder\":{\"order\":{\"orderId\":7101,\"friend\":{\"orderId\":7102,\"msg\":\"x\"}}}}");

        // Both checks run right after push with no waiting: neither a friend row nor a sticky
        // event may appear.
        assertNull(CytevexApplication.getInstance().getDBHelper().getOrderFriend(7101L));
        assertNull(EventBus.getDefault().getStickyEvent(OrderFriendEvent.class));
    }
}
