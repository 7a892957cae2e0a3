/*
 * Builds a map marker around a point from an inflated layout holding a wave view, a circular
 * portrait and a tip label. The constructor posts a runnable so the measured size is known before
 * it centers the view on (x, y), puts the pivot at the bottom center, pops in the portrait and
 * calls showTip with the stored tips and icon. setTips, setIcon and setLoadImageFactory therefore
 * feed that first showTip only if they are called before the runnable runs; later updates go
 * straight through showTip. The wave pulse starts only through startWaveAnimation and is cancelled
 * when the view is detached.
 */
package cn.cytevex.ui.widget.radarview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cytevex.ui.R;
import cn.cytevex.ui.widget.imageview.CircularImageView;

public class DriverMarkView extends FrameLayout {

    private MarkWaveView waveView;
    private CircularImageView ivDriverPortrait;
    private TextView tvTip;
    private BaseLoadImageFactory loadImageFactory;
    private AnimatorSet waveAnimatorSet;

    public int max;

    private String tips;
    private String icon;

    public DriverMarkView(Context context, final float x, final float y) {
        super(context);
        View contentView = View.inflate(context, R.layout.view_driver_mark, this);

        waveView = contentView.findViewById(R.id.wave_view);
        ivDriverPortrait = findViewById(R.id.iv_driver_portrait);
        tvTip = findViewById(R.id.tv_tip);

        post(new Runnable() {
            @Override
            public void run() {
                // Integer division centers the view, e.g. measured width 80 at x 200 puts the left
                // edge at 160.
                setX(x - getMeasuredWidth() / 2);
                setY(y - getMeasuredHeight() / 2);
                setPivotX(getMeasuredWidth() / 2);
                // A bottom-center pivot makes any scaling of the whole marker grow up from its
                // base.
                setPivotY(getMeasuredHeight());
                startScaleAnimation();
                showTip(tips, icon);
            }
        });
    }

    public void setLoadImageFactory(BaseLoadImageFactory factory){
        loadImageFactory = factory;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Pops in only the portrait: alpha and both scales go from 0 to 1 together over 600 ms at a
     * linear rate.
     */
    public void startScaleAnimation() {
        ObjectAnimator scaleAlphaAnim = ObjectAnimator.ofFloat(ivDriverPortrait, "alpha", 0, 1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivDriverPortrait,"scaleX",0,1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivDriverPortrait,"scaleY",0,1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAlphaAnim,scaleXAnim,scaleYAnim);
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    /**
     * Runs three stages one after another: 400 ms growing from nothing while fading in, 400 ms
     * shrinking to 0.65, then an endless 600 ms alpha pulse from 0.6 to 1 and back. Because the
     * last stage repeats forever the set never ends on its own, so it is kept for
     * onDetachedFromWindow to cancel.
     */
    public void startWaveAnimation() {
        ObjectAnimator scaleAlphaAnim = ObjectAnimator.ofFloat(waveView, "alpha", 0, 1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(waveView,"scaleX",0,1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(waveView,"scaleY",0,1);

        AnimatorSet scaleBig = new AnimatorSet();
        scaleBig.setDuration(400);
        scaleBig.playTogether(scaleAlphaAnim,scaleXAnim,scaleYAnim);

        ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(waveView,"scaleX",1f,0.65f);
        ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(waveView,"scaleY",1f,0.65f);
        AnimatorSet scaleNormal = new AnimatorSet();
        scaleNormal.setDuration(400);
        scaleNormal.playTogether(scaleXAnim1,scaleYAnim1);

        ObjectAnimator translation = ObjectAnimator.ofFloat(waveView, "alpha", 0.6f, 1f, 0.6f);
        translation.setDuration(600);
        translation.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleBig,scaleNormal,translation);
        animatorSet.start();
        waveAnimatorSet = animatorSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless pulse once the marker leaves the window.
        if (waveAnimatorSet != null) {
            waveAnimatorSet.cancel();
            waveAnimatorSet = null;
        }
    }


    public void showTip(String tip, String icon) {
        // An empty tip clears the text and hides it by alpha, so it still occupies layout space.
        if(TextUtils.isEmpty(tip)){
            tvTip.setText("");
            tvTip.setAlpha(0);
        }else{
            // An unchanged tip is neither reset nor animated again, so repeated calls do not
            // replay the pop-in.
            if(!tip.equals(tvTip.getText().toString())){
                tvTip.setText(tip);

                ObjectAnimator scaleAlphaAnim = ObjectAnimator.ofFloat(tvTip, "alpha", 0, 1);
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(tvTip,"scaleX",0,1);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(tvTip,"scaleY",0,1);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleAlphaAnim,scaleXAnim,scaleYAnim);
                animatorSet.setDuration(600);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.start();
            }
        }

        // The portrait loads only when a factory is set and the icon is non-empty, even when the
        // tip is empty; otherwise the current image stays.
        if(loadImageFactory != null && !TextUtils.isEmpty(icon)) {
            loadImageFactory.loadImage(ivDriverPortrait, icon);
        }
    }
}
