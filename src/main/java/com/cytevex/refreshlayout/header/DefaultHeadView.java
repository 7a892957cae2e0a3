/*
 * A pull-down refresh header that inflates a loading indicator and a tip text into itself and
 * reacts to callbacks from the refresh layout. State changes set the tip text, and entering
 * Refreshing starts the indicator. onFinish stops the indicator, shows a success or failure text
 * and returns 300 to the layout. While the user pulls, the header scales with the pull percentage
 * up to full size. The other callbacks have no effect.
 */
package com.cytevex.refreshlayout.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytevex.refreshlayout.R;
import com.cytevex.refreshlayout.android.AndroidLoadingView;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.api.RefreshHeader;
import com.cytevex.refreshlayout.api.RefreshKernel;
import com.cytevex.refreshlayout.constant.RefreshState;
import com.cytevex.refreshlayout.constant.SpinnerStyle;

public class DefaultHeadView extends FrameLayout implements RefreshHeader{

    private AndroidLoadingView loadingView;
    private TextView textView;

    public DefaultHeadView(Context context) {
        this(context, null);
    }

    public DefaultHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // The layout is inflated with attachToRoot set to false and then added explicitly, so the
        // header's own layout params are still applied to it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh, this, false);
        loadingView = view.findViewById(R.id.iv_loading);
        textView = view.findViewById(R.id.tv_tip);
        addView(view);
    }

    @NonNull
    @Override
    public View getView() {
        // The layout manipulates this FrameLayout itself as the header view.
        return DefaultHeadView.this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Reports Translate as the header's SpinnerStyle to the refresh layout.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(BaseRefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(BaseRefreshLayout layout, boolean success) {
        // The indicator is stopped before the result text is shown.
        loadingView.stop();
        if(success){
            textView.setText("刷新成功");
        }else {
            textView.setText("刷新失败");
        }
        // The value 300 is handed back to the calling layout unchanged.
        return 300;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(BaseRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState, boolean isDragging) {
        // None and PullDownToRefresh show the same prompt. Only Refreshing starts the indicator,
        // and any state not listed leaves the text as it was.
        switch (newState) {
            case None:
                textView.setText("下拉开始刷新");
                break;
            case PullDownToRefresh:
                textView.setText("下拉开始刷新");
                break;
            case Refreshing:
                textView.setText("正在刷新");
                loadingView.start();
                break;
            case ReleaseToRefresh:
                textView.setText("释放立即刷新");
                break;
        }
    }

    @Override
    public void onPullingDown(float percent, int offset, int headHeight, int extendHeight) {
        // The scale follows the pull percentage until the header is fully revealed, so 0.5 draws
        // it at half size. Past 1 it stays clamped at full size instead of growing.
        if (percent <= 1f) {
            setScaleX(percent);
            setScaleY(percent);
        }else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int headHeight, int extendHeight) {

    }
}
