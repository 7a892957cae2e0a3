package com.cytevex.refreshlayout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.cytevex.refreshlayout.constant.SpinnerStyle;
import com.cytevex.refreshlayout.listener.OnStateChangedListener;

/**
 * Header shown above the content while it is pulled down and while refreshing.
 */
public interface RefreshHeader extends OnStateChangedListener {
    @NonNull
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStartAnimator(BaseRefreshLayout layout, int height, int extendHeight);

    /** Returns how long (ms) the finished state stays before the header hides. */
    int onFinish(BaseRefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onPullingDown(float percent, int offset, int headHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headHeight, int extendHeight);
}
