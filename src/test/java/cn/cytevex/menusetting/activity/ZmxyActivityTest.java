package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.view.View;

import cn.cytevex.app.R;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ZmxyActivityTest {

    /** Opened as the hitch-ride balance opens it before a withdrawal: a user who never authorised is asked to. */
    @Test
    public void aUserWithoutAuthorisationIsAskedForIt() throws Exception {
        ServiceTestApp.login(AppHost.prepare(), "13913000021");
        ZmxyActivity zmxy = Robolectric.buildActivity(ZmxyActivity.class,
                new Intent().putExtra("needBackSfBalance", true)).setup().get();
        View auth = zmxy.findViewById(R.id.rl_auth);
        assertTrue(AppHost.idleUntil(auth::isShown, 5000));
        assertEquals(View.GONE, zmxy.findViewById(R.id.rl_success).getVisibility());
    }
}
