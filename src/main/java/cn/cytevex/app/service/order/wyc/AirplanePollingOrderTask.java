/*
 * Polls one airplane order and turns each reply into events. run() requests the order, and
 * PollingCallBack parses the reply and merges it into a clone of the stored AirplaneOrder via
 * fuseDBData. It then posts a driver position, followed by a query-by-id event if the status moved
 * or the merged order itself if not. A status outside 10..53, or any server error, posts a stop
 * event for the order; neither class here writes the database.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.event.TrackWalkerEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.service.order.event.AirplanePollingOrderEvent;
import cn.cytevex.app.service.order.event.AirplaneStopPollingOrderEvent;
import cn.cytevex.app.service.order.event.QueryAirplaneOrderByIdEvent;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AirplanePollingOrderTask extends RepeatTask {

    private static final String TAG = "bmkp&-" + AirplanePollingOrderTask.class.getSimpleName();
    private ServerApi api;
    private long orderId;
    private PollingCallBack pollingCallBack;
    /**
     * The token comes from the application singleton's DbHelper when the instance is created, not
     * from the dbHelper argument, so a user must be logged in by then.
     */
    private String token = BaseApplication.getInstance().getDBHelper().getUser().getSessionToken();
    private DbHelper dbHelper;

    public AirplanePollingOrderTask(TimeoutThreadPoolExecutor pool, long delay, int repeatCount, long repeatedInerval, TimeUnit unit, long orderId, ServerApi api, DbHelper dbHelper) {
        super(pool, delay, repeatCount, repeatedInerval, unit);
        this.orderId = orderId;
        this.api = api;
        // One callback instance is created here and reused by every repeat of run().
        this.pollingCallBack = new PollingCallBack();
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        // The order id is sent as a string; the reply is handled asynchronously in
        // PollingCallBack.
        api.airplanePollingOrder(token, String.valueOf(orderId), pollingCallBack);
    }

    private class PollingCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject jsonResponse) {
            LogHelper.info(TAG, "query order info onSuccess" + jsonResponse.toString());
            AirplaneOrder order = null;
            try {
                CytevexApplication.getInstance().getParseHelper();
                // A static parse of the raw reply; a JSONException from here or from the merge is
                // handled below.
                AirplaneOrder receivedOrder = ParseHelper.parseAirplaneOrder(jsonResponse);
                // 融合与本地数据库内数据
                order = fuseDBData(receivedOrder);

                // 手机处配置飞机订单查询及定位返回逻辑
                if (order.getLat() != null && order.getLng() != null) {
                    // Position is reported only when both coordinates are non-null after merging,
                    // so a reply without them can fall back to the stored ones.
                    double lat = order.getLat();
                    double lng = order.getLng();
                    // A zero in either coordinate counts as no fix and posts the driver phone with
                    // -1 and no coordinates. Otherwise it posts 0 and the pair, e.g. (31.2, 121.5)
                    // is sent as is.
                    if (lat == 0 || lng == 0) {
                        EventUtil.sendEvent(new TrackWalkerEvent(order.getDriverPhone(), -1));
                    } else {
                        EventUtil.sendEvent(new TrackWalkerEvent(order.getDriverPhone(), 0, lat, lng));
                    }
                }
            } catch (JSONException e) {
                // A reply that fails to parse shows an error toast and returns early, so no status
                // or stop event is posted for it; other exception types are not caught here.
                ToastUtils.error("AirplanePollingOrderTask JSONException" + e.getMessage());
                return;
            }
            // fuseDBData works on a clone, so this still reads the previously stored status. A
            // change triggers a full query by id instead of posting the polled order. With no
            // stored order the received one counts as unchanged.
            AirplaneOrder dbOrder = dbHelper.getAirplaneOrder(order.getId());
            int nowStatus = order.getOrderStatus();
            // Example: stored 20, polled 30 posts the query event; stored 30, polled 30 posts the
            // polling event carrying the merged order.
            int lastStatus = dbOrder == null ? nowStatus : dbOrder.getOrderStatus();
            if (lastStatus != nowStatus) {
                EventUtil.sendEvent(new QueryAirplaneOrderByIdEvent(orderId));
            } else {
                EventUtil.sendEvent(new AirplanePollingOrderEvent(order));
            }
            // 判断是否应停止轮询
            boolean stopPoll = nowStatus < 10
                    || nowStatus > 53;
            // Polling continues only for statuses 10 through 53: 9 or 54 posts a stop event, 10
            // and 53 do not. The stop follows the status event, so listeners get the last order
            // first.
            if (stopPoll) {
                EventUtil.sendEvent(new AirplaneStopPollingOrderEvent(order.getId()));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogHelper.info(TAG, "query order info onError " + errorCode + errorMsg);
            // Any server-side error posts a stop event for this task's order id, unlike onFailure
            // below.
            EventUtil.sendEvent(new AirplaneStopPollingOrderEvent(orderId));
        }

        @Override
        public void onFailure(Throwable e) {}
    }
    /**
     * 内层数据为空的情况不更新本地数据
     */
    private AirplaneOrder fuseDBData(AirplaneOrder receivedOrder) {
        // Reads through the application singleton's DbHelper rather than the dbHelper field.
        AirplaneOrder storedOrder = CytevexApplication.getInstance().getDBHelper()
                .getAirplaneOrder(receivedOrder.getId());
        // Cloning leaves the stored instance unmodified; only the merged copy is returned.
        AirplaneOrder preOrder = storedOrder == null ? null : (AirplaneOrder) storedOrder.clone();
        // Each non-null received field overwrites the copy. Example: stored status 20 and total
        // fee 15, received status 30 and total fee null, returns status 30 and total fee 15.
        if (preOrder != null) {
            if (receivedOrder.getUpdateTime() != null) {
                preOrder.setUpdateTime(receivedOrder.getUpdateTime());
            }

            if (receivedOrder.getHandleTime() != null) {
                preOrder.setHandleTime(receivedOrder.getHandleTime());
            }
            if(receivedOrder.getOrderStatus() != null) {
                preOrder.setOrderStatus(receivedOrder.getOrderStatus());
            }
            if(receivedOrder.getOrderFrom() != null) {
                preOrder.setOrderFrom(receivedOrder.getOrderFrom());
            }
            if(receivedOrder.getOrderType() != null) {
                preOrder.setOrderType(receivedOrder.getOrderType());
            }
            if(receivedOrder.getOrderMode() != null) {
                preOrder.setOrderMode(receivedOrder.getOrderMode());
            }
            if(receivedOrder.getPaymentStatus() != null) {
                preOrder.setPaymentStatus(receivedOrder.getPaymentStatus());
            }
            if(receivedOrder.getLoadDistance() != null) {
                preOrder.setLoadDistance(receivedOrder.getLoadDistance());
            }
            if(receivedOrder.getTipsFee() != null) {
                preOrder.setTipsFee(receivedOrder.getTipsFee());
            }
            if(receivedOrder.getBalanceFee() != null) {
                preOrder.setBalanceFee(receivedOrder.getBalanceFee());
            }
            if(receivedOrder.getDiscountFee() != null) {
                preOrder.setDiscountFee(receivedOrder.getDiscountFee());
            }
            if(receivedOrder.getThirdPayFee() != null) {
                preOrder.setThirdPayFee(receivedOrder.getThirdPayFee());
            }
            if(receivedOrder.getTotalFee() != null) {
                preOrder.setTotalFee(receivedOrder.getTotalFee());
            }

            if(receivedOrder.getActualFee() != null) {
                preOrder.setActualFee(receivedOrder.getActualFee());
            }

            if(receivedOrder.getStartingFee() != null) {
                preOrder.setStartingFee(receivedOrder.getStartingFee());
            }
            if(receivedOrder.getDistanceExceedFee() != null) {
                preOrder.setDistanceExceedFee(receivedOrder.getDistanceExceedFee());
            }
            if(receivedOrder.getTimeExceedFee() != null) {
                preOrder.setTimeExceedFee(receivedOrder.getTimeExceedFee());
            }
            if(receivedOrder.getExtraMileFee() != null) {
                preOrder.setExtraMileFee(receivedOrder.getExtraMileFee());
            }
            if(receivedOrder.getNightFee() != null) {
                preOrder.setNightFee(receivedOrder.getNightFee());
            }
            if(receivedOrder.getFixedFee() != null) {
                preOrder.setFixedFee(receivedOrder.getFixedFee());
            }
            if(receivedOrder.getWaitFee() != null) {
                preOrder.setWaitFee(receivedOrder.getWaitFee());
            }
            if(receivedOrder.getSupplementFee() != null) {
                preOrder.setSupplementFee(receivedOrder.getSupplementFee());
            }
            if(receivedOrder.getLoadTime() != null) {
                preOrder.setLoadTime(receivedOrder.getLoadTime());
            }
            if(receivedOrder.getLat() != null) {
                preOrder.setLat(receivedOrder.getLat());
            }
            if(receivedOrder.getLng() != null) {
                preOrder.setLng(receivedOrder.getLng());
            }
            return preOrder;
        }
        // With nothing stored, the received order is returned as parsed, nulls included.
        return receivedOrder;
    }
}
