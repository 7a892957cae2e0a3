/*
 * Contract for a chat screen's presenter: attach and detach a view, expose and compare its
 * conversation, and send, page through and mark messages as read.
 */
package cn.cytevex.imlibrary.presenter;

import cn.cytevex.imlibrary.model.Message;
import cn.cytevex.imlibrary.view.IChatView;

import com.tencent.TIMConversation;

/**
 * 描述：IChatPresenter
 */
public interface IChatPresenter {
    void viewAttach(IChatView chatView);
    void viewDetach();

    TIMConversation getConversation();

    boolean isSameConversation(TIMConversation otherConvs);

    void sendMessage(Message message);

    void getHistoryMessage(int count,Message lastMessage,boolean isRefresh);

    void setReadMessage(Message message);
}
