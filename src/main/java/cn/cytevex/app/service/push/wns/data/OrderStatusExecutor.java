/*
 * On "order" pushes for a walk order stored locally, merges the pushed status fields onto a clone
 * of the stored order. When that yields an order, a query for it by id is posted. The merged
 * object is only logged and is not written to the database here. Unknown orders are ignored, and
 * the tag is still reported as handled.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.OrderEventSendUtils;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.service.push.wns.bean.PushOrder;

import com.google.gson.Gson;

//订单状态推送，本地有该订单时重新查询订单
public class OrderStatusExecutor extends BaseWnsDataExecutor {
    public static String TAG = "BMKP&-" + OrderStatusExecutor.class.getSimpleName();
    private static final String ORDER = "order";

    @Override
    public boolean executorEvent(String string, String data) {
        if (TextUtils.equals(string, ORDER)) {
            LogHelper.info(TAG, "OrderStatusExecutor executorEvent");

            Gson gson = new Gson();
            PushOrder pushOrder = gson.fromJson(data, PushOrder.class);
            PushOrder.SeqOrderBean.OrderBean orderBean = pushOrder.getSeqOrder().getOrder();
            DbHelper mDbHelper = PushController.getController().getOrderManager().getCache().getDbHelper();
            //查询数据库，看是否有这个订单，有则直接去服务器更新数据库，没有则不理睬
            if (mDbHelper.getWalkOrder(orderBean.getOrderId()) == null) {
                //订单不存在不做其他操作
            } else {
                mDbHelper.getWalkOrder(orderBean.getOrderId()).getStatus().intValue();
                WalkOrder newOrder = parseWalkOrderStatus(mDbHelper, orderBean.getOrderId(), orderBean);
                if (newOrder != null) {
                    // The id comes from the clone, which matches the pushed order id that was
                    // looked up.
                    OrderEventSendUtils.sendQueryOrderById(newOrder.getId());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null only when clone returns null. The caller has already checked that the stored
     * order exists. Status, handle time, payment status, deduction and reason are always
     * overwritten from the push. For example, status 57 with payable "35.5" also sets payable to
     * 35.5.
     */
    private WalkOrder parseWalkOrderStatus(DbHelper localDb, long orderId, PushOrder.SeqOrderBean.OrderBean orderBean) {
        WalkOrder localWalkOrder = localDb.getWalkOrder(orderId);
        WalkOrder newWalkOrder = (WalkOrder) localWalkOrder.clone();
        if (newWalkOrder == null) {
            return null;
        } else {
            newWalkOrder.setStatus(orderBean.getStatus());
            newWalkOrder.setHandleTime(orderBean.getHandleTime());
            newWalkOrder.setPaymentStatus(orderBean.getPaymentStatus());
            newWalkOrder.setDeduction(orderBean.getDeduction());
            newWalkOrder.setReason(orderBean.getReason());
            // Payable is read only for statuses 57 and 6. It arrives as a string; missing or
            // non-numeric text is logged and leaves the stored payable on the copy.
            if (orderBean.getStatus() == 57 || orderBean.getStatus() == 6) {
                try {
                    newWalkOrder.setPayable(Double.parseDouble(orderBean.getPayable()));
                } catch (NumberFormatException | NullPointerException e) {
                    LogHelper.info(TAG, "payable not parsed: " + orderBean.getPayable());
                }
            }
            LogHelper.info("ParesHelper", "Wilddog Order orderId:" + newWalkOrder.getId() + " status:" + newWalkOrder.getStatus() + " payment" + newWalkOrder.getPaymentStatus() + "reason" + newWalkOrder.getReason());
            return newWalkOrder;
        }
    }
}
