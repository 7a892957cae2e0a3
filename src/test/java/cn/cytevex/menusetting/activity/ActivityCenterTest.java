/*
 * Robolectric tests for the activity centre of a logged-in home. They check the list of the chosen
 * city's activities and their start times, the recommend entry of the side menu opening a page the
 * server answers, and an activity page asking for a picture through its JavaScript bridge. The
 * activities helper sets the city to 北京市, taps the message icon and waits for the two activities.
 * Each test logs in with its own phone number, and OpenScreens.close runs after each test.
 */
package cn.cytevex.menusetting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.R;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.menusetting.AccountMenusTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void closeScreens() {
        OpenScreens.close();
    }

    @Test
    public void messageIconListsTheActivitiesOfTheChosenCity() throws Exception {
        RecyclerView list = activities(OpenScreens.loggedInHome("13912000003"));
        // Rows keep the server's order: 新用户首单立减 first, then 周末出行券包.
        assertEquals("新用户首单立减", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周末出行券包", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // started 3 days before the stand-in, a minute or two ago: its day of the week and the clock in China
        SimpleDateFormat china = new SimpleDateFormat("EEEE HH:mm", Locale.CHINA);
        china.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String shown = ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString();
        long started = System.currentTimeMillis() - 3 * 86400000L;
        // started, started minus 1 minute and started minus 2 minutes are each formatted and
        // compared, so the check passes if up to two minutes have passed. shown is also the
        // failure message, so a failure prints the text on screen.
        assertTrue(shown, IntStream.range(0, 3).anyMatch(minutes -> shown.equals(china.format(started - minutes * 60000L))));
    }

    /** The home's message icon opens the activity centre; once it lists Beijing's two activities. */
    private static RecyclerView activities(HomeNewActivity home) throws Exception {
        // The city must be stored before the tap, because the screen lists the activities of the
        // chosen city.
        home.getPreferenceHelper().putChooseCityName("北京市");
        Finger.tap(home.getWindow().getDecorView(), R.id.ll_message);
        Activity screen = HomeTab.next(home);
        RecyclerView list = screen.findViewById(R.id.lv_announce);
        // Waits up to 5000 ms for the list to show exactly two rows.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 2, 5000));
        return list;
    }

    @Test
    public void recommendMenuOpensTheActivityPage() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13912000004");
        Finger.tap(AccountMenusTest.sideMenu(home), home.getString(R.string.text_recommend_title));
        Activity page = HomeTab.next(home);
        assertEquals(ActivityWebActivity.class, page.getClass());
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The url is also the failure message; the page must come from the test server.
        assertTrue(url, url.startsWith(AppHost.prepare().url()));
        // The same url is fetched over HTTP, and the server must answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** An activity's page asks for a picture through the bridge (from the page's own thread): the choice of camera or album shows. */
    @Test
    public void anActivityPageAsksForAPictureAndTheChoiceShows() throws Exception {
        RecyclerView list = activities(OpenScreens.loggedInHome("13912000005"));
        Finger.tap(list, "新用户首单立减");
        RecommendActivity page = HomeTab.next((Activity) list.getContext(), RecommendActivity.class);
        // The bridge object is the one the page's WebView registered under the name "app".
        RecommendActivity.AndroidJavaScriptObject app = (RecommendActivity.AndroidJavaScriptObject)
                shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("app");
        Throwable[] thrown = new Throwable[1];
        // The bridge is called from its own thread, as the page calls it. Any throwable is kept
        // and checked after join, because a failure on that thread would not fail the test by
        // itself.
        Thread bridge = new Thread(() -> {
            try {
                app.callAppFun_Qiniu("1");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        assertNull(thrown[0]);
        // The dialog may appear after the bridge thread ends, so the main looper is idled until it
        // is showing.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog choice = ShadowDialog.getLatestDialog();
        // Both options, take photo and from gallery, are looked up by text in the dialog's window.
        assertNotNull(Finger.find(choice.getWindow().getDecorView(), page.getString(R.string.text_take_photo1)));
        assertNotNull(Finger.find(choice.getWindow().getDecorView(), page.getString(R.string.text_from_gallery)));
    }
}
