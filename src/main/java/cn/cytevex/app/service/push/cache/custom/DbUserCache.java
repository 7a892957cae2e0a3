/*
 * Implements the user cache by returning DbHelper.getUser on each call, so every read goes to the
 * helper passed in and nothing is kept here.
 */
package cn.cytevex.app.service.push.cache.custom;

import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.service.push.cache.BaseUserCache;

public class DbUserCache extends BaseUserCache {

    private final DbHelper dbHelper;

    public DbUserCache(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public User getUser() {
        return dbHelper.getUser();
    }
}
