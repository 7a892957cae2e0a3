/*
 * Builds its own children: a text label in a bottom-aligned container, plus a shadow image and a
 * button image on the right, with the label sliding sideways relative to the button. init reads
 * style attributes, creates the children, measures the button and label to size paddings and
 * margins, then builds the animators and closes the label at once so it starts hidden. openLabel
 * plays a button shake and shadow pulse together with the label slide-in, and queues the
 * slide-back after the label has been shown for delayAnimDuration. closeLabel slides it back
 * straight away. isOpen and isAnimating are set by the animator end listeners and gate both calls.
 */
package cn.cytevex.ui.widget.textview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.ui.R;

public class MaterialFloatTipView extends FrameLayout {

    private FrameLayout floatTipParent;
    private TextView floatTipTextView;
    private ImageView floatButton, floatButtonShadow;

    private ObjectAnimator closeAnimator;//收起动画
    private AnimatorSet openAnimator; //打开动画

    private FrameLayout.LayoutParams floatButtonShadowLayoutParams;
    private FrameLayout.LayoutParams floatTipParentLayoutParams;
    private FrameLayout.LayoutParams btnLayoutParams;
    private FrameLayout.LayoutParams floatTipLayoutParams;

    private CharSequence floatTipText;//label文字

    private float floatTipTextSize;//label文字大小 文字sp
    private int floatTipTextColor;//label文字颜色
    private int floatTipTextBg;//label文字背景
    private int floatTipTextHeight;//label文字高度
    private int floatTipTextPadding;//label文字四周填充
    private int floatTipTextPaddingLeft;//label左填充
    private int floatTipTextPaddingTop;//label顶部填充
    private int floatTipTextPaddingRight;//label右填充
    private int floatTipTextPaddingBottom;//label底部填充
    private int floatTipTextMarginBottom;//label底部外间距

    private int floatButtonShadowSize;//按钮阴影大小 像素
    private int floatButtonShadowImg;//按钮阴影图片
    private int floatButtonSize;//按钮大小
    private int floatButtonImg;//按钮背景图片

    /**
     * isOpen turns true only when the open set ends and false when the close animator ends;
     * isAnimating makes openLabel and closeLabel return early while it is set.
     */
    private boolean isOpen = false;
    private boolean isAnimating = false;

    private int beforeAnimDuration = 600;//动画前动画时间
    private int animDuration = 400;//动画时间
    /**
     * How long the label stays shown after opening; used as the close animator's start delay.
     */
    private int delayAnimDuration = 3000;//延迟动画时间


    public MaterialFloatTipView(Context context) {
        this(context, null);
    }

    public MaterialFloatTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialFloatTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialFloatTipView);

        floatTipTextBg = a.getResourceId(R.styleable.MaterialFloatTipView_floatTipTextBg, 0);//label文字背景
        floatTipText = a.getText(R.styleable.MaterialFloatTipView_floatTipText);//label文字
        floatTipTextHeight = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatTipTextHeight, 0);//label文字高度
        floatTipTextColor = a.getColor(R.styleable.MaterialFloatTipView_floatTipTextColor, 0xFFFFFFFF);//label文字颜色
        // TextView.setTextSize takes sp, so the pixel dimension is converted; the fallback 18 is
        // in pixels, not sp.
        floatTipTextSize = px2sp(a.getDimension(R.styleable.MaterialFloatTipView_floatTipTextSize, 18), context);//label文字大小 文字sp
        floatTipTextPadding = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatTipTextPadding, 0);//label文字四周填充
        floatTipTextPaddingLeft = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatTipTextPaddingLeft, 0);//label左填充
        floatTipTextPaddingTop = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatTipTextPaddingTop, 0);//label顶部填充
        floatTipTextPaddingRight = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatTipTextPaddingRight, 0);//label右填充
        floatTipTextPaddingBottom = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatTipTextPaddingBottom, 0);//label底部填充
        floatTipTextMarginBottom = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatTipTextMarginBottom, 0);//label底部外间距

        floatButtonShadowImg = a.getResourceId(R.styleable.MaterialFloatTipView_floatButtonShadowImg, 0);//按钮阴影图
        // Pixel size of the square shadow image, 50 px when not set.
        floatButtonShadowSize = a.getDimensionPixelSize(R.styleable.MaterialFloatTipView_floatButtonShadowSize, 50);//按钮阴影图大小
        floatButtonImg = a.getResourceId(R.styleable.MaterialFloatTipView_floatButtonImg, 0);//按钮背景图
        floatButtonSize = a.getDimensionPixelOffset(R.styleable.MaterialFloatTipView_floatButtonSize, 0);//按钮图片大小
        a.recycle();

        floatTipParent = new FrameLayout(context);
        floatTipParentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(floatTipParent, floatTipParentLayoutParams);

        floatTipTextView = new TextView(context);
        // A height of 0, including an unset attribute, means the label wraps its content.
        if (floatTipTextHeight != 0) {
            floatTipLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, floatTipTextHeight, Gravity.BOTTOM);
        } else {
            floatTipLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        floatTipLayoutParams.bottomMargin = floatTipTextMarginBottom;
        floatTipTextView.setText(floatTipText);
        floatTipTextView.setTextSize(floatTipTextSize);
        floatTipTextView.setTextColor(floatTipTextColor);
        floatTipTextView.setGravity(Gravity.CENTER_VERTICAL);
        floatTipTextView.setBackgroundResource(floatTipTextBg);
        floatTipParent.addView(floatTipTextView, floatTipLayoutParams);

        floatButtonShadow = new ImageView(context);
        floatButtonShadow.setBackgroundResource(floatButtonShadowImg);
        floatButtonShadowLayoutParams = new FrameLayout.LayoutParams(floatButtonShadowSize, floatButtonShadowSize, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        addView(floatButtonShadow, floatButtonShadowLayoutParams);

        floatButton = new ImageView(context);
        if (floatButtonSize != 0) {
            btnLayoutParams = new FrameLayout.LayoutParams(floatButtonSize, floatButtonSize, Gravity.RIGHT);
        } else {
            btnLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        }
        floatButton.setBackgroundResource(floatButtonImg);
        floatButton.setLayoutParams(btnLayoutParams);
        // Added after the shadow and the label container, so the FrameLayout draws the button
        // above both.
        addView(floatButton);

        // A spec of 0 is UNSPECIFIED, so both views report their natural size before any layout
        // pass; the label is measured before its padding is set, so tipTextViewSize excludes
        // padding.
        floatButton.measure(0, 0);
        floatTipTextView.measure(0, 0);
        int btnSize = floatButton.getMeasuredWidth();//按钮图片的总尺寸
        int tipTextViewSize = floatTipTextView.getMeasuredWidth();//标签文字的尺寸
        // The overall padding adds to each per-side value, e.g. overall 8 and left 4 give 12 on
        // the left; the right side also gains half the button width.
        if (floatTipTextPadding != 0) {
            floatTipTextView.setPadding(
                    floatTipTextPadding + floatTipTextPaddingLeft,
                    floatTipTextPadding + floatTipTextPaddingTop,
                    floatTipTextPadding + floatTipTextPaddingRight + btnSize / 2,
                    floatTipTextPadding + floatTipTextPaddingBottom);
        } else {
            floatTipTextView.setPadding(
                    floatTipTextPaddingLeft,
                    floatTipTextPaddingTop,
                    floatTipTextPaddingRight + btnSize / 2,
                    floatTipTextPaddingBottom);
        }

        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) floatButtonShadow.getLayoutParams();
        // Centers the shadow under the button horizontally: button 100 and shadow 50 give a margin
        // of 25, so both centers sit 50 px from the right.
        fl.rightMargin = btnSize / 2 - floatButtonShadowSize / 2;
        floatButtonShadow.setLayoutParams(fl);
        floatTipParent.setPadding(0, 0, btnSize / 2, 0);

        initAnimation(btnSize, tipTextViewSize);
        // Zero duration and zero delay jump the label straight to its closed offset, so it starts
        // hidden and isOpen stays false.
        startClose(0, 0);
    }

    public void initAnimation(int btnSize, int tipTextViewSize) {
        // Slides the label right by its left padding, its width and the full button width, far
        // enough to clear its own width plus the button.
        closeAnimator = ObjectAnimator.ofFloat(floatTipTextView, "translationX",
                floatTipTextPaddingLeft + tipTextViewSize + btnSize);
        closeAnimator.setInterpolator(new CustomInterpolator());
        closeAnimator.setDuration(animDuration);
        closeAnimator.setStartDelay(delayAnimDuration);
        // Ends a close, whether it came from init, openLabel or closeLabel.
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
                isAnimating = false;
            }
        });

        // The slide-in returns the label to its laid-out position, undoing the close offset.
        ObjectAnimator openAnimator = ObjectAnimator.ofFloat(floatTipTextView, "translationX", 0);
        openAnimator.setInterpolator(new CustomInterpolator());
        openAnimator.setDuration(animDuration);

        AnimatorSet beforeOpenAnimator = new AnimatorSet();
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(
                floatButton, "rotation", -15, 15, -15, 15, 0);

        AnimatorSet set = new AnimatorSet();
        // Grows the shadow to the button's measured height while fading it out: a 100 px button
        // and 50 px shadow scale it from 1 to 2.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(floatButtonShadow, "scaleX", 1,
                floatButton.getMeasuredHeight() * 1f / floatButtonShadowSize * 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(floatButtonShadow, "scaleY", 1,
                floatButton.getMeasuredHeight() * 1f / floatButtonShadowSize * 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(floatButtonShadow, "alpha", 1, 0);
        set.playTogether(scaleX, scaleY, alpha);

        beforeOpenAnimator.setDuration(beforeAnimDuration);
        // Shake and shadow pulse run side by side inside the outer set.
        beforeOpenAnimator.playTogether(shakeAnimator, set);

        this.openAnimator = new AnimatorSet();
        this.openAnimator.playTogether(beforeOpenAnimator, openAnimator);
        // An AnimatorSet passes its duration to its child animations, so every part of the open
        // runs for animDuration once this set starts.
        this.openAnimator.setDuration(animDuration);
        this.openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = true;
                isAnimating = false;
                // Restores the color that startOpen made transparent, so the text shows only after
                // the slide-in.
                floatTipTextView.setTextColor(floatTipTextColor);
            }
        });
    }

    //打开label
    public void openLabel() {
        // Opening is refused while shown or mid-animation; the close is queued now with a start
        // delay of 400 + 3000 = 3400 ms, so it begins after the open finishes and the label has
        // stayed up for 3 s.
        if (isOpen || isAnimating) return;
        startOpen();
        // The one-argument startClose skips the isAnimating check, which startOpen has just set.
        startClose(animDuration + delayAnimDuration);
    }

    //关闭label
    public void closeLabel() {
        if (!isOpen || isAnimating) return;
        // Runs only when shown and idle; cancelling drops any delayed close queued by openLabel
        // and slides the label back with no delay.
        startClose(animDuration, 0);
    }

    private void startOpen() {
        if (isAnimating || openAnimator == null) return;
        isAnimating = true;
        openAnimator.cancel();
        // Hides the text while the label slides in.
        floatTipTextView.setTextColor(Color.TRANSPARENT);
        openAnimator.start();
    }

    private void startClose() {
        if (isAnimating || closeAnimator == null) return;
        isAnimating = true;
        closeAnimator.cancel();
        closeAnimator.setDuration(animDuration);
        closeAnimator.setStartDelay(delayAnimDuration);
        closeAnimator.start();
    }

    private void startClose(int delayAnimDuration) {
        // No isAnimating guard, so it can queue a close while an open is running.
        if (closeAnimator == null) return;
        isAnimating = true;
        closeAnimator.cancel();
        closeAnimator.setDuration(animDuration);
        closeAnimator.setStartDelay(delayAnimDuration);
        closeAnimator.start();
    }

    private void startClose(int animDuration, int delayAnimDuration) {
        if (isAnimating || closeAnimator == null) return;
        isAnimating = true;
        closeAnimator.cancel();
        // Duration and delay are set on each call because the same animator is reused with
        // different timings.
        closeAnimator.setDuration(animDuration);
        closeAnimator.setStartDelay(delayAnimDuration);
        closeAnimator.start();
    }


    private float px2sp(float value, Context context) {
        // Divides by scaledDensity: 36 px at a scaledDensity of 2 gives 18 sp.
        return value / context.getResources().getDisplayMetrics().scaledDensity;
    }


    /**
     * 获取label当前是否打开
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 获取label是否正在执行动画
     */
    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * 设置label文字
     */
    public void setFloatTipText(CharSequence charSequence) {
        this.floatTipText = charSequence;
        // The slide distance was fixed in initAnimation from the label's width at construction and
        // is not recomputed here.
        floatTipTextView.setText(charSequence);
    }

    /**
     * 获取label文字
     */
    public CharSequence getFloatTipText() {
        return this.floatTipText;
    }


    class CustomInterpolator extends AccelerateDecelerateInterpolator {
        @Override
        public float getInterpolation(float x) {
            // Quadratic ease-in-out over two halves: input 0.25 gives 0.125, 0.5 gives 0.5, 0.75
            // gives 0.875.
            x = x * 2.f;
            if (x < 1) {
                return (float) (0.5f * (Math.pow(x, 2)));
            }
            return (float) (1 - 0.5 * (Math.abs(Math.pow(2 - x, 2))));
        }
    }
}
