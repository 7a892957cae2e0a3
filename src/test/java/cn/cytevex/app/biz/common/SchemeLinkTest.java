package cn.cytevex.app.biz.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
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
        CytevexApplication app = AppHost.application();
        ServiceTestApp.login(AppHost.prepare(), "13912000002");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cytevex://app?command=10002"));
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeActivity.class.getName(), handler.activityInfo.name);

        Activity scheme = OpenScreens.open(SchemeActivity.class, link.setClassName(app, handler.activityInfo.name));
        assertTrue(scheme.isFinishing());
        Intent coupons = shadowOf(scheme).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
        Activity list = OpenScreens.open(MyCouponActivity.class, coupons);
        String page = shadowOf((WebView) list.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(AppHost.prepare().url()) && page.contains("couponList.html"));
    }
}
