/*
 * Draws one ring from a fixed set of seven concentric rings. position indexes three parallel
 * tables that give its sweep angle, stroke width and radius proportion. Builder sets up the Paint,
 * either a solid color or a sweep gradient, with an optional white shadow and round caps or
 * dashes, then passes it to the constructor with size, start angle and direction. A nonzero
 * direction starts an endless rotation and a fade-in at once; attaching restarts the set if it is
 * not running, and detaching cancels it.
 */
package cn.cytevex.ui.widget.radarview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RoundView extends View {
	private Paint mPaint;
	private RectF rectF;
	private int position;
    private int startAngle;
    private int direction;
    private AnimatorSet mAnimatorSet;
	private int size;
	/**
	 * All three tables are indexed by position, so it must be 0 to 6 or array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private float[] mSweepAngle = { 270, 330, 360, 360, 360, 360, 360 };
	private float[] mStrokeWidth = { 6, 4, 1, 1, 1, 5, 15 };
	/**
	 * Share of half the size used as the ring's outer radius; 1.0 reaches the view's edge.
	 */
	private float[] circleProportion = { 0.23255f, 0.36046f, 0.43023f, 0.46511f, 0.59302f, 0.78232f, 1.00000f };

	/**
	 * @param context
	 * @param paint
	 * @param startAngle
	 * @param position
	 *            0 <= position < 7
	 * @param size
	 * @param direction
	 */
	public RoundView(Context context, Paint paint, int startAngle, int position, int size, int direction) {
		super(context);
		this.mPaint = paint;
		this.startAngle = startAngle;
		this.position = position;
		this.size = size;
		this.direction = direction;
		startRouteAnim();
	}

	/**
	 * 进行圆环绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int stroke = dp2px(getContext(), mStrokeWidth[position]);
		// The box is inset by the full stroke on each side; for size 400, position 0 and a 6 px
		// stroke, left is 6 + 200 * 0.76745 = 159.49 and right is 200 + 46.51 - 6 = 240.51.
		rectF = new RectF(stroke + (size / 2) * (1 - circleProportion[position]),
				stroke + (size / 2) * (1 - circleProportion[position]),
				(size / 2) + (size / 2) * circleProportion[position] - stroke,
				(size / 2) + (size / 2) * circleProportion[position] - stroke);
		// With useCenter false only the arc stroke is drawn, so a 270-degree sweep leaves a
		// quarter gap.
		canvas.drawArc(rectF, startAngle, mSweepAngle[position], false, mPaint);
	}

    /**
     * 开始旋转
     */
    private void startRouteAnim(){
        // Direction 0 leaves the ring still; 1 turns it clockwise and -1 counterclockwise, one
        // full turn every 1500 ms.
        if(direction != 0){
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(this, "rotation", 0, direction * 360);
            // -1 equals ValueAnimator.INFINITE; the set's linear interpolator applies to both
            // child animations.
            rotationAnim.setRepeatCount(-1);
            rotationAnim.setDuration(1500);

            ObjectAnimator scaleAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
            scaleAlphaAnim.setDuration(2000);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(rotationAnim,scaleAlphaAnim);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            mAnimatorSet = animatorSet;
        }

    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After a cancel on detach isStarted is false, so attaching again starts the set over from
		// the beginning.
		if (mAnimatorSet != null && !mAnimatorSet.isStarted()) {
			mAnimatorSet.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mAnimatorSet != null) {
			mAnimatorSet.cancel();
		}
		super.onDetachedFromWindow();
	}

	private static int dp2px(Context context, float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * 圆环创建类
	 */
	public static class Builder {

		private int[] color;
		private float[] colorPosition;
		private int position;
		private int startAngle;
		private int alpha = 255;
		private int size;
		private int direction;
		private boolean isRound;
		private boolean shadow;
		/**
		 * Same stroke table as the view's, so the paint width matches the inset onDraw uses; the
		 * two must stay equal.
		 */
		private float[] mStrokeWidth = { 6, 4, 1, 1, 1, 5, 15 };

		/**
		 * 设置圆环位置
		 * 
		 * @param position
		 * @return
		 */
		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		/**
		 * 设置颜色
		 * 
		 * @param color
		 * 
		 * @return
		 */
		public Builder setColor(int... color) {
			// Cloned so later changes to the caller's array do not reach the builder.
			this.color = color.clone();
			return this;
		}

		/**
		 * 设置渐进色位置
		 * 
		 * @param colorPosition
		 * @return
		 */
		public Builder setColorPosition(float... colorPosition) {
			this.colorPosition = colorPosition.clone();
			return this;
		}

		/**
		 * 设置圆环路线
		 * 
		 * @param isRound
		 * @return
		 */
		public Builder setRound(boolean isRound) {
			this.isRound = isRound;
			return this;
		}

		/**
		 * 设置view旋转方向
		 * 
		 * @param direction
		 *            0 1 -1
		 * @return
		 */
		public Builder setRouteDirection(int direction) {
			this.direction = direction;
			return this;
		}

		/**
		 * 设置view起始位置
		 * 
		 * @param startAngle
		 * @return
		 */
		public Builder setStartAngle(int startAngle) {
			this.startAngle = startAngle;
			return this;
		}

		/**
		 * 设置view透明度
		 * 
		 * @param alpha
		 * @return
		 */
		public Builder setAlpha(int alpha) {
			this.alpha = alpha;
			return this;
		}

		/**
		 * 设置是否为阴影view
		 * 
		 * @param shadow
		 * @return
		 */
		public Builder setShadow(boolean shadow) {
			this.shadow = shadow;
			return this;
		}

		/**
		 * 设置view大小
		 * 
		 * @param size
		 * @return
		 */
		public Builder setSize(int size) {
			this.size = size;
			return this;
		}

		/**
		 * 设置完成，创建圆环
		 * 
		 * @param context
		 * @return
		 */
		public RoundView build(Context context) {
			Paint mArcPaint = new Paint();
			mArcPaint.setAntiAlias(true);

			// setColor must be called before build, or color.length throws a NullPointerException.
			// Two or more colors become a sweep gradient around (size / 2, size / 2); with no
			// positions the colors are spread evenly.
			if (color.length > 1) {
				if (colorPosition == null || colorPosition.length == 0) {
					SweepGradient sweepGradient = new SweepGradient(size / 2, size / 2, color, null);
					mArcPaint.setShader(sweepGradient);
				} else {
					// SweepGradient throws IllegalArgumentException when the positions array is
					// not the same length as the colors array.
					SweepGradient sweepGradient = new SweepGradient(size / 2, size / 2, color, colorPosition);
					mArcPaint.setShader(sweepGradient);
				}
			} else {
				mArcPaint.setColor(color[0]);
			}

			if (shadow) {
				mArcPaint.setShadowLayer(3, 0, 0, Color.WHITE);
			}

			// Set after the color because setColor would overwrite the alpha; with a shader the
			// alpha still scales the whole ring.
			mArcPaint.setAlpha(alpha);
			// Converted from dp with the same table entry that onDraw insets by, so the stroke
			// stays inside the view.
			mArcPaint.setStrokeWidth(dp2px(context, mStrokeWidth[position]));
			mArcPaint.setStyle(Paint.Style.STROKE);

			if (isRound) {
				mArcPaint.setStrokeCap(Paint.Cap.ROUND);
			} else {
				// Rings without round caps are dashed, 10 px drawn then 10 px skipped.
				PathEffect pathEffect = new DashPathEffect(new float[] { 10, 10 }, 0);
				mArcPaint.setPathEffect(pathEffect);
			}

			return new RoundView(context, mArcPaint, startAngle, position, size, direction);
		}
	}
}
