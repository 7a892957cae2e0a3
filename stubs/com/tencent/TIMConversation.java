// Stand-in for the Tencent IM SDK's TIMConversation: there is no IM service (nor login) here, so sending
// fails as the SDK does when not logged in; the messages stay stored locally, as the SDK keeps them.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    /** The SDK's "not logged in" code. */
    static final int ERR_UNAVAILABLE = 6014;

    final List<TIMMessage> messages = new ArrayList<>();
    private final String peer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        msg.conversation = this;
        if (!messages.contains(msg)) messages.add(msg);
        msg.status = TIMMessageStatus.SendFail;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERR_UNAVAILABLE, "IM service not logged in");
            }
        });
    }

    /** Up to count stored messages older than last (all when last is null), newest first. */
    public void getLocalMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        int end = last == null ? messages.size() : Math.max(0, messages.indexOf(last));
        final List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(messages.get(i));
        handler.post(new Runnable() {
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

    public void setReadMessage(TIMMessage msg) {
    }

    public void setReadMessage() {
    }
}
