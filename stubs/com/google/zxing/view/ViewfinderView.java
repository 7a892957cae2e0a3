// Stand-in for the zxing Android capture module's ViewfinderView: a dimmed frame with a square window.
package com.google.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    private final Paint paint = new Paint();
    private boolean scanning;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x60000000);
    }

    public void startScanAnimation() {
        scanning = true;
        invalidate();
    }

    public void stopScanAnimation() {
        scanning = false;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight(), side = Math.min(w, h) * 2 / 3;
        int l = (w - side) / 2, t = (h - side) / 2;
        canvas.drawRect(0, 0, w, t, paint);
        canvas.drawRect(0, t, l, t + side, paint);
        canvas.drawRect(l + side, t, w, t + side, paint);
        canvas.drawRect(0, t + side, w, h, paint);
        if (scanning) canvas.drawLine(l, t + side / 2f, l + side, t + side / 2f, paint);
    }
}
