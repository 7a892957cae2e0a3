/*
 * Defines the contract for mock handlers that each cache one order of their kind, change its
 * status and pass the change on to the app's order code. initOrderIdFromDB loads the cache that
 * the status, id and change methods then read. The status predicates sort raw status codes into
 * groups for that order kind.
 */
package mock.bmkp.app.mockorder.handler;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.service.order.OrderManager;
import cn.cytevex.app.service.push.PushController;

public abstract class AbsOrderHandler {


    public static OrderManager getOrderManager() {
        return PushController.getController().getOrderManager();
    }

    public static DbHelper getDbHelper() {
        return BaseApplication.getInstance().getDBHelper();
    }

    public abstract boolean isOrderValid();

    public abstract Integer getOrderStatus();

    public abstract long getCachedOrderId();

    public abstract void initOrderIdFromDB();

    public abstract void changeOrderStatus(int newOrderStatus);

    public abstract void deleteMockOrder();

    /**
     * Called by the changeOrderStatus implementations before the new status is written.
     */
    protected abstract void stopPollingTask(long orderId);

    public abstract boolean isWaitPayStatus(int status);

    public abstract boolean isPickStatus(int status);

    public abstract boolean isBroadcastStatus(int status);

    public abstract boolean isCancelStatus(int status);

    public abstract boolean isDriverArrivedStatus(int status);

    public abstract int getPickState();

    public abstract String getStatusTitle();

}
