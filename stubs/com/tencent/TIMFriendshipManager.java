// Stand-in for the Tencent IM SDK's TIMFriendshipManager: user profiles kept by the IM service stand-in (IMServer).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Sets the logged-in user's nickname. */
    public void setNickName(final String nickName, final TIMCallBack callback) {
        final String user = TIMManager.getInstance().loginUser;
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(TIMConversation.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    IMServer.setNickName(user, nickName);
                    callback.onSuccess();
                }
            }
        });
    }

    public void getUsersProfile(List<String> users, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        final List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : users) profiles.add(new TIMUserProfile(id, IMServer.nickName(id)));
        IMServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(profiles);
            }
        });
    }
}
