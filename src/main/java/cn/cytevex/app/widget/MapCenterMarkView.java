/*
 * Shows the centre pin of a map with a short bounce animation, and above it a panel that holds
 * either a loading indicator or an arrival-time message. Callers use showProgress while data
 * loads, then showMsg with the result, and hideMsg or the no-argument showMsg to hide or restore
 * the panel. The last item passed to showMsg is kept so that a tap on the arrival-time row can
 * hand it to the listener.
 */
package cn.cytevex.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.models.DriverArrivalTime;
import cn.cytevex.ui.widget.progressbar.BallLoadingView;
import cn.cytevex.ui.widget.utils.DensityUtil;

/**
 * 地图中间带震动的箭头
 */
public class MapCenterMarkView extends FrameLayout {
    @Bind(R.id.fl_top)
    FrameLayout flTop;

    @Bind(R.id.iv_center_marker)
    ImageView ivCenterMarker;
    @Bind(R.id.iv_time)
    ImageView ivTime;
    @Bind(R.id.iv_jump)
    ImageView ivJump;
    @Bind(R.id.tv_showMsg)
    TextView tvShowMsg;
    @Bind(R.id.ll_arrive_time)
    LinearLayout llArriveTime;
    @Bind(R.id.blv_load)
    BallLoadingView ballLoadingView;

    /**
     * Moves the marker image up 40 pixels and back to rest over 200 ms each time it runs.
     */
    ObjectAnimator animatorCenter;
    DriverArrivalTime mDriverArrivalTime;
    ViewOnClickListener mViewOnClickListener;

    public MapCenterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_map_center_mark, this);
        // Binding must follow inflation, since the views are looked up inside the inflated layout,
        // and must come before the animator and loader setup that use them.
        ButterKnife.bind(this);

        animatorCenter = ObjectAnimator.ofFloat(ivCenterMarker, "translationY",
                0, -40, 0);
        animatorCenter.setDuration(200);

        ballLoadingView.setSize(DensityUtil.dp2px(getContext(),6));
        ballLoadingView.setColor(getResources().getColor(R.color.black_54), getResources().getColor(R.color.black_26), getResources().getColor(R.color.black_54));
    }

    public void setViewOnClickListener(ViewOnClickListener onClickListener) {
        mViewOnClickListener = onClickListener;
    }

    public void startAnimation() {
        animatorCenter.start();
    }

    public void stopAnimation() {
        // end jumps to the final value, which is 0, so the marker is left at rest rather than
        // mid-bounce.
        animatorCenter.end();
    }

    public  void showProgress(){
        ballLoadingView.start();
        llArriveTime.setVisibility(GONE);
        ballLoadingView.setVisibility(VISIBLE);
        flTop.setVisibility(VISIBLE);
    }

    //显示内容接驾时间
    public void showMsg(DriverArrivalTime item, boolean isShow) {
        mDriverArrivalTime = item;
        if (item == null) {
            tvShowMsg.setText("接驾时间暂无法获取");
            ivJump.setVisibility(GONE);
            ivTime.setVisibility(GONE);
        } else {
            String show = item.getShowMsg();
            String highlightWord = item.getHighlightWord();
            // Plain text is used whenever no span can be placed. For example, show "Arrives in 5
            // min" with highlight "5 min" gives start 11 and end 16, and only the first occurrence
            // gets the theme colour.
            if (TextUtils.isEmpty(highlightWord) || TextUtils.isEmpty(show) || !show.contains(highlightWord)) {
                tvShowMsg.setText(item.getShowMsg());
            }else{
                int start = show.indexOf(highlightWord);
                int end = start + highlightWord.length();
                SpannableStringBuilder spb = new SpannableStringBuilder(show);
                CharacterStyle cs = new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme));
                spb.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvShowMsg.setText(spb);
            }
            if (TextUtils.isEmpty(item.getJumpBussId())) {
                ivJump.setVisibility(GONE);
            } else {
                ivJump.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(item.getMinute())) {
                ivTime.setVisibility(GONE);
            } else {
                ivTime.setVisibility(VISIBLE);
            }
        }
        // The loader is stopped and hidden for both null and non-null items. When isShow is false
        // the panel is hidden, but the message row keeps its earlier visibility.
        ballLoadingView.stop();
        ballLoadingView.setVisibility(GONE);
        if(isShow){
            llArriveTime.setVisibility(VISIBLE);
            flTop.setVisibility(VISIBLE);
        }else{
            flTop.setVisibility(GONE);
        }
    }

    //显示上一次的内容
    public void showMsg() {
        // Re-shows the panel without changing any text, so it displays whatever the last showMsg
        // call set.
        llArriveTime.setVisibility(VISIBLE);
        flTop.setVisibility(VISIBLE);
    }

    public void hideMsg(){
        flTop.setVisibility(GONE);
        ballLoadingView.stop();
    }


    @OnClick(R.id.ll_arrive_time)
    public void jump(View view) {
        // The item passed on may be null if showMsg last received null or was never called.
        if (mViewOnClickListener != null) {
            mViewOnClickListener.onTopViewOnClick(mDriverArrivalTime);
        }
    }

    public interface ViewOnClickListener {
        void onTopViewOnClick(DriverArrivalTime item);
    }

}
