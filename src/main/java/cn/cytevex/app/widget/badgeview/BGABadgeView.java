/*
 * Draws the image as usual and, while mIsShowBadge is set, a red dot over its top right corner.
 * The show and hide calls flip the flag and request a redraw.
 */
package cn.cytevex.app.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a red point badge drawn at its top right corner while shown.
 */
public class BGABadgeView extends ImageView implements BGABadgeable {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsShowBadge;

    public BGABadgeView(Context context) {
        this(context, null);
    }

    public BGABadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgePaint.setColor(Color.RED);
    }

    @Override
    public void showCirclePointBadge() {
        mIsShowBadge = true;
        invalidate();
    }

    @Override
    public void hiddenBadge() {
        mIsShowBadge = false;
        invalidate();
    }

    @Override
    public boolean isShowBadge() {
        return mIsShowBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsShowBadge) {
            // The radius is 4 dp, 8 px at density 2. The dot is centred one radius in from the top
            // and right edges, so it touches both.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, radius, radius, mBadgePaint);
        }
    }
}
