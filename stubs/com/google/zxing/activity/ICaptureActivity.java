// Stand-in for the zxing Android capture module's ICaptureActivity: what the decode handler reports to.
package com.google.zxing.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.view.ViewfinderView;

public interface ICaptureActivity {
    void handleDecode(Result result, Bitmap barcode);

    void scanResult(Object object);

    void launchProduct(String url);

    ViewfinderView getViewfinderView();

    Handler getHandler();

    void drawViewfinder();
}
