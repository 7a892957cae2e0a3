/*
 * Turns a message list into chat rows, using a right-side layout and holder for the user's own
 * messages and a left-side one for the other party's messages. getView inflates a layout only when
 * the list offers no recycled row, and it keeps the holder in the row's tag so a reused row can
 * read it back. On every bind the message gets the parent's context and then draws itself into the
 * holder through showMessage.
 */
package cn.cytevex.imlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.holder.BaseViewHolder;
import cn.cytevex.imlibrary.holder.LeftViewHolder;
import cn.cytevex.imlibrary.holder.RightViewHolder;
import cn.cytevex.imlibrary.model.Message;

import java.util.List;

/**
 * Chat rows: own messages on the right, the other party's on the left.
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, not copied, and positions index it directly, so changes to it
     * appear at the next refresh.
     */
    private List<Message> mMessageList;

    public ChatAdapter(List<Message> messageList) {
        mMessageList = messageList;
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Message getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row kinds, which must match the two values getItemViewType returns (0 and
        // 1), because the list recycles rows per view type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Own messages map to 1 and others to 0, so a recycled convertView always comes from a row
        // of the same side, and the holder cast below matches.
        return getItem(position).isSelf() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = getItem(position);
        BaseViewHolder holder;
        if (convertView == null) {
            if (message.isSelf()) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false);
                holder = new RightViewHolder(convertView);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false);
                holder = new LeftViewHolder(convertView);
            }
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // The context is set on every bind, before showMessage, including for reused rows.
        message.setContext(parent.getContext());
        message.showMessage(holder);
        return convertView;
    }
}
