// Replacement for guideview's Guide: dims the window except a rounded hole over the target, places the
// components around the target, and goes away on a tap when auto-dismiss is set.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private boolean checkLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null || config.target == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect target = new Rect();
        int[] t = new int[2], d = new int[2];
        if (checkLocInWindow) config.target.getLocationInWindow(t);
        else config.target.getLocationOnScreen(t);
        if (checkLocInWindow) decor.getLocationInWindow(d);
        else decor.getLocationOnScreen(d);
        target.set(t[0] - d[0], t[1] - d[1], t[0] - d[0] + config.target.getWidth(), t[1] - d[1] + config.target.getHeight());
        target.inset(-config.padding, -config.padding);
        mask = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : config.components) mask.addView(c.getView(inflater), new MaskLayoutParams(c));
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.enterAnimationId != -1) mask.startAnimation(AnimationUtils.loadAnimation(activity, config.enterAnimationId));
        if (config.listener != null) config.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        final MaskView m = mask;
        mask = null;
        final ViewGroup parent = (ViewGroup) m.getParent();
        if (config.exitAnimationId != -1 && parent != null) {
            Animation exit = AnimationUtils.loadAnimation(m.getContext(), config.exitAnimationId);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    parent.removeView(m);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            m.startAnimation(exit);
        } else if (parent != null) {
            parent.removeView(m);
        }
        if (config.listener != null) config.listener.onDismiss();
    }

    private static class MaskLayoutParams extends FrameLayout.LayoutParams {
        final Component component;

        MaskLayoutParams(Component component) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.component = component;
        }
    }

    private class MaskView extends FrameLayout {
        private final Rect target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Rect target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            paint.setColor(config.alpha << 24);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = ((MaskLayoutParams) v.getLayoutParams()).component;
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight(), x, y;
                int anchor = c.getAnchor(), fit = c.getFitPosition();
                if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                    x = anchor == Component.ANCHOR_LEFT ? target.left - w : target.right;
                    y = fit == Component.FIT_START ? target.top : fit == Component.FIT_END ? target.bottom - h : target.centerY() - h / 2;
                } else if (anchor == Component.ANCHOR_OVER) {
                    x = target.centerX() - w / 2;
                    y = target.centerY() - h / 2;
                } else {
                    y = anchor == Component.ANCHOR_TOP ? target.top - h : target.bottom;
                    x = fit == Component.FIT_START ? target.left : fit == Component.FIT_END ? target.right - w : target.centerX() - w / 2;
                }
                x += (int) (c.getXOffset() * density);
                y += (int) (c.getYOffset() * density);
                v.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget) {
                path.addRoundRect(new RectF(target), config.corner, config.corner, Path.Direction.CCW);
                path.setFillType(Path.FillType.EVEN_ODD);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && config.autoDismiss) dismiss();
            boolean inTarget = target.contains((int) event.getX(), (int) event.getY());
            // Touches pass through only where the settings allow: outside when outside-touchable.
            return !(config.outsideTouchable && !inTarget);
        }
    }
}
