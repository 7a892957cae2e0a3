package cn.cytevex.app.biz.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.home.BaseMode;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.mode.TaxiMode;
import cn.cytevex.app.home.mode.WalkTaxiMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.service.task.appdata.MenuBusinessTask;
import cn.cytevex.stub.server.StubServer;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static cn.cytevex.app.home.HomeNewActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class TaxiHomeTest {

    @Test
    public void callsATaxiFromTheHomeTab() throws Exception {
        HomeNewActivity home = openTab("13915000001", "出租车", TaxiMode.class);
        TaxiMode mode = mode(home, TaxiMode.class);
        choosePlace(home, mode.findViewById(R.id.rl_address_start), "天安门", 39.9087, 116.3975);
        choosePlace(home, mode.findViewById(R.id.rl_address_end), "北京站", 39.9022, 116.4270);
        TextView call = mode.findViewById(R.id.btn_taxi);
        assertTrue(AppHost.idleUntil(() -> call.isEnabled() && "呼叫出租车".contentEquals(call.getText()), 5000));
        // a message to the driver, chosen from the message screen's tags
        mode.findViewById(R.id.tv_message).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        TaxiMessageActivity message = Robolectric.buildActivity(TaxiMessageActivity.class, asked).setup().get();
        TagFlowLayout tags = message.findViewById(R.id.flow_layout);
        tags.getChildAt(0).performClick();
        find(message.getWindow().getDecorView(), "确定").performClick();
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(message).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("马上可走", ((TextView) mode.findViewById(R.id.tv_message_desc)).getText().toString());

        call.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ConfirmCallCarDialog");
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> mode(home, WalkTaxiMode.class) != null && mode(home, WalkTaxiMode.class).isSelected(), 5000));
        WalkTaxiMode walk = mode(home, WalkTaxiMode.class);
        DbHelper db = AppHost.application().getDBHelper();
        long orderId = db.getTaxiOrders().get(0).getId();
        assertEquals(10, (int) db.getWalkOrder(orderId).getStatus());

        // a driver near the start takes the order on a later poll of the order service
        assertTrue(AppHost.idleUntil(() -> db.getWalkOrder(orderId).getStatus() == 20, 15000));
        assertTrue(AppHost.idleUntil(() -> find(walk, "李师傅") != null && find(walk, "京B·T5678") != null, 2000));

        // the customer cancels after all, and gives the reason
        walk.findViewById(R.id.mode_action_bar).findViewById(R.id.ll_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(cn.cytevex.ui.R.id.sweet_confirm).performClick();
        Intent cancelled = null;
        for (long end = System.currentTimeMillis() + 5000; cancelled == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            cancelled = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(CancelTaxiOrderActivity.class.getName(), cancelled.getComponent().getClassName());
        assertEquals(-20, (int) db.getWalkOrder(orderId).getStatus());
        CancelTaxiOrderActivity reason = Robolectric.buildActivity(CancelTaxiOrderActivity.class, cancelled).setup().get();
        RecyclerView reasons = reason.findViewById(R.id.lv_cancel_reason);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 2000);
        find(reasons, "平台派单太远").performClick();
        EditText other = reason.findViewById(R.id.tv_other_reason);
        other.setText("等了太久\uD83D\uDE00");
        assertEquals("", other.getText().toString());
        other.setText("等了太久");
        reason.findViewById(R.id.tv_cancel_order).performClick();
        assertTrue(AppHost.idleUntil(reason::isFinishing, 5000));
    }

    /**
     * Logs the user in, opens the home with Beijing's menus, taps the tab (the host starts the order
     * service the home asks for).
     */
    public static HomeNewActivity openTab(String phone, String tab, Class<? extends BaseMode> type) throws Exception {
        StubServer server = AppHost.prepare();
        ServiceTestApp.login(server, phone);
        AppHost.application().getPreferenceHelper().setPrivacyHasShow();
        AppHost.application().initAllSdk();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        new MenuBusinessTask("北京市", "").run();
        assertTrue(AppHost.idleUntil(() -> find(home.findViewById(R.id.mi_business_menu), tab) != null, 15000));
        find(home.findViewById(R.id.mi_business_menu), tab).performClick();
        assertTrue(AppHost.idleUntil(() -> mode(home, type) != null && mode(home, type).isSelected(), 15000));
        return home;
    }

    /** Taps an address row and answers the place chooser it opens, as ChoosePlaceActivity does. */
    public static void choosePlace(Activity from, View row, String name, double lat, double lng) {
        row.performClick();
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(ChoosePlaceActivity.class.getName(), chooser.getComponent().getClassName());
        Intent place = new Intent().putExtra("place_name", name).putExtra("latitude", lat)
                .putExtra("longitude", lng).putExtra("city", "北京市");
        shadowOf(from).receiveResult(chooser, Activity.RESULT_OK, place);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home's visible mode of that class, if it is the one shown. */
    public static <T extends View> T mode(HomeNewActivity home, Class<T> type) {
        ViewGroup content = home.findViewById(R.id.fl_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i)) && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }
}
