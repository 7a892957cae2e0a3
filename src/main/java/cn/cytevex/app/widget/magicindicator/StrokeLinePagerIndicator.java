package cn.cytevex.app.widget.magicindicator;

import android.content.Context;
import android.graphics.Paint;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Line indicator drawn as an outline instead of a filled bar.
 */
public class StrokeLinePagerIndicator extends LinePagerIndicator {

    public StrokeLinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(UIUtil.dip2px(context, 1));
    }
}
