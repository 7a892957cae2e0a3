// Stand-in for the Tencent IM SDK's TIMMessage: a message as one party's conversation keeps it. The sender's
// message and the receiver's copy share whether the receiver has read it.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TIMMessage {
    private final List<TIMElem> elems;
    private final long timestamp;
    private final boolean self;
    final AtomicBoolean read;
    String sender;
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    /** A message written on this device. */
    public TIMMessage() {
        this(new ArrayList<TIMElem>(), System.currentTimeMillis() / 1000, true, new AtomicBoolean());
    }

    private TIMMessage(List<TIMElem> elems, long timestamp, boolean self, AtomicBoolean read) {
        this.elems = elems;
        this.timestamp = timestamp;
        this.self = self;
        this.read = read;
    }

    /** The receiver's copy, kept in its conversation c. */
    TIMMessage receivedCopy(TIMConversation c) {
        TIMMessage copy = new TIMMessage(elems, timestamp, false, read);
        copy.sender = sender;
        copy.conversation = c;
        copy.status = TIMMessageStatus.SendSucc;
        return copy;
    }

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    /** True for the sender's own message, false for the receiver's copy. */
    public boolean isSelf() {
        return self;
    }

    /** Whether the receiver has read the message. */
    public boolean isPeerReaded() {
        return read.get();
    }

    public boolean remove() {
        return conversation != null && conversation.messages.remove(this);
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
