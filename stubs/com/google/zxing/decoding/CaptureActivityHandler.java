// Stand-in for the zxing Android capture module's CaptureActivityHandler: the camera is a device, so what it
// sees is the picture file named by the setting cytevex.camera.picture (none: nothing). Each preview, the
// start and every restart_preview, decodes that picture with zxing core and hands the result to the
// listener's handleDecode, as the module's decode thread does with a camera frame.
package com.google.zxing.decoding;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.activity.ICaptureActivity;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.imageio.ImageIO;

public final class CaptureActivityHandler extends Handler {
    public static final String PICTURE = "cytevex.camera.picture";

    private ICaptureActivity listener;

    public CaptureActivityHandler() {
        super(Looper.getMainLooper());
    }

    public CaptureActivityHandler setCaptureListener(ICaptureActivity listener) {
        this.listener = listener;
        return this;
    }

    public CaptureActivityHandler initDecode(Collection<BarcodeFormat> formats, String characterSet) {
        return this;
    }

    public CaptureActivityHandler start() {
        listener.drawViewfinder();
        decode();
        return this;
    }

    @Override
    public void handleMessage(Message message) {
        // the module's id, merged into the app's R as a library's ids are
        if (message.what == cn.cytevex.app.R.id.restart_preview) {
            decode();
        }
    }

    /** Decodes the picture the camera sees; a result goes to the listener on a later turn of the looper. */
    private void decode() {
        final String picture = System.getProperty(PICTURE);
        if (picture == null) return;
        final Result result;
        try {
            BufferedImage image = ImageIO.read(new File(picture));
            int w = image.getWidth(), h = image.getHeight();
            RGBLuminanceSource source = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (IOException | NotFoundException e) {
            return; // no code in view
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.handleDecode(result, BitmapFactory.decodeFile(picture));
            }
        });
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
