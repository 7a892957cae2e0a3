/*
 * Shows a list of order cancel reasons in a RecyclerView, one row per OrderCancelReason, with a
 * radio icon and text color picked from each item's checked flag. onCreateViewHolder inflates a
 * row and, if a listener is already set, wires its click to report the row's current position.
 * onBindViewHolder passes the item at that position to setItemData. The adapter never changes
 * checked flags itself, so a new selection shows only after the list item is updated and the row
 * is bound again.
 */
package cn.cytevex.app.leg.work.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.leg.work.R;
import cn.cytevex.app.leg.work.models.OrderCancelReason;

import java.util.List;

public class ErrandCancleOrderAdapter extends RecyclerView.Adapter<ErrandCancleOrderAdapter.SimpleViewHolder> {

    /**
     * Read only inside onCreateViewHolder, so rows created before a listener is set get no click
     * handler.
     */
    private OnItemClickListener mClickListener;
    /**
     * The caller's list, held by reference; its size and order define the rows.
     */
    private List<OrderCancelReason> mItems;
    private Activity activity;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView tvReason;

        public SimpleViewHolder(View view) {
            super(view);
            // Looked up once per holder so that each bind reuses the reference instead of
            // searching the row again.
            tvReason = (TextView) view.findViewById(R.id.tv_reason);
        }
    }

    public ErrandCancleOrderAdapter(Activity activity,List<OrderCancelReason> items) {
        this.activity = activity;
        mItems = items;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        final View v = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_cancel_reason_item, parent, false);
        final SimpleViewHolder holder = new SimpleViewHolder(v);

        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at creation, so a
                    // recycled holder reports the row it shows now.
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // setItemData receives the position but uses only the item and the holder.
        setItemData(position,mItems.get(position),holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void setItemData(int position, OrderCancelReason item,SimpleViewHolder holder) {
        // A checked item gets btn_radio_on_selected and, below, color_orange; an unchecked one
        // gets btn_radio_off_selected and color_black_33.
        Drawable drawable= activity.getApplicationContext().getResources().getDrawable(item.isChecked()?R.drawable.btn_radio_on_selected:R.drawable.btn_radio_off_selected);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // here; the third slot puts the icon to the right of the text.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        holder.tvReason.setCompoundDrawables(null,null,drawable,null);

        holder.tvReason.setTextColor(activity.getApplicationContext().getResources().getColor(item.isChecked()?R.color.color_orange:R.color.color_black_33));

        holder.tvReason.setText(item.getMsg());
    }

    /**
     * Call before rows are created; see mClickListener.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mClickListener = mItemClickListener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
