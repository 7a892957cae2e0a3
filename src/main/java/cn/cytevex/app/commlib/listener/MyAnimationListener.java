package cn.cytevex.app.commlib.listener;

import android.view.animation.Animation;

/**
 * AnimationListener with empty methods, so callers override only what they need.
 */
public class MyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
