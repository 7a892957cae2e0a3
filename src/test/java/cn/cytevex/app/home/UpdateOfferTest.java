/*
 * Checks that a newer version, set on the prepared server through system properties, is offered in
 * an UpdateDialog on the home. The offer must show both on the first start and after the home is
 * closed and opened again. After each test the properties are cleared and the screens are closed,
 * so later tests see no newer version.
 */
package cn.cytevex.app.home;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.dialog.UpdateDialog;
import cn.cytevex.app.launch.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** Each start of the home checks again: the update service that stopped itself is created anew. */
    @Test
    public void eachStartOffersTheNewerVersionTheServerHas() throws Exception {
        System.setProperty("cytevex.stub.latestVersion", "2.1.0");
        // The download link is built on the prepared server's own url.
        System.setProperty("cytevex.stub.latestApk", AppHost.prepare().url() + "apk/cytevex-2.1.0.apk");
        HomeNewActivity first = OpenScreens.loggedInHome("13916000022");
        for (int start = 0; start < 2; start++) {
            // The second pass opens the home directly with a null intent, skipping the launcher
            // and splash.
            HomeNewActivity home = start == 0 ? first : OpenScreens.open(HomeNewActivity.class, null);
            assertTrue("start " + start, AppHost.idleUntil(() -> offer(home) != null && offer(home).getDialog() != null, 10000));
            TextView version = offer(home).getDialog().findViewById(R.id.tv_update_version);
            assertEquals("2.1.0", version.getText().toString());
            // the user reads the offer a moment before leaving the home
            AppHost.idleUntil(() -> false, 1000);
            // Destroys this home, so the next pass checks a newly created one.
            OpenScreens.close();
        }
    }

    /**
     * Answers the first UpdateDialog among the home's fragments, or null until one is added. The
     * wait in the test polls past that null.
     */
    private static UpdateDialog offer(HomeNewActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialog) {
                return (UpdateDialog) f;
            }
        }
        return null;
    }
}
