/*
 * Shows an order's time and, optionally, its charter text in a box that is created from code with
 * only a Context.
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

public class OrderContentBoxView extends FrameLayout {

    @Bind(R.id.tv_info_time)
    TextView tvInfoTime;
    @Bind(R.id.tv_info_line)
    View tvInfoLine;
    @Bind(R.id.tv_info_charter)
    TextView tvInfoCharter;

    public OrderContentBoxView(@NonNull Context context) {
        super(context);

        View.inflate(context, R.layout.layout_ordercontent_box, this);
        // Binding must follow inflation so the ids resolve inside this view.
        ButterKnife.bind(this);
    }

    public void setInfoTime(String text){
        tvInfoTime.setText(text);
    }

    public void setInfoCharter(String text){
        tvInfoCharter.setText(text);
    }

    /**
     * The divider and the charter text become visible together; nothing here hides them again.
     */
    public void showCharterInfo(){
        tvInfoLine.setVisibility(VISIBLE);
        tvInfoCharter.setVisibility(VISIBLE);
    }
}
