/*
 * Drives the intercity carpool flow against the app host's server: a logged-in home gets a balance
 * and two contacts, sets start and end on the 城际拼车 tab, and searches lines. The helpers chain the
 * screens. create taps the first line and waits for a price. pay places the order, pays from the
 * balance and waits for the detail screen. guide checks a first-visit overlay and closes it. pay
 * is told whether a guide is expected: true for the first order and false for the second, since
 * the detail screen was already visited.
 */
package cn.cytevex.app.biz.citycarpool;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.index.TripActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.dialog.AddPassengerDialog;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CityCarpoolMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.AccountMenusTest;

import static cn.cytevex.app.biz.HomeTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class IntercityCarpoolTest {

    @After
    public void close() {
        // Runs after each test so the screens opened here do not stay open for later tests.
        OpenScreens.close();
    }

    @Test
    public void searchesOrdersForTwoPaysCancelsAndRatesFromTheIntercityTab() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13914000003");
        // This credit is the balance that pay spends on both orders below.
        AppHost.prepare().credit("13914000003", 500);
        User user = home.getDBHelper().getUser();
        // The two contacts are added through the server API before the tab opens, so the passenger
        // dialog later has exactly these two rows; each add is awaited before the next one starts.
        for (String[] person : new String[][] {{"张三", "420111199001011234"}, {"李四", "420111199202022345"}}) {
            ServiceTestApp.Answer added = new ServiceTestApp.Answer();
            home.getApi().addContact(user.getSessionToken(), 1, person[0], 1, person[1], "13914000013", user.getId(), added);
            added.await();
        }
        CityCarpoolMode mode = OpenScreens.tab(home, "城际拼车", CityCarpoolMode.class);
        HomeTab.choosePlace(home, Finger.reach(mode.findViewById(R.id.rl_address_start)), "武汉站", 30.6073, 114.4244, "武汉市", "420111");
        HomeTab.choosePlace(home, Finger.reach(mode.findViewById(R.id.rl_address_end)), "黄石北站", 30.2196, 115.0065, "黄石市", "420202");
        CarpoolSearchActivity search = HomeTab.next(home, CarpoolSearchActivity.class);
        RecyclerView lines = search.findViewById(R.id.lv_carpool_lines);
        // The lines must be loaded first, because create later taps the list's first child.
        until(() -> lines.getChildCount() > 0);
        // The first search shows a guide at the business menu, and it must be closed before the
        // seat row can be tapped.
        guide(search, search.findViewById(R.id.mi_business_menu));
        // pay asserts "2人" on the order screen, so the entry chosen at index 1 must mean two
        // seats.
        Finger.tap(search.findViewById(R.id.tv_seat));
        HomeTab.pick(1);

        // a fixed run needs its passengers named: warned, then two of the user's contacts are chosen; paid, then cancelled
        CarpoolCreateActivity fixed = create(search, lines);
        View page = fixed.getWindow().getDecorView();
        Finger.tap(page, "确认下单");
        // Ordering a fixed run with no passenger must raise the 请添加乘车人 toast instead of moving on.
        until(() -> "请添加乘车人".equals(ShadowToast.getTextOfLatestToast()));
        Finger.tap(page, fixed.getString(R.string.intercity_add_passenger));
        // The dialog is found by using its class's simple name as the fragment tag, so it must be
        // shown under that tag.
        View dialog = fixed.getSupportFragmentManager().findFragmentByTag(AddPassengerDialog.class.getSimpleName()).getView();
        RecyclerView contacts = dialog.findViewById(R.id.rv_passenger);
        // Exactly two rows means the list holds the two contacts added above and nothing else.
        until(() -> contacts.getChildCount() == 2);
        CheckBox box = contacts.getChildAt(0).findViewById(R.id.rb_add);
        // The colour is read before any tap, so the later read can show that the state changed.
        int unticked = colour(box);
        Finger.tap(contacts.getChildAt(0));
        Finger.tap(contacts.getChildAt(1));
        // a ticked box looks other than an unticked one
        assertNotEquals(unticked, colour(box));
        Finger.tap(dialog, R.id.btn_confirm);
        // true because this is the first detail screen, so its guide is expected and closed.
        CarpoolOrderDetailActivity first = pay(fixed, "2人", true);
        Finger.tap(first.getWindow().getDecorView(), "取消行程");
        HomeTab.confirm();
        InterCityCancelOrderActivity cancel = HomeTab.next(first, InterCityCancelOrderActivity.class);
        ((EditText) Finger.reach(cancel.findViewById(R.id.tv_other_reason))).setText("行程有变");
        Finger.tap(cancel.findViewById(R.id.tv_cancel_order));
        // Once the cancel screen finishes, the detail page is given up to 15 s to show 已取消.
        until(cancel::isFinishing);
        assertTrue(AppHost.idleUntil(() -> Finger.find(first.getWindow().getDecorView(), "已取消") != null, 15000));

        // a flexible ride for two: the driver's side takes it to the end at each of the screen's polls, then the driver is rated
        // from the trips
        Finger.tap(search.findViewById(R.id.mi_business_menu), "灵活班次");
        // isShown makes the wait hold until the reloaded flexible list is visible, not just until
        // it has rows.
        until(() -> lines.getChildCount() > 0 && lines.isShown());
        // false because the detail screen's guide was already closed during the fixed order.
        CarpoolOrderDetailActivity second = pay(create(search, lines), "2人", false);
        // The 40 s limit leaves time for the order to reach 已完成 across several of the screen's
        // polls.
        assertTrue(AppHost.idleUntil(() -> Finger.find(second.getWindow().getDecorView(), "已完成") != null, 40000));
        Finger.tap(AccountMenusTest.sideMenu(home), home.getString(R.string.text_trip_title));
        TripActivity trips = HomeTab.next(home);
        RecyclerView list = trips.findViewById(R.id.lv_my_orders);
        // Two rows are expected, one for each order placed in this test.
        until(() -> list.getChildCount() == 2);
        Finger.tap(list.getChildAt(0), home.getString(R.string.text_go_to_comment));
        EvaluateDriverActivity rate = HomeTab.next(trips, EvaluateDriverActivity.class);
        // Rating waits until the driver's name has loaded on the screen.
        until(() -> "王师傅".contentEquals(((TextView) rate.findViewById(R.id.tv_walker_name)).getText()));
        RatingBar stars = rate.findViewById(R.id.rb_feedback_walker_rating);
        // the stars take the height of their art, which decodes as a bitmap
        assertTrue(stars.getLayoutParams().height > 0);
        Finger.touch(stars, 0.98f, 0.5f); // the fifth star
        Finger.tap(rate.getWindow().getDecorView(), "提交评价");
        // Success is read from the thank-you toast, matched against its string resource.
        until(() -> rate.getString(R.string.text_thanks_for_use).equals(ShadowToast.getTextOfLatestToast()));
    }


    /** A first visit's guide: its hint shows beside the lit target, and a tap closes it. */
    private static void guide(Activity screen, View target) {
        // The overlay is taken to be the decor view's last child, the one on top, and the hint is
        // that overlay's first child.
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        View mask = decor.getChildAt(decor.getChildCount() - 1), hint = ((ViewGroup) mask).getChildAt(0);
        Rect lit = new Rect(), shown = new Rect();
        target.getGlobalVisibleRect(lit);
        Finger.reach(hint).getGlobalVisibleRect(shown);
        // Rect.intersects needs the rectangles to overlap strictly. Growing the target by 1 px
        // lets a hint that only touches its edge pass: a target ending at x=100 and a hint
        // starting at 100 fail, but pass once the target ends at 101.
        lit.inset(-1, -1);
        assertTrue("the hint lies away from its target", Rect.intersects(lit, shown));
        Finger.touch(hint, 0.5f);
        // The mask leaving its parent shows the guide was really removed.
        until(() -> mask.getParent() == null);
    }

    /** The colour of the art the check box shows. */
    private static int colour(CheckBox box) {
        // getCurrent picks the drawable for the box's present checked state. The cast requires
        // that art to be a GradientDrawable, whose default fill colour is returned.
        return ((GradientDrawable) box.getButtonDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** Taps the first line of the search and answers the order screen it opens once priced. */
    private static CarpoolCreateActivity create(CarpoolSearchActivity search, RecyclerView lines) throws Exception {
        Finger.tap(lines.getChildAt(0));
        CarpoolCreateActivity create = HomeTab.next(search, CarpoolCreateActivity.class);
        TextView price = create.findViewById(R.id.tv_price);
        // The price must look like "¥35.00": a "¥" alone or "¥35" does not match, so create
        // returns only once a full priced total is shown.
        until(() -> price.getText().toString().matches("¥\\d+\\.\\d\\d"));
        return create;
    }

    /** Places the order, pays it from the balance and answers the details screen it leads to (its guide closed on a first visit). */
    private static CarpoolOrderDetailActivity pay(CarpoolCreateActivity create, String seats, boolean firstVisit) throws Exception {
        // The seat label is checked before ordering, so a lost seat choice fails here instead of
        // later.
        assertEquals(seats, ((TextView) create.findViewById(R.id.tv_seat)).getText().toString());
        Finger.tap(create.getWindow().getDecorView(), "确认下单");
        InterCityPayActivity pay = HomeTab.next(create, InterCityPayActivity.class);
        // More than one character means the cost has loaded, not just an empty or single-sign
        // label.
        until(() -> ((TextView) pay.findViewById(R.id.tv_cost)).getText().length() > 1);
        Finger.tap(pay.getWindow().getDecorView(), "去支付");
        Finger.tap(pay.getWindow().getDecorView(), "确认支付");
        CarpoolOrderDetailActivity details = HomeTab.next(pay, CarpoolOrderDetailActivity.class);
        if (firstVisit) {
            guide(details, details.findViewById(R.id.v_guide));
        }
        View page = details.getWindow().getDecorView();
        // The detail page must reach 待检票 before the seat text is checked on that same page.
        until(() -> Finger.find(page, "待检票") != null);
        assertNotNull(Finger.find(page, seats));
        return details;
    }
}
