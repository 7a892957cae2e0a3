/*
 * Inflates layout_look_for_title2 into this FrameLayout, binds its two TextViews and gives callers
 * one setter for each text.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class LookForView2 extends FrameLayout {
    @Bind(R.id.tv_look_for_1)
    TextView tvLookFor1;
    @Bind(R.id.tv_look_for_2)
    TextView tvLookFor2;

    public LookForView2(Context context) {
        super(context);
        // Inflation comes before bind so that the two ids exist when they are looked up.
        View.inflate(context, R.layout.layout_look_for_title2, this);
        ButterKnife.bind(this);
    }

    public LookForView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_look_for_title2, this);
        ButterKnife.bind(this);
    }

    public void setTvLookFor1Text(String text) {
        tvLookFor1.setText(text);
    }

    public void setTvLookFor2Text(String text) {
        tvLookFor2.setText(text);
    }
}
