package cn.cytevex.app.biz.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.biz.pinbus.PincheLineDetailsActivity;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.menusetting.activity.MyCouponActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void closeScreens() {
        OpenScreens.close();
    }

    @Test
    public void couponLinkOpensTheCouponListForALoggedInUser() throws Exception {
        Intent coupons = follow("cytevex://app?command=10002", "13912000002");
        assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
        Activity list = OpenScreens.open(MyCouponActivity.class, coupons);
        String page = shadowOf((WebView) list.findViewById(R.id.webView)).getLastLoadedUrl();
        // The coupon list is a web page, so its URL must start with the server's base URL and name
        // couponList.html.
        assertTrue(page, page.startsWith(AppHost.prepare().url()) && page.contains("couponList.html"));
    }

    /** 1001 is the stand-in's pool 光谷广场 → 汉口站, three of its 19 seats taken. */
    @Test
    public void poolLinkOpensThePoolWithItsSeats() throws Exception {
        PincheLineDetailsActivity pool = OpenScreens.open(PincheLineDetailsActivity.class,
                follow("cytevex://x?command=10001&data=1001", "13912000003"));
        TextView left = pool.findViewById(R.id.tv_pcd_left);
        // 19 seats with 3 taken leaves 16; the wait lasts up to 10 s because the counts arrive
        // from the server.
        assertTrue(AppHost.idleUntil(() -> "16".equals(left.getText().toString()), 10000));
        assertEquals("3", ((TextView) pool.findViewById(R.id.tv_pcd_join)).getText().toString());
    }

    /** 10003 opens the app: with the home open, the link reaches that home (singleTask) rather than a second one. */
    @Test
    public void openAppLinkReachesTheHomeThatIsOpen() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13912000004");
        Intent main = follow("cytevex://app?command=10003");
        // assertSame shows the link reused the home that was already open instead of creating a
        // new one.
        assertSame(home, OpenScreens.open(HomeNewActivity.class, main));
        assertTrue(home.isResumed());
    }

    /** The screen a logged-in user's link opens, through the activity the system resolves it to. */
    private static Intent follow(String uri, String phone) throws Exception {
        ServiceTestApp.login(AppHost.prepare(), phone);
        return follow(uri);
    }

    /** The screen a link opens, through the activity the system resolves it to. */
    private static Intent follow(String uri) throws Exception {
        CytevexApplication app = AppHost.application();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        // The package manager must resolve the link to SchemeActivity, so the manifest's intent
        // filter is what is being tested.
        assertEquals(SchemeActivity.class.getName(), handler.activityInfo.name);

        // The intent is fixed to the resolved class, so exactly that activity is started.
        Activity scheme = OpenScreens.open(SchemeActivity.class, link.setClassName(app, handler.activityInfo.name));
        // SchemeActivity must finish itself once it has passed the link on.
        assertTrue(scheme.isFinishing());
        return shadowOf(scheme).getNextStartedActivity();
    }
}
