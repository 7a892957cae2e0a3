/*
 * Draws three filled circles in a row and fades them in turn as a looping loading indicator. A
 * ValueAnimator runs from 0 to 3.2 every 600 ms and repeats without end. Its update listener maps
 * each value onto the alpha of the three paints and asks for a redraw, and onDraw paints the
 * circles with those paints. Dot size, gap and centers all derive from one size, and setSize
 * recomputes them together. The constructor only builds the animator; start replaces and runs it,
 * and stop cancels it and drops the reference.
 */
package cn.cytevex.ui.widget.progressbar;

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

    /**
     * Default color for circles
     */
    private int RED = Color.parseColor("#e85252");
    private int ORANGE = Color.parseColor("#e9a24f");
    private int BLUE = Color.parseColor("#53a6e5");

    /**
     * The width of a dot
     */
    private int size = dp2px(16);

    /**
     * The margin between two dots
     */
    private int margin = dp2px(8);

    private ValueAnimator valueAnimator;
    private long time;
    /**
     * the paint of three dots
     */
    private Paint redPaint;
    private Paint orangePaint;
    private Paint bluePaint;

    /**
     * Every dot's Y coordinate of centre in the canvas is the same
     */
    private int centerY = size / 2;

    /**
     * Dot's X coordinate of centre in the canvas
     */
    private int redX = size / 2;
    /**
     * With size 16 px and margin 8 px the centers are 8, 32 and 56; size / 2 is integer division,
     * so odd sizes lose half a pixel.
     */
    private int orangeX = size / 2 * 3 + margin;
    private int blueX = size / 2 * 5 + margin * 2;

    public BallLoadingView(Context context) {
        this(context, null);
    }

    public BallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
        this.initAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Parent measure specs are overridden: three dots plus two gaps wide and one dot high,
        // e.g. 16 px dots with 8 px gaps give 64 by 16.
        setMeasuredDimension(margin * 2 + size * 3, size);
    }

    /**
     * Set the size of a dot
     *
     * @param size
     */
    public void setSize(int size) {
        this.size = size;
        // The gap is tied to half the dot size; for size 20 the centers become 10, 40 and 70 and
        // the width 80.
        this.margin = size / 2;
        this.centerY = size / 2;
        this.redX = size / 2;
        this.orangeX = size / 2 * 3 + margin;
        this.blueX = size / 2 * 5 + margin * 2;
        setMeasuredDimension(margin * 2 + size * 3, size);
    }

    /**
     * Set circles' color $color1-3
     *
     * @param color1
     * @param color2
     * @param color3
     */
    public void setColor(int color1, int color2, int color3) {
        this.RED = color1;
        this.ORANGE = color2;
        this.BLUE = color3;
        // Rebuilding the paints also resets any alpha the animation had set, so the new colors
        // show fully opaque until the next update.
        this.initPaint();
    }

    private void initPaint() {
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

    private void initAnimation() {
        valueAnimator = ValueAnimator.ofFloat(0, 3.2f);
        valueAnimator.setDuration(600);
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Reads the field rather than the callback argument, so once stop clears it, any
                // further callback does nothing.
                if (valueAnimator == null) {
                    return;
                }
                // Limits work to at most one update per 16 ms; time starts at 0, so the first
                // callback always passes.
                if (System.currentTimeMillis() - time < 16) {
                    return;
                }
                time = System.currentTimeMillis();
                Float tmpFloat = (Float) valueAnimator.getAnimatedValue();
                // Each 0.8-wide band fades one dot out and the next in; at 1.0 red gets (1.0 -
                // 0.6) * 255 = 102 and orange (1.8 - 1.0) * 255 = 204. Values meet at the band
                // edges, e.g. red is 51 on both sides of 0.8, and the range 0 to 3.2 keeps every
                // alpha within 0 to 255.
                if (tmpFloat >= 0.0f && tmpFloat < 0.8) {
                    redPaint.setAlpha((int) ((1.0f - tmpFloat) * 255));
                } else if (tmpFloat >= 0.8 && tmpFloat < 1.6) {
                    redPaint.setAlpha((int) ((tmpFloat - 0.6) * 255));
                    orangePaint.setAlpha((int) ((1.8 - tmpFloat) * 255));
                } else if (tmpFloat >= 1.6 && tmpFloat < 2.4) {
                    orangePaint.setAlpha((int) ((tmpFloat - 1.4) * 255));
                    bluePaint.setAlpha((int) ((2.6 - tmpFloat) * 255));
                } else {
                    bluePaint.setAlpha((int) ((tmpFloat - 2.2) * 255));
                }
                // postInvalidate schedules onDraw and, unlike invalidate, may be called off the UI
                // thread.
                postInvalidate();
            }
        });
    }

    /**
     * Stopping first keeps a second animator from running, and a new one is needed because stop
     * leaves the field null.
     */
    public void start() {
        this.stop();
        this.initAnimation();
        valueAnimator.start();
    }

    public void stop() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is centerY, half the dot size, so each circle exactly fills the view's height.
        canvas.drawCircle(redX, centerY, centerY, redPaint);
        canvas.drawCircle(orangeX, centerY, centerY, orangePaint);
        canvas.drawCircle(blueX, centerY, centerY, bluePaint);
    }

    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel using the system display metrics rather than the view's
        // context, e.g. density 2.75 times 16 gives 44.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dpValue + 0.5f);
    }

}
