/*
 * Holds a walk order together with an earlier status int. Both are fixed in the constructor and
 * can only be read afterwards.
 */
package cn.cytevex.app.service.order.bean;

import cn.cytevex.app.commlib.db.WalkOrder;

public class OrderStatus
{
    private int lastStatus;
    private WalkOrder order;

    public int getLastStatus()
    {
        return lastStatus;
    }

    public WalkOrder getOrder()
    {
        return order;
    }

    public OrderStatus(int lastStatus, WalkOrder order)
    {
        this.lastStatus = lastStatus;
        this.order = order;
    }
}
