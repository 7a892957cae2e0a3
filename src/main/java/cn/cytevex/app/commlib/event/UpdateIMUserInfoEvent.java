/*
 * Wraps a single User reference in a public, mutable field.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.db.User;

public class UpdateIMUserInfoEvent {
    public User user;

    public UpdateIMUserInfoEvent(User user) {
        this.user = user;
    }
}
