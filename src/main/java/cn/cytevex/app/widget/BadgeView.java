/*
 * Draws a red oval with white centred text and places it over another view's top end corner.
 * setTargetView moves the badge into a FrameLayout that holds the target, and wraps the target in
 * a new frame when its parent is some other ViewGroup. setEmptyBadge and setBadgeVisibility then
 * change the attached badge in place.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A badge laid over the top right corner of a target view.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.RED);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // These params stay with the badge when setTargetView adds it to a frame, so END|TOP
        // gravity puts it in the frame's top end corner. setEmptyBadge also edits these same
        // params.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /**
     * Puts the badge over target: into its frame parent, or into a new frame that takes the
     * target's place.
     */
    public BadgeView setTargetView(View target) {
        // A view can have only one parent, so the badge leaves its old place before it is added
        // again. With a null or unattached target, it stays detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else {
            // The slot index and params are read before the target is removed, so the new frame
            // takes the target's exact place. The badge is added last so it draws on top of the
            // target.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            parent.addView(frame, index, params);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this);
        }
        return this;
    }

    /**
     * Shows the badge as a small dot without a number.
     */
    public BadgeView setEmptyBadge() {
        setText(null);
        // This is 8 dp in pixels, for example 16 at density 2, and it becomes both the width and
        // the height.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        getLayoutParams().width = size;
        getLayoutParams().height = size;
        setVisibility(View.VISIBLE);
        return this;
    }

    public void setBadgeVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
