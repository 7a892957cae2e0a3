// Replacement for MagicIndicator's LinePagerIndicator: a rounded line under the selected title that
// slides with the page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mLineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight, xOffset, yOffset, roundRadius;
    private List<Integer> colors;
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    /**
     * Any value is stored here, where the library rejects an unsupported mode with an
     * IllegalArgumentException; in this stub a value other than MODE_WRAP_CONTENT acts as
     * MODE_MATCH_EDGE.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        // Out-of-range positions are clamped to the first or last title here, so scrolling past
        // the last one leaves the line still; the library instead extrapolates a position beyond
        // the edge.
        PositionData cur = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        float curLeft = left(cur), curRight = right(cur), nextLeft = left(next), nextRight = right(next);
        mLineRect.left = curLeft + (nextLeft - curLeft) * positionOffset;
        mLineRect.right = curRight + (nextRight - curRight) * positionOffset;
        mLineRect.bottom = getHeight() - yOffset;
        mLineRect.top = mLineRect.bottom - lineHeight;
        if (colors != null && !colors.isEmpty()) {
            int c1 = colors.get(Math.abs(position) % colors.size()), c2 = colors.get(Math.abs(position + 1) % colors.size());
            mPaint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, c1, c2));
        }
        invalidate();
    }

    private float left(PositionData d) {
        return (mode == MODE_WRAP_CONTENT ? d.mContentLeft : d.mLeft) + xOffset;
    }

    private float right(PositionData d) {
        return (mode == MODE_WRAP_CONTENT ? d.mContentRight : d.mRight) - xOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, roundRadius, roundRadius, mPaint);
    }
}
