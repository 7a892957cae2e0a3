package cn.cytevex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.service.order.OrderService;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.service.task.appdata.MenuBusinessTask;
import cn.cytevex.app.service.task.appdata.PayModeTask;
import cn.cytevex.app.service.task.appdata.QueryQrCodeTask;
import cn.cytevex.app.service.task.appdata.WycBusinessTask;
import cn.cytevex.stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in customer on the home screen in 武汉市, with the services the home starts (its app-data
 * tasks, the order service) doing their part, as on a device. The rides start at 光谷广场, where the
 * server stand-in's drivers are.
 */
public final class RideFlow {
    public final User user;
    public final HomeNewActivity home;
    private final ActivityController<HomeNewActivity> screen;
    private final ServiceController<OrderService> orders;

    /** Logs phone in with the stand-in's starting balance set to balance, opens the home. */
    public RideFlow(StubServer server, String phone, String balance) throws Exception {
        System.setProperty(StubServer.BALANCE, balance);
        try {
            user = ServiceTestApp.login(server, phone);
        } finally {
            System.clearProperty(StubServer.BALANCE);
        }
        // ButterKnife ignores taps until the looper ran after the last one; that flag is static, so a
        // test that ended right after a tap would leave every later screen deaf: the frame passes here
        Field enable = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        enable.setAccessible(true);
        ((Runnable) enable.get(null)).run();
        // the privacy consent given on the first start (ServiceRuleActivity)
        CytevexApplication.getInstance().getPreferenceHelper().setPrivacyHasShow();
        CytevexApplication.getInstance().initAllSdk();
        screen = Robolectric.buildActivity(HomeNewActivity.class).setup();
        home = screen.get();
        orders = Robolectric.buildService(OrderService.class).create();
        // what the task service runs at start for the city
        new PayModeTask().run();
        new QueryQrCodeTask().run();
        new WycBusinessTask("武汉市").run();
        new MenuBusinessTask("武汉市", "").run();
        assertTrue(AppHost.idleUntil(() -> mode() instanceof CarZhuanCheMode, 5000));
    }

    public static DbHelper db() {
        return CytevexApplication.getInstance().getDBHelper();
    }

    public View mode() {
        return OpenScreens.mode((FrameLayout) home.findViewById(R.id.fl_content));
    }

    /** Taps the home's menu entry (快车, 网约车) and waits for its mode. */
    public <T extends BaseMode> T tab(String menu, Class<T> type) throws Exception {
        return OpenScreens.tab(home, menu, type);
    }

    /** Chooses 光谷广场 to 武汉站 on the car tab, waits for the price, calls the car; the order's id. */
    public long callCar(BaseMode mode) throws Exception {
        Finger.tap(mode, R.id.rl_address_start);
        answerChooser("光谷广场", 30.5053, 114.3988);
        Finger.tap(mode, R.id.rl_address_end);
        answerChooser("武汉站", 30.6073, 114.4244);
        View call = mode.findViewById(R.id.btn_call_car);
        // the call button is enabled once the stand-in priced the trip
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 5000));
        Finger.tap(call);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppHost.idleUntil(() -> !db().getWycOrders().isEmpty(), 5000));
        return db().getWycOrders().get(0).getId();
    }

    /** Waits until the stored order has the status (the order service polls on its own). */
    public WalkOrder awaitStatus(long orderId, int status) throws Exception {
        assertTrue("status " + status, AppHost.idleUntil(() -> db().getWalkOrder(orderId).getStatus() == status, 15000));
        return db().getWalkOrder(orderId);
    }

    /** Lets the order service's next status query run now rather than after its 10 s interval. */
    public WalkOrder pollNow(long orderId, int status) throws Exception {
        EventUtil.sendEvent(new StartPollingOrderEvent(orderId));
        return awaitStatus(orderId, status);
    }

    /** A ride called from the tab and driven to its end (6): the screen the home opened then, of the given class. */
    public Intent rideToEnd(String menu, Class<? extends BaseMode> tab, Class<?> screen) throws Exception {
        long orderId = callCar(tab(menu, tab));
        awaitStatus(orderId, 2);
        pollNow(orderId, 3);
        pollNow(orderId, 5);
        pollNow(orderId, 6);
        return opened(screen);
    }

    /** Answers the place chooser the home opened as ChoosePlaceActivity does, with the place_type it was given. */
    public void answerChooser(String name, double lat, double lng) throws Exception {
        Intent chooser = opened(ChoosePlaceActivity.class);
        Intent place = new Intent().putExtra("place_name", name).putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("city", "武汉市").putExtra("place_type", chooser.getIntExtra("place_type", 0));
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, place);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the home opened, of the given class. */
    public Intent opened(Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(screen.getSimpleName(), AppHost.idleUntil(() -> {
            Intent i = shadowOf(home).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        }, 5000));
        return next[0];
    }

    /** Leaves the home and stops the order service, so no screen of this ride hears the next test's events. */
    public void close() {
        screen.pause().stop().destroy();
        orders.destroy();
    }
}
