/*
 * Tests the trips list opened from the home's side menu. order creates ride orders directly with
 * createBatchOrder, using the parameters the call-car button sends, and returns the new id. The
 * first test checks newest-first order, pull-to-refresh and opening one trip. The second test
 * checks the 20-item first page, loading the second page, and reloading the first page after
 * coming back from a trip. AppHost.prepare runs once for the class, and screens close after each
 * test.
 */
package cn.cytevex.app.biz.index;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.wyc.WalkOrderActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.AccountMenusTest;

import java.util.HashMap;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TripActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void closeScreens() {
        OpenScreens.close();
    }

    @Test
    public void listsTheUsersTripsRefreshesOnAPullAndOpensOnesDetails() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13912000001");
        User user = home.getDBHelper().getUser();
        // Both orders exist before the list opens, so its first load shows two rows.
        order(user, "天安门", "39.908", "116.397", "北京西站", "39.895", "116.322");
        long second = order(user, "王府井", "39.915", "116.411", "首都机场T3", "40.052", "116.611");

        Finger.tap(AccountMenusTest.sideMenu(home), home.getString(R.string.text_trip_title));
        TripActivity trips = HomeTab.next(home);
        RecyclerView list = trips.findViewById(R.id.lv_my_orders);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 2, 5000));
        // Newest first: the second order's 首都机场T3 heads the list, and the first order's 北京西站
        // follows.
        assertEquals("首都机场T3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_address_end)).getText().toString());
        assertEquals("北京西站", ((TextView) list.getChildAt(1).findViewById(R.id.tv_order_address_end)).getText().toString());

        // a trip ordered meanwhile shows once the list is pulled down
        order(user, "西单", "39.907", "116.374", "国贸", "39.909", "116.459");
        AccountMenusTest.pull(list);
        // getTop() == 0 waits for the pulled list to settle back, and the new 国贸 trip must then be
        // row 0.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 3 && list.getTop() == 0
                && "国贸".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_order_address_end)).getText()), 5000));

        // After the refresh the rows are 国贸, 首都机场T3 and 北京西站, so row 1 is the order whose id is
        // kept in second.
        Finger.tap(list.getChildAt(1));
        WalkOrderActivity screen = HomeTab.next(trips);
        assertEquals(second, screen.getIntent().getLongExtra("orderId", 0));
        // The destination is checked in the local database once the detail screen has stored the
        // order.
        assertTrue(AppHost.idleUntil(() -> screen.getDBHelper().getWalkOrder(second) != null, 5000));
        assertEquals("首都机场T3", screen.getDBHelper().getWalkOrder(second).getDestAddress());
    }

    @Test
    public void backFromATripOfTheSecondPageTheListStartsAgainFromTheNewest() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13912000002");
        User user = home.getDBHelper().getUser();
        // 21 orders is one more than the first page of 20, so exactly one trip is left for the
        // second page.
        for (int i = 0; i < 21; i++) {
            order(user, "天安门", "39.908", "116.397", "北京西站" + i, "39.895", "116.322");
        }
        Finger.tap(AccountMenusTest.sideMenu(home), home.getString(R.string.text_trip_title));
        TripActivity trips = HomeTab.next(home);
        RecyclerView list = trips.findViewById(R.id.lv_my_orders);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
        // swiped up to its foot, the list loads its second page: the oldest trip
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() < 21; i++) {
            Finger.drag(list, list.getHeight() - 10, -600);
            AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 21, 1000);
        }
        assertEquals(21, list.getAdapter().getItemCount());
        // The last visible row is tapped, at the end of the list now that the second page has
        // loaded.
        Finger.tap(list.getChildAt(list.getChildCount() - 1));
        WalkOrderActivity screen = HomeTab.next(trips);
        screen.onBackPressed();
        // the list reloads its first page, the 20 newest trips
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
        list.scrollToPosition(0);
        // Orders 0 to 20 were placed in turn, so 北京西站20 is the newest and must be the first row.
        assertTrue(AppHost.idleUntil(() -> "北京西站20".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_order_address_end)).getText()), 5000));
    }

    /** Places a ride order on the server as the home's call-car button does. */
    private static long order(User user, String start, String startLat, String startLng, String dest, String destLat, String destLng) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ownerPhone", user.getPhone());
        params.put("type", 3);
        params.put("city", "北京市");
        params.put("startAddress", start);
        params.put("startLatitude", startLat);
        params.put("startLongtitude", startLng);
        params.put("destAddress", dest);
        params.put("destLatitude", destLat);
        params.put("destLongtitude", destLng);
        ServiceTestApp.Answer created = new ServiceTestApp.Answer();
        ServiceTestApp.getInstance().getServerApi().createBatchOrder(user.getSessionToken(), params, created);
        // The new order's id is returned, so the tests can compare it with the orderId of the
        // screen that opens.
        return created.await().getJSONObject("order").getLong("id");
    }
}
