/*
 * A small box showing a title and a message. It is inflated and bound in its single constructor
 * and filled only through the setters, which write straight into the two bound text views.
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

public class CallCarBoxView extends FrameLayout {
    @Bind(R.id.tv_info_title)
    TextView tvInfoTitle;
    @Bind(R.id.tv_info_msg)
    TextView tvInfoMsg;

    public CallCarBoxView(@NonNull Context context) {
        super(context);
        View.inflate(context, R.layout.layout_call_car_box, this);
        ButterKnife.bind(this);
    }

    /**
     * The String and CharSequence overloads both set the title text; the CharSequence one also
     * accepts styled text.
     */
    public void setWalkInfoTitle(String title) {
        this.tvInfoTitle.setText(title);
    }

    public void setWalkInfoTitle(CharSequence title) {
        this.tvInfoTitle.setText(title);
    }

    public void setWalkInfoMsg(CharSequence msg) {
        this.tvInfoMsg.setText(msg);
    }
}
