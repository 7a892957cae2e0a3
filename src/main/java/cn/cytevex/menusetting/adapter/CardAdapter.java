/*
 * Shows a list of Card entries in a RecyclerView, one list_item_card row per card with a card
 * number view and an operate button. onCreateViewHolder inflates a row and, if a
 * CommonItemClickListener is already set, wires the button to report the row's view and current
 * layout position. onBindViewHolder then sets the button label, its enabled state and the number
 * text from the card's status and id. The card list is held by reference, so the caller edits it
 * and notifies the adapter itself.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.common.CommonItemClickListener;
import cn.cytevex.menusetting.model.Card;
import cn.cytevex.ui.widget.textview.CardNumberView;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private List<Card> mItems;
    private Context mContext;
    private CommonItemClickListener mClickListener;

    /**
     * Looks up the button and card number view once per inflated row, so binding a recycled row
     * does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        Button button;
        CardNumberView cardNumber;
        ViewHolder(View view) {
            super(view);
            this.view = view;
            button = (Button)view.findViewById(R.id.btn_operate);
            cardNumber = (CardNumberView) view.findViewById(R.id.card_number);
        }
    }

    public CardAdapter(Context context, List<Card> cardList) {
        mContext = context;
        mItems = cardList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_card, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is read only here, when a holder is created, so setOnItemClickListener must
        // run before the RecyclerView first lays out rows; holders built earlier never get a click
        // handler.
        if (mClickListener != null) {
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at
                    // creation, so a recycled holder reports the row it currently shows.
                    mClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Card cardWrap = mItems.get(position);

        // A disabled card gets a greyed-out button with the disabled label, and its number shows
        // the id exactly as stored, or the default text when the id is empty.
        if (cardWrap.getStatus() == Card.STATUS_DISABELD) {
            // 卡无效
            holder.button.setText(R.string.disabled);
            holder.button.setEnabled(false);
            if (!TextUtils.isEmpty(cardWrap.getCardId())) {
                holder.cardNumber.setText(cardWrap.getCardId());
            } else {
                holder.cardNumber.setText(R.string.default_card_number);
            }

        } else {
            // 卡有效
            holder.button.setEnabled(true);
            // An enabled card with no id offers buying; one with an id offers recharging.
            if (TextUtils.isEmpty(cardWrap.getCardId())) {
                // 没有卡号
                holder.button.setText(R.string.buy);
                holder.cardNumber.setText(R.string.default_card_number);
            } else {
                // 有卡号
                holder.button.setText(R.string.text_recharge);
                // Spaces are removed only in this branch, e.g. "6222 0000 1111" shows as
                // "622200001111", while disabled cards keep their spaces.
                holder.cardNumber.setText(cardWrap.getCardId().replace(" ", ""));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Takes effect only for holders created after this call.
     */
    public final void setOnItemClickListener(CommonItemClickListener listener) {
        this.mClickListener = listener;
    }
}
