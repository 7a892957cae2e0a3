/*
 * Draws a vertical timeline in a RecyclerView from a list of time strings, one node per entry. The
 * first node is checked and has no top connector, the last has no bottom connector, and the nodes
 * between show both.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cytevex.app.R;

import java.util.List;

public class TimeNodeAdapter extends RecyclerView.Adapter<TimeNodeAdapter.ViewHolder> {

    Context mContext;

    List<String> timeNodeList;

    public TimeNodeAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        timeNodeList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_time_node, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String timeNode = timeNodeList.get(position);
        // Visibility and check state are reset first because holders are recycled; otherwise a
        // middle row could keep the hidden connector or check mark from an earlier first or last
        // row.
        holder.vTop.setVisibility(View.VISIBLE);
        holder.vDown.setVisibility(View.VISIBLE);
        holder.ckPoint.setChecked(false);
        // With three items, row 0 is checked with no top line, row 1 shows both lines, and row 2
        // has no bottom line; a single item is both first and last, so it loses both lines and
        // stays checked.
        if (position == 0) {
            holder.vTop.setVisibility(View.GONE);
            holder.ckPoint.setChecked(true);
        }
        if (position == getItemCount() - 1) holder.vDown.setVisibility(View.GONE);
        holder.tvTime.setText(timeNode);
    }

    @Override
    public int getItemCount() {
        return timeNodeList.size();
    }

    /**
     * Looks up the row's child views once in the constructor so binding only sets their state.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        View vTop;
        View vDown;
        /**
         * point
         */
        CheckBox ckPoint;
        /**
         * time
         */
        TextView tvTime;
        /**
         * time extend
         */
        TextView tvRight;
        /**
         * time describe
         */
        TextView tvTip;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            vTop = view.findViewById(R.id.v_top);
            vDown = view.findViewById(R.id.v_down);
            ckPoint = (CheckBox) view.findViewById(R.id.ck_point);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvRight = (TextView) view.findViewById(R.id.tv_right);
            tvTip = (TextView) view.findViewById(R.id.tv_tip);

        }


    }
}
