/*
 * Shows a RecyclerView list of contacts, each with name, type, phone, masked certificate number
 * and a checkbox that selects the contact. Tapping anywhere on a row toggles the checkbox. A
 * checkbox change writes the new state into the Contact and reports it through
 * OnItemClickListener.onContactChange. onBindViewHolder raises the holder's binding flag while it
 * restores the saved check state, so recycling a row does not report a change the user never made.
 * setOnItemClickListener must be called before rows are created, because the checkbox listener is
 * attached only when a listener is already set.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.models.Contact;

import java.util.List;

public class AddContactAdapter extends RecyclerView.Adapter<AddContactAdapter.ViewHolder> {
    Context mContext;
    List<Contact> contactList;
    private OnItemClickListener mClickListener;

    public AddContactAdapter(Context mContext, List<Contact> list) {
        this.mContext = mContext;
        this.contactList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_add_contact, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        //点击整个item时切换勾选状态
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rbAdd.setChecked(!holder.rbAdd.isChecked());
            }
        });

        if (mClickListener != null) {
            holder.rbAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (holder.binding) {
                        return;
                    }
                    // The position is read at change time, so the contact matches the row's
                    // current place. Storing the state in the model lets later binds restore it.
                    Contact contact = contactList.get(holder.getLayoutPosition());
                    contact.setChecked(isChecked);
                    mClickListener.onContactChange(contact, isChecked);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact contact = contactList.get(position);
        holder.tvName.setText(contact.getPassengerName());
        holder.tvType.setText(contact.getTypeView());
        holder.tvType.setEnabled(contact.getType() == 1);
        if (TextUtils.isEmpty(contact.getPassengerPhone())) {
            holder.tvPhone.setText("暂无电话");
        } else {
            holder.tvPhone.setText(contact.getPassengerPhone());
        }
        if (TextUtils.isEmpty(contact.getCertNo())) {
            holder.tvCard.setText("暂未添加");
        } else if (contact.getCertNo().length() < 18) {
            holder.tvCard.setText(contact.getCertNo());
        } else {
            String cNo = contact.getCertNo().substring(0, 3) + "***********" + contact.getCertNo().substring(contact.getCertNo().length() - 3, contact.getCertNo().length());
            holder.tvCard.setText(cNo);
        }
        // setChecked calls onCheckedChanged right away when the state differs. The flag makes that
        // callback return early instead of writing the model and calling the listener.
        holder.binding = true;
        holder.rbAdd.setChecked(contact.isChecked());
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView tvName;
        TextView tvType;
        TextView tvPhone;
        TextView tvCard;
        CheckBox rbAdd;
        boolean binding;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvCard = (TextView) view.findViewById(R.id.tv_card);
            rbAdd = (CheckBox) view.findViewById(R.id.rb_add);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onContactChange(Contact contact, boolean checked);

        void onItemClick(Contact contact);
    }
}
