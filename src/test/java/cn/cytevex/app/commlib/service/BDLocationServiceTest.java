package cn.cytevex.app.commlib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.event.EventLocation;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class BDLocationServiceTest {

    @Test
    public void locationFixReachesListenersWithTheStreetAddressOnly() {
        // A stop that an earlier test left sticky would stop the service; a screen an earlier test left
        // subscribed may consume the sticky fix, so the fix is caught as it is posted.
        EventBus.getDefault().removeAllStickyEvents();
        Fix fix = new Fix();
        EventBus.getDefault().register(fix);
        ServiceController<BDLocationService> service = Robolectric.buildService(BDLocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(fix);

        EventLocation event = fix.event;
        assertNotNull(event);
        assertEquals("北京市", event.getCityName());
        assertEquals(39.915, event.getLatitude(), 1e-9);
        assertEquals("北京市", UserLocation.getInstance().getCityName());
        // Country, province and city are cut from the address shown as the pick-up place.
        assertEquals("东城区东长安街", UserLocation.getInstance().getAddress());
        service.destroy();
    }

    public static class Fix {
        EventLocation event;

        public void onEvent(EventLocation event) {
            this.event = event;
        }
    }
}
