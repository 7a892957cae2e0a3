/*
 * Animates only while started, by redrawing itself about every 16 ms from onDraw. Each frame works
 * out every circle's radius and alpha from the time since start, so no state is kept per circle.
 * After stop, the next draw paints nothing and schedules no further frame, and the setters take
 * effect on the next frame.
 */
package cn.cytevex.ui.widget.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * Circles that spread from the centre and fade out. Each circle takes circleCycleTime to reach
 * the edge; maxCircleCount circles are spaced evenly over that time.
 */
public class WaveView extends View {

    private long circleCycleTime = 4000;
    private int maxCircleCount = 4;
    private float initAlpha = 1f;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    private boolean running;

    public WaveView(Context context) {
        super(context);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleCycleTime(long circleCycleTime) {
        this.circleCycleTime = circleCycleTime;
    }

    public void setMaxCircleCount(int maxCircleCount) {
        this.maxCircleCount = maxCircleCount;
    }

    public void setInitAlpha(float initAlpha) {
        this.initAlpha = initAlpha;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }

    public void start() {
        // A second start would reset the phase and make the circles jump; returning here keeps it.
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After stop the view draws nothing, and no next frame is posted.
        if (!running) return;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Elapsed time counted in cycles: 6000 ms after start with the default 4000 ms cycle gives
        // 1.5.
        float elapsed = (SystemClock.uptimeMillis() - startTime) / (float) circleCycleTime;
        for (int i = 0; i < maxCircleCount; i++) {
            // Each circle is offset by i/count of a cycle and wraps at 1; with 4 circles at
            // elapsed 1.5, the fractions are 0.5, 0.75, 0 and 0.25.
            float fraction = (elapsed + i / (float) maxCircleCount) % 1f;
            // Alpha falls linearly to 0 as a circle reaches the edge; fraction 0.5 with initAlpha
            // 1 gives 127.
            int alpha = (int) (255 * initAlpha * (1f - fraction));
            // The fill is drawn at a third of the ring's alpha.
            fillPaint.setAlpha(alpha / 3);
            strokePaint.setAlpha(alpha);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, fillPaint);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, strokePaint);
        }
        // Posts the next frame; this line runs only while running, so stop ends the loop.
        postInvalidateDelayed(16);
    }
}
