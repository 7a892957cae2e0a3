/*
 * Draws a two-color ring, by default a short transparent arc and a long arc in the configured
 * progress color, that spins while a ZebraView in the middle fades in and out. Each onDraw fits
 * the ring into the largest centered square of the measured view. The first draw also creates the
 * paint and the ZebraView, posts the ZebraView to the OnDrawListener, and starts the animations if
 * playing.
 */
package com.cytevex.refreshlayout.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.cytevex.refreshlayout.util.CytevexLoadingColorUtil;

public class ZebraProgressBar extends View {

    /**
     * Cleared at the end of the first onDraw; it gates one-time setup and tells start whether the
     * animations can start right away.
     */
    private boolean firstDraw = true;

    private int mWidth;
    private int mHeight;

    // 默认一个透明，一个黑
    private int[] mColor = new int[]{0x00000000, 0xff000000};
    /**
     * Percent of the circle for each entry of mColor; both arrays are walked by the same index, so
     * they must be the same length.
     */
    private int[] strPercent = new int[]{15, 85};

    private float mDiameter = 0;
    private float mStrokeWidth = 0;
    private RotateAnimation rotateAnimation;
    private AlphaAnimation alphaAnimation;
    private Paint cyclePaint; // 画画笔

    private ZebraView zebraView;
    /**
     * True by default, so the first draw starts the animations with no call to start.
     */
    private boolean isPlaying = true;
    private OnDrawListener onDrawListener;

    public ZebraProgressBar(Context context) {
        this(context, null);
    }

    public ZebraProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZebraProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColor[1] = CytevexLoadingColorUtil.getInstance().getProgressColor();
        measure(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        //获取自适应里边的圆弧的尺寸大小
        if (mWidth > mHeight) {
            // Integer division, so a height of 100 gives a stroke of 2, not 2.5. For a 200 by 100
            // view the canvas moves to (51, 1) and the diameter is 98, which centers the ring at x
            // 100.
            mStrokeWidth = mHeight / 40;
            canvas.translate((mWidth - mHeight + mStrokeWidth) / 2, mStrokeWidth / 2);
            // mDiameter is the side of the square the arc is drawn in. The half-stroke
            // shift keeps the stroke inside the view.
            mDiameter = mHeight - mStrokeWidth;
        } else if (mWidth < mHeight) {
            mStrokeWidth = mWidth / 40;
            canvas.translate(mStrokeWidth / 2, (mHeight - mWidth + mStrokeWidth) / 2);
            mDiameter = mWidth - mStrokeWidth;
        } else {
            mStrokeWidth = mHeight / 40;
            canvas.translate(mStrokeWidth / 2, mStrokeWidth / 2);
            mDiameter = mHeight - mStrokeWidth;
        }

        // The setup needs the stroke width and diameter, so it runs here, after they are computed.
        if (firstDraw) {
            initPaint();
            initImageView();
            startAnim(isPlaying);
            firstDraw = false;
        }

        drawCycle(canvas);
    }

    private void startAnim(boolean isPlaying) {
        if (isPlaying) {
            initAnimation();
            if (null != alphaAnimation)
                alphaAnimation.startNow();
            if (null != rotateAnimation)
                rotateAnimation.start();
        } else {
            if (null != alphaAnimation)
                alphaAnimation.cancel();
            if (null != rotateAnimation)
                rotateAnimation.cancel();
        }
    }

    private void initPaint() {
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true); // 抗锯齿
        cyclePaint.setStyle(Paint.Style.STROKE); // 设置风格为描边
        // Set only once, so the stroke keeps its first-draw width even if the view is resized
        // later.
        cyclePaint.setStrokeWidth(mStrokeWidth);// 描边的宽度
    }

    private void drawCycle(Canvas canvas) {
        // With the default 15/85 split, the first arc starts at -90 (the top) and sweeps 54
        // degrees, and the second starts at -36 and sweeps 306, ending back at the top.
        float startAngle = -90;
        float sweepAngle = 0;
        for (int i = 0; i < mColor.length; i++) {
            cyclePaint.setColor(mColor[i]);
            startAngle = startAngle + sweepAngle;
            sweepAngle = strPercent[i] * 360 / 100;
            canvas.drawArc(new RectF(0, 0, mDiameter, mDiameter), startAngle, sweepAngle, false, cyclePaint);
        }
    }

    private void initAnimation() {
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimation(rotateAnimation); // 给旋转容器本身添加旋转动画。
        // Fades between full and 10% opacity, reversing every 750 ms, so one fade out and back
        // takes 1500 ms, the same as one rotation.
        alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setDuration(500 + 250);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // zebraView exists here because onDraw calls initImageView before startAnim, and start
        // only calls startAnim after the first draw.
        zebraView.setAnimation(alphaAnimation);// 中间Zebra 实现透明度动画。
    }

    public void initImageView() {
        if (null == zebraView) {
            zebraView = new ZebraView(getContext());
            zebraView.setColor(CytevexLoadingColorUtil.getInstance().getZebraColor());
            // Posted so the listener, which adds the view to the parent, runs after the current
            // draw pass with mDiameter already set.
            post(new Runnable() {
                @Override
                public void run() {
                    if (null != onDrawListener) {
                        onDrawListener.onDrawFinish(zebraView, mDiameter);
                    }
                }
            });
        }
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public interface OnDrawListener {
        void onDrawFinish(ZebraView imageView, float width);
    }

    public void start() {
        // Before the first draw only the flag is set, and onDraw starts the animations then.
        isPlaying = true;
        if (!firstDraw) {
            startAnim(true);
        }
        invalidate();
        forceLayout();
        requestLayout();
    }

    public void stop() {
        isPlaying = false;
        // startAnim null-checks the animations, so this also works before the first draw, and the
        // cleared flag keeps onDraw from starting them.
        startAnim(false);
        invalidate();
        forceLayout();
        requestLayout();
    }

}
