/*
 * Holds a plain-text chat message: it wraps a received TIMMessage or builds an outgoing one from a
 * string or a saved draft. It renders every text element, joined, into an inflated bubble on the
 * left or right.
 */
package cn.cytevex.imlibrary.model;

import android.view.View;
import android.widget.TextView;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.holder.BaseViewHolder;
import cn.cytevex.imlibrary.holder.LeftViewHolder;
import cn.cytevex.imlibrary.holder.RightViewHolder;

import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

public class TextMessage extends Message {
    public TextMessage(TIMMessage message) {
        setTimMessage(message);
    }

    public TextMessage(String content) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        message.addElement(elem);
        setTimMessage(message);

    }

    /**
     * Copies every element of the draft, not only text ones; setContentView and getMessageSummary
     * show only the Text elements.
     */
    public TextMessage(TIMMessageDraft draft) {
        TIMMessage message = new TIMMessage();
        for(TIMElem elem:draft.getElems()) {
            message.addElement(elem);
        }
        setTimMessage(message);
    }

    @Override
    public int getMessageType() {
        return TYPE_TEXT;
    }

    @Override
    public void setContentView(BaseViewHolder baseViewHolder) {
        String content = parseTextContentFromTextMessage(this.getTimMessage());
        View content_view;
        if(isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder)baseViewHolder;
            // Clearing first keeps a reused holder from stacking an earlier message's view beside
            // this one.
            rightViewHolder.mRightMessageView.removeAllViews();
            content_view = View.inflate(getContext(), R.layout.view_my_text_message, null);
            rightViewHolder.mRightMessageView.addView(content_view);
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder)baseViewHolder;
            leftViewHolder.mLeftMessageView.removeAllViews();
            content_view = View.inflate(getContext(), R.layout.view_other_text_message, null);
            leftViewHolder.mLeftMessageView.addView(content_view);
        }

        TextView tvText = (TextView)content_view.findViewById(R.id.tv_text);
        tvText.setText(content);
    }
}
