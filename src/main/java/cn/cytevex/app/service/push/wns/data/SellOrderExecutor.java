/*
 * Turns "newsell" pushes into a sticky SellPushEvent that carries the type, the code and the
 * activity id taken from the nested data.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.event.SellPushEvent;
import cn.cytevex.app.service.push.wns.bean.PushSellOrder;

import de.greenrobot.event.EventBus;

//新售单推送处理类
public class SellOrderExecutor extends BaseWnsDataExecutor {
    private static final String NEW_SELL = "newsell";

    @Override
    public boolean executorEvent(String string, String data) {
        if (TextUtils.equals(string, NEW_SELL)) {
            PushSellOrder pushSellOrderBean = PushSellOrder.objectFromData(data);
            SellPushEvent event = new SellPushEvent(true,pushSellOrderBean.getType(),pushSellOrderBean.getData().getCode(),pushSellOrderBean.getData().getData().getActivityId());
            // A sticky post keeps this event as the latest of its type, replacing any earlier one,
            // so subscribers that register later still receive it.
            EventBus.getDefault().postSticky(event);
            return true;
        }
        return false;
    }
}
