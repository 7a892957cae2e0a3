/*
 * Wraps the guideview library's GuideBuilder with fixed styling. The work is deferred to a global
 * layout callback on the decor view, so the target has been measured and placed before the guide
 * reads its position.
 */
package cn.cytevex.app.commlib.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.listener.GuideCreateListener;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

/**
 * Shows a one-component guide over the target once the window has been laid out, and hands
 * the guide to the listener (may be null) so the caller can dismiss it.
 */
public class GuideUtils {

    public static void guide(final Activity activity, final Component component, final View target,
                             final GuideCreateListener listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before anything else, so the guide is built once rather than on every
                // later layout pass.
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                GuideBuilder builder = new GuideBuilder();
                // An alpha of 153 out of 255 dims the screen by 60%, the highlight gets corners of
                // 20 with no padding, and the guide dismisses itself when tapped.
                builder.setTargetView(target)
                        .setAlpha(153)
                        .setHighTargetCorner(20)
                        .setHighTargetPadding(0)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false)
                        .setEnterAnimationId(R.anim.fade)
                        .setExitAnimationId(R.anim.hold)
                        .setAutoDismiss(true);
                builder.addComponent(component);
                Guide guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(false);
                guide.show(activity);
                if (listener != null) {
                    // Called after show, so the listener receives a guide that is already on
                    // screen.
                    listener.create(guide);
                }
            }
        });
    }
}
