/*
 * Handles "recept_order_customer" pushes. The payload is parsed as an airplane order. If an order
 * with that id is already in the local database, a query event is posted so the order is fetched
 * again by id; pushes for unknown orders are taken without effect. The return value tells the
 * caller whether the tag matched, not whether anything was done.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.service.order.event.QueryAirplaneOrderByIdEvent;
import cn.cytevex.app.service.push.PushController;

import com.google.gson.Gson;

public class AirplaneOrderStatusExecutor extends BaseWnsDataExecutor {
    public static String TAG = "BMKP&-" + AirplaneOrderStatusExecutor.class.getSimpleName();
    private static final String ORDER = "recept_order_customer";

    @Override
    public boolean executorEvent(String string, String data) {
        if (TextUtils.equals(string, ORDER)) {
            Gson gson = new Gson();
            // Gson's fromJson yields null for a null or empty payload, and the check below treats
            // that like an unknown order.
            AirplaneOrder pushAirporderBean = gson.fromJson(data, AirplaneOrder.class);
            DbHelper mDbHelper = PushController.getController().getOrderManager().getCache().getDbHelper();

            //查询数据库，看是否有这个订单，有则直接去服务器更新数据库，没有则不理睬
            if (pushAirporderBean == null || mDbHelper.getAirplaneOrder(pushAirporderBean.getId()) == null) {
                //订单不存在不做其他操作
            } else {
                if (pushAirporderBean != null) {
                    //向服务器发请求，去查询这个订单的详情
                    QueryAirplaneOrderByIdEvent airplaneOrderEvent = new QueryAirplaneOrderByIdEvent(pushAirporderBean.getId());
                    // Only the pushed id is used here; none of the pushed fields are written to
                    // the database.
                    EventUtil.sendEvent(airplaneOrderEvent);
                }
            }
            return true;
        }
        return false;
    }
}
