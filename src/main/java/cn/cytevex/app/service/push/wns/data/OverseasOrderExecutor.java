/*
 * Forwards "overseas_order" pushes to the default EventBus as an OverseaOrderEvent built from
 * orderId, orderStatus, orderType and msg; missing fields become 0 or "". Returns true only when
 * the JSON parses, so a parse failure returns false even though the tag matched.
 */
package cn.cytevex.app.service.push.wns.data;

import cn.cytevex.app.commlib.event.OverseaOrderEvent;
import cn.cytevex.app.commlib.utils.LogHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际化订单
 */
public class OverseasOrderExecutor extends BaseWnsDataExecutor {

    private static final String APPOINTED_OVERSEAS_ORDER = "overseas_order";

    @Override
    public boolean executorEvent(String msgTag, String content) {
        // msgTag.equals throws NullPointerException on a null tag, unlike the TextUtils.equals
        // checks used elsewhere.
        if (msgTag.equals(APPOINTED_OVERSEAS_ORDER)) {
           LogHelper.d("tag_order", "WNS ==> OverseasOrderExecutor order: " + content);
            try {
                JSONObject data = new JSONObject(content);
                long orderID = data.optLong("orderId");
                int orderStatus = data.optInt("orderStatus");
                int orderType = data.optInt("orderType");
                String msg = data.optString("msg");
                OverseaOrderEvent pushEvent = new OverseaOrderEvent(orderID, orderStatus, orderType, msg);
                EventBus.getDefault().post(pushEvent);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }
}
