/*
 * Concrete walk-order handler that reuses the shared cache and status flow of AbsWalkOrderHandler.
 * It supplies only the status groups and the hand-off to the order manager's manageOrder path.
 */
package mock.bmkp.app.mockorder.handler;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.utils.OrderUtil;

/**
 * 摩的 wallk order,
 */
@SuppressWarnings("ALL")
public class MockOrderHandler extends AbsWalkOrderHandler {


    @Override
    protected void manageWalkOrder(WalkOrder walkOrder, int oldOrderStatus) {
        // Passes the old status together with the already-updated order, e.g. old broadcast and
        // new pick.
        getOrderManager().manageOrder(oldOrderStatus,walkOrder,true);
    }

    @Override
    public boolean isPickStatus(int status) {
        return status == OrderUtil.ORDER_WALKER_PICK;
    }

    @Override
    public boolean isBroadcastStatus(int status) {
        // Both the created and the broadcast codes count as broadcast.
        return status == OrderUtil.ORDER_BROADCAST || status == OrderUtil.ORDER_CREATED;
    }

    @Override
    public boolean isWaitPayStatus(int status) {
        // Three codes, from the driver's fee confirmation through to owner payment, count as
        // waiting for payment.
        return status == OrderUtil.ORDER_WALKER_CONFIRM_FEE
                || status == OrderUtil.ORDER_WAIT_PAY
                || status == OrderUtil.ORDER_OWNER_PAYMENT;
    }

    @Override
    public boolean isCancelStatus(int status) {
        return status == OrderUtil.ORDER_OWNER_TERMINATION_NO_DRIVER
                || status == OrderUtil.ORDER_OWNER_TERMINATION
                || status == OrderUtil.ORDER_WALKER_TERMINATION
                || status == OrderUtil.ORDER_CANCELED;
    }

    @Override
    public boolean isDriverArrivedStatus(int status) {
        return status == OrderUtil.ORDER_WALKER_ARRIVE_DESTINATION;
    }

    @Override
    public int getPickState() {
        // Matches isPickStatus, so changing to this state fills in mock driver details.
        return OrderUtil.ORDER_WALKER_PICK;
    }

    @Override
    public String getStatusTitle() {
        return "1-广播中  2-司机已接单\n" +
                "3-到达起点 4-司机等待货主确认送货  5-乘客确认,开始出发 \n" +
                "53-司机确认到达 57-司机确认收款  10-订单完成\n" +
                "6-乘客待支付 7-用户已支付 8-用户已评价  9-司机已评价 \n" +
                "-2 司机取消 -3 乘客取消, -5 平台取消\n";
    }
}
