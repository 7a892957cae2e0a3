/*
 * Draws one dot per page in a centred row, with the current page's dot at the larger radius and in
 * the selected colour, and reports the dot nearest a lifted finger. The pager calls onPageSelected
 * to move the selection. circleX gives the same positions to drawing and touch, and onMeasure
 * sizes the row with the same sum. setCircleCount only stores the count, so notifyDataSetChanged
 * is what re-measures and redraws after it.
 */
package cn.cytevex.app.widget.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * A row of dots, one per page; the selected dot is drawn larger and in the selected colour.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are pixel sizes from 3, 4 and 8 dp. Each slot is two max radii wide, so even the
     * selected dot keeps clear of its neighbour.
     */
    private final int mMinRadius, mMaxRadius, mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        mMinRadius = UIUtil.dip2px(context, 3);
        mMaxRadius = UIUtil.dip2px(context, 4);
        mCircleSpacing = UIUtil.dip2px(context, 8);
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    /**
     * Centres the row. Three dots with max radius 4 and spacing 8 take 40 px, so in a 100 px view
     * the dots sit at x 34, 46 and 58.
     */
    private float circleX(int index) {
        float total = mCircleCount * 2 * mMaxRadius + Math.max(mCircleCount - 1, 0) * mCircleSpacing;
        return (getWidth() - total) / 2 + mMaxRadius + index * (2 * mMaxRadius + mCircleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero dots give a zero width, which is why the gap count is held at 0 or more.
        int w = mCircleCount * 2 * mMaxRadius + Math.max(mCircleCount - 1, 0) * mCircleSpacing;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(2 * mMaxRadius, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCircleCount; i++) {
            boolean selected = i == mCurrentIndex;
            mPaint.setColor(selected ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(circleX(i), getHeight() / 2f, selected ? mMaxRadius : mMinRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or without dots, the default view touch handling applies.
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Picks the dot whose centre is closest in x. On a tie the lower index wins, because
            // the comparison is strict.
            int nearest = 0;
            for (int i = 1; i < mCircleCount; i++) {
                if (Math.abs(circleX(i) - event.getX()) < Math.abs(circleX(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            mCircleClickListener.onClick(nearest);
        }
        // Returning true for the down event lets the up event arrive here.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
