/*
 * A Robolectric test of the Zhima credit authorisation screen, opened as the hitch-ride balance
 * opens it. A user who never authorised sees the authorise panel, and tapping authorise before
 * agreeing to the terms only brings a toast.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.view.View;

import cn.cytevex.app.R;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ZmxyActivityTest {

    @After
    public void close() {
        OpenScreens.close();
    }

    /**
     * Opened as the hitch-ride balance opens it before a withdrawal: a user who never authorised is
     * asked to, and must agree to the terms first.
     */
    @Test
    public void aUserWithoutAuthorisationIsAskedForItAfterAgreeingToTheTerms() throws Exception {
        // Logs the user in against the server that AppHost.prepare starts.
        ServiceTestApp.login(AppHost.prepare(), "13913000021");
        // needBackSfBalance=true is the extra the hitch-ride balance passes when it opens this
        // screen.
        ZmxyActivity zmxy = OpenScreens.open(ZmxyActivity.class, new Intent().putExtra("needBackSfBalance", true));
        View auth = zmxy.findViewById(R.id.rl_auth);
        assertTrue(AppHost.idleUntil(auth::isShown, 5000));
        // While the authorise panel shows, the success panel is GONE.
        assertEquals(View.GONE, zmxy.findViewById(R.id.rl_success).getVisibility());
        Finger.tap(auth, zmxy.getString(R.string.text_sf_balance_dialog_zmxy_auth_button_yes));
        // The terms were never agreed, so the tap only shows this toast.
        assertEquals("请先同意《芝麻信用协议及条款》", ShadowToast.getTextOfLatestToast());
    }
}
