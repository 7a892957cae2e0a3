/*
 * Stacks two children. The first fills the height above the collapsed panel, and the second is the
 * panel, placed by mSlideOffset between showing only mPanelHeight at the bottom (0) and showing
 * its full measured height (1). setSlideOffset is the one place that stores the offset, requests
 * layout and notifies listeners. onLayout, drawChild and the touch code all derive positions from
 * that offset. Drags change the offset directly, and a release animates it to 0 or 1 through
 * smoothSlideTo, which sets the final state when the animation ends.
 */
package cn.cytevex.app.widget.updownsliding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.cytevex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A main view (first child) with a panel (second child) that slides up over it from its collapsed
 * height to its full height. The main view moves up half as far, and a shade fades in over it.
 */
public class UpDownLayout extends ViewGroup {

    /**
     * ANCHORED is reached only when an animation ends strictly between 0 and 1. DRAGGING is set
     * while a finger moves the panel.
     */
    public enum State {EXPANDED, COLLAPSED, ANCHORED, DRAGGING}

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onStateChanged(View panel, State previousState, State newState);

        void onMainSlide(float mainViewOffset);
    }

    private final List<PanelSlideListener> mListeners = new ArrayList<>();
    private final Paint mFadePaint = new Paint();
    private final int mPanelHeight;
    private final int mTouchSlop;
    private OnClickListener mFadeOnClickListener;
    private State mState = State.COLLAPSED;
    private float mSlideOffset;
    /**
     * The finger y and the slide offset at the start of the current gesture; a drag moves the
     * offset relative to them.
     */
    private float mDownY, mDownOffset;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public UpDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UpDownLayout);
        // The collapsed panel height, 68 dp when the attribute is absent.
        mPanelHeight = a.getDimensionPixelSize(R.styleable.UpDownLayout_udPanelHeight,
                (int) (68 * getResources().getDisplayMetrics().density));
        a.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mListeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    /**
     * Only EXPANDED and COLLAPSED move the panel; the other states are ignored here.
     */
    public void setState(State state) {
        if (state == State.EXPANDED) {
            smoothSlideTo(1F, 0);
        } else if (state == State.COLLAPSED) {
            smoothSlideTo(0F, 0);
        }
    }

    /**
     * Slides the panel to slideOffset, 0 collapsed and 1 fully expanded.
     */
    public void smoothSlideTo(final float slideOffset, int velocity) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current offset, so a cancelled animation hands over
        // without a jump.
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, slideOffset).setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
                // The final state is set once, on the frame where the animation completes.
                if (animation.getAnimatedFraction() == 1F) {
                    setStateInternal(slideOffset >= 1F ? State.EXPANDED : slideOffset <= 0F ? State.COLLAPSED : State.ANCHORED);
                }
            }
        });
        mAnimator.start();
    }

    private View panel() {
        return getChildAt(1);
    }

    private int slideRange() {
        // How far the panel can rise. A panel no taller than mPanelHeight cannot slide at all.
        return Math.max(panel().getMeasuredHeight() - mPanelHeight, 0);
    }

    private int panelTop() {
        // For example, height 1000, mPanelHeight 136 and a panel 600 tall give a range of 464, and
        // offset 0.5 puts the panel top at 632.
        return getMeasuredHeight() - mPanelHeight - (int) (mSlideOffset * slideRange());
    }

    private void setSlideOffset(float slideOffset) {
        mSlideOffset = Math.max(0F, Math.min(1F, slideOffset));
        requestLayout();
        invalidate();
        for (PanelSlideListener l : mListeners) {
            l.onPanelSlide(panel(), mSlideOffset);
            // The main view moves up by half the panel's travel, reported as a negative pixel
            // offset.
            l.onMainSlide(-mSlideOffset * slideRange() / 2);
        }
    }

    private void setStateInternal(State state) {
        if (mState == state) {
            return;
        }
        State previous = mState;
        mState = state;
        for (PanelSlideListener l : mListeners) {
            l.onStateChanged(panel(), previous, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        // The main view ends where the collapsed panel starts.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(height - mPanelHeight, 0), MeasureSpec.EXACTLY));
        // A MATCH_PARENT panel fills the whole height; any other panel may be at most that tall.
        int panelSpec = panel().getLayoutParams().height == LayoutParams.MATCH_PARENT
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        panel().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With the numbers above, offset 0.5 moves the main view up by 116 px.
        int mainOffset = (int) (mSlideOffset * slideRange() / 2);
        View main = getChildAt(0);
        main.layout(0, -mainOffset, main.getMeasuredWidth(), main.getMeasuredHeight() - mainOffset);
        int top = panelTop();
        panel().layout(0, top, panel().getMeasuredWidth(), top + panel().getMeasuredHeight());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && mSlideOffset > 0) {
            // The shade is black, with alpha rising with the offset to 0x99 when fully expanded,
            // for example 0x4C at 0.5. It covers only the area above the panel, and it is drawn
            // right after the main view so the panel paints over it.
            mFadePaint.setColor((int) (0x99 * mSlideOffset) << 24);
            canvas.drawRect(0, 0, getWidth(), panelTop(), mFadePaint);
        }
        return result;
    }

    /**
     * Returns true if the view or any descendant can still scroll toward its top. In that case a
     * downward pull scrolls the content instead of collapsing the panel.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScrollUp(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownOffset = mSlideOffset;
                mDragging = false;
                // A touch on the shade belongs to this layout.
                return mSlideOffset > 0 && ev.getY() < panelTop();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A drag starts only from a down point on the panel and past the touch slop. When
                // the panel is expanded, it starts only as a downward pull with the panel content
                // already at its top.
                if (Math.abs(dy) > mTouchSlop && mDownY >= panelTop()
                        && (mState != State.EXPANDED || dy > 0 && !canScrollUp(panel()))) {
                    mDragging = true;
                    // Resetting the start y here keeps the panel from jumping by the slop
                    // distance.
                    mDownY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event keeps the rest of the gesture coming here, so a drag
                // that begins on the shade also moves the panel.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && slideRange() > 0) {
                    setStateInternal(State.DRAGGING);
                    // The offset follows the finger one for one: with range 464, a 232 px upward
                    // move from 0 gives 0.5. The range check avoids dividing by zero.
                    setSlideOffset(mDownOffset - dy / slideRange());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A release snaps the panel to whichever end is nearer, split at offset 0.5.
                    smoothSlideTo(mSlideOffset > 0.5F ? 1F : 0F, 0);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mFadeOnClickListener != null
                        && ev.getY() < panelTop()) {
                    // A tap above the panel, with no drag, counts as a click on the shade.
                    mFadeOnClickListener.onClick(this);
                }
                return true;
            default:
                return true;
        }
    }
}
