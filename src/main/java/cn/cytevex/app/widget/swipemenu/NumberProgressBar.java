/*
 * Draws a thick reached line, the percentage text right after it, and a thin line for the rest up
 * to the right padding. The setters keep max and progress in range. onDraw splits the width left
 * over after the text by progress over max.
 */
package cn.cytevex.app.widget.swipemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar: the reached part, then the percentage, then the part still to go.
 */
public class NumberProgressBar extends View {
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private int mCurrentProgress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.rgb(66, 145, 241));
        mReachedPaint.setStrokeWidth(2 * density);
        mUnreachedPaint.setColor(Color.rgb(204, 204, 204));
        mUnreachedPaint.setStrokeWidth(1 * density);
        mTextPaint.setColor(Color.rgb(66, 145, 241));
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * A max of 0 or less is ignored. The progress is then checked against whichever max is now in
     * force, so setting both here keeps a progress above the old max from being dropped.
     */
    public void setMaxAndCurrentProgress(int max, int current) {
        if (max > 0) {
            mMax = max;
        }
        setCurrentProgress(current);
    }

    public void setCurrentProgress(int progress) {
        // Out-of-range values are ignored and the previous progress stays.
        if (progress >= 0 && progress <= mMax) {
            mCurrentProgress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Makes the bar tall enough for one line of text plus vertical padding. The width always
        // takes the size offered.
        int h = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The percentage uses integer division: 50 of 200 gives "25%".
        String text = mCurrentProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), y = getHeight() / 2f;
        // The text width is left out of the line length so the text fits at the end. For example,
        // with 300 px inside the padding, 30 px of text and 50 of 200, the reached end lands 67.5
        // px in.
        float reachedEnd = left + (right - left - textWidth) * mCurrentProgress / mMax;
        if (mCurrentProgress > 0) {
            canvas.drawLine(left, y, reachedEnd, y, mReachedPaint);
        }
        canvas.drawText(text, reachedEnd, y - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        if (reachedEnd + textWidth < right) {
            canvas.drawLine(reachedEnd + textWidth, y, right, y, mUnreachedPaint);
        }
    }
}
