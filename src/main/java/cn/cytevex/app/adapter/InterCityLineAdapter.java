/*
 * Lists intercity lines in a RecyclerView, where each row shows the line name, start and
 * destination station names, price, an optional pickup-fee notice and a schedule text. A row tap
 * hands the InterCityLine at the tapped position to the registered OnItemClickListener.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.models.InterCityLine;

import java.util.List;

public class InterCityLineAdapter extends RecyclerView.Adapter<InterCityLineAdapter.ViewHolder> {


    List<InterCityLine> lineList;
    Context mContext;

    public InterCityLineAdapter(Context mContext, List<InterCityLine> lineList) {
        this.lineList = lineList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_inter_city_line, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is checked only when a holder is built, so setOnItemClickListener has to be
        // called before rows are created; the line itself is looked up at click time by the
        // current layout position.
        if (mClickListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(lineList.get(holder.getLayoutPosition()));
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InterCityLine interCityLine = lineList.get(position);
        holder.tvLineName.setText(interCityLine.getLineName());
        // getStartStation and getDestStation are dereferenced directly, so each line needs both
        // stations set.
        holder.tvStart.setText(interCityLine.getStartStation().getName());
        holder.tvEnd.setText(interCityLine.getDestStation().getName());
        // The notice says the pickup point is far and an extra fee in yuan applies; for a fee of 5
        // it ends in 5元接送费. A fee of 0 or less hides the notice, which also clears it on recycled
        // rows.
        if (interCityLine.getPickupFee() > 0) {
            holder.tvTip.setText("接送点较远，需额外支付" + interCityLine.getPickupFee() + "元接送费");
            holder.tvTip.setVisibility(View.VISIBLE);
        } else {
            holder.tvTip.setVisibility(View.GONE);
        }
        holder.tvTicketPrice.setText(String.valueOf(interCityLine.getPrice()));
        // Without a schedule id, an empty time shows a depart-now label, otherwise a
        // latest-departure time, and the seat text is cleared. With a schedule id, the departure
        // time and remaining seats are shown, e.g. " / 余票3" for three seats.
        if (interCityLine.getScheduleid() == null) {
            if (TextUtils.isEmpty(interCityLine.getScheduleTime())) {
                holder.tvLineTime.setText("立即出发");
            } else {
                holder.tvLineTime.setText("最晚发车" + interCityLine.getScheduleTime());
            }
            holder.tvTicketCount.setText("");
        } else {
            holder.tvLineTime.setText("发车时间" + interCityLine.getScheduleTime());
            holder.tvTicketCount.setText(" / 余票" + interCityLine.getRemainingSeat());
        }


    }

    @Override
    public int getItemCount() {
        return lineList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(InterCityLine interCityLine);
    }

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvLineName, tvLineTime, tvStart, tvEnd, tvTip, tvTicketPrice, tvTicketCount;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvLineName = (TextView) view.findViewById(R.id.tv_line_name);
            tvLineTime = (TextView) view.findViewById(R.id.tv_line_time);
            tvStart = (TextView) view.findViewById(R.id.tv_start);
            tvEnd = (TextView) view.findViewById(R.id.tv_end);
            tvTip = (TextView) view.findViewById(R.id.tv_tip);
            tvTicketPrice = (TextView) view.findViewById(R.id.tv_ticket_price);
            tvTicketCount = (TextView) view.findViewById(R.id.tv_ticket_count);
        }
    }
}
