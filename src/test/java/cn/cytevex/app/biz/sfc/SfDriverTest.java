/*
 * Tests the hitch-ride driver side. The main test first logs in a second account through the
 * server API and has it publish a passenger line. With that line waiting, the UI registers the
 * driver through the WebView's JavaScript bridge, keeps one of two common lines, and publishes a
 * matching line. It then takes that passenger, runs the trip and rates them. Two shorter tests
 * call callbacks and bridge methods outside their usual conditions and expect no failure. Helpers
 * `at`, `inFourHours`, `otherUser` and `rate` come from `SfModeTest`.
 */
package cn.cytevex.app.biz.sfc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.dialog.OrderTimePickerDialog2;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.SFMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.cytevex.app.biz.sfc.SfModeTest.at;
import static cn.cytevex.app.biz.HomeTab.confirm;
import static cn.cytevex.app.biz.sfc.SfModeTest.inFourHours;
import static cn.cytevex.app.biz.sfc.SfModeTest.otherUser;
import static cn.cytevex.app.biz.sfc.SfModeTest.rate;
import static cn.cytevex.app.biz.HomeTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hitch ride from the home's 顺风车 tab, the car owner's side, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class SfDriverTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    @Test
    public void driverRegistersKeepsCommonLinesPublishesAndTakesAPassengerGoingTheSameWay() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13913000011");
        StubServer server = AppHost.prepare();
        // The user stored by the login; its id is what the bridge later receives as the driver id.
        User user = CytevexApplication.getInstance().getDBHelper().getUser();
        // a passenger from 北京西站 to T3 who can pay from the balance
        String passenger = otherUser(server, "13913000012");
        server.credit("13913000012", 100);
        // `Answer` collects the API reply. `await()` blocks until it arrives, so the passenger
        // line exists before the tab is opened.
        ServiceTestApp.Answer line = new ServiceTestApp.Answer();
        CytevexApplication.getInstance().getServerApi().customerLinePublish(passenger, inFourHours(),
                "北京西站", 39.8946, 116.3220, "北京市", "首都机场T3", 40.0530, 116.6100, "北京市", 0, 0, 0, 1, "", line);
        line.await();

        SFMode mode = OpenScreens.tab(home, "顺风车", SFMode.class);
        Finger.tap(mode.findViewById(R.id.magic_indicator_title), "车主");
        // not a driver yet: the registration page of the H5 server; the page registers and hands back the driver id
        WebView web = mode.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message. It must be on the test server and point at the
        // registration page.
        assertTrue(url, url.startsWith(server.url()) && url.contains("/hitchDriverRegiste/driverRegiste.html"));
        DriverFragment.AndroidJavaScripObject app = (DriverFragment.AndroidJavaScripObject) shadowOf(web).getJavascriptInterface("app");
        // Registration starts the register activity, checked on the next lines.
        app.regist();
        DriverRegisterActivity register = HomeTab.next(home, DriverRegisterActivity.class);
        assertTrue(shadowOf((WebView) register.findViewById(R.id.webView)).getLastLoadedUrl().contains("hitchDriverRegiste/step.html"));
        // Passes the logged-in user's id as the driver id, the hand-back the registration page
        // makes. The tab then shows its registered layout once the register screen is finished.
        app.setDriverId(user.getId());
        register.finish();
        until(() -> mode.findViewById(R.id.rl_registered).isShown());

        // common lines: two added, one deleted
        Finger.tap(mode, home.getString(R.string.sfc_edit));
        SfCommonLineActivity lines = HomeTab.next(home, SfCommonLineActivity.class);
        addLine(lines, "上班线路", "北京西站", 39.8946, 116.3220, "首都机场T3", 40.0530, 116.6100);
        addLine(lines, "下班线路", "首都机场T3", 40.0530, 116.6100, "北京西站", 39.8946, 116.3220);
        RecyclerView list = lines.findViewById(R.id.lv_sf_line);
        until(() -> list.getChildCount() == 2);
        // A long click on the second row (the line added second) asks for deletion; `confirm()`
        // accepts it, leaving only the first line.
        Finger.reach(list.getChildAt(1)).performLongClick();
        confirm();
        until(() -> list.getChildCount() == 1);
        assertEquals("上班线路", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sf_line_name)).getText().toString());
        lines.finish();
        LinearLayout common = mode.findViewById(R.id.lv_common_lines);
        // After the common-line screen closes, the tab's own list must show the one remaining
        // line.
        until(() -> common.getChildCount() == 1);

        // a line published going the passenger's way
        Finger.tap(mode, home.getString(R.string.sfc_publish_line));
        SfDriverPublishActivity publish = HomeTab.next(home, SfDriverPublishActivity.class);
        HomeTab.choosePlace(publish, Finger.reach(publish.findViewById(R.id.rl_address_start)), "军事博物馆", 39.9073, 116.3216, "北京市", "110108");
        HomeTab.choosePlace(publish, Finger.reach(publish.findViewById(R.id.rl_address_end)), "首都机场T2", 40.0799, 116.6031, "北京市", "110105");
        Finger.tap(at(publish), R.id.rl_start_time);
        // The time picker is found by its class's simple name used as the fragment tag; its
        // confirm button accepts the time shown.
        Finger.tap(((OrderTimePickerDialog2) publish.getSupportFragmentManager()
                .findFragmentByTag(OrderTimePickerDialog2.class.getSimpleName())).getView(), R.id.btn_confirm);
        Finger.tap(at(publish), R.id.btn_publish);
        // The publish screen finishing is taken as success, and the tab's status then changes to
        // published.
        until(publish::isFinishing);
        TextView status = mode.findViewById(R.id.tv_sf_status);
        until(() -> home.getString(R.string.sfc_status_published).contentEquals(status.getText()));

        // the passengers going the same way: the driver takes the one there is
        Finger.tap(mode, home.getString(R.string.sfc_find_more));
        SfDriverGetCustomerActivity customers = HomeTab.next(home, SfDriverGetCustomerActivity.class);
        RecyclerView found = customers.findViewById(R.id.lv_my_orders);
        until(() -> found.getChildCount() == 1);
        // Taps the take-order text inside the one passenger row.
        Finger.tap(found.getChildAt(0), customers.getString(R.string.sfc_catch_order));
        SfCarOwnerTripActivity trip = HomeTab.next(customers, SfCarOwnerTripActivity.class);
        View page = trip.getWindow().getDecorView();

        // at the start the passenger gets in and pays; the app's polling brings that to the screen
        Finger.tap(page, trip.getString(R.string.sfc_driver_trip_btn_text2));
        confirm();
        String arrived = trip.getString(R.string.sfc_driver_trip_btn_text4);
        // Waits up to 25 s for the trip button to be enabled and showing the arrived text, since
        // the passenger's boarding and payment arrive only through polling.
        assertTrue(AppHost.idleUntil(() -> trip.findViewById(R.id.btn_sf).isEnabled() && Finger.find(page, arrived) != null, 25000));
        Finger.tap(page, arrived);
        confirm();
        confirm();
        // The rating screen must name the passenger's phone as the other party; the driver gives
        // four stars.
        rate(trip, "13913000012", 4);
    }

    @Test
    public void aCancelConfirmedAfterTheScreenIsLeftIsStillReported() throws Exception {
        // The fragment is created without ever being attached, so this checks that a cancel reply
        // still shows its success toast with no screen left.
        new DriverFragment().new CancelCallBack().onSuccess(new JSONObject());
        assertEquals(CytevexApplication.getInstance().getString(R.string.sfc_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePageSettingTheDriverWithNoUserStoredRefreshesOnTheMainThread() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13913000013");
        SFMode mode = OpenScreens.tab(home, "顺风车", SFMode.class);
        Finger.tap(mode.findViewById(R.id.magic_indicator_title), "车主");
        WebView web = mode.findViewById(R.id.webView);
        DriverFragment.AndroidJavaScripObject app = (DriverFragment.AndroidJavaScripObject) shadowOf(web).getJavascriptInterface("app");
        app.regist();
        DriverRegisterActivity register = HomeTab.next(home, DriverRegisterActivity.class);
        app.setDriverId(CytevexApplication.getInstance().getDBHelper().getUser().getId());
        register.finish();
        until(() -> mode.findViewById(R.id.rl_registered).isShown());
        // logged out elsewhere; the page's call comes on the bridge's own thread
        CytevexApplication.getInstance().getDBHelper().deleteUser();
        // A one-element array, because the lambda cannot assign a local; it carries any throwable
        // out of the thread.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                app.setDriverId(1);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // `join` waits for the thread to end, so `thrown` is final when checked.
        bridge.join();
        assertNull(thrown[0]);
        // The WebView must end up shown again after the call made off the main thread.
        until(web::isShown);
    }

    /** Adds a common line as a user does on AddSfLineActivity: a missing destination is warned about first. */
    private static void addLine(SfCommonLineActivity lines, String name, String from, double fromLat, double fromLng,
                                String to, double toLat, double toLng) throws Exception {
        // Each line uses the same fixed city and area codes for its start and end, whatever the
        // places.
        Finger.tap(at(lines), lines.getString(R.string.sfc_line_add_common_line));
        AddSfLineActivity add = HomeTab.next(lines, AddSfLineActivity.class);
        HomeTab.choosePlace(add, Finger.reach(add.findViewById(R.id.rl_address_start)), from, fromLat, fromLng, "北京市", "110102");
        Finger.tap(at(add), add.getString(R.string.text_save));
        // Saving with only a start must show the warning toast, and the screen stays open.
        assertEquals(add.getString(R.string.sfc_add_line_error2), ShadowToast.getTextOfLatestToast());
        // the save button takes the next tap after its guard time
        AppHost.idleUntil(() -> false, 1000);
        HomeTab.choosePlace(add, Finger.reach(add.findViewById(R.id.rl_address_end)), to, toLat, toLng, "北京市", "110105");
        // Choosing the end brings up a dialog; its "确定" is tapped before the name is entered.
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) Finger.reach(add.findViewById(R.id.tv_sfline_name))).setText(name);
        Finger.tap(at(add), add.getString(R.string.text_save));
        until(add::isFinishing);
    }
}
