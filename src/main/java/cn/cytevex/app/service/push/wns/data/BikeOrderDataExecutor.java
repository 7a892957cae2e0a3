/*
 * Handles "bike_order" pushes, whose JSON carries a type, a success flag and a nested data object.
 * For "openLock" and "closeLock" with success, the data object is parsed into a BikeOrder and the
 * start or complete event is posted with that order attached. A failed open posts the GPRS-failure
 * event, while a failed close and any other type post nothing. Malformed JSON is printed and the
 * tag is still reported as handled.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.event.BikeOrderEvent;
import cn.cytevex.app.commlib.models.BikeOrder;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BikeOrderDataExecutor extends BaseWnsDataExecutor {
    public static String TAG = "BMKP-" + BikeOrderDataExecutor.class.getSimpleName();
    private static final String BIKE_ORDER = "bike_order";

    @Override
    public boolean executorEvent(String string, String data) {
        if (TextUtils.equals(string, BIKE_ORDER)) {
            LogHelper.info(TAG, "OrderStatusExecutor executorEvent \nMsgTag :" + string + " data :" + data);

            try {
                JSONObject jsonObject = new JSONObject(data);
                String type = jsonObject.optString("type");
                String msg = jsonObject.optString("msg");
                boolean success = jsonObject.optBoolean("success");
                JSONObject dataJson = jsonObject.optJSONObject("data");
                // optString returns "" for a missing type, so the switch never sees null, and an
                // unknown type matches no case.
                switch (type) {
                    case "openLock":
                        if (success == true) {
                            // Needs a "data" object whenever success is true: optJSONObject gives
                            // null when it is absent, and toString would then throw outside the
                            // JSONException catch.
                            BikeOrder bikeOrder = ParseHelper.parseMode(dataJson.toString(), BikeOrder.class);
                            // The event is a shared constant, so setBikeOrder replaces whatever
                            // order an earlier push left on it before it is sent again.
                            BikeOrderEvent bikeOrderEvent = BikeOrderEvent.BIKE_ORDER_START;
                            bikeOrderEvent.setBikeOrder(bikeOrder);
                            EventUtil.sendEvent(bikeOrderEvent);
                        } else {
                            EventUtil.sendEvent(BikeOrderEvent.BIKE_OPEN_GPRS_FAILED);
                        }
                        break;
                    case "closeLock":
                        if (success == true) {
                            BikeOrder bikeOrder = ParseHelper.parseMode(dataJson.toString(), BikeOrder.class);
                            BikeOrderEvent bikeOrderEvent = BikeOrderEvent.BIKE_ORDER_COMPLETE;
                            bikeOrderEvent.setBikeOrder(bikeOrder);
                            EventUtil.sendEvent(bikeOrderEvent);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
