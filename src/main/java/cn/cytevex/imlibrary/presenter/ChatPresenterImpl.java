/*
 * Ties one single-chat (C2C) conversation to a chat view that may or may not be attached. Sends,
 * local history loads and read marks go to the IM SDK's TIMConversation, and results come back
 * through IChatView. viewAttach and viewDetach set and clear the view. Every callback checks that
 * the view is still present, so results that arrive after viewDetach are dropped without error.
 */
package cn.cytevex.imlibrary.presenter;

import cn.cytevex.imlibrary.model.Message;
import cn.cytevex.imlibrary.model.UserInfo;
import cn.cytevex.imlibrary.view.IChatView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：聊天Presenter
 */
public class ChatPresenterImpl implements IChatPresenter {
    private TIMConversation mTIMConversation;

    private IChatView mChatView;

    /**
     * The conversation is looked up once, by the peer's user id, and every later call on this
     * presenter uses that same object.
     */
    public ChatPresenterImpl(UserInfo chatUserInfo) {
        mTIMConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                chatUserInfo.getId());    //会话对方用户帐号
    }

    @Override
    public void viewAttach(IChatView chatView) {
        mChatView = chatView;
    }

    @Override
    public void viewDetach() {
        mChatView = null;
    }

    @Override
    public TIMConversation getConversation() {
        return mTIMConversation;
    }

    @Override
    public boolean isSameConversation(TIMConversation otherConvs) {
        // Conversations are matched by peer id alone, and false is returned if either side is
        // null.
        return otherConvs != null && mTIMConversation != null && otherConvs.getPeer().equals(mTIMConversation.getPeer());
    }

    @Override
    public void sendMessage(Message message) {
        // A null message is ignored, so neither sendMessageSuccess nor sendMessageFail is called.
        if (message == null) return;
        mTIMConversation.sendMessage(message.getTimMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (mChatView != null) {
                    mChatView.sendMessageFail(i, s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (mChatView != null) {
                    mChatView.sendMessageSuccess();
                }
            }
        });
    }

    @Override
    public void getHistoryMessage(int count, Message lastMessage, final boolean isRefresh) {
        // When lastMessage is null, null is passed to getLocalMessage as the anchor; otherwise its
        // wrapped TIMMessage is the point the local query continues from.
        TIMMessage nextTIMMessage=null;
        if(lastMessage!=null){
            nextTIMMessage = lastMessage.getTimMessage();
        }
        mTIMConversation.getLocalMessage(count, nextTIMMessage, new TIMValueCallBack<List<TIMMessage>>(){

            @Override
            public void onError(int i, String s) {
                if (mChatView != null) {
                    mChatView.getHistoryMessageFail(i, s);
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (mChatView != null) {
                    List<Message> messages = new ArrayList<>();
                    // A null or empty result still reaches the view, as an empty list, with
                    // isRefresh passed through unchanged.
                    if(timMessages!=null&&timMessages.size()>0){
                        for(int i=0;i<timMessages.size();i++){
                            TIMMessage timMessage = timMessages.get(i);
                            Message message = Message.getMessage(timMessage);
                            if(message!=null){
                                // Inserting at index 0 reverses the SDK's order, so [A, B, C] is
                                // delivered as [C, B, A]. Entries that Message.getMessage cannot
                                // convert (it returns null) are skipped.
                                messages.add(0,message);
                            }
                        }
                    }
                    mChatView.getHistoryMessageSuccess(messages, isRefresh);
                }
            }
        });
    }

    @Override
    public void setReadMessage(Message message) {
        TIMMessage timMessage=null;
        if(message!=null){
            timMessage = message.getTimMessage();
        }
        // A null message passes null straight to the SDK's setReadMessage.
        mTIMConversation.setReadMessage(timMessage);
    }
}
