/*
 * Lists contacts in a RecyclerView with a letter header shown above each group. The list is
 * expected to arrive already sorted by index, because a header is shown only where a contact's
 * index differs from the one just before it. Clicks go to an optional listener as the holder's
 * current adapter position.
 */
package cn.cytevex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.models.Contact;

import java.util.List;

/**
 * Phone-book contacts sorted by index letter; the first contact of each letter shows the letter.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private List<Contact> contacts;
    private int layoutId;
    private OnItemClickListener itemClickListener;

    public ContactsAdapter(List<Contact> contacts, int layoutId) {
        this.contacts = contacts;
        this.layoutId = layoutId;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Contact contact = contacts.get(position);
        // A header shows at position 0, for a null index, or when the index changes. For indexes
        // A, A, B, the header shows at positions 0 and 2 and is hidden at position 1.
        boolean firstOfIndex = position == 0 || contact.getIndex() == null
                || !contact.getIndex().equals(contacts.get(position - 1).getIndex());
        holder.tvIndex.setVisibility(firstOfIndex ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, so a recycled row never keeps an old
        // letter.
        holder.tvIndex.setText(contact.getIndex());
        holder.tvName.setText(contact.getName());
        holder.tvPhone.setText(contact.getPhoneNumber());
        // A new listener is attached on every bind, replacing the one from the row's last use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the click happens, not taken from the bind, so it
                    // stays correct after inserts or removals. It can be RecyclerView.NO_POSITION
                    // (-1) while the row is being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvName;
        TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused on every bind.
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
