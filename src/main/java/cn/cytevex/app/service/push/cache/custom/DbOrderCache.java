/*
 * Implements the order cache by handing each call straight to a DbHelper given at construction,
 * with no copy held in memory. Every add, remove, update and lookup is one DbHelper call and
 * returns whatever that call returns.
 */
package cn.cytevex.app.service.push.cache.custom;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.service.push.cache.BaseOrderCache;

public class DbOrderCache extends BaseOrderCache {

    /**
     * Set once in the constructor and handed out by getDbHelper, so callers reach the same helper
     * this cache writes through.
     */
    private final DbHelper dbHelper;

    public DbOrderCache(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public DbHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public void add(WalkOrder order) {
        dbHelper.addWalkOrder(order);
    }

    @Override
    public void remove(WalkOrder order) {
        dbHelper.deleteWalkOrder(order);
    }

    @Override
    public void update(WalkOrder order) {
        dbHelper.updateWalkerOrder(order);
    }

    /**
     * The id overload deletes a walk order; in this class airplane orders are removed only through
     * the object overload.
     */
    @Override
    public void remove(long id) {
        dbHelper.deleteWalkOrder(id);
    }

    @Override
    public WalkOrder getOrder(long orderId) {
        return dbHelper.getWalkOrder(orderId);
    }

    @Override
    public void add(AirplaneOrder order) {
        dbHelper.addAirplaneOrder(order);
    }

    @Override
    public void remove(AirplaneOrder order) {
        dbHelper.deleteAirplaneWalkOrder(order);
    }

    @Override
    public void update(AirplaneOrder order) {
        dbHelper.updateAirplaneOrder(order);
    }

    @Override
    public AirplaneOrder getAirplaneOrder(long orderId) {
        return dbHelper.getAirplaneOrder(orderId);
    }
}
