package cn.cytevex.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager narrower than its parent that shows its neighbour pages beside the current one; tapping
 * a neighbour page selects it.
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View page = pageAt(ev.getRawX(), ev.getRawY());
            if (page != null) {
                // Pages are laid side by side, each one pager width plus the margin apart.
                setCurrentItem(Math.round(page.getLeft() / (float) (getWidth() + getPageMargin())));
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private View pageAt(float rawX, float rawY) {
        Rect rect = new Rect();
        int[] location = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
            if (rect.contains((int) rawX, (int) rawY)) {
                return child;
            }
        }
        return null;
    }
}
