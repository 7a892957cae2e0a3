// Stand-in for the instacapture library's InstaCapture: draws the activity's window content into a bitmap,
// leaving out the ignored views, on the main thread.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tarek360.instacapture.listener.ScreenCaptureListener;

public class InstaCapture {
    private final Activity activity;
    private View[] ignored = new View[0];

    private InstaCapture(Activity activity) {
        this.activity = activity;
    }

    public static InstaCapture getInstance(Activity activity) {
        return new InstaCapture(activity);
    }

    public InstaCapture capture(View... ignoredViews) {
        if (ignoredViews != null) ignored = ignoredViews;
        return this;
    }

    public void setScreenCapturingListener(final ScreenCaptureListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCaptureStarted();
                // Only the activity's decor view is drawn here, so dialogs, maps and surface
                // views, which the instacapture library also captures, are missing from this
                // stub's bitmap.
                View root = activity.getWindow().getDecorView();
                if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                    listener.onCaptureFailed(new IllegalStateException("window is not laid out"));
                    return;
                }
                int[] visibility = new int[ignored.length];
                for (int i = 0; i < ignored.length; i++) {
                    if (ignored[i] == null) continue;
                    visibility[i] = ignored[i].getVisibility();
                    ignored[i].setVisibility(View.INVISIBLE);
                }
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                for (int i = 0; i < ignored.length; i++) {
                    if (ignored[i] != null) ignored[i].setVisibility(visibility[i]);
                }
                listener.onCaptureComplete(bitmap);
            }
        });
    }
}
