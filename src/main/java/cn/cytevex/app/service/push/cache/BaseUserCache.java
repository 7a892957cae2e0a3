/*
 * Declares a single lookup, getUser, that a subclass answers from its own store.
 */
package cn.cytevex.app.service.push.cache;

import cn.cytevex.app.commlib.db.User;

public abstract class BaseUserCache {

    public abstract User getUser();
}
