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
        ServiceController<BDLocationService> service = Robolectric.buildService(BDLocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        EventLocation event = EventBus.getDefault().getStickyEvent(EventLocation.class);
        assertNotNull(event);
        assertEquals("北京市", event.getCityName());
        assertEquals(39.915, event.getLatitude(), 1e-9);
        assertEquals("北京市", UserLocation.getInstance().getCityName());
        // Country, province and city are cut from the address shown as the pick-up place.
        assertEquals("东城区东长安街", UserLocation.getInstance().getAddress());
        service.destroy();
    }
}
