package cn.cytevex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.task.appdata.MenuBusinessTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    /** Opens the home, then lets the app's menu task fetch the city's menus from the server. */
    private HomeNewActivity homeWithMenus() throws Exception {
        AppHost.application();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        new MenuBusinessTask("武汉市", "").run();
        FrameLayout content = home.findViewById(R.id.fl_content);
        assertTrue(AppHost.idleUntil(() -> mode(content) instanceof CarZhuanCheMode, 5000));
        return home;
    }

    @Test
    public void opensWithServerMenusInCarHailingMode() throws Exception {
        HomeNewActivity home = homeWithMenus();
        View menu = home.findViewById(R.id.mi_business_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertNotNull(find(menu, "快车"));
        assertNotNull(find(menu, "网约车"));
        CarZhuanCheMode mode = (CarZhuanCheMode) mode(home.findViewById(R.id.fl_content));
        assertTrue(mode.isSelected());
        assertEquals(View.VISIBLE, mode.findViewById(R.id.ll_business).getVisibility());
    }

    @Test
    public void tappingAMenuSwitchesToItsMode() throws Exception {
        HomeNewActivity home = homeWithMenus();
        find(home.findViewById(R.id.mi_business_menu), "快车").performClick();
        FrameLayout content = home.findViewById(R.id.fl_content);
        assertTrue(AppHost.idleUntil(() -> mode(content) instanceof CarKuaiCheMode && ((BaseMode) mode(content)).isSelected(), 3000));
    }

    @Test
    public void chosenStartAndDestinationArePricedByTheServer() throws Exception {
        HomeNewActivity home = homeWithMenus();
        CarZhuanCheMode mode = (CarZhuanCheMode) mode(home.findViewById(R.id.fl_content));
        choosePlace(home, mode, R.id.rl_address_start, "光谷广场", 30.5053, 114.3988);
        choosePlace(home, mode, R.id.rl_address_end, "武汉站", 30.6073, 114.4244);
        assertEquals("武汉站", ((TextView) mode.findViewById(R.id.tv_address_end)).getText().toString());
        TextView price = mode.findViewById(R.id.tv_calculate_price);
        assertTrue(AppHost.idleUntil(() -> price.isShown() && price.getText().length() > 0, 5000));
        assertTrue(price.getText().toString(), price.getText().toString().matches("约\\d+(\\.\\d+)?元"));
        assertTrue(mode.findViewById(R.id.btn_call_car).isEnabled());
    }

    /** Taps an address row and answers the place chooser it opens, as ChoosePlaceActivity does. */
    private static void choosePlace(HomeNewActivity home, View mode, int row, String name, double lat, double lng) {
        mode.findViewById(row).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(ChoosePlaceActivity.class.getName(), chooser.getComponent().getClassName());
        Intent place = new Intent().putExtra("place_name", name).putExtra("latitude", lat)
                .putExtra("longitude", lng).putExtra("city", "武汉市");
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, place);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View mode(ViewGroup content) {
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof BaseMode && content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
