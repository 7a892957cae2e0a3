/*
 * Binds a list of SfIncome records into item_sf_income rows, each showing the record's biz code, a
 * signed two-decimal amount, its trade time and its trade type text. RecyclerView calls
 * onCreateViewHolder to inflate a row and attach an optional click handler, then calls
 * onBindViewHolder, which looks up the record and passes it to setItemData. The adapter keeps the
 * caller's list itself, so the caller must notify the adapter after changing that list.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.model.SfIncome;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SfIncomeAdapter extends RecyclerView.Adapter<SfIncomeAdapter.SimpleViewHolder> {

    private Context context;
    /**
     * Read once per holder in onCreateViewHolder, not at click time, so it must be set before the
     * RecyclerView creates its first rows.
     */
    private OnItemClickListener mClickListener;
    /**
     * Always prints two decimals, e.g. 5 becomes 5.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<SfIncome> mItems;

    public SfIncomeAdapter(Context context, List<SfIncome> items) {
        this.context = context;
        this.mItems = items;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_sf_income, parent, false);
        final SimpleViewHolder holder = new SimpleViewHolder(view);

        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it gives the row's current
                    // place rather than the position it was bound at.
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        SfIncome sfIncome = mItems.get(position);
        setItemData(sfIncome, holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvOrderNo;
        TextView tvIncomeFee;
        TextView tvTime;
        TextView tvState;

        SimpleViewHolder(View view) {
            super(view);
            this.view = view;
            tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            tvIncomeFee = (TextView) view.findViewById(R.id.tv_income_fee);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvState = (TextView) view.findViewById(R.id.tv_state);
        }
    }

    /**
     * Sets all four text views on every bind, so a recycled row never keeps a previous record's
     * values.
     */
    private void setItemData(SfIncome sfIncome, SimpleViewHolder holder){

        holder.tvOrderNo.setText(String.valueOf(sfIncome.getBizCode()));
        if(sfIncome.getExpendType()==1){//expendType=1 为收入，其余按支出显示为负数
            holder.tvIncomeFee.setText(df.format(sfIncome.getTradeAmount()));
        }else {
            // e.g. a tradeAmount of 12.5 with any expendType other than 1 is shown as -12.50.
            holder.tvIncomeFee.setText(df.format(-sfIncome.getTradeAmount()));
        }

        holder.tvState.setText(sfIncome.getTradeTypeDesc());
        // tradeTime is read as epoch milliseconds and formatted in the device's default time zone.
        holder.tvTime.setText(sdf.format(new Date(sfIncome.getTradeTime())));

    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
