/*
 * Pairs an OrderFriend with an event code. ADD, CHANGE and REMOVE are the codes defined here, but
 * the constructor accepts any int without checking it.
 */
package cn.cytevex.app.service.order.bean;

import cn.cytevex.app.commlib.db.OrderFriend;

public class OrderFriendBean
{
    public static final int ADD = 1;
    public static final int CHANGE = 2;
    public static final int REMOVE = 3;

    private int event;

    private OrderFriend friend;

    public int getEvent()
    {
        return event;
    }

    public OrderFriend getFriend()
    {
        return friend;
    }

    public OrderFriendBean(int event, OrderFriend friend)
    {
        this.event = event;
        this.friend = friend;
    }
}
