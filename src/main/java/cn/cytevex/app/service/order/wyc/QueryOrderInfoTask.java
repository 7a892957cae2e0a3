/*
 * Polls one order's details and reports the user's position for certain orders. Each `run` sends
 * the packet's order id and content string, then `setPos` checks the stored order and may send the
 * current location. The reply is parsed by the JSON executor, and the packet is handed to
 * `PacketFactory` with the new status. The stored status is then compared with the new one: a
 * change triggers a query by id, and no change sends a `PollingOrderEvent`. An error reply, or a
 * status in the stop range, sends `StopPollingOrderEvent`.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.OrderEventSendUtils;
import cn.cytevex.app.service.order.event.PollingOrderEvent;
import cn.cytevex.app.service.order.event.StopPollingOrderEvent;
import cn.cytevex.app.service.order.wyc.executor.OrderJsonExcutor;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class QueryOrderInfoTask extends RepeatTask {

    private RequstPacket requstPacket;
    private ServerApi api;
    private PacketCallback packetCallback;
    private OrderJsonExcutor jsonExecutor;
    private DbHelper dbHelper;
    private static final String TAG = "bmkp&-" + QueryOrderInfoTask.class.getSimpleName();
    /**
     * Taken from the stored user when the task is built and reused by both the query and the
     * position calls.
     */
    private String token = BaseApplication.getInstance().getDBHelper().getUser().getSessionToken();

    public QueryOrderInfoTask(TimeoutThreadPoolExecutor executor, long delay,
                              int repeatCount, long repeatedInerval, TimeUnit timeUnit,
                              RequstPacket packet, ServerApi api, OrderJsonExcutor jsonExecutor, DbHelper dbHelper) {
        super(executor, delay, repeatCount, repeatedInerval, timeUnit);
        this.api = api;
        this.jsonExecutor = jsonExecutor;
        this.requstPacket = packet;
        packetCallback = new PacketCallback();
        this.dbHelper = dbHelper;
        mExecutor = executor;
    }

    private TimeoutThreadPoolExecutor mExecutor;

    @Override
    public void run() {
        LogHelper.info(TAG, "query order info: " + requstPacket.getOrderId());
        api.queryOrderInfo(token, requstPacket.getOrderId(), requstPacket.getContentString(), packetCallback);
        // Runs right after the query is sent, without waiting for its reply, so it reads the order
        // as the DB holds it at that moment.
        setPos();
    }

    private void setPos() {
        //执行setPOS
        WalkOrder order = dbHelper.getWalkOrder(requstPacket.getOrderId());
        // Location is sent only when a fix is available, the order mode is 0, the status is 2 or
        // 3, and the owner's phone equals the receiver's phone. Any other combination sends
        // nothing.
        if (UserLocation.getInstance().isLocationSuccess() &&
                order.getOrderMode() == 0 &&
                (order.getStatus() == 2 || order.getStatus() == 3) &&
                order.getOwnerPhone().equals(order.getRecvPhone())) {
            api.setPos(token, requstPacket.getOrderId(), UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(),
                    UserLocation.getInstance().getDirection(), new SetPosCallback());
        }
    }

    private class SetPosCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            LogHelper.info(TAG, "setPos onSuccess" + data.toString());
        }

        @Override
        public void onError(int code, String msg) {
            LogHelper.info(TAG, "setPos onError " + code + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    }

    private class PacketCallback extends CallbackHandler {

        public PacketCallback() {
        }

        @Override
        public void onSuccess(JSONObject data) {
            LogHelper.info(TAG, "query order info onSuccess" + data.toString());
            WalkOrder order = jsonExecutor.execute(data);
            // Read after `jsonExecutor.execute` has handled the reply. This is the value the
            // reply's status is checked against to choose between the two events below.
            int lastStatus = dbHelper.getWalkOrder(order.getId()).getStatus();

            // `PacketFactory` gets the reply's id and status with the packet on every reply,
            // before any event is sent.
            PacketFactory.generatePacket(order.getId(), order.getStatus(), requstPacket);
            if (lastStatus != order.getStatus()) {
                LogHelper.info(TAG, "OrderEventSendUtils.sendQueryOrderById" + order.getId() + " status :" + order.getStatus() + "updateTime :" + order.getUpdateTime());
                OrderEventSendUtils.sendQueryOrderById(order.getId());
            } else {
                EventUtil.sendEvent(new PollingOrderEvent(order));
            }
            // This tests the status in this response, so polling stops in the round where a status
            // enters the stop range. && binds before ||: -1 and 6 stop, while -10,
            // 5 and 53 keep polling.
            if (order.getStatus() < 0 && order.getStatus() != -10 || order.getStatus() != 53 && order.getStatus() >= 6) {
                EventUtil.sendEvent(new StopPollingOrderEvent(order.getId()));
            }
        }

        @Override
        public void onError(int code, String msg) {
            LogHelper.info(TAG, "query order info onError " + code + msg);
            // Any error reply ends polling at once, using the packet's id because no order was
            // parsed.
            EventUtil.sendEvent(new StopPollingOrderEvent(requstPacket.getOrderId()));
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    }


}
