package com.cytevex.refreshlayout.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The mark in the middle of the loading ring: a filled path parsed from SVG path data, drawn at
 * its own size.
 */
public class ZebraView extends View {

    // placeholder mark: two slanted stripes
    private static final String MARK = "M0,0L2,0L3,4L1,4ZM3,0L5,0L6,4L4,4Z";

    private final Path path;
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZebraView(Context context) {
        super(context);
        path = new SvgPathToAndroidPath().parser(MARK);
        path.computeBounds(bounds, true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public float getCustomWidth() {
        return bounds.width();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
