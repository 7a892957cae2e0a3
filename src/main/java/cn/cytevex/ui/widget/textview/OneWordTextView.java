/*
 * Reveals its text one character at a time in an endless loop. The full text lives in mText, while
 * each animation frame writes a prefix through setCustomText. The isCustom flag lets the setText
 * override tell those frames apart from text set by callers. New outside text replaces mText,
 * resets the minimum width and restarts a running loop. Visibility and window attach/detach
 * callbacks pause the loop and restart it through resumeAnimation.
 */
package cn.cytevex.ui.widget.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

//逐字显示动画的textview
public class OneWordTextView extends AppCompatTextView {

    /**
     * Milliseconds per character; the loop lasts text length times this.
     */
    private int defaultOne = 300;//默认单个文字显示快慢，数字越小越快
    private float mWidth;//默认宽度

    /**
     * Set just before a frame's setText so the override leaves mText alone; the override clears it
     * again.
     */
    private boolean isCustom = false;//是否是自定义字
    private boolean isLoading = false;//是否是正在滚动
    /**
     * Set by pauseAnimation when a loop was running or pending, so becoming visible or reattached
     * starts it again.
     */
    private boolean resumeAnimation = false;//重新显示时是否恢复动画

    private String mText;
    private ValueAnimator valueAnimator;//播放的动画


    public OneWordTextView(Context context) {
        super(context);
        init();
    }

    public OneWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OneWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mText = getText().toString();
        mWidth = getPaint().measureText(mText);
        // The minimum width is the full text's width, so the view does not change size as shorter
        // prefixes are shown.
        setMinWidth((int) mWidth);
    }

    /**
     * 设置单个文字显示时间
     */
    public void setOneWordDuration(int duration) {
        this.defaultOne = duration;
    }

    public boolean isRunning() {
        return this.isLoading;
    }

    /**
     * 从头开始动画
     */
    public void startAnimation() {
        startAnimation(0);
    }

    /**
     * 从指定字符串处开始
     *
     * @param animText 指定字符串
     */
    public void startAnimation(String animText) {
        int index = mText.indexOf(animText);
        if (index < 0) return;
        // startAnimation(int) ignores calls while a loop runs, so the current one is stopped first
        // for the new start index to apply.
        if (isLoading) {
            stopAnimation();
        }
        startAnimation(index);
    }


    /**
     * 播放动画并自动循环
     *
     * @param startIndex 播放开始的位置
     */
    public void startAnimation(final int startIndex) {
        if (isLoading) return;

        // 10 characters at the default 300 ms give a 3000 ms cycle.
        long duration = mText.length() * defaultOne;
        // Going to length + 1 gives the complete text a step of its own before the loop restarts;
        // the final value is skipped by the length check below.
        valueAnimator = ValueAnimator.ofInt(0, mText.length() + 1).setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isLoading) {
                    int progress = (int) animation.getAnimatedValue();
                    if (progress <= mText.length()) {
                        // Characters before startIndex always stay visible, e.g. startIndex 7 on
                        // "Loading..." keeps "Loading" while the dots appear one by one.
                        if (progress <= startIndex) {
                            setCustomText(mText.substring(0, startIndex));
                        } else {
                            setCustomText(mText.substring(0, progress));
                        }
                    }
                }
            }
        });
        valueAnimator.start();
        isLoading = true;
    }


    /**
     * 停止动画
     */
    public void stopAnimation() {
        resumeAnimation = false;
        if (!isLoading) return;
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // Leaves the complete text showing once the loop stops.
        setCustomText(mText);
        isLoading = false;
    }

    private void setCustomText(CharSequence charSequence) {
        isCustom = true;
        setText(charSequence);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (!isCustom) {
            // Only text from outside callers becomes the new full text and resets the minimum
            // width.
            mText = text.toString();
            mWidth = getPaint().measureText(mText);
            setMinWidth((int) mWidth);
            if (isLoading) {
                // The restarted loop always begins at index 0, whatever start index the old loop
                // used.
                stopAnimation();
                startAnimation();
            }
        } else {
            isCustom = false;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // isShown also requires every ancestor to be visible, so the loop does not restart
            // while a parent is still hidden.
            if (resumeAnimation && isShown()) {
                resumeAnimation = false;
                startAnimation();
            }
        } else {
            // Any visibility other than VISIBLE pauses the loop.
            pauseAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeAnimation && getVisibility() == VISIBLE) {
            resumeAnimation = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused before the superclass detaches, so the animator stops and a later reattach can
        // resume it.
        pauseAnimation();
        super.onDetachedFromWindow();
    }

    /** Stops the loop and remembers to start it again if it was running or already waiting to. */
    private void pauseAnimation() {
        boolean running = isLoading || resumeAnimation;
        // stopAnimation clears resumeAnimation, so the flag is read before the stop and written
        // back after it.
        stopAnimation();
        resumeAnimation = running;
    }
}
