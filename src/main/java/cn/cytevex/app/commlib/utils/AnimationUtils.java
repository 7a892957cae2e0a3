/*
 * Animates Android views in and out. Tween TranslateAnimations slide a view by multiples of its
 * own width or height (RELATIVE_TO_SELF), and fades use either an ObjectAnimator on the alpha
 * property or an AlphaAnimation. Show helpers set the view VISIBLE as the animation starts. Hide
 * helpers set it GONE either at once or from an end listener, except hiddenViewHorizontal, which
 * leaves visibility alone. The slide helpers that take a side or direction return the started
 * animation so the caller can attach a listener.
 */
package cn.cytevex.app.commlib.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {


    /**
     * Signs for the horizontal slide helpers: the value is multiplied into the X offset as a
     * fraction of the view's own width, and DIRECTION_NONE gives no sideways movement.
     */
    public static final int DIRECTION_LEFT_TO_RIGHT = 1;
    public static final int DIRECTION_RIGHT_TO_LEFT = -1;
    public static final int DIRECTION_NONE = 0;


    /**
     * Slides the view from one of its own heights below its place up to that place over 500 ms;
     * for example, a 200 px tall view starts 200 px lower.
     */
    public static void showView(View view) {

        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        mShowAction.setDuration(500);
        view.startAnimation(mShowAction);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the view down by its own height over 500 ms, and marks it GONE in the same call
     * rather than when the slide ends.
     */
    public static void hiddenView(View view) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        mHiddenAction.setDuration(500);
        // Cancels any animation still running on the view, such as an unfinished show, before the
        // hide starts.
        view.clearAnimation();
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.GONE);
    }

    /**
     * Works like showView but takes 300 ms: isUp true starts one height above (Y fraction -1),
     * false starts one height below (+1), and both end at the view's place.
     */
    public static TranslateAnimation showViewVertical(View view, boolean isUp) {

        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                isUp ? -1.0F : 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        mShowAction.setDuration(300);
        view.startAnimation(mShowAction);
        view.setVisibility(View.VISIBLE);

        return mShowAction;
    }

    /**
     * Moves the view one height up when isUp is true, or down when false, over 300 ms, and sets
     * GONE at once.
     */
    public static TranslateAnimation hiddenViewVertical(View view, boolean isUp) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, isUp ? -1.0F : 1.0F);
        mHiddenAction.setDuration(300);
        view.clearAnimation();
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.GONE);

        return mHiddenAction;
    }


    /**
     * 渐入动画
     *
     * @param view     作用的对象
     * @param duration 持续时间(毫秒)
     */
    public static void setShowAnimation(View view, int duration) {
        // A null view or a negative duration returns without animating; ObjectAnimator.setDuration
        // would throw on a negative value. Zero passes.
        if (view == null || duration < 0) {
            return;
        }
        // The animator writes the view's real alpha, so the view stays opaque afterwards, but
        // visibility is left as it was.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * 渐出动画
     *
     * @param view     作用的对象
     * @param duration 持续时间(毫秒)
     */
    public static void setHideAnimation(final View view, int duration) {

        if (view == null || duration < 0) {
            return;
        }
        // AlphaAnimation only changes drawing and, without fill-after, the view draws at full
        // alpha again afterwards, so the end listener sets GONE to keep it hidden.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0.f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(alphaAnimation);
    }


    /**
     * The start X is -direction widths. DIRECTION_LEFT_TO_RIGHT (1) starts one width to the left
     * and moves right to 0, DIRECTION_RIGHT_TO_LEFT (-1) starts one width to the right, and 2
     * would start two widths to the left.
     */
    public static TranslateAnimation showViewHorizontal(View view, int direction) {

        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -direction,
                Animation.RELATIVE_TO_SELF,
                0.0F,
                Animation.RELATIVE_TO_SELF,
                0.0F,
                Animation.RELATIVE_TO_SELF,
                0.0F);
        mShowAction.setDuration(300);
        view.startAnimation(mShowAction);
        view.setVisibility(View.VISIBLE);
        return mShowAction;
    }


    /**
     * Moves the view from its place to direction widths sideways over 300 ms; for example, 1 ends
     * one width to the right. Visibility is not changed here.
     */
    public static TranslateAnimation hiddenViewHorizontal(View view, int direction) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, direction, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        mHiddenAction.setDuration(300);
        view.clearAnimation();
        view.startAnimation(mHiddenAction);

        return mHiddenAction;
    }

    /**
     * For each view, sets VISIBLE and fades alpha from 0 to 1 over duration ms, using one animator
     * per view; views must not contain null.
     */
    public static void setRightToLeftShowAnimation(int duration, View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator.ofFloat(view, "translationX", 1000, 0);
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            objectAnimator.setDuration(duration);
            objectAnimator.start();

        }
    }

    /**
     * Fades each view's alpha from 1 to 0, then sets GONE from its end listener. The alpha stays 0
     * afterwards, so a later show needs to animate from 0, as the show helpers here do.
     */
    public static void setRightToLeftHideAnimation(int duration, final View... views) {
        for (final View view : views) {
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator.ofFloat(view, "translationX", 1000, 0);
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Same per-view steps as setRightToLeftShowAnimation: VISIBLE, then alpha from 0 to 1.
     */
    public static void setLeftToRightShowAnimation(int duration, View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator.ofFloat(view, "translationX", -1000, 0);
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
        }
    }

    /**
     * Same per-view steps as setRightToLeftHideAnimation: alpha from 1 to 0, then GONE when the
     * animator ends.
     */
    public static void setLeftToRightHideAnimation(int duration, final View... views) {
        for (final View view : views) {
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator.ofFloat(view, "translationX", -1000, 0);
            objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }
}
