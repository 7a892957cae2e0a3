package cn.cytevex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;



import org.robolectric.shadows.ShadowToast;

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
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in customer on the home screen, started as a user starts the app, standing at 光谷广场 in 武汉
 * where the server stand-in's drivers are; the services the home starts (its app-data tasks, the order
 * service) do their part, as on a device.
 */
public final class RideFlow {
    private static final String[][] AT = {{"lat", "30.5053"}, {"lng", "114.3988"}, {"province", "湖北省"}, {"city", "武汉市"},
            {"cityCode", "218"}, {"adcode", "420111"}, {"district", "洪山区"}, {"street", "珞喻路"}};
    private final Map<String, String> before = new HashMap<>();
    public final User user;
    public final HomeNewActivity home;

    /** Logs phone in with the stand-in's starting balance set to balance, opens the home. */
    public RideFlow(StubServer server, String phone, String balance) throws Exception {
        for (String[] p : AT) {
            before.put(p[0], System.getProperty("cytevex.location." + p[0]));
            System.setProperty("cytevex.location." + p[0], p[1]);
        }
        System.setProperty(StubServer.BALANCE, balance);
        try {
            home = OpenScreens.loggedInHome(phone);
        } finally {
            System.clearProperty(StubServer.BALANCE);
        }
        user = db().getUser();
        assertTrue(AppHost.idleUntil(() -> mode() instanceof CarZhuanCheMode && ((BaseMode) mode()).isSelected(), 10000));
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
        if (!mode.findViewById(R.id.rl_address_start).isShown()) {
            // 快车 shows the trip an earlier ride chose (the order parameters outlive the screen): cleared first
            Finger.tap(mode, R.id.ib_cancel_address);
        }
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

    /** Leaves the home and the place it stood, so no screen of this ride hears the next test's events. */
    public void close() {
        OpenScreens.close();
        for (String[] p : AT) {
            if (before.get(p[0]) == null) {
                System.clearProperty("cytevex.location." + p[0]);
            } else {
                System.setProperty("cytevex.location." + p[0], before.get(p[0]));
            }
        }
    }
}
