// Replacement for MagicIndicator's BadgePagerTitleView: wraps an inner title (over which a badge can sit)
// and passes it the title events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * This stub has no badge view, so unlike the library nothing sits over the inner title and
 * selecting it removes no badge.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (this.inner == inner) return;
        this.inner = inner;
        removeAllViews();
        if (inner instanceof View) {
            addView((View) inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) inner.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (inner != null) inner.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (inner != null) inner.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (inner != null) inner.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
