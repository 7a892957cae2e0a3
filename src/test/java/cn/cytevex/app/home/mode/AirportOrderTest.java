package cn.cytevex.app.home.mode;

import static cn.cytevex.app.home.HomeNewActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.home.RideFlow;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.activity.FlightTrainSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Airport and train-station orders from the 网约车 tab's 接送机 and 高铁接送 tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class AirportOrderTest {
    private RideFlow ride;

    @After
    public void tearDown() {
        if (ride != null) {
            // the order is given up so its driver is free for the other tests of the JVM
            for (AirplaneOrder o : RideFlow.db().getAirplaneOrders()) {
                ServiceTestApp.Answer cancel = new ServiceTestApp.Answer();
                ServiceTestApp.getInstance().getServerApi().airplaneCancelOrder(ride.user.getSessionToken(),
                        String.valueOf(o.getId()), ride.user.getPhone(), "test over", "", o.getOrderStatus(), cancel);
                cancel.await();
            }
            ride.close();
        }
    }

    /** The 网约车 mode with the tab of the city's wyc businesses tapped. */
    private CarZhuanCheMode tab(String phone, String title) throws Exception {
        ride = new RideFlow(AppHost.prepare(), phone, "0");
        CarZhuanCheMode mode = ride.tab("网约车", CarZhuanCheMode.class);
        assertTrue(title, AppHost.idleUntil(() -> find(mode, title) != null, 5000));
        find(mode, title).performClick();
        return mode;
    }

    /** Calls the car once priced; the order the app stored. */
    private AirplaneOrder call(CarZhuanCheMode mode) throws Exception {
        View call = mode.findViewById(R.id.btn_call_car);
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 5000));
        call.performClick();
        assertTrue(AppHost.idleUntil(() -> !RideFlow.db().getAirplaneOrders().isEmpty(), 5000));
        return RideFlow.db().getAirplaneOrders().get(0);
    }

    @Test
    public void airportPickupByFlightNumber() throws Exception {
        CarZhuanCheMode mode = tab("13918000031", "接送机");
        mode.findViewById(R.id.rl_airplane_address_start).performClick();
        Intent search = ride.opened(FlightTrainSearchActivity.class);
        Activity flight = Robolectric.buildActivity(FlightTrainSearchActivity.class, search).setup().get();
        TextView number = flight.findViewById(R.id.et_flighttrain_num);
        // no number: warned; a number the platform does not fly: told in a dialog
        flight.findViewById(R.id.btn_flighttrain_confirm).performClick();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        number.setText("ZZ9999");
        ((TextView) flight.findViewById(R.id.et_flighttrain_time)).setText("2026-12-18");
        flight.findViewById(R.id.btn_flighttrain_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未查询到航班ZZ9999，请核对航班号") != null, 5000));
        ShadowDialog.getLatestDialog().dismiss();
        number.setText("MU2501");
        flight.findViewById(R.id.btn_flighttrain_confirm).performClick();
        assertTrue(AppHost.idleUntil(flight::isFinishing, 5000));
        shadowOf(ride.home).receiveResult(search, Activity.RESULT_OK, shadowOf(flight).getResultIntent());
        mode.findViewById(R.id.rl_airplane_address_end).performClick();
        ride.answerChooser("光谷广场", 30.5053, 114.3988);

        AirplaneOrder order = call(mode);
        assertEquals("MU2501", order.getFlightNumber());
        assertEquals("武汉天河国际机场T3", order.getStartAddress());
        assertEquals(1, (int) order.getOrderType());
        // a driver of the stand-in near 天河 takes it on a later status query
        assertTrue(AppHost.idleUntil(() -> RideFlow.db().getAirplaneOrder(order.getId()).getOrderStatus() == 20, 20000));
        assertTrue(RideFlow.db().getAirplaneOrder(order.getId()).getDrivercarNumber().startsWith("鄂A·"));
        assertTrue(ride.mode() instanceof AirplaneWalkOrderMode);
    }

    @Test
    public void trainStationPickup() throws Exception {
        CarZhuanCheMode mode = tab("13918000032", "高铁接送");
        mode.findViewById(R.id.btn_hightrain_pick).performClick();
        // ButterKnife's click listeners take the next tap once the looper ran
        shadowOf(Looper.getMainLooper()).idle();
        mode.findViewById(R.id.tv_hightrain_address_start).performClick();
        ride.answerChooser("武汉站", 30.6073, 114.4244);
        mode.findViewById(R.id.tv_hightrain_address_end).performClick();
        ride.answerChooser("光谷广场", 30.5053, 114.3988);

        AirplaneOrder order = call(mode);
        assertEquals(3, (int) order.getOrderType());
        assertEquals("武汉站", order.getStartAddress());
        assertTrue(AppHost.idleUntil(() -> RideFlow.db().getAirplaneOrder(order.getId()).getOrderStatus() == 20, 20000));
    }
}
