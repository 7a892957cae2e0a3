/*
 * Plays a split effect over a screenshot. setSplitHelper loads the base bitmap and the map bitmap.
 * The first onDraw that finds both a helper and a base bitmap creates the paints, draws the
 * screenshot and starts a 300 ms animation, which grows a full-width band from the vertical centre
 * to the full height. Each later draw paints the screenshot and then fills that band with the map
 * bitmap through a clamped shader. SplitListener gets startSplit with the canvas height before the
 * band moves, and splitCompleted when it ends.
 */
package cn.cytevex.ui.widget.split;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.view.animation.LinearInterpolator;

import cn.cytevex.ui.widget.utils.LogHelper;

/**
 * <p>裂缝视图</p>
 */
public class SplitImageView extends AppCompatImageView {

    private String TAG = "cytevex--" + SplitImageView.class.getSimpleName();
    //屏幕截图，和掩模后的黑色图像
    private Bitmap bitmap, blackMapBitmap;
    //画笔
    private Paint mPaint, drawMapPaint;
    //中间裂开的标志
    private RectF rectF;
    private Matrix matrix;
    //动画
    private ValueAnimator valueAnimator;
    //代理接口
    private SplitListener splitListener;
    private SplitHelper splitHelper;

    //裂缝动画事件回调
    public interface SplitListener {
        //开始裂缝
        void startSplit(int height);

        //裂缝完毕
        void splitCompleted();
    }

    /**
     * customHelper must be non-null. Both bitmaps are fetched at once, and nothing is drawn until
     * the next draw pass.
     */
    public void setSplitHelper(SplitHelper customHelper) {
        splitHelper = customHelper;
        bitmap = splitHelper.getSaveBitmap(getContext());
        blackMapBitmap = splitHelper.getMapBitmap(getContext());
    }

    /**
     * Invalidates so that a draw pass runs; that pass returns early while no helper is set.
     */
    public void setSplitListener(SplitListener splitListener) {
        this.splitListener = splitListener;
        invalidate();
    }

    public SplitImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (splitHelper == null)
            return;
        if (bitmap == null) {
            LogHelper.w(TAG, "screenshot bitmap error!");
            return;
        }
        //初始化
        if (rectF == null) {
            // A null rectF marks the first draw, so this setup and the animation start run once;
            // the zero-size band draws nothing until the animator replaces it.
            rectF = new RectF(0, 0, 0, 0);

            mPaint = new Paint();
            drawMapPaint = new Paint();
            Shader bitmapShader = new BitmapShader(blackMapBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            drawMapPaint.setShader(bitmapShader);
            //截图的bitmap画在底图上面
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
            //然后我们可以开始裂开动画了
            startCropAnimation(canvas.getWidth(), canvas.getHeight());
            return;
        }
        //底色bitmap
        canvas.save();
        canvas.drawBitmap(bitmap, 0, 0, mPaint);
        canvas.drawRect(rectF, drawMapPaint);
        canvas.restore();
    }

    private void startCropAnimation(final int width, final int height) {
        if (splitListener != null)
            splitListener.startSplit(height);
        valueAnimator = ValueAnimator.ofFloat(0, height * 1.0f / 2);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example with height 1000: at animated value 250 the band spans 250 to 750, and
                // at the end value 500 it covers 0 to 1000. Only that region is invalidated.
                rectF = new RectF(0, height / 2 - (float) valueAnimator.getAnimatedValue(), width, height / 2 + (float) valueAnimator.getAnimatedValue());
                postInvalidate((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (splitListener != null)
                    splitListener.splitCompleted();
            }
        });
        valueAnimator.start();
    }

    public void destroy() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // Once these references are cleared, later draws log a warning and return early.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap = null;
        if (blackMapBitmap != null && !blackMapBitmap.isRecycled())
            blackMapBitmap = null;
    }
}
