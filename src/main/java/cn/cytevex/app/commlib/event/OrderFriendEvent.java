/*
 * Names add, change and remove events, each able to carry an OrderFriend.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.db.OrderFriend;

public enum OrderFriendEvent {
    ORDER_FRIEND_ADD,
    ORDER_FRIEND_CHANGE,
    ORDER_FRIEND_REMOVE;

    /**
     * Enum constants are shared single instances, so this value persists until the next set call.
     */
    private OrderFriend orderFriend;

    public OrderFriend getOrderFriend() {
        return orderFriend;
    }

    public OrderFriendEvent setOrderFriend(OrderFriend orderFriend) {
        this.orderFriend = orderFriend;
        return this;
    }
}
