/*
 * Draws three filled circles (red, orange, blue) in a row and fades them in turn, so a dimmed spot
 * appears to move from left to right. A repeating linear ValueAnimator runs from 0 to 3.2 every
 * 1600 ms. Its update listener changes the alpha of the three paints and calls postInvalidate, and
 * onDraw then paints the circles with those paints. The constructor builds the animator but does
 * not run it. start() cancels the current animator and builds a new one, while stop() cancels it
 * and drops the reference.
 */
package com.cytevex.refreshlayout.footer.ballpulse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BallLoadingView extends View {

    private final int RED = Color.parseColor("#e85252");
    private final int ORANGE = Color.parseColor("#e9a24f");
    private final int BLUE = Color.parseColor("#53a6e5");

    private ValueAnimator valueAnimator;

    private long time;
    /**
     * The default ball is 16 dp with an 8 dp gap. The centres are size/2, 1.5·size+margin and
     * 2.5·size+2·margin, so at density 2 they fall at x = 16, 64 and 112 in a 128 px wide row.
     */
    private int size = dp2px(16);
    private int margin = dp2px(8);
    private int centerY = size / 2;
    private int redX = size / 2;
    private int orangeX = size / 2 * 3 + margin;
    private int blueX = size / 2 * 5 + margin * 2;

    private Paint redPaint;
    private Paint bluePaint;
    private Paint orangePaint;

    public BallLoadingView(Context context) {
        this(context, null);
    }

    public BallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        initAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is always three diameters plus two gaps and the height is one diameter,
        // whatever the parent's measure specs ask for.
        setMeasuredDimension(margin * 2 + size * 3, size);
    }

    public void setSize(int size){
        this.size = size;
        // Here the gap becomes half the ball size, and every centre is recomputed from that.
        // Because size/2 is integer division, an odd size such as 33 gives centres based on 16
        // rather than 16.5.
        this.margin = size / 2;
        this.centerY = size / 2;
        redX = size / 2;
        orangeX = size / 2 * 3 + margin;
        blueX = size / 2 * 5 + margin * 2;
        // This sets the measured size directly without requesting a new layout pass.
        setMeasuredDimension(margin * 2 + size * 3, size);
    }

    private void initPaint(){
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(RED);
        redPaint.setStyle(Paint.Style.FILL);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(BLUE);
        bluePaint.setStyle(Paint.Style.FILL);

        orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orangePaint.setColor(ORANGE);
        orangePaint.setStyle(Paint.Style.FILL);
    }

    private void initAnimation(){
        valueAnimator = ValueAnimator.ofFloat(0, 3.2f);
        valueAnimator.setDuration(1600);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates are skipped until at least 16 ms have passed since the last applied one,
                // which caps repaints near 60 per second.
                if(System.currentTimeMillis() - time >= 16){
                    time = System.currentTimeMillis();
                    Float animatorValue = (Float) valueAnimator.getAnimatedValue();
                    // Each 0.8-wide phase dims one ball from full alpha to 20% and brings the
                    // previous ball back from 20% to full. For example, at 1.2 both red and orange
                    // are at 255·0.6 = 153. The final branch covers 2.4 to 3.2 and restores blue.
                    if (animatorValue >= 0.0f && animatorValue < 0.8) {
                        redPaint.setAlpha((int) (255 * (1f - animatorValue)));
                    }else if (animatorValue >= 0.8 && animatorValue < 1.6) {
                        redPaint.setAlpha((int) (255 * (animatorValue - 0.6)));
                        orangePaint.setAlpha((int) (255 * (1.8 - animatorValue)));
                    }else if (animatorValue >= 1.6 && animatorValue < 2.4) {
                        orangePaint.setAlpha((int) (255 * (animatorValue - 1.4)));
                        bluePaint.setAlpha((int) (255 * (2.6 - animatorValue)));
                    }else {
                        bluePaint.setAlpha((int) (255 * (animatorValue - 2.2)));
                    }
                    // postInvalidate schedules onDraw, which reads the paints whose alpha was just
                    // changed.
                    postInvalidate();
                }
            }
        });
    }

    public void start(){
        // A running animator is stopped first; stop() nulls it, so a new one is built before every
        // start.
        stop();
        initAnimation();
        valueAnimator.start();
    }

    public void stop(){
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // centerY equals half the size, so it serves both as the vertical centre and as the
        // radius.
        canvas.drawCircle(redX, centerY, centerY, redPaint);
        canvas.drawCircle(orangeX, centerY, centerY, orangePaint);
        canvas.drawCircle(blueX, centerY, centerY, bluePaint);
    }

    @SuppressWarnings("SameParameterValue")
    private int dp2px(float dpValue) {
        // This uses the system display density, not the view's Context, and rounds to the nearest
        // pixel: 7 dp at density 1.5 gives 10.5 + 0.5, which becomes 11.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
