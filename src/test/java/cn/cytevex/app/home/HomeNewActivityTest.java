package cn.cytevex.app.home;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.biz.taxi.TaxiHomeTest;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.map.marker.VirtualMarkerMoveUtil;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.home.mode.TaxiMode;
import cn.cytevex.app.home.mode.WalkOrderMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.utils.MenuConst;
import cn.cytevex.menusetting.activity.SettingActivity;
import cn.cytevex.ui.widget.edittext.CodeEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    /**
     * A first start reaches the located home: the cars near it on the map, every business the located
     * city has as a tab, and each tab, the last first, opens its own mode, whose panel sits at the bottom
     * over the map; the 网约车 panel's own tabs (接送机 ...) show on its tab only.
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
        assertTrue(AppHost.idleUntil(() -> Finger.find(tabs, "代驾") != null && home.mapFragment.getMarkerSize() > 0, 10000));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_current_city)).getText().toString());
        List<MainMenu> menus = AppHost.application().getDBHelper().getMainMenus();
        assertEquals(14, menus.size());
        FrameLayout content = home.findViewById(R.id.fl_content);
        // from the last: the tab strip scrolls to it
        Collections.reverse(menus);
        for (MainMenu menu : menus) {
            AppHost.idleUntil(() -> false, 550); // the tabs take one tap each half second
            Finger.tap(tabs, menu.getMenuName());
            if ("daijia".equals(menu.getAlias())) {
                // 代驾 is a page of its own, for a logged-in user: log-in comes first
                assertTrue(AppHost.idleUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof LoginDialog), 3000));
                continue;
            }
            String type = MenuConst.getViewClassName(menu.getAlias());
            assertTrue(menu.getMenuName(), AppHost.idleUntil(() -> OpenScreens.mode(content) != null
                    && OpenScreens.mode(content).getClass().getName().equals(type) && OpenScreens.mode(content).isSelected(), 3000));
            if (OpenScreens.mode(content) instanceof CarKuaiCheMode || OpenScreens.mode(content) instanceof CarZhuanCheMode) {
                assertEquals(menu.getMenuName(), content.getHeight(), ((ViewGroup) OpenScreens.mode(content)).getChildAt(0).getBottom());
            }
            assertEquals(menu.getMenuName(), "zuanche".equals(menu.getAlias()), Finger.find(content, "接送机") != null);
        }
    }

    /**
     * 快车: after a first customer logged out in 设置, a second one logs in on the home's dialog and
     * orders 天安门 → 中关村: 呼叫 sends the order; a taxi ordered beside it leaves the ride reachable.
     */
    @Test
    public void aSecondCustomerAfterTheFirstLoggedOutCallsAFastCar() throws Exception {
        CytevexApplication app = AppHost.application();
        HomeNewActivity home = OpenScreens.loggedInHome("13916000051");
        View root = home.getWindow().getDecorView();
        Finger.tap(root, R.id.show_menu);
        assertTrue(AppHost.idleUntil(() -> home.mDrawerLayout.isDrawerOpen(Gravity.START), 5000));
        Finger.tap(root, home.getString(R.string.text_main_menu_setting_item));
        Intent[] sent = new Intent[1];
        assertTrue(AppHost.idleUntil(() -> (sent[0] = shadowOf(home).getNextStartedActivity()) != null, 5000));
        SettingActivity setting = OpenScreens.open(SettingActivity.class, sent[0]);
        Finger.tap(setting.getWindow().getDecorView(), setting.getString(R.string.setting_safe_exit));
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.confirm));
        assertTrue(AppHost.idleUntil(() -> app.getDBHelper().getUser() == null && setting.isFinishing(), 5000));

        String phone = "13916000052";
        View dialog = OpenScreens.logIn(home, phone);
        ((CodeEditText) Finger.reach(dialog.findViewById(R.id.et_verify_code))).setText(AppHost.prepare().smsCode(phone));
        assertTrue(AppHost.idleUntil(() -> app.getDBHelper().getUser() != null, 10000));
        callFastCar(home);
        assertEquals(phone, app.getDBHelper().getUser().getPhone());

        // with the ride under way, a taxi ordered from 出租车 too: the 网约车 panel's 订单进行中 leads back to the ride
        ViewGroup content = home.findViewById(R.id.fl_content);
        Finger.tap(OpenScreens.mode(content), R.id.ib_back);
        TaxiMode taxi = OpenScreens.tab(home, "出租车", TaxiMode.class);
        assertTrue(AppHost.idleUntil(() -> taxi.findViewById(R.id.btn_taxi).isEnabled(), 5000));
        TaxiHomeTest.call(home, taxi);
        Finger.tap(OpenScreens.mode(content), R.id.ib_back);
        CarZhuanCheMode car = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        String running = home.getString(R.string.text_confirm_order_running);
        assertTrue(AppHost.idleUntil(() -> Finger.find(car, running) != null, 5000));
        Finger.tap(car, running);
        assertTrue(AppHost.idleUntil(() -> OpenScreens.mode(content) instanceof WalkOrderMode, 5000));
        OpenScreens.close();
    }

    /** 快车 tab, 天安门 → 中关村 chosen in the place chooser, priced, 呼叫: the order is stored. */
    private static void callFastCar(HomeNewActivity home) throws Exception {
        assertTrue(CytevexApplication.getInstance().getDBHelper().getWycOrders().isEmpty());
        CarKuaiCheMode mode = OpenScreens.tab(home, "快车", CarKuaiCheMode.class);
        choose(home, mode, R.id.rl_address_start, "天安门");
        choose(home, mode, R.id.rl_address_end, "中关村");
        View call = mode.findViewById(R.id.btn_call_car);
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 10000));
        Finger.tap(call);
        assertTrue(AppHost.idleUntil(() -> !CytevexApplication.getInstance().getDBHelper().getWycOrders().isEmpty(), 10000));
    }

    private static void choose(HomeNewActivity home, View mode, int row, String place) throws Exception {
        Finger.tap(mode, row);
        Intent[] sent = new Intent[1];
        assertTrue(AppHost.idleUntil(() -> (sent[0] = shadowOf(home).getNextStartedActivity()) != null
                && ChoosePlaceActivity.class.getName().equals(sent[0].getComponent().getClassName()), 5000));
        ChoosePlaceActivity chooser = OpenScreens.open(ChoosePlaceActivity.class, sent[0]);
        ((EditText) Finger.reach(chooser.findViewById(R.id.et_place))).setText(place);
        View results = chooser.findViewById(R.id.rg_search_place);
        assertTrue(AppHost.idleUntil(() -> Finger.find(results, place) != null, 5000));
        Finger.tap(results, place);
    }
}
