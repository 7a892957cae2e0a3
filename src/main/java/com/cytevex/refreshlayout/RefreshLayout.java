/*
 * Lays out three parts: a DefaultHeadView header, the caller's content and a 40dp BallLoadingView
 * footer pinned to the bottom. The content is shifted down by offset with the header just above
 * it, so touch handling and animateOffset only change offset and request a layout. One
 * RefreshState serves both features. Refresh and load-more start only from None, so they never run
 * together, and the matching end method returns the layout to None.
 */
package com.cytevex.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.api.RefreshHeader;
import com.cytevex.refreshlayout.api.RefreshKernel;
import com.cytevex.refreshlayout.constant.RefreshState;
import com.cytevex.refreshlayout.footer.ballpulse.BallLoadingView;
import com.cytevex.refreshlayout.header.DefaultHeadView;
import com.cytevex.refreshlayout.listener.OnLoadMoreListener;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.refreshlayout.util.DensityUtil;

/**
 * Pull-to-refresh and load-more around one content view. Pulling the content down past the header
 * height starts a refresh; pulling up at its end starts loading more. Each stays on until the
 * caller ends it.
 */
public class RefreshLayout extends ViewGroup implements BaseRefreshLayout, RefreshKernel {

    private final RefreshHeader header;
    private final BallLoadingView footer;
    private final int touchSlop;
    private final int footerHeight;
    /**
     * -1 is never a measured height, so the first onMeasure always reports the header size through
     * onInitialized.
     */
    private int headerHeight = -1;
    /**
     * Pixels the content is shifted down; never below zero.
     */
    private int offset;
    /**
     * Anchor of the pull. It is reset where dragging starts, so offset counts from that point
     * rather than from the first touch.
     */
    private float downY;
    /**
     * Down position kept only for spotting the upward swipe that starts load-more.
     */
    private float touchDownY;
    private boolean dragging;
    private boolean refreshingEnable = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadMoreFinished;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private ValueAnimator animator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new DefaultHeadView(context);
        addView(header.getView());
        footerHeight = DensityUtil.dp2px(40);
        footer = new BallLoadingView(context);
        footer.setVisibility(GONE);
        addView(footer);
    }

    /**
     * Header and footer are added in the constructor, before any XML child, so the first other
     * child is the content; returns null when there is none.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer) return child;
        }
        return null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int w = 0, h = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int inner = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // An unspecified height lets the header take its own height, which becomes headerHeight
        // below.
        header.getView().measure(inner, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footer.measure(inner, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        // onInitialized runs only when the header's height changes, and that height is passed as
        // both height and extend height.
        if (headerHeight != header.getView().getMeasuredHeight()) {
            headerHeight = header.getView().getMeasuredHeight();
            header.onInitialized(this, headerHeight, headerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight(), bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContentView();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
        }
        // E.g. with headerHeight 60 and offset 30, the content top is 30 px down and the header
        // spans -30 to 30, so half of it is visible.
        header.getView().layout(left, top + offset - headerHeight, right, top + offset);
        footer.layout(left, bottom - footerHeight, right, bottom);
    }

    /**
     * Runs before any child sees the event and never consumes it. Load-more starts when the finger
     * has moved more than the slop upward from the down point while the content cannot scroll
     * further down. It also needs load-more enabled and not finished, an idle state and a
     * listener. Once state is Loading, the same gesture cannot start it again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchDownY - ev.getY() > touchSlop
                && loadingMoreEnabled && !loadMoreFinished && state == RefreshState.None && onLoadMoreListener != null
                && (getContentView() == null || !getContentView().canScrollVertically(1))) {
            beginLoadingMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Starts the pull once the finger has moved down past the slop with the content at its top. */
    private boolean checkStartDrag(float y) {
        View content = getContentView();
        if (y - downY > touchSlop && refreshingEnable && state == RefreshState.None
                && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            // E.g. with slop 8, down at 100 and a move to 110, dragging starts and the anchor
            // moves to 110, so the content does not jump by 10.
            downY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            checkStartDrag(ev.getY());
        }
        // Returning true once dragging takes the rest of the gesture from the child and sends it
        // to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // E.g. a finger 240 px below the anchor gives an offset of 120.
                if (dragging || checkStartDrag(ev.getY())) {
                    // the content follows half the finger distance
                    moveTo((int) ((ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // ReleaseToRefresh means the offset reached the header height during the pull;
                    // anything less springs back.
                    if (state == RefreshState.ReleaseToRefresh) {
                        beginRefreshing();
                    } else {
                        setState(RefreshState.None);
                        animateOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(int newOffset) {
        // Clamped at zero, so pushing up past the anchor never moves the content above its place.
        offset = Math.max(0, newOffset);
        // With headerHeight 60, an offset of 59 gives PullDownToRefresh and 60 gives
        // ReleaseToRefresh.
        setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        // Before the header is measured, headerHeight is -1 or 0, so a percent of 1 is passed
        // instead of dividing by it.
        header.onPullingDown(headerHeight > 0 ? offset / (float) headerHeight : 1f, offset, headerHeight, headerHeight);
        requestLayout();
    }

    private void animateOffset(int target) {
        // Cancelling the running animation keeps two animators from writing offset at once.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (int) animation.getAnimatedValue();
                header.onReleasing(headerHeight > 0 ? offset / (float) headerHeight : 0f, offset, headerHeight, headerHeight);
                requestLayout();
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        // The header hears only real changes, with the old and new state and whether a drag is in
        // progress.
        if (newState != state) {
            RefreshState old = state;
            state = newState;
            header.onStateChanged(this, old, newState, dragging);
        }
    }

    private void beginRefreshing() {
        setState(RefreshState.Refreshing);
        header.onStartAnimator(this, headerHeight, headerHeight);
        // Math.max turns the -1 of an unmeasured header into 0, e.g. for autoRefresh before the
        // first layout.
        animateOffset(Math.max(headerHeight, 0));
        if (onRefreshListener != null) onRefreshListener.onBeginRefreshing(this);
    }

    private void beginLoadingMore() {
        setState(RefreshState.Loading);
        footer.setVisibility(VISIBLE);
        footer.start();
        // There is no null check here because the only caller, dispatchTouchEvent, has already
        // required a listener.
        onLoadMoreListener.onBeginLoadingMore(this);
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (refreshingEnable && state == RefreshState.None) beginRefreshing();
    }

    @Override
    public void endRefreshing() {
        // Calls outside a refresh are ignored. State stays Refreshing until the posted runnable
        // runs.
        if (state != RefreshState.Refreshing) return;
        // the header shows its result for the time it asks, then hides
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                animateOffset(0);
            }
        }, header.onFinish(this, true));
    }

    @Override
    public void endLoadingMore() {
        if (state != RefreshState.Loading) return;
        footer.stop();
        footer.setVisibility(GONE);
        setState(RefreshState.None);
    }

    /**
     * Ends the spinner of a list's request: a refresh's on the list's layout and on its empty
     * view's layout, or a load-more's on the list's.
     */
    public static void endSpinner(RefreshLayout list, RefreshLayout empty, boolean refresh) {
        // When refresh is true, both layouts must be non-null; the empty one is not touched
        // otherwise.
        if (refresh) {
            list.endRefreshing();
            empty.endRefreshing();
        } else {
            list.endLoadingMore();
        }
    }

    public void setRefreshingEnable(boolean enable) {
        refreshingEnable = enable;
    }

    public void setLoadingMoreEnabled(boolean enable) {
        loadingMoreEnabled = enable;
    }

    /** true: there is no more to load, so pulling up no longer loads more. */
    public void setLoadMoreFinished(boolean finished) {
        loadMoreFinished = finished;
        // Also stops a load-more that is already running; passing false does not start one.
        if (finished) endLoadingMore();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        // One object serves both roles and replaces any refresh listener set before.
        onRefreshListener = listener;
        onLoadMoreListener = listener;
    }
}
