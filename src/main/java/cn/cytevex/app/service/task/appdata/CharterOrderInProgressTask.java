/*
 * Queries the user's in-progress charter orders and mirrors them into the local database. run()
 * sends the request only when a user is stored, passing its session token. The callback deletes
 * all stored charter orders, then inserts each order from the "orders" array, plus the attached
 * driver for orders whose status is above 10.
 */
package cn.cytevex.app.service.task.appdata;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.utils.HelperUtil;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询乘客包车订单
 *
 */
public class CharterOrderInProgressTask extends HelperUtil implements Runnable {

    public CharterOrderInProgressTask(){}

    @Override
    public void run() {
        User user = getDBHelper().getUser();
        // With no stored user no request is made, and stored charter orders are left as they are.
        if (user != null) {
            getApi().queryCharterInProgressOrder(user.getSessionToken(),
                    new CharterOrderCallback());
        }
    }

    private class CharterOrderCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);

            try {
                // Deletion comes before the empty check, so a "{}" response still clears every
                // stored charter order.
                getDBHelper().deleteAllCharterOrder();

                if (TextUtils.isEmpty(res.toString())||TextUtils.equals(res.toString(),"{}")){
                    return;
                }
                JSONArray orders = res.optJSONArray("orders");

                // optJSONArray gives null when "orders" is missing, and the null check in the loop
                // condition then skips the loop.
                for (int i = 0 ; orders != null && i< orders.length(); i ++){
                    JSONObject jsonObject = orders.getJSONObject(i);
                    
                    CharterWycOrder charterOrder = new Gson().fromJson(jsonObject.toString(),CharterWycOrder.class);
                    // The local orderId is copied from the server id so the driver row inserted
                    // below can refer to it.
                    charterOrder.setOrderId(charterOrder.getId());
                    getDBHelper().insertCharterOrder(charterOrder);

                    // Example: an order with status 11 also stores its driver; one with status 10
                    // stores only the order.
                    if (charterOrder.getOrderStatus()> 10){
                        CharterOrderDriver charterOrderDriver = new Gson().fromJson(jsonObject.optString("driver"),CharterOrderDriver.class);
                        if (charterOrderDriver != null) {
                            // The driver's own id is cleared before insert, and the row is linked
                            // to its order through orderId.
                            charterOrderDriver.setId(null);
                            charterOrderDriver.setOrderId(charterOrder.getOrderId());
                            getDBHelper().insertCharterOrderDriver(charterOrderDriver);
                        }
                    }

                }
            }catch (JSONException e){
                // Orders inserted before the failing element stay stored; the rest of the array is
                // not stored.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
        }
    }

}
