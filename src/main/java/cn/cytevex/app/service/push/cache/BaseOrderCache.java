/*
 * Declares the storage contract the push code uses for orders, with separate overloads for walk
 * orders and airplane orders and access to the DbHelper behind the store; remove(long) and
 * getOrder(long) take a bare id.
 */
package cn.cytevex.app.service.push.cache;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;

public abstract class BaseOrderCache<T> {

    public abstract DbHelper getDbHelper();

    public abstract void add(WalkOrder order);
    public abstract void remove(WalkOrder order);
    public abstract void update(WalkOrder order);
    public abstract void remove(long id);
    public abstract WalkOrder getOrder(long orderId);

    public abstract void add(AirplaneOrder order);
    public abstract void remove(AirplaneOrder order);
    public abstract void update(AirplaneOrder order);
    public abstract AirplaneOrder getAirplaneOrder(long orderId);
}
