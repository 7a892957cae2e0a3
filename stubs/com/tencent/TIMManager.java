// Stand-in for the Tencent IM SDK's TIMManager: this device's session with the IM service stand-in
// (IMServer): log-in with a user id and signature, the message listeners, one conversation per peer.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TIMManager {
    /** The SDK's "invalid parameters" code. */
    static final int ERR_INVALID_PARAMETERS = 6017;
    private static final TIMManager INSTANCE = new TIMManager();
    private final Set<TIMMessageListener> listeners = new LinkedHashSet<>();
    /** The user logged in on this device; null when none is. */
    String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /** The service takes a user with its signature; one without an id or a signature is refused. */
    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
                    callback.onError(ERR_INVALID_PARAMETERS, "identifier and user sig are required");
                } else {
                    loginUser = identifier;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        loginUser = null;
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The logged-in user's conversation with peer. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return IMServer.conversation(loginUser, peer);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return IMServer.remove(loginUser, peer);
    }

    /** Messages the service has for owner reach the listeners while owner is logged in here. */
    void onNewMessages(String owner, List<TIMMessage> messages) {
        if (owner.equals(loginUser)) {
            for (TIMMessageListener listener : new ArrayList<>(listeners)) listener.onNewMessages(messages);
        }
    }
}
