/*
 * Applies a polled order JSON to a copy of the cached order with the same id. execute looks the
 * order up in the OrderManager cache, clones it and reads the "order" object. It then hands the
 * "status", "cost", "driver" and "friend" sub-objects to per-key JsonExecutor instances, which map
 * them with Gson. The static change* methods copy the common, status and cost values onto the
 * clone. Driver data is never stored on the order; it is published as a TrackWalkerEvent while
 * parsing. No setter here runs on the cached instance; callers get the updated clone, or null.
 */
package cn.cytevex.app.service.order.wyc.executor;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.TrackWalkerEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.OrderManager;
import cn.cytevex.app.service.order.wyc.mode.OrderComm;
import cn.cytevex.app.service.order.wyc.mode.OrderCost;
import cn.cytevex.app.service.order.wyc.mode.OrderDriver;
import cn.cytevex.app.service.order.wyc.mode.OrderStatus;
import cn.cytevex.app.service.order.wyc.mode.PollingOrderFriend;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderJsonExcutor implements BaseJsonExecutor<WalkOrder> {

    /**
     * Each executor is bound to one key of the order object and returns null when that key is
     * absent, so only the sections present in the JSON change the order.
     */
    private JsonExecutor<OrderStatus> statusExecutor = new JsonExecutor<>("status", OrderStatus.class);
    private JsonExecutor<OrderCost> costExecutor = new JsonExecutor<>("cost", OrderCost.class);
    private JsonExecutor<PollingOrderFriend> friendExecutor = new JsonExecutor<>("friend", PollingOrderFriend.class);
    private JsonExecutor<OrderDriver> driverExecutor = new JsonExecutor<>("driver", OrderDriver.class);
    private OrderManager orderManager;
    /**
     * Fixed per instance; it selects which cached order every execute call merges into.
     */
    private long orderId;

    public OrderJsonExcutor(OrderManager orderManager, long orderId) {

        this.orderManager = orderManager;
        this.orderId = orderId;
    }

    @Override
    public WalkOrder execute(JSONObject jsonObject) {

        LogHelper.info(OrderJsonExcutor.class, "execute jsonObject:" + jsonObject.toString());
        // With no cached order there is nothing to merge into, so the JSON is ignored. The cache
        // is read twice: once here for the check and once for the clone.
        if (orderManager.getCache().getOrder(orderId) == null) {
            return null;
        }
        // Setters run on the clone, not on the cached instance. An order without an id is also
        // rejected.
        WalkOrder order = (WalkOrder) orderManager.getCache().getOrder(orderId).clone();
        if (order == null || order.getId() == null) {
            return null;
        }

        try {
            // A missing or non-object "order" key throws here, and the whole call returns null.
            // The status, cost, driver and friend steps return null on a missing key instead of
            // throwing, so one absent section does not stop the others.
            JSONObject orderObject = jsonObject.getJSONObject("order");
            parseComm(order, orderObject);
            parseOrderStatus(order, orderObject);
            parseOrderCost(order, orderObject);
            parseOrderDriver(orderObject);
            parseOrderFriend(orderObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // serializeSpecialFloatingPointValues lets the log line include NaN or infinite doubles.
        // Default Gson throws IllegalArgumentException on them, which would abort the method after
        // parsing had already succeeded.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeSpecialFloatingPointValues();

        LogHelper.info(OrderJsonExcutor.class, "then order is:" + gsonBuilder.create().toJson(order));
        return order;
    }

    private void parseComm(WalkOrder order, JSONObject orderObject) {

        try {
            OrderComm orderComm = new OrderComm();
            // getLong, getString and getInt throw when a key is missing, so the catch below skips
            // changeOrderComm and none of the common fields are copied. fitRadius alone is
            // optional: optDouble yields NaN when it is absent.
            orderComm.setId(orderObject.getLong("id"));
            orderComm.setRemark(orderObject.getString("remark"));
            orderComm.setBussId(orderObject.getInt("bussId"));
            orderComm.setReason(orderObject.getString("reason"));
            orderComm.setUpdateTime(orderObject.getLong("updateTime"));
            orderComm.setFitRadius(orderObject.optDouble("fitRadius"));

            changeOrderComm(order, orderComm);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void parseOrderStatus(WalkOrder order, JSONObject orderObject) {

        OrderStatus status = statusExecutor.execute(orderObject);
        if (status != null) {
            changeOrderStatus(order, status);
        }

    }

    private void parseOrderCost(WalkOrder order, JSONObject orderObject) {

        OrderCost cost = costExecutor.execute(orderObject);
        if (cost != null) {
            changeOrderCost(order, cost);
        }
    }

    private void parseOrderDriver(JSONObject orderObject) {

        // Driver values are not written to the order; changeOrderDriver only publishes them as an
        // event.
        OrderDriver driver = driverExecutor.execute(orderObject);
        if (driver != null) {
            changeOrderDriver(driver);
        }
    }

    private void parseOrderFriend(JSONObject orderObject) {

        PollingOrderFriend friend = friendExecutor.execute(orderObject);
        changeOrderFriend(friend);
    }

    public static void changeOrderComm(WalkOrder order, OrderComm orderComm) {

        order.setBussId(orderComm.getBussId());
        order.setReason(orderComm.getReason());
        order.setUpdateTime(orderComm.getUpdateTime());
        order.setRemark(orderComm.getRemark());
        // A NaN means the JSON had no fitRadius, so the cached value is kept. For example, a
        // missing key gives NaN and setFitRadius is skipped, while 500 overwrites it.
        if (!orderComm.getFitRadius().isNaN()) {
            order.setFitRadius(orderComm.getFitRadius());
        }
    }

    /**
     * Copies every status field unconditionally. A field the JSON omitted keeps OrderStatus's
     * default and still overwrites the order.
     */
    public static void changeOrderStatus(WalkOrder order, OrderStatus status) {

        order.setStatus(status.getStatus());
        order.setOrderType(status.getOrderType());
        order.setOrderMode(status.getOrderMode());
        order.setPaymentStatus(status.getPaymentStatus());
        order.setHandleTime(status.getHandleTime());
    }

    /**
     * Cost keys absent from the JSON arrive as 0.0, because Gson leaves a missing double at its
     * default, and they overwrite the order's values.
     */
    public static void changeOrderCost(WalkOrder order, OrderCost cost) {

        order.setStartCost(cost.getStartCost());
        order.setPayable(cost.getPayable());
        order.setDeduction(cost.getDeduction());
        order.setDistanceCost(cost.getDistanceCost());
        order.setTimeCost(cost.getTimeCost());
        order.setTimeFee(cost.getTimeFee());
        order.setDiscount(cost.getDiscount());
        order.setOtherFee(cost.getOtherFee());
        order.setWaitFee(cost.getWaitFee());
        order.setAdditionalFee(cost.getAdditionalFee());
        order.setTotalCost(cost.getTotalCost());
        order.setLoadDistance(cost.getLoadDistance());
    }

    private void changeOrderFriend(PollingOrderFriend friend) {
    }

    private void changeOrderDriver(OrderDriver driver) {
        double latitude = driver.lat;
        double longtitude = driver.lng;
        // A zero latitude or longitude counts as no position. For example, lat 0 with lng 116.4
        // sends TrackWalkerEvent(phone, -1). Lat 39.9 with lng 116.4 sends the event with 0 and
        // both coordinates.
        if (latitude == 0 || longtitude == 0) {
            EventUtil.sendEvent(new TrackWalkerEvent(driver.phone, -1));
        } else {
            EventUtil.sendEvent(new TrackWalkerEvent(driver.phone, 0, latitude, longtitude));
        }
    }
}
