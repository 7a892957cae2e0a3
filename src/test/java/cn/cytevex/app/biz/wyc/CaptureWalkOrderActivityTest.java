package cn.cytevex.app.biz.wyc;

import static cn.cytevex.app.biz.HomeTab.choosePlace;
import static cn.cytevex.app.biz.HomeTab.next;
import static cn.cytevex.app.home.mode.AirportOrderTest.press;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.cytevex.app.R;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Where the platform asks for the car's QR code at a trip's end, the end opens the scan screen instead of paying. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class CaptureWalkOrderActivityTest {

    @After
    public void close() {
        System.clearProperty(StubServer.QR_CODE);
        OpenScreens.close();
    }

    @Test
    public void tripEndOpensTheScanScreen() throws Exception {
        AppHost.prepare();
        System.setProperty(StubServer.QR_CODE, "cytevex-car");
        HomeNewActivity home = OpenScreens.loggedInHome("13918000051");
        // the start asks the platform whether its cars show a code
        assertTrue(AppHost.idleUntil(() -> "cytevex-car".equals(home.getPreferenceHelper().getCaptureWalkOrderCode()), 10000));
        CarZhuanCheMode mode = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        choosePlace(home, mode.findViewById(R.id.rl_address_end), "王府井", 39.9149, 116.4108, "北京市", "110101");
        View call = mode.findViewById(R.id.btn_call_car);
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 10000));
        press(call);
        CaptureWalkOrderActivity scan = next(home, CaptureWalkOrderActivity.class, 120000);
        assertTrue(scan.findViewById(R.id.preview_view).isShown());
        Finger.tap(scan.getWindow().getDecorView(), R.id.ib_back);
        assertTrue(scan.isFinishing());
    }
}
