/*
 * Keeps the friend info attached to a walk order in step with "orderSeq" pushes, touching only
 * orders already stored locally. It updates, deletes or adds the friend row depending on whether a
 * row exists and whether the push carries a friend, and queues a push-order-friend message with
 * code 2, 3 or 1 in those cases. A push with no friend and no stored row does nothing.
 * checkOrderFriend builds the row, keyed by the walk order id.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.OrderFriend;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.service.order.bean.BaseBean;
import cn.cytevex.app.service.order.bean.OrderFriendBean;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.service.push.wns.bean.PushOrder;
import cn.cytevex.app.service.push.wns.bean.PushOrderFriend;

import com.google.gson.Gson;

/**
 * 功能：订单序列事件
 */

public class OrderSeqExecutor extends BaseWnsDataExecutor {
    private static final String ORDER_SEQ = "orderSeq";

    @Override
    public boolean executorEvent(String string, String data) {
        if (TextUtils.equals(string, ORDER_SEQ)) {
            Gson gson = new Gson();
            PushOrder pushOrder = gson.fromJson(data, PushOrder.class);
            // Assumes the payload contains seqOrder.order; the getters are called without null
            // checks.
            PushOrder.SeqOrderBean.OrderBean orderBean = pushOrder.getSeqOrder().getOrder();
            DbHelper dbHelper = PushController.getController().getOrderManager().getCache().getDbHelper();
            //查询数据库，是否有这个订单，没有则不处理
            if (dbHelper.getWalkOrder(orderBean.getOrderId()) != null) {
                // Friend rows are looked up by walk order id, which checkOrderFriend also uses as
                // the row id, so each order has at most one friend row.
                OrderFriend orderFriend = dbHelper.getOrderFriend(orderBean.getOrderId());
                if (orderFriend != null) {//更新好友信息或删除好友信息
                    if (orderBean.getFriend() != null) {
                        // The stored row is replaced as a whole by the values from the push.
                        orderFriend = checkOrderFriend(orderBean.getOrderId(), orderBean.getFriend());
                        dbHelper.updateOrderFriend(orderFriend);
                        PushController.getController().addPushMsg(new BaseBean().getPushOrderFriend()
                                .setT(new OrderFriendBean(2, orderFriend)));
                    } else {
                        // The delete message carries the row as it was read from the database.
                        dbHelper.deleteOrderFriend(orderFriend);
                        PushController.getController().addPushMsg(new BaseBean().getPushOrderFriend()
                                .setT(new OrderFriendBean(3, orderFriend)));
                    }
                } else {//保存推送来的好友信息
                    if (orderBean.getFriend() != null) {
                        orderFriend = checkOrderFriend(orderBean.getOrderId(), orderBean.getFriend());
                        // orderFriend.getId() equals the walk order id here, so this repeats the
                        // lookup made above.
                        if (dbHelper.getOrderFriend(orderFriend.getId()) == null) {
                            dbHelper.addOrderFriend(orderFriend);
                        } else {
                            dbHelper.updateOrderFriend(orderFriend);
                        }
                        PushController.getController().addPushMsg(new BaseBean().getPushOrderFriend()
                                .setT(new OrderFriendBean(1, orderFriend)));
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a friend row whose id is the walk order id. setOrderId takes the friend's own order
     * id from the push, which is a separate field from the row id.
     */
    private OrderFriend checkOrderFriend(long orderId, PushOrderFriend pushOrderFriend) {
        OrderFriend orderFriend = new OrderFriend();
        orderFriend.setId(orderId);
        orderFriend.setEndLat(pushOrderFriend.getEndLat());
        orderFriend.setEndLng(pushOrderFriend.getEndLng());
        orderFriend.setMsg(pushOrderFriend.getMsg());
        orderFriend.setOrderId(pushOrderFriend.getOrderId());
        orderFriend.setSeq(pushOrderFriend.getSeq());
        orderFriend.setStartLat(pushOrderFriend.getStartLat());
        orderFriend.setStartLng(pushOrderFriend.getStartLng());
        orderFriend.setStatus(pushOrderFriend.getStatus());
        orderFriend.setPortrait(pushOrderFriend.getPortrait());
        return orderFriend;
    }
}
