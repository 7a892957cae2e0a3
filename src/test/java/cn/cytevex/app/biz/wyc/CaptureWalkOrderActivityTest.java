/*
 * Drives the app from a logged-in home to the car-code scan screen at a trip's end, then on to
 * payment. The stub server is told through a system property which code the platform's cars show,
 * and cameraSees feeds the camera a generated QR picture through a second property. The first
 * picture holds a different text, so the screen shows a toast and stays open. The second holds the
 * configured text, so the screen closes and opens payment for the same order.
 */
package cn.cytevex.app.biz.wyc;

import static cn.cytevex.app.biz.HomeTab.choosePlace;
import static cn.cytevex.app.biz.HomeTab.next;
import static cn.cytevex.app.home.mode.AirportOrderTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.cytevex.app.R;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.mode.CarZhuanCheMode;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Where the platform asks for the car's QR code at a trip's end, the end opens the scan screen instead of paying;
 * the camera sees the picture the setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class CaptureWalkOrderActivityTest {

    @After
    public void close() {
        // Both properties are process-wide, so leaving them set would give a later test a car code
        // or a camera picture it never asked for.
        System.clearProperty(StubServer.QR_CODE);
        System.clearProperty(CaptureActivityHandler.PICTURE);
        OpenScreens.close();
    }

    /** Shows the camera a picture of a QR code holding text, written by zxing core to a temporary file. */
    public static void cameraSees(String text) throws Exception {
        // The matrix and the image are both 200 by 200, so each set module maps to one black pixel
        // (0) and each clear module to one white pixel (0xffffff).
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        // createTempFile picks a fresh name on each call, so the second picture in a test goes to
        // a new path rather than overwriting the first; deleteOnExit removes both when the JVM
        // ends.
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(CaptureActivityHandler.PICTURE, file.getPath());
    }

    @Test
    public void tripEndScansTheCarsCode() throws Exception {
        AppHost.prepare();
        System.setProperty(StubServer.QR_CODE, "cytevex-car");
        HomeNewActivity home = OpenScreens.loggedInHome("13918000051");
        // the start asks the platform whether its cars show a code
        assertTrue(AppHost.idleUntil(() -> "cytevex-car".equals(home.getPreferenceHelper().getCaptureWalkOrderCode()), 10000));
        CarZhuanCheMode mode = OpenScreens.tab(home, "网约车", CarZhuanCheMode.class);
        // Choosing a destination is what lets the call button become shown and enabled, which the
        // next wait checks.
        choosePlace(home, mode.findViewById(R.id.rl_address_end), "王府井", 39.9149, 116.4108, "北京市", "110101");
        View call = mode.findViewById(R.id.btn_call_car);
        assertTrue(AppHost.idleUntil(() -> call.isShown() && call.isEnabled(), 10000));
        cameraSees("another-car");
        press(call);
        // The scan screen only comes at the end of the trip started by the call, hence the wait of
        // up to 120000 ms.
        CaptureWalkOrderActivity scan = next(home, CaptureWalkOrderActivity.class, 120000);
        assertTrue(scan.findViewById(R.id.preview_view).isShown());
        assertTrue(AppHost.idleUntil(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(scan.isFinishing());
        // the screen looks again a second later
        cameraSees("cytevex-car");
        OrderPayActivity pay = next(scan, OrderPayActivity.class);
        assertTrue(scan.isFinishing());
        // The two reads use different defaults (-1 and 0), so the check cannot pass if both
        // intents lack the order id.
        assertEquals(scan.getIntent().getLongExtra("orderId", -1), pay.getIntent().getLongExtra("orderId", 0));
    }
}
