/*
 * Lists Contact entries in list_item_contact rows, showing the name, a type label, the phone and a
 * masked certificate number. A click or long click anywhere on the row passes the Contact at the
 * holder's current layout position to an OnItemClickListener. That listener is attached only to
 * holders created after setOnItemClickListener, so it must be set before the list is first shown.
 * The type field switches between edit mode and select mode, and binding shows whiteStub only in
 * select mode; setType does not notify, so the caller refreshes the list for the change to appear.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.commlib.models.Contact;
import cn.cytevex.menusetting.R;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    /**
     * Binding checks only for 1, so any value other than 1 behaves like the edit mode.
     */
    private int type = 0;//0 默认编辑状态 1 选择状态
    Context mContext;
    List<Contact> contactList;
    private OnItemClickListener mClickListener;


    public ContactAdapter(Context mContext, List<Contact> contactList) {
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
                    // The position is read at click time, so the contact matches the row the
                    // recycled holder shows now.
                    mClickListener.onItemClick(contactList.get(holder.getLayoutPosition()));
                }
            });

            holder.view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    mClickListener.onLongClick(contactList.get(holder.getLayoutPosition()));
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire for it.
                    return true;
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
        // The type label is enabled only for contacts whose type is 1, which lets the layout style
        // the two kinds differently.
        holder.tvType.setEnabled(contact.getType() == 1);
        if (TextUtils.isEmpty(contact.getPassengerPhone())) {
            holder.tvPhone.setText("暂无电话");
        } else {
            holder.tvPhone.setText(contact.getPassengerPhone());
        }

        // A non-empty certificate number keeps its first three and last three characters with
        // eleven asterisks between, e.g. "123456789012345678" shows as "123***********678", so the
        // shown text is always 17 characters long.
        if (TextUtils.isEmpty(contact.getCertNo())) {
            holder.tvCard.setText("暂未添加");
        } else {
            // 控制身份证号码显示
            String cNo = contact.getCertNo().substring(0, 3) + "***********" + contact.getCertNo().substring(contact.getCertNo().length() - 3, contact.getCertNo().length());
            holder.tvCard.setText(cNo);
        }
        // Both branches set visibility because a recycled row may still carry the other mode's
        // state.
        if (type == 1) {
            holder.whiteStub.setVisibility(View.VISIBLE);
        } else {
            holder.whiteStub.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return contactList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Keeps the row root as view so the click handlers can attach to the whole row rather than one
     * child.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvPhone;
        TextView tvCard;
        View whiteStub;
        View view;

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

    /**
     * Receives the bound item itself rather than a position; the adapter resolves it from the list
     * when the event fires.
     */
    public interface OnItemClickListener {

        void onItemClick(Contact contact);

        void onLongClick(Contact contact);
    }
}
