/*
 * Caches a walk order read from the database and drives its status changes for the walk-order
 * handlers. changeOrderStatus fills fixed fee and distance values and adds mock driver details on
 * a pick status. It then sends stop-polling events, writes the new status and passes the order
 * with its old status to the subclass's manageWalkOrder.
 */
package mock.bmkp.app.mockorder.handler;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.service.order.event.StopPollingDriverEvent;
import cn.cytevex.app.service.order.event.StopPollingOrderEvent;

import mock.bmkp.app.mockorder.MockManager;
import mock.bmkp.app.mockorder.Utils;

/**
 * 摩的 Walk order
 */
public abstract class AbsWalkOrderHandler extends AbsOrderHandler {


    /**
     * Static, so every instance of every subclass shares one cached order; initOrderIdFromDB
     * replaces it.
     */
    private static WalkOrder _cacheWalkerOrder = null;


    @Override
    public long getCachedOrderId() {
        // The int sentinel -10999 is widened to long when no order is cached.
        return _cacheWalkerOrder != null? _cacheWalkerOrder.getId() :Utils.INVALID_INT;
    }

    @Override
    public void initOrderIdFromDB() {
        WalkOrder walkOrder = null;
        try {
            walkOrder = getDbHelper().getWalkOrder();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A failed or empty read shows a toast and still sets the cache to null, so isOrderValid
        // then returns false.
        if (walkOrder == null) {
            MockManager.toast("订单不存在, 请检查");
        }

        _cacheWalkerOrder = walkOrder;
    }

    @Override
    public boolean isOrderValid() {
        return _cacheWalkerOrder != null;
    }

    @Override
    public Integer getOrderStatus() {
        // Needs a cached order; check isOrderValid first.
        return _cacheWalkerOrder.getStatus();
    }

    @Override
    protected void stopPollingTask(long orderId) {
        EventUtil.sendEvent(new StopPollingOrderEvent(orderId));
        EventUtil.sendEvent(new StopPollingDriverEvent(orderId));
    }


    @Override
    public void deleteMockOrder() {

        // Skips the delete when nothing is cached.
        if (getCachedOrderId() != Utils.INVALID_INT) {
            getDbHelper().deleteWalkOrder(getCachedOrderId());
        }

    }

    /**
     * 设置订单基本属性
     *
     * @param walkOrder
     */
    protected void initOrderAttr(WalkOrder walkOrder) {
        walkOrder.setTotalCost(110.10d);
        walkOrder.setTimeCost(1200d);
        walkOrder.setLoadDistance(54d);
        walkOrder.setPayable(120d);
        walkOrder.setOtherFee(1.1d);
        walkOrder.setDiscount(1.1d);
    }

    private void acceptOrder(WalkOrder walkOrder) {
        // 设置司机信息
        if (StringUtils.isEmpty(walkOrder.getWalkerPhone())) {
            walkOrder.setWalkerPhone("130806661100");
            walkOrder.setWalkerName("司机Mock");
            walkOrder.setWalkerCarNum("鄂ABM110");
            walkOrder.setWalkerCarType("轩逸");
            walkOrder.setWalkerCarBand("东风日产");
            walkOrder.setWalkerCarColour("银色");
            walkOrder.setWalkerBusinessName("经济型");
            walkOrder.setWalkerRating(4.5d);
            walkOrder.setWalkerBusinessIcon("https://cdn.example/icon/zhongmianbao.png");
        }
    }

    @Override
    public void changeOrderStatus(int newOrderStatus) {
        initOrderAttr(_cacheWalkerOrder);


        if (isPickStatus(newOrderStatus)) {
            // 接单的信息
            acceptOrder(_cacheWalkerOrder);
        } else if (isWaitPayStatus(newOrderStatus)) {
        }

        stopPollingTask(_cacheWalkerOrder.getId());
        // The old status is read before setStatus so that manageWalkOrder gets both ends of the
        // change, e.g. old 1 and new 2.
        int oldOrderStatus = _cacheWalkerOrder.getStatus();
        _cacheWalkerOrder.setStatus(newOrderStatus);

        manageWalkOrder(_cacheWalkerOrder,oldOrderStatus);

    }

    protected abstract void manageWalkOrder(WalkOrder walkOrder, int oldOrderStatus) ;




}
