/*
 * Drives the app under Robolectric as a development build: it logs in on the home, opens the 网约车
 * tab, picks a destination through the place chooser and calls a car. It then opens the order
 * view's status tool, checks that the status codes show in full, enters 3 and expects the
 * driver-arrived text. Last, it checks that leaving the order view takes the tool away. AppHost is
 * prepared once for the whole class, and OpenScreens is closed after each test.
 */
package mock.bmkp.app.mockorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MockToolsTest.DevBuild.class)
public class MockToolsTest {

    /** The app of a development build: the build type "debug", as BuildConfig of -Pdev gives it. */
    public static class DevBuild extends CytevexApplication {
        /**
         * Calls the base initialisation first and then sets the build type, so the development
         * type replaces whatever the base set.
         */
        @Override
        protected void onHelpersInitCompleted(PreferenceHelper preferenceHelper, DbHelper dbHelper) {
            super.onHelpersInitCompleted(preferenceHelper, dbHelper);
            AppConfig.getInstance().setBuildType(AppConfig.DEV_APP_TYPE_BUILD);
        }
    }

    /**
     * JUnit runs this once, before any test of the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    public void close() {
        OpenScreens.close();
    }

    /** In a development build a ride ordered from the home is moved by the mock tools of its order view. */
    @Test
    public void theOrderViewsMockToolChangesTheRidesStatus() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13826000001");
        View root = home.getWindow().getDecorView();
        // The mock order entry is expected on the home as soon as the development build type is in
        // effect.
        assertTrue(Finger.find(root, "mock order") != null);
        CarZhuanCheMode mode = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        Finger.tap(mode, R.id.rl_address_end);
        // Robolectric does not start the chooser by itself, so the test takes the Intent from the
        // shadow and opens the activity with it.
        Intent sent = shadowOf(home).getNextStartedActivity();
        ChoosePlaceActivity chooser = OpenScreens.open(ChoosePlaceActivity.class, sent);
        ((EditText) Finger.reach(chooser.findViewById(R.id.et_place))).setText("中关村");
        View results = chooser.findViewById(R.id.rg_search_place);
        // Search results arrive later, so the test waits until an entry with the typed text is
        // found before it taps one.
        assertTrue(AppHost.idleUntil(() -> Finger.find(results, "中关村") != null, 5000));
        Finger.tap(results, "中关村");
        View call = mode.findViewById(R.id.btn_call_car);
        // The button has to be both shown and enabled before a tap can place the order.
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 10000));
        Finger.tap(call);

        assertTrue(AppHost.idleUntil(() -> Finger.find(root, "修改订单状态") != null, 10000));
        Finger.tap(root, "修改订单状态");
        // A one-element array lets the lambda store the dialog it finds, because a lambda can only
        // capture effectively final locals.
        ChangeOrderStateDialog[] tool = new ChangeOrderStateDialog[1];
        assertTrue(AppHost.idleUntil(() -> (tool[0] = (ChangeOrderStateDialog) home.getSupportFragmentManager()
                .findFragmentByTag("")) != null, 5000));
        AlertDialog dialog = (AlertDialog) tool[0].getDialog();
        // the status codes show whole, every line of them
        TextView codes = (TextView) Finger.find(dialog.getWindow().getDecorView(), MockManager.getOrderHandler().getStatusTitle());
        // Five or more lines mean the title was not cut short.
        assertTrue(codes != null && codes.getLineCount() >= 5);
        ((EditText) Finger.reach(((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0))).setText("3");
        Finger.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Entering code 3 is expected to bring the driver-arrived text onto the screen.
        assertTrue(AppHost.idleUntil(() -> Finger.find(root, home.getString(R.string.text_driver_is_arrived)) != null, 5000));
        // 返回 lies over the box and takes its own touch: the order view is left
        Finger.touch(home.findViewById(R.id.ib_back), 0.5f);
        // Once the order view is left, the status tool must no longer be found anywhere on the
        // screen.
        assertTrue(Finger.find(root, "修改订单状态") == null);
    }
}
