/*
 * Mock handler for airplane-type orders that keeps one AirplaneOrder in a static cache loaded from
 * the database. changeOrderStatus sets fixed booking and distance values and adds mock driver
 * details on the pick status. It then sends stop-polling events, records the old status, writes
 * the new one and hands both to the order manager's airplane path. The status predicates map raw
 * codes into broadcast, pick, arrived and cancel groups; no code counts as waiting for payment.
 */
package mock.bmkp.app.mockorder.handler;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.OrderUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.service.order.event.AirplaneStopPollingOrderEvent;
import cn.cytevex.app.service.order.event.StopPollingDriverEvent;

import mock.bmkp.app.mockorder.MockManager;
import mock.bmkp.app.mockorder.Utils;

/**
 * 航空件
 */
@SuppressWarnings("ALL")
public class MockAirplaneOrderHandler extends AbsOrderHandler {

    /**
     * Static and separate from the walk-order cache, so it lasts across handler instances until
     * initOrderIdFromDB runs again.
     */
    private static AirplaneOrder _cacheAirplaneOrder = null;


    @Override
    public boolean isOrderValid() {
        return _cacheAirplaneOrder != null;
    }

    @Override
    public Integer getOrderStatus() {
        return _cacheAirplaneOrder.getOrderStatus();
    }

    @Override
    public long getCachedOrderId() {
        return isOrderValid() ? _cacheAirplaneOrder.getId() : Utils.INVALID_INT;
    }

    @Override
    public void initOrderIdFromDB() {
        AirplaneOrder airplaneOrder = null;
        try {
            airplaneOrder = getDbHelper().getAirplaneOrder();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A failed or empty read shows a toast and sets the cache to null.
        if (airplaneOrder == null) {
            MockManager.toast("订单不存在, 请检查");
        }

        _cacheAirplaneOrder = airplaneOrder;
    }



    @Override
    public void deleteMockOrder() {
        // With no cached order, the id passed on is INVALID_INT.
        getDbHelper().deleteAirplaneWalkOrder(getCachedOrderId());

    }


    @Override
    protected void stopPollingTask(long orderId) {
        // Sends a driver-polling stop and an airplane order-polling stop for the same id.
        EventUtil.sendEvent(new StopPollingDriverEvent(orderId));
        EventUtil.sendEvent(new AirplaneStopPollingOrderEvent(orderId));
    }

    /**
     * 设置订单基本属性
     *
     * @param airplaneOrder
     */
    private void initOrderAttr(AirplaneOrder airplaneOrder) {
        airplaneOrder.setBookType(OrderUtil.AIRPLANE_BOOKTYPE_FIXED);
        airplaneOrder.setEmpDistance(1200d);
        airplaneOrder.setLoadDistance(54d);
    }

    private void acceptOrder(AirplaneOrder airplaneOrder) {
        // 设置司机信息
        if (StringUtils.isEmpty(airplaneOrder.getDriverPhone())) {
            airplaneOrder.setDriverPhone("130806661100");
            airplaneOrder.setDrivernickName("司机Mock");
            airplaneOrder.setDrivercarNumber("鄂ABM110");
            airplaneOrder.setDrivercarBrand("东风日产-轩逸");
            airplaneOrder.setDrivercarColor("银色");
            airplaneOrder.setDriverwalkerBusinessName("经济型");
            airplaneOrder.setRating(4.5d);
            airplaneOrder.setDriverwalkerBusinessIcon("https://cdn.example/icon/zhongmianbao.png");
        }
    }

    @Override
    public void changeOrderStatus(int newOrderStatus) {
        initOrderAttr(_cacheAirplaneOrder);


        if (isPickStatus(newOrderStatus)) {
            // 接单的信息
            acceptOrder(_cacheAirplaneOrder);
        } else if (isWaitPayStatus(newOrderStatus)) {

        }

        // Polling stops first; then the old status is read before the new one is written, so
        // manageWalkOrder receives both.
        stopPollingTask(getCachedOrderId());
        int oldOrderStatus = getOrderStatus();
        _cacheAirplaneOrder.setOrderStatus(newOrderStatus);

        manageWalkOrder( _cacheAirplaneOrder,oldOrderStatus);

    }

    private void manageWalkOrder(AirplaneOrder airplaneOrder, int oldOrderStatus) {
        getOrderManager().manageAirplaneOrder(oldOrderStatus,airplaneOrder,true);
    }

    @Override
    public boolean isWaitPayStatus(int status) {
        // Always false, so no airplane status is treated as waiting for payment.
        return false;
    }

    @Override
    public boolean isPickStatus(int status) {
        return status == OrderUtil.AIRPLANE_ORDER_PICK;
    }

    @Override
    public boolean isBroadcastStatus(int status) {
        return status == OrderUtil.AIRPLANE_ORDER_CREATE;
    }

    @Override
    public boolean isCancelStatus(int status) {
        // Seven cancel codes; any other value, including the broadcast and pick codes, returns
        // false.
        return status == OrderUtil.AIRPLANE_ORDER_CANCEL_NOFAULT
                || status == OrderUtil.AIRPLANE_ORDER_CANCEL_ADMIN
                || status == OrderUtil.AIRPLANE_ORDER_CANCEL_DRIVER
                || status == OrderUtil.AIRPLANE_ORDER_CANCEL_UNRECEPT
                || status == OrderUtil.AIRPLANE_ORDER_CANCEL_RECEPT
                || status == OrderUtil.AIRPLANE_ORDER_CANCEL_SYSTEM
                || status == OrderUtil.AIRPLANE_ORDER_CANCEL_SYSTEM_UNPAY;
    }

    @Override
    public boolean isDriverArrivedStatus(int status) {
        return status == OrderUtil.AIRPLANE_ORDER_ARRIVE_DESTINATION;
    }

    @Override
    public int getPickState() {
        // The same code that isPickStatus accepts, so a change to this state triggers acceptOrder.
        return OrderUtil.AIRPLANE_ORDER_PICK;
    }

    @Override
    public String getStatusTitle() {
        // Help text listing the status codes for display.
        return "10-广播中 20-抢单成功\n30-司机已开始往乘客起点出发" +
                "40-司机已到达乘客起点50-司机已开始行程 \n-53 司机已到目的地 57 司机已确认账单，待乘客确认 \n" +
                "-10 乘客无责取消 -20 司机接单前乘客取消  -25 司机接单后乘客取消";
    }
}
