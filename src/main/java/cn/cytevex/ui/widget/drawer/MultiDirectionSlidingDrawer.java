/*
 * Toggles a content child's visibility from a handle child, both found by the ids given in the
 * layout attributes: onFinishInflate hides the content and wires the handle, animateOpen fades it
 * in and animateClose hides it at once, each firing its listener.
 */
package cn.cytevex.ui.widget.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.cytevex.ui.R;

/**
 * Drawer made of a handle and a content child (android:handle, android:content). It starts
 * closed; a tap on the handle opens or closes the content, and the listeners hear of each change.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

    private final int handleId;
    private final int contentId;
    private View content;
    private boolean opened;
    private OnDrawerOpenListener onDrawerOpenListener;
    private OnDrawerCloseListener onDrawerCloseListener;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
        // Missing attributes give id 0; both ids must name children present after inflation, as
        // onFinishInflate uses the views they find directly.
        handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_android_handle, 0);
        contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_android_content, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = findViewById(contentId);
        // Hiding here makes every drawer start closed, matching opened's default of false.
        content.setVisibility(GONE);
        findViewById(handleId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) animateClose();
                else animateOpen();
            }
        });
    }

    public void animateOpen() {
        // Repeated calls return early, so a listener hears only real changes.
        if (opened) return;
        opened = true;
        content.setVisibility(VISIBLE);
        // Alpha starts at 0 so the 200 ms fade runs from fully transparent to opaque.
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(200).start();
        if (onDrawerOpenListener != null) onDrawerOpenListener.onDrawerOpened();
    }

    public void animateClose() {
        if (!opened) return;
        opened = false;
        // Closing has no animation; the content vanishes at once.
        content.setVisibility(GONE);
        if (onDrawerCloseListener != null) onDrawerCloseListener.onDrawerClosed();
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        onDrawerOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        onDrawerCloseListener = listener;
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }
}
