/*
 * Receives push messages and routes each one to data executors held by WnsDataExecutorManager.
 * onCreate registers eleven executors, one per order or data kind, so they are in place before
 * onMessage runs. onMessage logs the message and passes its title and content to the manager's
 * executorEvent. onDestroy calls the manager's clear method as the counterpart of those
 * registrations.
 */
package cn.cytevex.app.service.push.wns;

import android.content.Context;
import android.util.Log;

import cn.cytevex.app.service.push.wns.data.AirplaneOrderStatusExecutor;
import cn.cytevex.app.service.push.wns.data.BikeOrderDataExecutor;
import cn.cytevex.app.service.push.wns.data.BoardOrderExecutor;
import cn.cytevex.app.service.push.wns.data.CharterOrderExecutor;
import cn.cytevex.app.service.push.wns.data.CustomerExecutor;
import cn.cytevex.app.service.push.wns.data.OrderSeqExecutor;
import cn.cytevex.app.service.push.wns.data.OrderStatusExecutor;
import cn.cytevex.app.service.push.wns.data.OverseasOrderExecutor;
import cn.cytevex.app.service.push.wns.data.SellOrderExecutor;
import cn.cytevex.app.service.push.wns.data.SfcOrderExecutor;
import cn.cytevex.app.service.push.wns.data.TaxiOrderExecutor;
import cn.cytevex.app.service.push.wns.data.WnsDataExecutorManager;

import com.alibaba.sdk.android.push.notification.CPushMessage;

/**
 * 收到推送消息
 */
public class PushMsgIntentService extends MyMessageIntentService {

    /**
     * Used only for registration in onCreate; onMessage and onDestroy fetch the manager again
     * through getInstance.
     */
    private WnsDataExecutorManager dataExecutorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        dataExecutorManager = WnsDataExecutorManager.getInstance();
        dataExecutorManager.addWnsDataExecutor(new OrderStatusExecutor());
        dataExecutorManager.addWnsDataExecutor(new OrderSeqExecutor());
        dataExecutorManager.addWnsDataExecutor(new BoardOrderExecutor());
        dataExecutorManager.addWnsDataExecutor(new BikeOrderDataExecutor());
        dataExecutorManager.addWnsDataExecutor(new SfcOrderExecutor());
        dataExecutorManager.addWnsDataExecutor(new TaxiOrderExecutor());
        dataExecutorManager.addWnsDataExecutor(new OverseasOrderExecutor());
        dataExecutorManager.addWnsDataExecutor(new SellOrderExecutor());
        dataExecutorManager.addWnsDataExecutor(new CustomerExecutor());
        dataExecutorManager.addWnsDataExecutor(new AirplaneOrderStatusExecutor());
        dataExecutorManager.addWnsDataExecutor(new CharterOrderExecutor());
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Log.e writes at error level under the push_dev tag, so the line shows when logcat is
        // filtered by that tag.
        Log.e("push_dev", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());

        // Title and content are passed on as received; a null title or content from CPushMessage
        // reaches the manager unchanged.
        WnsDataExecutorManager.getInstance().executorEvent(cPushMessage.getTitle(), cPushMessage.getContent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clear call follows super.onDestroy, and the registrations in onCreate run again each
        // time the service is created.
        WnsDataExecutorManager.getInstance().clearWndDateExecutor();
    }
}
