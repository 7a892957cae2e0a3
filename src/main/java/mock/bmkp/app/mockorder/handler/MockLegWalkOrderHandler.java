/*
 * Mock handler for legwork orders that keeps one LegworkOrder in a static cache read from the
 * database. changeOrderStatus stops the order and rider-location polling, records the old status,
 * writes the new one and reports both to LegworkBusiness. The attribute and accept steps leave the
 * order as it is. stopPollingTask reads the cached order's way, so the cache must be loaded first.
 */
package mock.bmkp.app.mockorder.handler;

import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.event.PollingLegworkOrderEvent;
import cn.cytevex.app.commlib.event.PollingLegworkRiderLocationEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LegworkBusiness;
import cn.cytevex.app.commlib.utils.OrderUtil;

import mock.bmkp.app.mockorder.MockManager;
import mock.bmkp.app.mockorder.Utils;

public class MockLegWalkOrderHandler extends AbsOrderHandler {

    /**
     * Static, shared by every instance until initOrderIdFromDB replaces it.
     */
    private static LegworkOrder _cacheLegworkOrder = null;


    @Override
    public boolean isOrderValid() {
        return _cacheLegworkOrder != null;
    }

    @Override
    public Integer getOrderStatus() {
        return _cacheLegworkOrder.getOrderStatus();
    }

    @Override
    public long getCachedOrderId() {
        return isOrderValid() ? _cacheLegworkOrder.getId() : Utils.INVALID_INT;
    }

    @Override
    public void initOrderIdFromDB() {
        LegworkOrder legworkOrder = null;
        try {
            legworkOrder = getDbHelper().getWalkingLegworkOrder();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A failed or empty read shows a toast and sets the cache to null.
        if (legworkOrder == null) {
            MockManager.toast("订单不存在, 请检查");
        }

        _cacheLegworkOrder = legworkOrder;
    }


    private void initOrderAttr(LegworkOrder legworkOrder) {

    }

    private void acceptOrder(LegworkOrder legworkOrder) {

    }

    @Override
    public void changeOrderStatus(int newOrderStatus) {

        initOrderAttr(_cacheLegworkOrder);


        if (isPickStatus(newOrderStatus)) {
            // 接单的信息
            acceptOrder(_cacheLegworkOrder);
        } else if (isWaitPayStatus(newOrderStatus)) {
        }


        // 关闭轮询
        stopPollingTask(getCachedOrderId());

        // Read before the write so that LegworkBusiness gets both ends of the change; a move from
        // broadcast to picked passes the broadcast code as old and the picked code as new.
        int oldOrderStatus = getOrderStatus();
        _cacheLegworkOrder.setOrderStatus(newOrderStatus);
        LegworkBusiness.getInstance().orderStatusChange(_cacheLegworkOrder,oldOrderStatus,newOrderStatus);
    }

    @Override
    public void deleteMockOrder() {

    }

    @Override
    protected void stopPollingTask(long orderId) {
        // Each event carries the id, the cached order's way and false; both events go out on every
        // status change.
        EventUtil.sendEvent(new PollingLegworkOrderEvent(orderId, _cacheLegworkOrder.getOrderWay(), false));
        EventUtil.sendEvent(new PollingLegworkRiderLocationEvent(orderId, _cacheLegworkOrder.getOrderWay(), false));
    }


    @Override
    public boolean isWaitPayStatus(int status) {
        return false;
    }

    @Override
    public boolean isPickStatus(int status) {
        // Two codes count as picked, while getPickState returns only the first.
        return status == OrderUtil.LEGWORK_ORDER_RIDER_PICKED || status == OrderUtil.LEGWORK_ORDER_CHANGE_RIDER;
    }

    @Override
    public boolean isBroadcastStatus(int status) {
        // Only the create code counts as broadcast.
        return status == OrderUtil.LEGWORK_ORDER_CREATE;
    }

    @Override
    public boolean isCancelStatus(int status) {
        return status == OrderUtil.LEGWORK_ORDER_CANCEL_BY_CUSTOMER
                || status == OrderUtil.LEGWORK_ORDER_CANCEL_BY_DRIVER
                || status == OrderUtil.LEGWORK_ORDER_CANCEL_BY_BACK
                || status == OrderUtil.LEGWORK_ORDER_CANCEL_BY_SYSTEM;
    }

    @Override
    public boolean isDriverArrivedStatus(int status) {
        // Always false, so no legwork status counts as driver arrived.
        return false;
    }

    @Override
    public int getPickState() {
        return OrderUtil.LEGWORK_ORDER_RIDER_PICKED;
    }

    @Override
    public String getStatusTitle() {
        return "10-广播中 20-骑手接单\n" +
                "30-骑手取到货40-订单配送50-已送达 \n" +
                "-10 乘客取消 -15 骑手取消,-25 平台取消\n";
    }
}
