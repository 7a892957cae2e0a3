package cn.cytevex.app.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;

public class ModeContentActionBar extends RelativeLayout {

    @Bind(R.id.iv_right)
    TextView ivRight;  // 右侧按钮
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;

    @Bind(R.id.tv_left_cancel)
    TextView tv_left_cancel;

    @Bind(R.id.ib_back)
    TextView ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle; // 标题

    /**
     * Null means back and right clicks are silently ignored.
     */
    private ChildViewOnClickListener viewOnClickListener;

    /**
     * Kept separate from the back/right listener, so the cancel text reports even when no
     * ChildViewOnClickListener is set.
     */
    private OnCancelViewOnClickListener cancelViewOnClickListener;

    public ModeContentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated before binding, because the bound ids are looked up among these
        // children.
        View.inflate(context, R.layout.layout_mode_content_title, this);
        ButterKnife.bind(this);


    }

    @OnClick(R.id.ib_back)
    public void rl_back(View view) {
        if(viewOnClickListener!=null){
            viewOnClickListener.onBackOnClick();
        }
    }

    /**
     * The click is on the container, so both the right text and the right image report
     * onRightItemOnClick.
     */
    @OnClick(R.id.ll_right)
    public void ll_right(View view) {
        if(viewOnClickListener!=null){
            viewOnClickListener.onRightItemOnClick();
        }
    }

    @OnClick(R.id.tv_left_cancel)
    public void tv_left_cancel(View view){
        if(cancelViewOnClickListener!=null){
            cancelViewOnClickListener.onCancelClick();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);

    }

    /**
     * This and setIvRight are mutually exclusive, and the last call wins. Neither changes llRight,
     * which only setRightItemDisplay controls.
     */
    public void setRightText(String rightText) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(rightText);
        ivRight.setVisibility(GONE);
    }

    /**
     * Returns the live view. A later setRightText or setIvRight overwrites the caller's text and
     * visibility.
     */
    public TextView getRightTextView(){
        return tvRight;
    }

    public void setIvRight(int rightResId) {
        ivRight.setVisibility(VISIBLE);
        ivRight.setCompoundDrawablesWithIntrinsicBounds(rightResId, 0, 0, 0);
        tvRight.setVisibility(GONE);
    }

    public void setBackItemDisplay(boolean isDisplay){
        ibBack.setVisibility(isDisplay? VISIBLE : GONE);
    }

    public void setLeftCancelDisplay(boolean isDisplay){
        tv_left_cancel.setVisibility(isDisplay? VISIBLE : GONE);
    }

    public void setRightItemDisplay(boolean isDisplay){
        llRight.setVisibility(isDisplay? VISIBLE : GONE);
    }

    public void setChildViewOnClickListener(ChildViewOnClickListener childViewOnClickListener){
        viewOnClickListener = childViewOnClickListener;
    }

    /**
     * 17 is in sp. The size and colour persist, so a later setTitle keeps this style.
     */
    public void setChooseDriverTvTitle(String chooseDriverTitle){
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        tvTitle.setText(chooseDriverTitle);
    }

    public void setCancelViewOnClickListener(OnCancelViewOnClickListener cancelViewOnClickListener){
        this.cancelViewOnClickListener = cancelViewOnClickListener;
    }

    public interface ChildViewOnClickListener{
        void onBackOnClick();
        void onRightItemOnClick();
    }

    public interface OnCancelViewOnClickListener{
        void onCancelClick();
    }
}
