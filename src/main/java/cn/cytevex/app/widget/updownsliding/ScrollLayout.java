package cn.cytevex.app.widget.updownsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view inside a sliding panel: it scrolls only while allowed, and otherwise leaves the
 * touches to the panel.
 */
public class ScrollLayout extends ScrollView {
    private boolean mCanScroll;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mCanScroll && super.canScrollVertically(direction);
    }
}
