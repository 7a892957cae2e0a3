// Stand-in for the Tencent IM service itself (its server side, which can't be had): it keeps in memory
// every user's conversations and profile, stores a sent message in the conversations of both parties and
// hands it to the receiver's device when the receiver is logged in there. sendText and setNickName are the
// other party's side for a run: the server stand-in (or a run) calls them for a driver who greets.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class IMServer {
    /** Conversations per owner, then per peer; the owner is null for a device nobody is logged in on. */
    private static final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private static final Map<String, String> nickNames = new HashMap<>();

    private IMServer() {
    }

    /** A text message from one user to another, as the sender's own device sends it. */
    public static void sendText(final String from, final String to, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        final TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        post(new Runnable() {
            @Override
            public void run() {
                deliver(msg, from, to);
            }
        });
    }

    /** The nickname a user sets on its own profile. */
    public static synchronized void setNickName(String id, String nickName) {
        nickNames.put(id, nickName);
    }

    static synchronized String nickName(String id) {
        return nickNames.get(id);
    }

    static synchronized TIMConversation conversation(String owner, String peer) {
        Map<String, TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new HashMap<>();
            conversations.put(owner, own);
        }
        TIMConversation c = own.get(peer);
        if (c == null) {
            c = new TIMConversation(owner, peer);
            own.put(peer, c);
        }
        return c;
    }

    static synchronized boolean remove(String owner, String peer) {
        Map<String, TIMConversation> own = conversations.get(owner);
        return own != null && own.remove(peer) != null;
    }

    /** Keeps msg in the sender's conversation and a copy in the receiver's, which its device is given. */
    static void deliver(TIMMessage msg, String from, String to) {
        TIMConversation own = conversation(from, to);
        msg.sender = from;
        msg.conversation = own;
        msg.status = TIMMessageStatus.SendSucc;
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMSoundElem) ((TIMSoundElem) msg.getElement(i)).upload();
        }
        if (!own.messages.contains(msg)) own.messages.add(msg);
        TIMMessage copy = msg.receivedCopy(conversation(to, from));
        copy.conversation.messages.add(copy);
        TIMManager.getInstance().onNewMessages(to, Collections.singletonList(copy));
    }

    /** Answers arrive on the app's main thread, as the SDK gives them. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
