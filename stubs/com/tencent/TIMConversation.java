// Stand-in for the Tencent IM SDK's TIMConversation: one user's conversation with a peer, as the IM service
// stand-in (IMServer) keeps it. Sending needs that user logged in on this device; a sent message goes to
// the conversations of both parties.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    /** The SDK's "not logged in" code. */
    static final int ERR_NOT_LOGGED_IN = 6014;

    final List<TIMMessage> messages = new ArrayList<>();
    private final String owner;
    private final String peer;

    TIMConversation(String owner, String peer) {
        this.owner = owner;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        msg.conversation = this;
        if (!messages.contains(msg)) messages.add(msg);
        msg.status = TIMMessageStatus.Sending;
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                if (owner == null || !owner.equals(TIMManager.getInstance().loginUser)) {
                    msg.status = TIMMessageStatus.SendFail;
                    callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    IMServer.deliver(msg, owner, peer);
                    callback.onSuccess(msg);
                }
            }
        });
    }

    /** Up to count stored messages older than last (all when last is null), newest first. */
    public void getLocalMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        int end = last == null ? messages.size() : Math.max(0, messages.indexOf(last));
        final List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(messages.get(i));
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    /** Messages from the peer not read yet. */
    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : messages) if (!m.isSelf() && !m.isPeerReaded()) n++;
        return n;
    }

    /** Marks the peer's messages read up to msg (all of them when msg is null). */
    public void setReadMessage(TIMMessage msg) {
        int end = msg == null ? messages.size() - 1 : messages.indexOf(msg);
        for (int i = 0; i <= end; i++) if (!messages.get(i).isSelf()) messages.get(i).read.set(true);
    }

    public void setReadMessage() {
        setReadMessage(null);
    }
}
