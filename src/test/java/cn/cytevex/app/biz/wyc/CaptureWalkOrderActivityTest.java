package cn.cytevex.app.biz.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.cytevex.app.R;
import cn.cytevex.app.home.RideFlow;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Where the platform asks for the car's QR code at a trip's end, the end opens the scan screen instead of paying. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class CaptureWalkOrderActivityTest {

    @Test
    public void tripEndOpensTheScanScreen() throws Exception {
        StubServer server = AppHost.prepare();
        System.setProperty(StubServer.QR_CODE, "cytevex-car");
        RideFlow ride;
        try {
            ride = new RideFlow(server, "13918000051", "0");
        } finally {
            System.clearProperty(StubServer.QR_CODE);
        }
        try {
            Intent scan = ride.rideToEnd("网约车", CarZhuanCheMode.class, CaptureWalkOrderActivity.class);
            // the platform plays the screen's beep sound; the host's media player knows it
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
            CaptureWalkOrderActivity activity = Robolectric.buildActivity(CaptureWalkOrderActivity.class, scan).setup().get();
            assertTrue(activity.findViewById(R.id.preview_view).isShown());
            assertEquals("cytevex-car", activity.getPreferenceHelper().getCaptureWalkOrderCode());
        } finally {
            ride.close();
        }
    }
}
