/*
 * Polls the server for one taxi order and folds each reply into the local record. run() sends the
 * request with the session token captured at construction. PollingOrderCallback parses the reply
 * with Gson and overlays the server's order and driver fields on a clone of the stored WalkOrder.
 * It hands that clone to the order manager only when the reply's update time is newer. Separately
 * from the stored record, a driver position in the reply is posted as a location event, and every
 * exception inside the reply handling is caught and logged.
 */
package cn.cytevex.app.service.order.taxi;

import android.text.TextUtils;
import android.util.Log;

import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.TaxiAppointStatusEvent;
import cn.cytevex.app.commlib.event.TaxiPollingLocationEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.service.push.wns.bean.PushTaxiOrder;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 打车
 */

public class PollingTaxiOrderTask extends RepeatTask {
    /**
     * Equals 10000 (10 * 1000). A task's repeat interval comes from the constructor's
     * repeatInterval and unit arguments, not from this constant.
     */
    public static final int REPEAT_INTERVAL = 10 * 1000;
    private ServerApi serverApi;
    /**
     * -1 means "no order"; run() sends nothing while orderId holds it.
     */
    private long orderId = -1;
    private DbHelper dbHelper;
    private String token;

    public PollingTaxiOrderTask(TimeoutThreadPoolExecutor pool, long delay, int repeatCount, long repeatInterval, TimeUnit unit, ServerApi serverApi, DbHelper dbHelper, long orderId) {
        super(pool, delay, repeatCount, repeatInterval, unit);
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.orderId = orderId;
        // The token is read once here, so the task keeps polling with the session it was created
        // under; dbHelper.getUser() must be non-null at construction or this line throws.
        this.token = dbHelper.getUser().getSessionToken();
    }

    @Override
    public void run() {
        // Guards against the -1 value; with it, a repeat does nothing and creates no callback.
        if (orderId != -1) {
            LogHelper.e("Taxi--", "出租车轮询 orderId: " + orderId);
            serverApi.taxiPollingOrder(token, orderId, new PollingOrderCallback());
        }
    }

    public long getOrderId() {
        return orderId;
    }

    class PollingOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            LogHelper.e("Taxi--", "出租车轮询 onSuccess: " + response.toString());
            try {
                // Parsing goes through the reply's string form. If getOrder() is null, the merge
                // below throws and the handler at the end catches it; with no local record,
                // getOrder() is never read.
                PushTaxiOrder pushTaxiOrder = new Gson().fromJson(response.toString(), PushTaxiOrder.class);

                // The merge needs the order to be stored already; replies for orders not stored
                // locally skip straight to the location step.
                if (dbHelper.getWalkOrder(orderId) != null) { // 有出租订单
                    // This clone is a snapshot of the stored values, kept apart from the clone
                    // edited below so the update-time comparison sees the old time.
                    WalkOrder taxiOrder = (WalkOrder) dbHelper.getWalkOrder(orderId).clone();
                    Log.e("Taxi--", "数据库数据：" + taxiOrder.getStatus() + "," + taxiOrder.getUpdateTime());

                    PushTaxiOrder.PushTaxiOrderBean orderBean = pushTaxiOrder.getOrder();
                    // A second clone receives the server's fields, leaving the stored instance
                    // untouched until the order manager gets it.
                    WalkOrder order = (WalkOrder) dbHelper.getWalkOrder(orderId).clone();
                    order.setStatus(orderBean.getStatus());
                    order.setUpdateTime(orderBean.getUpdateTime());
                    order.setWalkerAcceptTime(orderBean.getWalkerAcceptTime());
                    order.setPaymentType(orderBean.getPaymentType());
                    order.setPaymentStatus(orderBean.getPaymentStatus());
                    order.setTaximeterFee(orderBean.getTaximeterFee());
                    order.setDeduction(orderBean.getDeduction());
                    order.setDiscount(orderBean.getDiscount());
                    order.setPayable(orderBean.getPayable());
                    order.setLoadDistance(orderBean.getLoadDistance());
                    order.setTimeCost(orderBean.getTimeCost());

                    // Driver fields are copied only when the reply has a driver with a non-empty
                    // phone; otherwise the stored driver details stay as they were.
                    if (pushTaxiOrder.getDriver() != null && !TextUtils.isEmpty(pushTaxiOrder.getDriver().getPhone())) {
                        PushTaxiOrder.PushTaxiDriverBean driverBean = pushTaxiOrder.getDriver();
                        order.setWalkerName(driverBean.getName());
                        order.setWalkerPhone(driverBean.getPhone());
                        order.setWalkerPortrait(driverBean.getPortrait());
                        order.setWalkerRating(driverBean.getRating());
                        // The chat id is the driver id with a "D" prefix, e.g. id 42 gives "D42".
                        order.setWalkerChatId("D" + driverBean.getId());
                        order.setWalkerId(driverBean.getId());
                        // Only the first car in the list is used. getCarList() must be non-null
                        // here, or the catch at the end drops the rest of this reply.
                        if (driverBean.getCarList().size() > 0) {
                            order.setWalkerCarNum(driverBean.getCarList().get(0).getPlateNum());
                            order.setWalkerCarBand(driverBean.getCarList().get(0).getCarBand());
                            order.setWalkerCarColour(driverBean.getCarList().get(0).getCarColour());
                            order.setWalkerCarType(driverBean.getCarList().get(0).getCarType());
                        }
                    }

                    // Only a strictly newer time passes. Example: stored 1000, reply 1000 goes to
                    // the else branch; reply 1001 goes to handleTaxiOrder with the merged clone
                    // and a fresh read of the stored order.
                    if (pushTaxiOrder.getOrder().getUpdateTime() > taxiOrder.getUpdateTime()) { // 只有推送消息的时间大于数据库的更新时间时才更新数据库
                        PushController.getController().getOrderManager().handleTaxiOrder(order, dbHelper.getWalkOrder(orderId));
                    } else {
                        LogHelper.e("Taxi--", "出租车轮询 updateTime未更新--" + order.getUpdateTime() + " vs " + pushTaxiOrder.getOrder().getUpdateTime());
                        // When the time has not moved, status 10 with a non-empty appoint message
                        // still raises an appoint event, so every poll that carries the message
                        // delivers it.
                        if (pushTaxiOrder.getOrder().getStatus() == 10
                                && pushTaxiOrder.getAppointDriverStatus() != null
                                && !TextUtils.isEmpty(pushTaxiOrder.getAppointDriverStatus().getMsg())) {
                            EventUtil.sendEvent(new TaxiAppointStatusEvent(pushTaxiOrder.getAppointDriverStatus().getMsg(), order.getId()));
                        }
                        // Status 50 goes to handleTaxiUnderWayOrder even without a newer update
                        // time, so the order manager gets the merged clone on each such poll.
                        if (pushTaxiOrder.getOrder().getStatus() == 50) {
                            PushController.getController().getOrderManager().handleTaxiUnderWayOrder(order, dbHelper.getWalkOrder(orderId));
                        }
                    }
                }
                // This runs whether or not the order exists locally. A latitude of exactly 0 is
                // treated as having no driver position. Without a driver in the reply, the stored
                // order's driver phone names the marker; with neither, nothing is sent.
                WalkOrder storedOrder = pushTaxiOrder.getDriver() != null ? null : dbHelper.getWalkOrder(orderId);
                String driverPhone = pushTaxiOrder.getDriver() != null ? pushTaxiOrder.getDriver().getPhone()
                        : storedOrder != null ? storedOrder.getWalkerPhone() : null;
                if (pushTaxiOrder.getLocation() != null && pushTaxiOrder.getLocation().getLat() != 0 && driverPhone != null) {
                    EventUtil.sendEvent(new TaxiPollingLocationEvent(driverPhone, pushTaxiOrder.getLocation().getLat(), pushTaxiOrder.getLocation().getLng()));
                } else {
                    LogHelper.e("Taxi--", "出租车轮询 司机位置无数据");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.e("Taxi--", "出租车轮询 出错" + e.toString());
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Server errors are only logged after the base handler; no event is sent and the local
            // order is left as it was.
            super.onError(errorCode, errorMsg);
            LogHelper.e("Taxi--", "出租车轮询 onError: " + errorMsg);
        }

        @Override
        public void onFailure(Throwable e) {
            // Transport failures are handled like onError: logged, with nothing else changed here.
            super.onFailure(e);
            LogHelper.e("Taxi--", "出租车轮询 onFailure: " + e.getMessage());
        }
    }
}
