/*
 * Binds a list of SfWithdraw records into item_sf_withdraw rows showing account, account name, a
 * two-decimal fee, the creation time and a status label whose text and color come from the
 * record's status code. onCreateViewHolder inflates a row and wires clicks if a listener is set,
 * and onBindViewHolder looks up the record and passes it to setItemData. The caller's list is held
 * by reference, and the click listener must be set before rows are created for those rows to
 * respond.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.model.SfWithdraw;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SfWithdrawAdapter extends RecyclerView.Adapter<SfWithdrawAdapter.SimpleViewHolder> {

    private Context context;
    /**
     * Captured per holder in onCreateViewHolder, so holders made before the setter runs have no
     * click handler.
     */
    private OnItemClickListener mClickListener;
    private DecimalFormat df = new DecimalFormat("0.00");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<SfWithdraw> mItems;

    public SfWithdrawAdapter(Context context, List<SfWithdraw> items) {
        this.context = context;
        this.mItems = items;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_sf_withdraw, parent, false);
        final SimpleViewHolder holder = new SimpleViewHolder(view);

        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's position is looked up at tap time, so inserts or removals after
                    // binding are taken into account.
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        SfWithdraw sfWithdraw = mItems.get(position);
        setItemData(sfWithdraw, holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvAccount;
        TextView tvAccountName;
        TextView tvWithdrawFee;
        TextView tvTime;
        TextView tvState;

        SimpleViewHolder(View view) {
            super(view);
            this.view = view;
            tvAccount = (TextView) view.findViewById(R.id.tv_account);
            tvAccountName = (TextView) view.findViewById(R.id.tv_account_name);
            tvWithdrawFee = (TextView) view.findViewById(R.id.tv_withdraw_fee);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvState = (TextView) view.findViewById(R.id.tv_state);
        }
    }

    /**
     * Account, name, fee and time are set on every bind, and the status label is chosen by
     * comparing the status against five codes.
     */
    private void setItemData(SfWithdraw sfWithdraw, SimpleViewHolder holder){

        holder.tvAccount.setText(sfWithdraw.getAccount());
        holder.tvAccountName.setText(sfWithdraw.getAccountName());
        // The fee always shows two decimals, e.g. 8 appears as 8.00.
        holder.tvWithdrawFee.setText(df.format(sfWithdraw.getFee()));
        // createTime is read as epoch milliseconds and formatted in the default time zone.
        holder.tvTime.setText(sdf.format(new Date(sfWithdraw.getCreateTime())));

        // Codes -120 and -100 share the failed color, 100 and 120 share black_54, and only 180
        // uses the success color, while each code picks its own string.
        if (sfWithdraw.getStatus() == -120) {
            holder.tvState.setText(R.string.text_sf_withdraw_log_withdraw_fail);
            // Colors are resolved through the constructor's context, so that context must stay
            // usable while rows are bound.
            holder.tvState.setTextColor(context.getResources().getColor(R.color.text_sf_withdraw_state_failed));
        } else if (sfWithdraw.getStatus() == 100) {
            holder.tvState.setText(R.string.text_sf_withdraw_log_apply_success);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.black_54));
        } else if (sfWithdraw.getStatus() == 120) {
            holder.tvState.setText(R.string.text_sf_withdraw_log_loading);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.black_54));
        } else if (sfWithdraw.getStatus() == 180) {
            holder.tvState.setText(R.string.text_sf_withdraw_log_withdraw_success);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.text_sf_withdraw_state_success));
        } else if (sfWithdraw.getStatus() == -100) {
            holder.tvState.setText(R.string.text_sf_withdraw_log_withdraw_reject);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.text_sf_withdraw_state_failed));
        }

    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
