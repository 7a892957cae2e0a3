/*
 * Taxi handler built on the shared walk-order cache. Instead of a plain status call, it builds a
 * second, older order record and gives both records to the order manager's taxi path. Its
 * stop-polling step sends one taxi event regardless of the order id.
 */
package mock.bmkp.app.mockorder.handler;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.TaxiOrderEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.OrderUtil;

/**
 * 出租车
 */
public class MockTaxiOrderHandler extends AbsWalkOrderHandler {

    @Override
    protected void manageWalkOrder(WalkOrder walkOrder, int oldOrderStatus) {
        // Same object as the cached order, not a copy, so the update time and payment type set
        // here also change the cache.
        WalkOrder newWalkOrder = walkOrder;
        newWalkOrder.setUpdateTime(System.currentTimeMillis() + 1000);// 加1s
        WalkOrder dbWalkOrder = new WalkOrder();
        dbWalkOrder.setWalkerId(newWalkOrder.getWalkerId());
        dbWalkOrder.setId(newWalkOrder.getId());
        // Two seconds earlier than the new order: with the clock at 10,000 ms, the new time is
        // 11,000 and this one 9,000.
        dbWalkOrder.setUpdateTime(newWalkOrder.getUpdateTime() - 2000);// 库里面时间少2s, 与新的订单保持1s区间

        if (isDriverArrivedStatus(newWalkOrder.getStatus()))  newWalkOrder.setPaymentType(2);
        // A positive status gives the database copy one less, e.g. 50 becomes 49; zero or negative
        // codes such as -10 are copied unchanged.
        if (newWalkOrder.getStatus() > 0) {
            dbWalkOrder.setStatus(newWalkOrder.getStatus() - 1);
        } else {
            dbWalkOrder.setStatus(newWalkOrder.getStatus());
        }

        getOrderManager().handleTaxiOrder(newWalkOrder,dbWalkOrder);
    }

    @Override
    protected void stopPollingTask(long orderId) {
        // Sends a TaxiOrderEvent with 1 and ignores orderId.
        EventUtil.sendEvent(new TaxiOrderEvent(1));
    }

    @Override
    public boolean isWaitPayStatus(int status) {
        // Same code as isDriverArrivedStatus, so the end-of-trip state counts both as arrived and
        // as waiting for payment.
        return status == OrderUtil.Taxi.ORDER_STATUS_DRIVER_END;
    }

    @Override
    public boolean isPickStatus(int status) {
        return status == OrderUtil.Taxi.ORDER_STATUS_INIT;
    }

    @Override
    public boolean isBroadcastStatus(int status) {
        return status == OrderUtil.Taxi.ORDER_STATUS_CREAT || status == OrderUtil.Taxi.ORDER_STATUS_BROADCAST;
    }

    @Override
    public boolean isCancelStatus(int status) {
        return status == OrderUtil.Taxi.ORDER_STATUS_CUSTOMER_CANCEL
                || status == OrderUtil.Taxi.ORDER_STATUS_DRIVER_CANCEL
                || status == OrderUtil.Taxi.ORDER_STATUS_SYSTEM_CANCEL
                || status == OrderUtil.Taxi.ORDER_STATUS_TIMEOUT_CANCEL
                || status == OrderUtil.Taxi.ORDER_STATUS_INIT_CUSTOME_CANCEL;
    }

    @Override
    public boolean isDriverArrivedStatus(int status) {
        return status == OrderUtil.Taxi.ORDER_STATUS_DRIVER_END;
    }

    @Override
    public int getPickState() {
        return OrderUtil.Taxi.ORDER_STATUS_INIT;
    }

    @Override
    public String getStatusTitle() {
        return "10-广播中 20-司机接单\n" +
                "40-司机到达上车点50-乘客上车60-司机到达目的地 \n" +
                "-10 司机取消 -20 乘客取消,-30 平台取消\n";
    }
}
