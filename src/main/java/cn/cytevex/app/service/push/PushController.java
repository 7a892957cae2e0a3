/*
 * Turns pushed or polled messages into OrderManager calls. A single lazily created instance holds
 * an OrderManager and a user cache, both injected through the inner Build class that newBuild()
 * returns. Messages enter through addPushMsg, are queued, and are drained at once in arrival
 * order. Each BaseBean is routed by its tag string, and its payload is cast to the type that tag
 * expects. The OrderManager must be set before any order message arrives, because the handlers use
 * it without a null check.
 */
package cn.cytevex.app.service.push;

import cn.cytevex.app.commlib.event.EventComeNewMsg;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.OrderEventSendUtils;
import cn.cytevex.app.service.order.OrderManager;
import cn.cytevex.app.service.order.bean.AirplaneOrderStatus;
import cn.cytevex.app.service.order.bean.BaseBean;
import cn.cytevex.app.service.order.bean.OrderFriendBean;
import cn.cytevex.app.service.order.bean.OrderStatus;
import cn.cytevex.app.service.push.cache.BaseUserCache;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Description：PushController（Push回来的消息转换成界面使用的数据）
 */
public class PushController {
    public static String TAG = "Cytevex&-" + PushController.class.getSimpleName();
    private static PushController controller;
    private OrderManager orderManager;
    private BaseUserCache userCache;
    /**
     * FIFO buffer that is filled and drained within the same addPushMsg call, so it is normally
     * empty between calls.
     */
    private Queue<BaseBean> queue = new ArrayDeque<>();

    /**
     * Synchronized so that concurrent first calls create only one instance. Every later call
     * returns that same object.
     */
    public static synchronized PushController getController() {
        if (controller == null) {
            controller = new PushController();
        }
        return controller;
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }

    public BaseUserCache getUserCache() {
        return userCache;
    }

    /**
     * Creates the builder as an inner instance of the singleton, so build() returns the shared
     * controller rather than a new one.
     */
    public static synchronized Build newBuild() {
        PushController controller = getController();
        return controller.new Build();
    }

    //-----------------------Event处理--------------------------------

    /**
     * 添加推送消息
     *
     * @param baseBean
     */
    public void addPushMsg(BaseBean baseBean) {
        queue.add(baseBean);
        handlePushMsg();

    }

    /**
     * All beans are queued before draining, so they are handled in argument order. An empty
     * argument list queues nothing.
     */
    public void addPushMsg(BaseBean... baseBeen) {
        for (BaseBean baseBean : baseBeen) {
            queue.add(baseBean);
        }
        handlePushMsg();
    }

    private void handlePushMsg() {
        if (queue.size() == 0) return;
        while (queue.size() > 0) {
            // peek followed by poll removes the same head element. If parseEvent throws, the
            // remaining messages stay queued and are handled on the next addPushMsg.
            BaseBean baseBean = queue.peek();
            queue.poll();
            parseEvent(baseBean);
            LogHelper.info(PushController.TAG, "queueSize" + queue.size());
        }
    }

//-----------------------以下数据是业务分开解析--------------------------------

    private void parseEvent(BaseBean baseBean) {
        LogHelper.info(PushController.TAG, "parseEvent : "
                + baseBean.getTag());
        // Switching on a String throws NullPointerException for a null tag. Unknown tags match no
        // case and are dropped.
        switch (baseBean.getTag()) {
            //收到新消息的事件
            case "come_new_msg":
                new EventComeNewMsg();
                break;
            case "push_order": {
                // Airplane payloads go to manageAirplaneOrder with true for all three order tags.
                // Any other payload is cast to OrderStatus, and a payload of another type throws
                // ClassCastException.
                if (baseBean.getT() instanceof AirplaneOrderStatus) {
                    AirplaneOrderStatus orderBean = (AirplaneOrderStatus) baseBean.getT();
                    orderManager.manageAirplaneOrder(orderBean.getLastStatus(), orderBean.getOrder(),
                            true);
                    break;
                }
                OrderStatus orderBean = (OrderStatus) baseBean.getT();
                // Only push_order passes false to manageOrder; polling_order and query_order_by_id
                // pass true.
                orderManager.manageOrder(orderBean.getLastStatus(), orderBean.getOrder(), false);
                break;
            }
            case "polling_order": {
                if (baseBean.getT() instanceof AirplaneOrderStatus) {
                    AirplaneOrderStatus orderBean = (AirplaneOrderStatus) baseBean.getT();
                    orderManager.manageAirplaneOrder(orderBean.getLastStatus(), orderBean.getOrder(),
                            true);
                    break;
                }
                OrderStatus orderBean = (OrderStatus) baseBean.getT();
                orderManager.manageOrder(orderBean.getLastStatus(), orderBean.getOrder(), true);
                break;
            }
            case "query_order_by_id": {
                if (baseBean.getT() instanceof AirplaneOrderStatus) {
                    AirplaneOrderStatus orderBean = (AirplaneOrderStatus) baseBean.getT();
                    orderManager.manageAirplaneOrder(orderBean.getLastStatus(), orderBean.getOrder(),
                            true);
                    break;
                }
                OrderStatus orderBean = (OrderStatus) baseBean.getT();
                orderManager.manageOrder(orderBean.getLastStatus(), orderBean.getOrder(), true);
                break;
            }
            // 推送订单 司机 给乘客的留言
            case "push_order_friend": {
                // The payload must be an OrderFriendBean, or the cast throws.
                OrderFriendBean orderFriendBean = (OrderFriendBean) baseBean.getT();
                this.orderManager.managerOrderFriend(orderFriendBean);
                break;
            }
            case "query_order": {
                // The payload must be a Long order id. It goes to
                // OrderEventSendUtils.sendQueryOrderById instead of the OrderManager.
                Long orderId = (Long)baseBean.getT();
                OrderEventSendUtils.sendQueryOrderById(orderId);
                break;
            }
        }

    }

    /**
     * The setters write straight into the singleton's fields, so each call takes effect at once,
     * even before build(). build() only returns the controller.
     */
    public class Build {

        private Build() {
        }

        public Build setUserCache(BaseUserCache userCache) {
            getController().userCache = userCache;
            return this;
        }

        public Build setOrderManager(OrderManager orderManager) {
            getController().orderManager = orderManager;
            return this;
        }

        public PushController build() {
            return PushController.this;
        }
    }
}
