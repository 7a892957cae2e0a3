/*
 * Inflates layout_look_for_title into this FrameLayout and binds its three TextViews. It offers
 * one setter per line of text, so callers can fill each line without touching the views.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class LookForView extends FrameLayout {
    @Bind(R.id.tv_look_for_1)
    TextView tvLookFor1;
    @Bind(R.id.tv_look_for_2)
    TextView tvLookFor2;
    @Bind(R.id.tv_look_for_3)
    TextView tvLookFor3;

    public LookForView(@NonNull Context context) {
        super(context);
        // Inflation must come before ButterKnife.bind: the ids have to be children of this view
        // when the binder looks them up, or bind throws.
        View.inflate(context, R.layout.layout_look_for_title, this);
        ButterKnife.bind(this);
    }

    public LookForView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_look_for_title, this);
        ButterKnife.bind(this);
    }

    /**
     * Works right after either constructor, since both bind before returning.
     */
    public void setTvLookFor1Text(String text) {
        tvLookFor1.setText(text);
    }

    public void setTvLookFor2Text(String text) {
        tvLookFor2.setText(text);
    }

    public void setTvLookFor3Text(String text) {
        tvLookFor3.setText(text);
    }
}
