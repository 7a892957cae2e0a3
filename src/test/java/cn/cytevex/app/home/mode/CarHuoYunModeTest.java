/*
 * Calls a freight car from the 货运 tab between two places in Beijing. The test checks that the call
 * switches the home's content to a WalkOrderMode. It also checks that the first order kept in the
 * app's database reaches status 2 within 20 s.
 */
package cn.cytevex.app.home.mode;

import android.view.View;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static cn.cytevex.app.biz.HomeTab.choosePlace;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class CarHuoYunModeTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void aFreightCallMakesTheOrderThatADriverTakes() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000102");
        CarHuoYunMode mode = OpenScreens.tab(home, "货运", CarHuoYunMode.class);
        choosePlace(home, mode.findViewById(R.id.rl_address_start), "国贸", 39.9087, 116.4590, "北京市", "110101");
        choosePlace(home, mode.findViewById(R.id.rl_address_end), "中关村", 39.9841, 116.3075, "北京市", "110101");
        View call = mode.findViewById(R.id.btn_call_car);
        // The call button is tapped only once it shows and is enabled, after both places are set.
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 5000));
        Finger.tap(call);
        assertTrue(AppHost.idleUntil(() -> OpenScreens.mode(home.findViewById(R.id.fl_content)) instanceof WalkOrderMode, 5000));
        DbHelper db = AppHost.application().getDBHelper();
        // the freight order waits a little, then a driver takes it
        assertTrue(AppHost.idleUntil(() -> db.getWalkOrders().get(0).getStatus() == 2, 20000));
    }
}
