/*
 * Polls the server for the drivers offered on an order. Once a reply says polling is over, it
 * switches the app from driver polling to order polling. The constructor hands the executor,
 * delay, count and interval to `RepeatTask`. Each `run` sends one request with the session token
 * and the packet's order id and type. The single shared callback turns the reply into a
 * `PollingDriverEvent`. A flag kept on the task lets the choose-driver events go out at most once
 * per task.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.charter.event.PollingCharterOrderEvent;
import cn.cytevex.app.service.order.event.AirplaneStartPollingOrderEvent;
import cn.cytevex.app.service.order.event.EnterChooseDriverEvent;
import cn.cytevex.app.service.order.event.PollingDriverEvent;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.service.order.event.StopPollingDriverEvent;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class QueryDriverInfoTask extends RepeatTask {

    private final static String TAG = QueryDriverInfoTask.class.getSimpleName();
    private RequstPacket requstPacket;
    private ServerApi api;
    private PacketCallback packetCallback;
    /**
     * Cleared the first time a finished reply lists drivers, so later replies skip the
     * choose-driver events.
     */
    private boolean isFirstChooseDriver = true;
    /**
     * Read once when the task is built, so every request of this task uses the token of the user
     * stored at that moment.
     */
    private String token = BaseApplication.getInstance().getDBHelper().getUser().getSessionToken();

    public QueryDriverInfoTask(TimeoutThreadPoolExecutor executor, long delay, int repeatCount,
                               long repeatedInerval, TimeUnit timeUnit,
                               RequstPacket packet, ServerApi api) {
        super(executor, delay, repeatCount, repeatedInerval, timeUnit);
        this.api = api;
        this.requstPacket = packet;
        packetCallback = new PacketCallback();
    }

    @Override
    public void run() {
        LogHelper.eSuper("choose", "=====onSuccess======" + requstPacket.getOrderId());
        api.pollingDriverInfo(token, requstPacket.getOrderId(), requstPacket.getOrderType(), packetCallback);
    }

    private class PacketCallback extends CallbackHandler {

        public PacketCallback() {
        }

        @Override
        public void onSuccess(JSONObject data) {
                LogHelper.eSuper("choose", "=====onSuccess===0000===");
                PollingDriverEvent pollingDriverEvent = PollingDriverEvent.parseDriverEvent(data);
                pollingDriverEvent.setOrderId(requstPacket.getOrderId());
                pollingDriverEvent.setOrderAppointedType(requstPacket.getOrderType());
                // While the reply still says polling, nothing is sent and a later run asks again.
                if (!pollingDriverEvent.isPolling()) {

                    // Both the `EnterChooseDriverEvent` and the parsed event go out only when the
                    // reply lists at least one driver and the flag is still set. An empty or null
                    // driver list goes straight to the switch below.
                    if (pollingDriverEvent.getOrderDrivers() != null && pollingDriverEvent.getOrderDrivers().size() > 0 && isFirstChooseDriver) {
                        isFirstChooseDriver = false;
                        LogHelper.eSuper("choose", "=====onSuccess===2222===" + requstPacket.getOrderId());
                        LogHelper.eSuper("choose", "***********");
                        EventUtil.sendEvent(new EnterChooseDriverEvent(requstPacket.getOrderId()));
                        EventUtil.sendEvent(pollingDriverEvent);
                    }

                    LogHelper.eSuper("choose", "=====onSuccess==1111===" + requstPacket.getOrderType());
                    LogHelper.eSuper("choose", "***********");
                    // The packet's order type picks which order poller starts: 0 and 5 have their
                    // own events, and any other value, for example 3, falls to the airplane event.
                    if (requstPacket.getOrderType() == 0)//普通订单
                    {
                        EventUtil.sendEvent(new StartPollingOrderEvent(requstPacket.getOrderId()));
                    } else if (requstPacket.getOrderType() == 5)//包车
                    {
                        EventUtil.sendEvent(new PollingCharterOrderEvent(requstPacket.getOrderId(), true));
                    } else {
                        EventUtil.sendEvent(new AirplaneStartPollingOrderEvent(requstPacket.getOrderId()));
                    }
                    // Sent after an order poller is started, whatever the type, so driver polling
                    // for this order ends in the same reply.
                    EventUtil.sendEvent(new StopPollingDriverEvent(requstPacket.getOrderId()));

                }
        }

        @Override
        public void onError(int code, String msg) {
            LogHelper.eSuper("choose", "***********");
        }

        @Override
        public void onFailure(Throwable throwable) {
            LogHelper.eSuper("choose", "***********");
        }
    }
}
