/*
 * Draws a horizontal row of seven dots centred in the view and animated by a fraction supplied
 * from outside. As the fraction grows, the dots spread apart, and past 1 they also rise toward the
 * top. The middle dot is the most opaque and opacity falls off toward both ends. The view's height
 * in dp scales every dot's radius and overall alpha. setFraction only stores the value, so the
 * caller has to trigger the redraw.
 */
package com.cytevex.refreshlayout.header.bezierradar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.cytevex.refreshlayout.util.DensityUtil;

public class RoundDotView extends View {

    //白色小圆点的个数
    private int num = 7;
    private Paint mPaint = new Paint();
    /**
     * This is the base dot radius of 7 dp, which onDraw reduces according to the view's height.
     */
    private float mRadius;
    private float fraction;


    public RoundDotView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFFFFFFFF);
        mRadius = DensityUtil.dp2px(7f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * 设置小圆点颜色
     *
     */
    public void setDotColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int sw = getWidth();    //计算控件的宽度

        int sh = getHeight();   //计算控件的高度
        // sw / num is integer division: a 700 px wide view gives 100 px per dot slot.
        float currentStart = sw / num;  //平均计算出每个小圆点的区域范围
        // With 100 px slots, the spacing between dots is fraction·100 up to fraction 1. Past 1 it
        // grows more slowly: at fraction 2 it is 200 − 100/2 = 150.
        float offset = fraction * currentStart - ((fraction > 1) ? ((fraction - 1) * (sw / num) / fraction) : 0); //每个小圆点动画过程中的x轴偏移量
        // Up to fraction 1 this is the full height, which puts the dots at mid-height after the
        // halving below. At fraction 2 it is 0.75·sh, which moves them up to 0.375·sh.
        float offsetY = (fraction > 1) ? (sh - (fraction - 1) * sh / 2 / fraction) : sh; //每个小圆点动画过程中的y轴偏移量


        for (int i = 0; i < num; i++) {
            float ALPHA_MAX = 255;
            // This local fraction shadows the field and measures how near dot i is to the middle.
            // For seven dots, the centre dot (i = 3) gets 1 and each end dot gets 1 − 6/7 = 1/7,
            // about alpha 36.
            float fraction = 1f - 2 * (Math.abs(i + 1 - ((num + 1) / 2f)) / num);   //计算小圆点x方向的偏移量
            float alpha = ALPHA_MAX * fraction; //计算小圆点随着X轴方向偏移时对应的透明度变化
            float heightDp = DensityUtil.px2dp(sh);
            // Overall opacity rises with height: it is 0 at height 0 and about 1 at 800 dp, since
            // 1 − 1/2¹⁵ is very close to 1.
            double alphaFraction = 1.0 - 1.0 / Math.pow(heightDp / 800.0 + 1.0, 15.0); //随着水波球下降高度的变化,透明度整体的变化比率

            mPaint.setAlpha((int) (alpha * alphaFraction)); //设置每个小圆点的透明度
            // The radius scale is 0 at height 0, 0.5 at 10 dp and 0.9 at 90 dp.
            float radiusFraction = 1f - 1f / (heightDp / 10f + 1); //随着水波球下降高度的变化,半径整体的变化比率
            float radius = mRadius * radiusFraction;  //随着水波球下降高度的变化,小圆点大小的变化比率
            // Dots are placed symmetrically around the centre at offset·(i − 3), so the middle dot
            // sits at sw/2 − radius/2.
            canvas.drawCircle(((sw / 2) - radius / 2) + offset * (i + 1 - ((num + 1) / 2f)), offsetY / 2f, radius, mPaint);

        }

    }

    /**
     * 当前百分比
     *
     * @param fraction
     */
    public void setFraction(float fraction) {
        // This method does not invalidate the view, so nothing is redrawn until the caller
        // requests it.
        this.fraction = fraction;
    }

}
