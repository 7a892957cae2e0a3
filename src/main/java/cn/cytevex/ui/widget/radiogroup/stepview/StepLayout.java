/*
 * Builds a list of step rows inside this RadioGroup. initData inflates item_step_view once for
 * each BaseStep, fills the row through a ViewHolder and appends it in list order. Each step's
 * status code picks the row's state label and icon, and its time is printed with the shared date
 * format. Every row except the last shows the remark beside a connector line. Only the first row,
 * when it is not also the last, gets the highlighted colour and green icon.
 */
package cn.cytevex.ui.widget.radiogroup.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytevex.ui.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 功能描述:步骤流动View
 */
public class StepLayout extends RadioGroup {

    /**
     * Applied to getTime(); DateFormat.format reads a Long it is handed as epoch milliseconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Holds one inflated row's child views, so the ids are looked up once per row; the Runnable
     * posted for the row reaches the views through it.
     */
    static class ViewHolder {
        View view;
        TextView mTvStepTime;
        ImageView mIvStepState;
        TextView mTvStepState;
        View mIvStepLine;
        TextView mTvStepRemark;
        RelativeLayout mRlLineRemark;

        ViewHolder(View view) {
            this.view = view;
            mTvStepTime = (TextView) view.findViewById(R.id.tv_step_time);
            mIvStepState = (ImageView) view.findViewById(R.id.iv_step_state);
            mTvStepState = (TextView) view.findViewById(R.id.tv_step_state);
            mIvStepLine = view.findViewById(R.id.iv_step_line);
            mTvStepRemark = (TextView) view.findViewById(R.id.tv_step_remark);
            mRlLineRemark = (RelativeLayout) view.findViewById(R.id.rl_line_remark);
        }
    }

    public StepLayout(Context context) {
        super(context);
    }

    public StepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化数据
     */
    public void initData(List<? extends BaseStep> steps) {
        // Views already in the group are kept, so a second call appends after the first set of
        // rows; an empty list adds nothing.
        for (int n = 0; n < steps.size(); n++) {

            BaseStep step = steps.get(n);

            View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_step_view, this, false);
            final ViewHolder holder = new ViewHolder(mView);
            // A status other than these five keeps the label and icon from the layout. The
            // success-type codes start with gray icons, which only the first row swaps for green.
            if (step.getStatus() == 100) {
                holder.mTvStepState.setText(R.string.text_apply_success);
                holder.mIvStepState.setImageResource(R.drawable.ic_sf_withdraw_state_success_gray);
            } else if (step.getStatus() == -100) {
                holder.mTvStepState.setText(R.string.text_withdraw_reject);
                holder.mIvStepState.setImageResource(R.drawable.ic_sf_withdraw_state_fail);
            } else if (step.getStatus() == -120) {
                holder.mTvStepState.setText(R.string.text_withdraw_fail);
                holder.mIvStepState.setImageResource(R.drawable.ic_sf_withdraw_state_fail);
            } else if (step.getStatus() == 180) {
                holder.mTvStepState.setText(R.string.text_withdraw_money_success);
                holder.mIvStepState.setImageResource(R.drawable.ic_sf_withdraw_state_success_gray);
            } else if (step.getStatus() == 120) {
                holder.mTvStepState.setText(R.string.text_withdraw_process);
                holder.mIvStepState.setImageResource(R.drawable.ic_sf_withdraw_state_loading_gray);
            }

            holder.mTvStepTime.setText(sdf.format(step.getTime()));

            // With a single step, n is 0 and also last, so that step takes this branch and is
            // never highlighted; the last row's remark is not set.
            if (n == steps.size() - 1) {
                holder.mRlLineRemark.setVisibility(View.GONE);
            } else {
                if (n == 0) {
                    if (step.getStatus() == 100 || step.getStatus() == 180) {
                        holder.mTvStepState.setTextColor(getResources().getColor(R.color.text_sf_withdraw_state_success));
                        holder.mIvStepState.setImageResource(R.drawable.ic_sf_withdraw_state_success_green);
                    } else if (step.getStatus() == -100 || step.getStatus() == -120) {
                        holder.mTvStepState.setTextColor(getResources().getColor(R.color.text_sf_withdraw_state_failed));
                    } else if (step.getStatus() == 120) {
                        holder.mTvStepState.setTextColor(getResources().getColor(R.color.text_sf_withdraw_state_success));
                        holder.mIvStepState.setImageResource(R.drawable.ic_sf_withdraw_state_loading_green);
                    }
                }

                // Measured heights are zero until layout, so the check is posted and runs after
                // the row, with the remark set below, has been measured. A line no taller than
                // remark height + 20 px is set to exactly that, e.g. a 60 px remark gives an 80 px
                // line.
                holder.mIvStepLine.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.mIvStepLine.getMeasuredHeight() <=
                                holder.mTvStepRemark.getMeasuredHeight() + 20) {
                            ViewGroup.LayoutParams params = holder.mIvStepLine.getLayoutParams();
                            params.height = holder.mTvStepRemark.getMeasuredHeight() + 20;
                            holder.mIvStepLine.setLayoutParams(params);
                        }
                    }
                });
                holder.mTvStepRemark.setText(step.getRemark());
            }

            addView(mView);
        }
    }
}
