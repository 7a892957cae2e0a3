package cn.cytevex.app.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.ChoosePlaceActivity;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.menusetting.activity.SimpleWebViewActivity;
import cn.cytevex.ui.widget.edittext.CodeEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private CytevexApplication app;

    /**
     * Static and run once before all tests, so the server whose url and SMS codes the tests read
     * from AppHost.server is shared by every test.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @Before
    public void setUp() {
        // Fetched before each test; the preference changes the tests make (consent, first start,
        // city) are read and written through it.
        app = AppHost.application();
    }

    @Test
    public void firstStartShowsPrivacyDialog() throws Exception {
        // With no consent stored, the launcher intent opens ServiceRuleActivity, which stays open
        // with the dialog visible.
        Activity a = AppHost.open(AppHost.launcher());
        assertTrue(a instanceof ServiceRuleActivity);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_dialog).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void linksOpenAgreementAndPolicyOnTheH5Server() throws Exception {
        Activity a = AppHost.open(AppHost.launcher());
        assertLinkOpens(a, R.id.tv_service, "用户协议");
        assertLinkOpens(a, R.id.tv_privacy, "隐私政策");
    }

    /**
     * Clicks the link and checks the started intent's target and title, then opens that intent and
     * checks that the WebView loaded a URL under the server's base url. It also makes a real HTTP
     * request to that URL and expects 200.
     */
    private void assertLinkOpens(Activity a, int link, String title) throws Exception {
        a.findViewById(link).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        Activity web = AppHost.open(i);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppHost.server.url()));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void agreeingUntickedOrDisagreeingOnlyWarns() throws Exception {
        Activity a = AppHost.open(AppHost.launcher());
        // With cb_read unticked, agree only shows a toast; disagree and back also leave the dialog
        // up, start nothing and store no consent.
        a.findViewById(R.id.tv_agree).performClick();
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_disagree).performClick();
        assertEquals("需同意协议后才可使用示例出行", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_dialog).getVisibility());
        assertFalse(app.getPreferenceHelper().getPrivacyShow());
    }

    @Test
    public void agreeingTickedStoresConsentStartsSdksAndOpensSplash() throws Exception {
        Activity a = AppHost.open(AppHost.launcher());
        ((CheckBox) a.findViewById(R.id.cb_read)).setChecked(true);
        a.findViewById(R.id.tv_agree).performClick();
        assertTrue(app.getPreferenceHelper().getPrivacyShow());
        assertEquals(FlashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // the push SDK was asked to register (its stand-in answers that it is unavailable)
        assertTrue(AppHost.idleUntil(() -> !ShadowLog.getLogsForTag("pushlog").isEmpty(), 2000));
    }

    @Test
    public void routeTablesAreRegisteredAtStart() throws Exception {
        Activity a = AppHost.open(AppHost.launcher());
        // The path resolves to the web page activity only if ARouter's route tables were
        // registered when the app started.
        ARouter.getInstance().build("/MenuSetting/SimpleWebViewActivity").navigation(a);
        assertEquals(SimpleWebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A new user logs in through the home's log-in dialog with the code the stand-in sent, orders a ride
     * from the home, and the app's own order polling, which the log-in starts, sees a driver take it.
     */
    @Test
    public void aUserLoggedInOnTheHomeSeesTheDriverTakeTheRideOrdered() throws Exception {
        String phone = "13916000021";
        HomeNewActivity home = (HomeNewActivity) AppHost.start(screen -> { });
        View dialog = OpenScreens.logIn(home, phone);
        ((CodeEditText) Finger.reach(dialog.findViewById(R.id.et_verify_code))).setText(AppHost.server.smsCode(phone));
        // The log-in finishes asynchronously, so the test waits up to 10 s for a user row to
        // appear in the database.
        assertTrue(AppHost.idleUntil(() -> app.getDBHelper().getUser() != null, 10000));

        CarZhuanCheMode mode = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        Finger.tap(mode, R.id.rl_address_end);
        // A one-element array lets the lambda keep the intent. Each poll takes the next started
        // intent, so an intent for another activity is used up and the polling goes on.
        Intent[] sent = new Intent[1];
        assertTrue(AppHost.idleUntil(() -> (sent[0] = shadowOf(home).getNextStartedActivity()) != null
                && ChoosePlaceActivity.class.getName().equals(sent[0].getComponent().getClassName()), 5000));
        ChoosePlaceActivity chooser = OpenScreens.open(ChoosePlaceActivity.class, sent[0]);
        ((EditText) Finger.reach(chooser.findViewById(R.id.et_place))).setText("中关村");
        View results = chooser.findViewById(R.id.rg_search_place);
        // Search results arrive asynchronously; the tap waits until a shown view says the place.
        assertTrue(AppHost.idleUntil(() -> Finger.find(results, "中关村") != null, 5000));
        Finger.tap(results, "中关村");
        // Choosing a result finishes the chooser, and the place then shows up in the ride mode
        // view.
        assertTrue(chooser.isFinishing());
        assertTrue(AppHost.idleUntil(() -> Finger.find(mode, "中关村") != null, 5000));
        View call = mode.findViewById(R.id.btn_call_car);
        // The call button may be hidden or disabled until the route is ready, so the test waits
        // for both before tapping.
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 10000));
        Finger.tap(call);
        assertTrue(AppHost.idleUntil(() -> !app.getDBHelper().getWycOrders().isEmpty(), 10000));
        // Takes the id of the first ride order the app stored after the tap.
        long id = app.getDBHelper().getWycOrders().get(0).getId();
        // The app's own polling updates this order's status; the test waits up to 40 s for it to
        // reach 2 or more.
        assertTrue(AppHost.idleUntil(() -> {
            WalkOrder order = app.getDBHelper().getWalkOrder(id);
            return order != null && order.getStatus() >= 2;
        }, 40000));
        // the order view: the driver's phone and chat within a finger's reach, each with its word
        View content = home.findViewById(R.id.fl_content);
        assertTrue(AppHost.idleUntil(() -> Finger.find(content, home.getString(R.string.text_call_driver)) != null, 10000));
        // reach asserts the chat entry is shown, has a size, lies inside the window and shows its
        // word.
        Finger.reach(Finger.find(content.findViewById(R.id.ll_im), home.getString(R.string.im_demo_to_chat)));
        OpenScreens.close();
    }

    /** The home's side menu opens on one tap of its icon and closes on back, as its slide is drawn. */
    @Test
    public void theSideMenuOpensOnOneTapAndClosesOnBack() throws Exception {
        HomeNewActivity home = (HomeNewActivity) AppHost.start(screen -> { });
        // Searching from the decor view finds the menu icon by id anywhere in the window.
        Finger.tap(home.getWindow().getDecorView(), R.id.show_menu);
        assertTrue(AppHost.idleUntil(() -> home.mDrawerLayout.isDrawerOpen(Gravity.START), 2000));
        home.onBackPressed();
        // isDrawerVisible stays true while the drawer slides shut, so waiting for it to turn false
        // waits until the close is fully drawn.
        assertTrue(AppHost.idleUntil(() -> !home.mDrawerLayout.isDrawerVisible(Gravity.START), 2000));
        OpenScreens.close();
    }

    /**
     * A first start opens one home: the splash is destroyed once it finished, so the skip timer the ad's
     * answer set can't open the home a second time.
     */
    @Test
    public void aFirstStartOpensOneHomeAndTheSplashIsDestroyed() throws Exception {
        List<Activity> shown = new ArrayList<>();
        // shown collects each activity in the order AppHost.start shows it; index 1 is expected to
        // be the splash.
        Activity home = AppHost.start(shown::add);
        // Lets 4 s pass so that any skip timer set by the ad's answer would have fired.
        AppHost.idleUntil(() -> false, 4000);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(shown.get(1) instanceof FlashActivity);
        assertTrue(shown.get(1).isDestroyed());
        OpenScreens.close();
    }

    @Test
    public void secondStartSkipsDialog() throws Exception {
        // Marks the dialog as shown, so the launcher finishes at once and hands over to the
        // splash.
        app.getPreferenceHelper().setPrivacyHasShow();
        Activity a = AppHost.open(AppHost.launcher());
        assertTrue(a.isFinishing());
        assertEquals(FlashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private FlashActivity splashWithCityAd() throws Exception {
        // A start that is not the first, with a stored city, makes the splash load that city's ad;
        // the skip button becoming visible counts as the ad shown.
        app.getPreferenceHelper().putFirstStart(false);
        app.getPreferenceHelper().putLocationCityName("武汉市");
        final FlashActivity f = AppHost.open(new Intent(app, FlashActivity.class));
        assertTrue("ad shown", AppHost.idleUntil(() -> f.findViewById(R.id.btnSkip).isShown(), 5000));
        return f;
    }

    @Test
    public void splashShowsCityAdThenOpensHome() throws Exception {
        final FlashActivity f = splashWithCityAd();
        // While the ad shows, nothing has been started yet; the home follows within 6 s.
        assertNull(shadowOf(f).getNextStartedActivity());
        final Intent[] next = new Intent[1];
        assertTrue(AppHost.idleUntil(() -> (next[0] = shadowOf(f).getNextStartedActivity()) != null, 6000));
        assertEquals("cn.cytevex.app.home.HomeNewActivity", next[0].getComponent().getClassName());
        assertTrue(f.isFinishing());
    }

    @Test
    public void tappingAdOpensItsPageInsteadOfHome() throws Exception {
        FlashActivity f = splashWithCityAd();
        // Tapping the ad opens its page with GOTO_HOME as the destination, so the home comes after
        // the page and not from the splash.
        f.findViewById(R.id.imgFlash).performClick();
        Intent i = shadowOf(f).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("url").startsWith(AppHost.server.url() + "cytevex-h5/ad/"));
        assertEquals(SimpleWebViewActivity.GOTO_HOME, i.getStringExtra("key_destination"));
        // The sleep lets real time pass beyond the skip delay, and the short idle runs whatever
        // came due, so a home started by the old timer would show up here.
        Thread.sleep(3500);
        AppHost.idleUntil(() -> false, 200);
        assertNull(shadowOf(f).getNextStartedActivity());
    }
}
