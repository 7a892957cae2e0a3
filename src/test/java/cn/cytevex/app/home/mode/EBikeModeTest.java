/*
 * Tests the 电单车 tab, whose WebView loads a partner's page. The loaded URL must carry a token. The
 * page's scan call must run the code scanner and hand the code read back to the page. A refused
 * token must hide the page, so back acts as it does on the home.
 */
package cn.cytevex.app.home.mode;

import android.webkit.WebView;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.CaptureCodeActivity;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.service.order.event.MangoTokenRefreshResultEvent;

import com.google.zxing.decoding.CaptureActivityHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static cn.cytevex.app.biz.HomeTab.next;
import static cn.cytevex.app.biz.wyc.CaptureWalkOrderActivityTest.cameraSees;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class EBikeModeTest {

    @After
    public void close() {
        // The picture property is JVM-wide, so it is cleared after each test before it can reach a
        // later test's scan.
        System.clearProperty(CaptureActivityHandler.PICTURE);
        OpenScreens.close();
    }

    @Test
    public void theEBikeTabAsksForItsTokenAndLoadsThePartnersPage() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000101");
        EBikeMode mode = OpenScreens.tab(home, "电单车", EBikeMode.class);
        WebView page = mode.findViewById(R.id.webView);
        // String.valueOf keeps a null URL from failing the check before the page has loaded.
        assertTrue(AppHost.idleUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("&token=ey"), 10000));
    }

    @Test
    public void thePagesScanReadsTheBikesCodeAndHandsItToThePage() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000102");
        EBikeMode mode = OpenScreens.tab(home, "电单车", EBikeMode.class);
        WebView page = mode.findViewById(R.id.webView);
        // Set before the scan starts, so the capture screen reads this code.
        cameraSees("https://bike.example/code/AB123456");
        // the page's script calls app.scanQRCode()
        ((EBikeMode.AndroidJavaScripObject) shadowOf(page).getJavascriptInterface("app")).scanQRCode();
        // The scanner is started from the home, which holds the tab.
        CaptureCodeActivity scan = next(home, CaptureCodeActivity.class);
        assertTrue(AppHost.idleUntil(scan::isFinishing, 5000));
        // The page receives the code after the URL's last slash, quoted, through its scanResult
        // function.
        assertTrue(AppHost.idleUntil(() -> "javascript:scanResult(\"AB123456\")".equals(shadowOf(page).getLastLoadedUrl()), 5000));
    }

    @Test
    public void backLeavesAsAtHomeWhenThePageCouldNotBeHad() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13915000103");
        EBikeMode mode = OpenScreens.tab(home, "电单车", EBikeMode.class);
        // the partner's token is refused: the mode shows its error in place of the page
        EventUtil.sendEvent(new MangoTokenRefreshResultEvent(false));
        assertTrue(AppHost.idleUntil(() -> !mode.findViewById(R.id.webView).isShown(), 5000));
        // Back is pressed on the home; the exit toast shows it acted as on the home.
        home.onBackPressed();
        assertTrue(AppHost.idleUntil(() -> home.getString(R.string.text_press_to_exit).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
