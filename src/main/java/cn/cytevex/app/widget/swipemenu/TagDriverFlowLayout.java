package cn.cytevex.app.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * Shows a driver's tags in rows that wrap; the tags only display and cannot be selected.
 */
public class TagDriverFlowLayout extends FlowLayout {

    public TagDriverFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
