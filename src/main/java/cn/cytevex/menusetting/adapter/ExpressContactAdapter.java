/*
 * Lists ExpressContact entries by reusing the list_item_contact row layout that ContactAdapter
 * also uses. Each row shows the name and phone, hides the type label, and puts the address in the
 * view that the contact list uses for the certificate number. A click or long click on the whole
 * row passes the item at the holder's current layout position to an OnItemClickListener. As with
 * ContactAdapter, the listener must be set before holders are created, since it is attached only
 * inside onCreateViewHolder.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.commlib.models.ExpressContact;
import cn.cytevex.menusetting.R;

import java.util.List;

public class ExpressContactAdapter extends RecyclerView.Adapter<ExpressContactAdapter.ViewHolder> {
    private int type = 0;//0 默认编辑状态 1 选择状态
    Context mContext;
    List<ExpressContact> contactList;
    private OnItemClickListener mClickListener;


    /**
     * Keeps the caller's list by reference, so later edits to it show after the caller notifies
     * the adapter.
     */
    public ExpressContactAdapter(Context mContext, List<ExpressContact> contactList) {
        this.mContext = mContext;
        this.contactList = contactList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact,
                parent, false);
        final ViewHolder holder = new ViewHolder(view);
        if (mClickListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item when the click happens, so a recycled holder reports the
                    // entry it currently shows.
                    mClickListener.onItemClick(contactList.get(holder.getLayoutPosition()));
                }
            });

            holder.view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    mClickListener.onLongClick(contactList.get(holder.getLayoutPosition()));
                    // Returning true consumes the long press so no ordinary click is delivered for
                    // the same touch.
                    return true;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpressContact contact = contactList.get(position);
        holder.tvName.setText(contact.getPassengerName());
        // Express contacts carry no type to show, so the label is hidden on every bind.
        holder.tvType.setVisibility(View.GONE);
        // Falls back to a fixed placeholder text when the phone is null or empty.
        if (TextUtils.isEmpty(contact.getPassengerPhone())) {
            holder.tvPhone.setText("暂无电话");
        } else {
            holder.tvPhone.setText(contact.getPassengerPhone());
        }
        // The address goes into tv_card, the shared layout's certificate field, and is shown
        // without any masking.
        holder.tvCard.setText(contact.getAddress());
    }


    @Override
    public int getItemCount() {
        return contactList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvPhone;
        TextView tvCard;
        View whiteStub;
        View view;

        /**
         * Finds the same view ids as ContactAdapter because the two adapters inflate the same row
         * layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvCard = (TextView) view.findViewById(R.id.tv_card);
            whiteStub = view.findViewById(R.id.whiteStub);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(ExpressContact contact);

        void onLongClick(ExpressContact contact);
    }
}
