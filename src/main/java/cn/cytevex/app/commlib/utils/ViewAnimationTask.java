/*
 * Expands and collapses a View by animating its layout height between zero and the height it
 * measured at construction. One ValueAnimator runs from 0 to 1 over 200 ms, and onAnimationUpdate
 * scales the stored height by the current value and writes it to the layout params. showView
 * starts the animator forward and hideView reverses it. mShow stops a repeated call from
 * restarting the animation in the same direction.
 */
package cn.cytevex.app.commlib.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * description：布局缩放动画 <br>
 */
public class ViewAnimationTask implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Starts as true, so showView does nothing until hideView or hideViewNoAnimation has been
     * called.
     */
    private boolean mShow = true;

    private ValueAnimator anim;

    private View mView;

    private int mHeight;

    public ViewAnimationTask(View view) {
        mView = view;
        anim = new ValueAnimator();
        anim.setFloatValues(1);
        anim.setDuration(200);
        anim.addUpdateListener(this);
        // Measuring with UNSPECIFIED specs gives the view's natural height. It is taken only once,
        // so later content changes do not alter the expanded height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        mHeight = view.getMeasuredHeight();
    }


    public void showView() {
        if (!mShow) {
            mShow = true;
            anim.start();
        }
    }

    public void hideView() {
        if (mShow) {
            mShow = false;
            anim.reverse();
        }
    }

    /**
     * Sets the height to 0 at once without touching the animator, so a later showView still
     * expands from zero. The view must already have layout params.
     */
    public void hideViewNoAnimation() {
        mShow = false;
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.height = 0;
        mView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.height = (int) (mHeight * percent);
        mView.setLayoutParams(layoutParams);
    }

    /**
     * isShow reports the requested state, which flips as soon as showView or hideView is called.
     * This method checks the actual result instead and returns true only when the view is visible
     * and at its full measured height.
     */
    public boolean isViewShow() {
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        return mView.getVisibility() == View.VISIBLE && layoutParams.height == mHeight;
    }


    public boolean isShow() {
        return mShow;
    }

}
