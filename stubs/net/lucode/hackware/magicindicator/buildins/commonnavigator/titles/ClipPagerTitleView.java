// Replacement for MagicIndicator's ClipPagerTitleView: a title that shows its text in the text colour,
// and in the clip colour once more than half of its page has moved in.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor, clipColor;
    private boolean clipped;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(clipped ? clipColor : textColor);
    }

    public void setClipColor(int color) {
        clipColor = color;
        super.setTextColor(clipped ? clipColor : textColor);
    }

    /** Size in pixels. */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The whole text switches to the clip colour once percent passes 0.5 (0.6 gives clipColor,
     * exactly 0.5 keeps textColor); the library instead draws the text itself and paints just the
     * moved-in share in the clip colour.
     */
    private void setClipPercent(float percent) {
        clipped = percent > 0.5f;
        super.setTextColor(clipped ? clipColor : textColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setClipPercent(1);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setClipPercent(0);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setClipPercent(1 - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setClipPercent(enterPercent);
    }
}
