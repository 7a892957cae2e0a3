/*
 * Wraps each row the caller's adapter makes in a SwipeMenuLayout, which lays the row view and a
 * menu of buttons side by side and shifts both left by an offset. setAdapter installs the wrapping
 * adapter, which asks mMenuCreator to fill a new SwipeMenu for each new row. On a down event,
 * onInterceptTouchEvent picks the row under the finger and closes any other open row. Once a move
 * is mostly horizontal, onTouchEvent drives that row's offset, and on release it opens the row or
 * springs it back.
 */
package cn.cytevex.app.widget.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A list whose rows swipe left to show a menu made by the menu creator. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * mTouchView is the swipe-enabled row under the current gesture's down point, or null.
     * mOpenView is the row last opened.
     */
    private SwipeMenuLayout mTouchView, mOpenView;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Holds the row's offset at the down event, so a drag on an open row continues from where the
     * row stands.
     */
    private int mStartOffset;
    private boolean mSwiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only a non-null adapter is wrapped, so setAdapter(null) still clears the list.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    /**
     * Opens the menu of the row at this list position, if that row is on screen.
     */
    public void smoothOpenMenu(int position) {
        // Rows off screen have no view, so the call does nothing for them.
        if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view instanceof SwipeMenuLayout) {
                open((SwipeMenuLayout) view);
            }
        }
    }

    private void open(SwipeMenuLayout row) {
        // Closes the other open row first, so at most one menu is shown.
        if (mOpenView != null && mOpenView != row) {
            mOpenView.smoothTo(0);
        }
        mOpenView = row;
        // The open offset is the menu's measured width, which brings the whole menu into view.
        row.smoothTo(row.mMenuView.getMeasuredWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            // With no row at that point, pointToPosition gives -1. getChildAt then returns null
            // for the out-of-range index, so mTouchView becomes null.
            View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
            mTouchView = row instanceof SwipeMenuLayout && ((SwipeMenuLayout) row).mSwipeEnable
                    ? (SwipeMenuLayout) row : null;
            // Touching anywhere but the open row closes it.
            if (mOpenView != null && mOpenView != mTouchView) {
                mOpenView.smoothTo(0);
                mOpenView = null;
            }
            mStartOffset = mTouchView == null ? 0 : mTouchView.mOffset;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Once the gesture is a horizontal swipe, taking it from the children sends the rest
            // of it to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // A move counts as horizontal only past the touch slop and farther in x than in y, and
        // only when a swipeable row was touched.
        return mTouchView != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && isHorizontalSwipe(ev)) {
                    mSwiping = true;
                    // Feeding the list a cancelled copy ends its own press and scroll handling
                    // before the row starts to move.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // Dragging left makes dx negative and the offset grow. From 0, a 60 px drag
                    // left gives 60, and setOffset clamps it to the menu width.
                    mTouchView.setOffset((int) (mStartOffset - (ev.getX() - mDownX)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Past half the menu width it opens, otherwise it springs back.
                    if (mTouchView.mOffset > mTouchView.mMenuView.getMeasuredWidth() / 2) {
                        // With a 200 px menu, an offset of 120 opens the row and an offset of 80
                        // springs it back.
                        open(mTouchView);
                    } else {
                        mTouchView.smoothTo(0);
                    }
                    // Consuming the release here means the list does not also handle the end of
                    // the swipe.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * @return true keeps the menu open, false closes it
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * A row: the adapter's view, with the menu to its right that slides in over it.
     */
    class SwipeMenuLayout extends ViewGroup {
        final View mContentView;
        final LinearLayout mMenuView;
        /**
         * The list position of the row's current data, passed to the menu click listener.
         */
        int mPosition;
        /**
         * How far the content is shifted left, from 0 up to the menu's measured width.
         */
        int mOffset;
        /**
         * The adapter clears this for positions its BaseSwipListAdapter disables. Such rows never
         * become mTouchView.
         */
        boolean mSwipeEnable = true;
        private ValueAnimator mAnimator;

        SwipeMenuLayout(View contentView, final SwipeMenu menu) {
            super(contentView.getContext());
            mContentView = contentView;
            mMenuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(getContext());
                if (item.getBackground() != 0) {
                    itemView.setBackgroundResource(item.getBackground());
                }
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                // A size of 0 or less keeps the TextView's default.
                if (item.getTitleSize() > 0) {
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.setTextColor(item.getTitleColor());
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, or when the listener returns false, the click slides
                        // the row closed.
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(mPosition, menu, index);
                        if (!keepOpen) {
                            smoothTo(0);
                        }
                    }
                });
                // Each button is as wide as its item's width in pixels and as tall as the row.
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setOffset(int offset) {
            // Clamped to the range 0 through the menu width. The new offset takes effect in the
            // layout pass this requests.
            mOffset = Math.max(0, Math.min(offset, mMenuView.getMeasuredWidth()));
            requestLayout();
        }

        void smoothTo(int offset) {
            // Cancelling the running animation keeps two animators from fighting over mOffset. The
            // new one starts from the offset reached so far.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The content picks its own height. The menu is then forced to that height and
            // measures its own width, which sets how far the row can open.
            mContentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = mContentView.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth(), height = getMeasuredHeight();
            // Content and menu move together. Width 400 and offset 150 put the content at
            // -150..250 and the menu from 250 on.
            mContentView.layout(-mOffset, 0, width - mOffset, height);
            mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Wraps the caller's adapter so that each of its rows gets a swipe menu.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if the wrapped adapter hands back the same content
            // view it held. Otherwise a new row with a freshly built menu wraps the new content.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = mAdapter.getView(position, row == null ? null : row.mContentView, parent);
            if (row == null || row.mContentView != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeMenuLayout(content, menu);
            } else {
                // A reused row may have been left open, so it is reset to closed.
                row.setOffset(0);
            }
            row.mPosition = position;
            // Adapters that are not BaseSwipListAdapter allow swiping on every row.
            row.mSwipeEnable = !(mAdapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its data changes reach the list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // The list recycles rows by the wrapped adapter's view types, so a reused row's
            // content comes from the same type.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
