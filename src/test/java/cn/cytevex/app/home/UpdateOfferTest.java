package cn.cytevex.app.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.dialog.UpdateDialog;
import cn.cytevex.app.commlib.service.DownloadService;
import cn.cytevex.app.launch.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void noNewerVersion() {
        System.clearProperty("cytevex.stub.latestVersion");
        System.clearProperty("cytevex.stub.latestApk");
        OpenScreens.close();
    }

    @Test
    public void homeOffersTheNewerVersionTheServerHas() throws Exception {
        System.setProperty("cytevex.stub.latestVersion", "2.1.0");
        System.setProperty("cytevex.stub.latestApk", AppHost.prepare().url() + "apk/cytevex-2.1.0.apk");
        AppHost.application();
        HomeNewActivity home = OpenScreens.open(HomeNewActivity.class, null);
        // the host creates the service the home started
        Intent check;
        do {
            check = shadowOf(home.getApplication()).getNextStartedService();
        } while (!DownloadService.class.getName().equals(check.getComponent().getClassName()));
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, check).create();

        assertTrue(AppHost.idleUntil(() -> offer(home) != null && offer(home).getDialog() != null, 5000));
        TextView version = offer(home).getDialog().findViewById(R.id.tv_update_version);
        assertEquals("2.1.0", version.getText().toString());
        service.destroy();
    }

    private static UpdateDialog offer(HomeNewActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialog) {
                return (UpdateDialog) f;
            }
        }
        return null;
    }
}
