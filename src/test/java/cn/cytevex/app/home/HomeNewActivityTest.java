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

import java.util.List;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.home.mode.BusPinCheMode;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.task.appdata.MenuBusinessTask;
import cn.cytevex.app.utils.MenuConst;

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

    /**
     * A first start reaches the located home: the cars near it on the map, every business the
     * located city has as a tab, and each tab opens its own mode with its panel.
     */
    @Test
    public void theStartReachesALocatedHomeWithEveryBusinessOfItsCityAsATab() throws Exception {
        // a new process: no car of an earlier test's map is still moving, no place chosen yet
        VirtualMarkerMoveUtil.getInstance().stopVirtual();
        IHomeMap.commonOrderParams.setStartPoint(null);
        IHomeMap.commonOrderParams.setDestPoint(null);
        IHomeMap.commonOrderParams.setOrderType(CommonOrderParams.ORDER_TYPE_NOW);
        HomeNewActivity home = (HomeNewActivity) AppHost.start(screen -> { });
        View tabs = home.findViewById(R.id.mi_business_menu);
        assertTrue(AppHost.idleUntil(() -> find(tabs, "代驾") != null && home.mapFragment.getMarkerSize() > 0, 10000));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_current_city)).getText().toString());
        List<MainMenu> menus = AppHost.application().getDBHelper().getMainMenus();
        assertEquals(14, menus.size());
        FrameLayout content = home.findViewById(R.id.fl_content);
        for (MainMenu menu : menus) {
            Thread.sleep(550); // the tabs take one tap each half second
            find(tabs, menu.getMenuName()).performClick();
            if ("daijia".equals(menu.getAlias())) {
                // 代驾 is a page of its own, for a logged-in user: log-in comes first
                assertTrue(AppHost.idleUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof LoginDialog), 3000));
                continue;
            }
            String type = MenuConst.getViewClassName(menu.getAlias());
            assertTrue(menu.getMenuName(), AppHost.idleUntil(() -> mode(content) != null
                    && mode(content).getClass().getName().equals(type) && ((BaseMode) mode(content)).isSelected(), 3000));
        }
        Thread.sleep(550);
        find(tabs, "小巴").performClick();
        assertTrue(AppHost.idleUntil(() -> mode(content) instanceof BusPinCheMode
                && mode(content).findViewById(R.id.ll_main_address).isShown(), 3000));
        assertEquals(View.GONE, mode(content).findViewById(R.id.cd_no_business).getVisibility());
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
