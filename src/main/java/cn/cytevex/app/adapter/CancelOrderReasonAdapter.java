/*
 * Shows a RecyclerView list of order cancellation reasons as radio-style rows. Each row draws the
 * on or off image from the reason's checked flag and hides its divider on the last row. The
 * adapter never changes checked flags itself: a tap only reports the view and position to
 * OnItemClickListener, so any change to the flags has to come from outside, followed by a refresh.
 * The listener must be set before rows are created, because the click handler is attached only
 * then.
 */
package cn.cytevex.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.models.OrderCancelReason;

import java.util.List;

public class CancelOrderReasonAdapter extends RecyclerView.Adapter<CancelOrderReasonAdapter.ViewHolder> {
    List<OrderCancelReason> cancelReasonList;
    private OnItemClickListener mClickListener;
    private Activity mContext;
    private LayoutInflater inflater;

    public CancelOrderReasonAdapter(Activity context, List<OrderCancelReason> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public CancelOrderReasonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.list_item_cancel_reason, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's layout position at click time rather than the position it
                    // was first bound at.
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderCancelReason reason = cancelReasonList.get(position);
        holder.tvCancel.setText(reason.getMsg());
        holder.ivCancel.setImageResource(reason.isChecked() ? R.drawable.btn_radio_on_selected : R.drawable.btn_radio_off_selected);
        // With four reasons, the row at index 3 hides its divider and rows 0 to 2 show it. The
        // else branch restores visibility on recycled rows.
        if (holder.getLayoutPosition() == cancelReasonList.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cancelReasonList.size();
    }

    public final void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cancel)
        ImageView ivCancel;
        @Bind(R.id.tv_cancel)
        TextView tvCancel;
        @Bind(R.id.view_cancle_line)
        View view;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
