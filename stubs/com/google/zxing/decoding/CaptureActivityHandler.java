// Stand-in for the zxing Android capture module's CaptureActivityHandler: with no camera frames there is
// nothing to decode, so it only holds the listener.
package com.google.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.ICaptureActivity;

import java.util.Collection;

public final class CaptureActivityHandler extends Handler {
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
        return this;
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
