/*
 * Repeatedly asks the server for an intercity order's state by order code, then republishes the
 * reply's order object as a PollingCityOrderEvent tagged with that code. Token and code are fixed
 * at construction, so every run queries the same order with the same token. Errors and failures
 * are only logged, and nothing in this class stops the schedule.
 */
package cn.cytevex.app.service.order.city;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.event.PollingCityOrderEvent;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PollingCityOrderTask extends RepeatTask
{
    private static final String TAG = "bmkp--" + PollingCityOrderTask.class.getSimpleName();
    private ServerApi serverApi;
    private String token;
    private String orderCode;

    public PollingCityOrderTask(TimeoutThreadPoolExecutor executor, long initialDelay, int period, long userStartTime, TimeUnit timeUnit, ServerApi serverApi, String token, String orderCode)
    {
        super(executor, initialDelay, period, userStartTime, timeUnit);
        this.serverApi = serverApi;
        this.token = token;
        this.orderCode = orderCode;
    }

    @Override
    public void run()
    {
        serverApi.interCityPollingOrder(token, orderCode, new PollingCityOrderCallBack());
    }


    /**
     * A non-static inner class, so it can read the enclosing task's orderCode.
     */
    class PollingCityOrderCallBack extends CallbackHandler
    {
        @Override
        public void onSuccess(JSONObject jsonData)
        {
            LogHelper.info(TAG, "PollingCityOrderCallBack onSuccess");
            super.onSuccess(jsonData);
            PollingCityOrderEvent event;
            try
            {
                // getString throws JSONException when "order" is missing or null. The catch then
                // logs it and no event is sent for that reply.
                event = ParseHelper.parseMode(jsonData.getString("order"), PollingCityOrderEvent.class);
                // Overwrites whatever code the parsed object held, so listeners always see the
                // code this task polls.
                event.setOrderCode(orderCode);
                EventUtil.sendEvent(event);
            } catch (JSONException e)
            {
                e.printStackTrace();
                LogHelper.info(TAG, "PollingCityOrderCallBack onSuccess catch Exception");
            }
        }


        @Override
        public void onError(int code, String msg)
        {
            super.onError(code, msg);
            LogHelper.info(TAG, "PollingCityOrderCallBack onError");
        }

        @Override
        public void onFailure(Throwable t)
        {
            super.onFailure(t);
            LogHelper.info(TAG, "PollingCityOrderCallBack onFailure");
        }
    }


}
