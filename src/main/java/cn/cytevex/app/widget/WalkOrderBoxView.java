/*
 * A FrameLayout that inflates the walk order box layout into itself and offers setters for its
 * title and message texts. It also holds a show flag that this class only stores, for callers to
 * read.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;

/**
 * @tips 步行订单信息框
 */
public class WalkOrderBoxView extends FrameLayout {

    @Bind(R.id.tv_info_title)
    TextView tvInfoTitle;
    @Bind(R.id.tv_info_msg)
    TextView tvInfoMsg;

    /**
     * Starts false, and only isNeedShow reads it.
     */
    private boolean isNeedShow = false;

    public WalkOrderBoxView(@NonNull Context context) {
        super(context);
        // Inflation must come before ButterKnife.bind, because the bind looks both fields up among
        // the children just added.
        View.inflate(context, R.layout.layout_walk_order_box, this);
        ButterKnife.bind(this);
    }

    public void setWalkInfoTitle(String content) {
        tvInfoTitle.setText(content);
    }

    public void setWalkInfoTitle(CharSequence content) {
        tvInfoTitle.setText(content);
    }

    public void setWalkInfoMsg(CharSequence content) {
        tvInfoMsg.setText(content);
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public void setNeedShow(boolean needShow) {
        isNeedShow = needShow;
    }
}
