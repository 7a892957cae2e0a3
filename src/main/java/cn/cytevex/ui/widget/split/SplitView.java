/*
 * Stacks a full-size SplitImageView under a vertical LinearLayout that holds the topImage and
 * bottomImage pictures named in XML attributes. SplitView registers itself as the image view's
 * listener. When the band starts growing, startSplit receives the height and the two pictures
 * slide apart by half of it, with the same 300 ms linear timing as the band. splitCompleted is
 * passed on to this class's own SplitListener. setSplitHelper only forwards the helper; without
 * one nothing is drawn.
 */
package cn.cytevex.ui.widget.split;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cytevex.ui.R;
import cn.cytevex.ui.widget.utils.LogHelper;
import cn.cytevex.ui.widget.utils.RecycleUtils;

/**
 * <p>裂缝视图</p>
 */
public class SplitView extends FrameLayout implements SplitImageView.SplitListener {

    private String TAG = "cytevex--" + SplitView.class.getSimpleName();
    private final SplitImageView splitImageView;
    private final ImageView topView;
    private final ImageView bottomView;
    private SplitListener splitListener;

    //自定义裂缝事件
    public interface SplitListener {
        //裂缝动画结束
        void splitCompleted();
    }

    public void setSplitListener(SplitListener splitListener) {
        this.splitListener = splitListener;
    }

    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing attribute resolves to resource id 0, which is passed straight to
        // setImageResource.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SplitView);
        int top = arr.getResourceId(R.styleable.SplitView_topImage, 0);
        int bottom = arr.getResourceId(R.styleable.SplitView_bottomImage, 0);
        arr.recycle();

        //裂缝动画
        splitImageView = new SplitImageView(context);
        // Registered before any helper exists, so the invalidate this triggers draws nothing yet.
        splitImageView.setSplitListener(this);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(splitImageView, layoutParams);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        addView(linearLayout, lp);
        // Shared by both pictures: full width and natural height, stretched by FIT_XY. The
        // layout's CENTER_VERTICAL gravity keeps the pair in the vertical middle.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        topView = new ImageView(context);
        topView.setScaleType(ImageView.ScaleType.FIT_XY);
        topView.setImageResource(top);
        linearLayout.addView(topView, params);

        bottomView = new ImageView(context);
        bottomView.setImageResource(bottom);
        bottomView.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addView(bottomView, params);
    }

    public void setSplitHelper(SplitHelper customHelper) {
        splitImageView.setSplitHelper(customHelper);
    }

    private void startCropAnimation(int height) {
        // Uses integer halving, e.g. height 1000 moves the top picture up 500 px and the bottom
        // one down 500 px.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topView, "translationY", -height / 2);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(bottomView, "translationY", height / 2);
        objectAnimator.setDuration(300);
        objectAnimator1.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator1.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        objectAnimator1.start();
    }

    @Override
    public void startSplit(int height) {
        startCropAnimation(height);
    }

    @Override
    public void splitCompleted() {
        if (splitListener != null)
            splitListener.splitCompleted();
    }

    /**
     * Children are detached first, then the pictures and the split view are released; any
     * exception is logged rather than thrown.
     */
    public void destroy() {
        try {
            //移除所有的View
            removeAllViews();
            RecycleUtils.recycleImageList(topView, bottomView);
            if (splitImageView != null)
                splitImageView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.w(TAG, "destroy error!");
        }
    }
}
