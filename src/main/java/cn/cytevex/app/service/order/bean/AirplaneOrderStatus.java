/*
 * Holds an airplane order together with an earlier status int. Both are set once in the
 * constructor and can only be read afterwards, since there are no setters.
 */
package cn.cytevex.app.service.order.bean;

import cn.cytevex.app.commlib.db.AirplaneOrder;

public class AirplaneOrderStatus
{
    private int lastStatus;
    private AirplaneOrder order;

    public int getLastStatus()
    {
        return lastStatus;
    }

    public AirplaneOrder getOrder()
    {
        return order;
    }

    public AirplaneOrderStatus(int lastStatus, AirplaneOrder order)
    {
        this.lastStatus = lastStatus;
        this.order = order;
    }
}
