/*
 * Shows MyBalanceDetail entries in item_mybalance_detail rows with a business description, a
 * creation time and a signed, coloured amount. onBindViewHolder passes each item to setItemData,
 * which picks the sign, colour and label from the entry's type code. A row click reports the row
 * view and its layout position to the OnItemClickListener, attached only to holders created after
 * setOnItemClickListener.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.model.MyBalanceDetail;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyBalanceDetailAdapter extends RecyclerView.Adapter<MyBalanceDetailAdapter.SimpleViewHolder> {

    /**
     * Type codes compared with getType; any code not listed here falls to the unsigned branch.
     * They are non-final statics, so reassigning one changes how every row is classified.
     */
    public static int TYPE_RECHARGE = 1;
    public static int TYPE_BALANCE_COUSUME = 2;
    public static int TYPE_COUPON_COUSUME = 3;
    public static int TYPE_REFUND = 6;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<MyBalanceDetail> mItems;

    private Context context;
    private OnItemClickListener mClickListener;

    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView tvBussinessType;
        TextView tvDate;
        TextView tvFee;

        SimpleViewHolder(View view) {
            super(view);
            this.view = view;
            tvBussinessType = (TextView) view.findViewById(R.id.tv_bussiness_type);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvFee = (TextView) view.findViewById(R.id.tv_fee);
        }
    }

    public MyBalanceDetailAdapter(Context context, List<MyBalanceDetail> myBalanceDetails) {
        this.context = context;
        mItems = myBalanceDetails;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mybalance_detail, parent, false);
        final SimpleViewHolder holder = new SimpleViewHolder(view);
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        setItemData(mItems.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The date pattern gives seconds precision, and the number pattern "0.00" always prints two
     * decimals, e.g. 100 gives 100.00 and 9.5 gives 9.50; DecimalFormat rounds half-even by
     * default, so 0.125 gives 0.12.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DecimalFormat df = new DecimalFormat("0.00");
    private void setItemData(MyBalanceDetail myBalanceDetail, SimpleViewHolder holder) {
        holder.tvDate.setText(sdf.format(myBalanceDetail.getCreateTime()));
        // A recharge shows an orange "+¥" amount, e.g. an amount of 100 shows as +¥100.00.
        if (myBalanceDetail.getType() == TYPE_RECHARGE) {
            //充值+¥100.00
            holder.tvFee.setText("+¥" + df.format(myBalanceDetail.getAmount()));
            holder.tvFee.setTextColor(context.getResources().getColor(R.color.orange));
            holder.tvBussinessType.setText(myBalanceDetail.getBusinessTypeDesc());
        } else if (myBalanceDetail.getType() == TYPE_BALANCE_COUSUME || myBalanceDetail.getType() == TYPE_COUPON_COUSUME) {
            //消费-¥10.00
            holder.tvFee.setText("-¥" + df.format(myBalanceDetail.getAmount()));
            // Balance or coupon spending shows in black with "-¥"; the sign is added here and the
            // amount is formatted as stored.
            holder.tvFee.setTextColor(context.getResources().getColor(R.color.black_resms));
            holder.tvBussinessType.setText(myBalanceDetail.getBusinessTypeDesc());
        } else if(myBalanceDetail.getType() == TYPE_REFUND){ //退款
            holder.tvFee.setText("+¥" + df.format(myBalanceDetail.getAmount()));
            holder.tvFee.setTextColor(context.getResources().getColor(R.color.orange));
            // A refund shows in orange with "+¥", and its label appends 退款 to the description,
            // e.g. "X" becomes "X退款".
            holder.tvBussinessType.setText(myBalanceDetail.getBusinessTypeDesc() + "退款");
        } else {
            //其他
            holder.tvFee.setText("¥" + df.format(myBalanceDetail.getAmount()));
            // Every branch sets both text and colour, so a recycled row never keeps the previous
            // entry's colour or sign.
            holder.tvFee.setTextColor(context.getResources().getColor(R.color.orange));
            holder.tvBussinessType.setText(myBalanceDetail.getBusinessTypeDesc());
        }
    }

    /**
     * Must be called before rows are created, since only onCreateViewHolder reads the listener.
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
