/*
 * Builds a loading indicator around a ZebraProgressBar ring. When the ring's first draw reports
 * its diameter, the ZebraView it supplies is scaled and added centered on top; start and stop are
 * passed straight to the ring.
 */
package com.cytevex.refreshlayout.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AndroidLoadingView extends RelativeLayout implements ZebraProgressBar.OnDrawListener {

    private ZebraProgressBar progressBar;

    public AndroidLoadingView(Context context) {
        this(context, null);
    }

    public AndroidLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AndroidLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressBar = new ZebraProgressBar(getContext());
        progressBar.setOnDrawListener(this);
        progressBar.invalidate();
        addView(progressBar);
    }

    @Override
    public void onDrawFinish(ZebraView imageView, float width) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sets the scale so the view's custom width becomes 70% of the ring diameter; e.g. a
        // diameter of 98 and a custom width of 140 give a scale of 0.49.
        float scaleNum = (float) ((width * 0.7) / imageView.getCustomWidth());
        imageView.setScaleX(scaleNum);
        imageView.setScaleY(scaleNum);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, layoutParams);
    }

    public void start() {
        progressBar.start();
    }

    public void stop() {
        progressBar.stop();
    }
}
