/*
 * Refreshes the user's in-progress ride orders and airplane orders from the server. run() records
 * each stored order's dialogShowed flag by id, deletes the stored orders, then sends two queries.
 * The ride and airplane callbacks parse their orders, restore the saved flag for matching ids, and
 * store the orders. They then start polling for statuses still active and post a success event.
 * The two maps carry state from run() to those callbacks and are filled before either request is
 * sent.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.EventQueryAirplaneOrderSuccess;
import cn.cytevex.app.commlib.event.EventQueryOrderSuccess;
import cn.cytevex.app.commlib.event.EventQueryTaxiOrderSuccess;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.event.AirplaneStartPollingOrderEvent;
import cn.cytevex.app.service.order.event.StartPollingOrderEvent;
import cn.cytevex.app.utils.HelperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 查询乘客出行订单
 *
 */
public class OrderInProgressTask extends HelperUtil implements Runnable {

    private static final String TAG = OrderInProgressTask.class.getSimpleName();
    /**
     * Maps a stored ride order id to its dialogShowed flag, captured before the orders are deleted
     * so the flag survives the refresh.
     */
    Map<Long,Boolean> dialogShowMap = new HashMap();
    /**
     * Same role as dialogShowMap, for airplane orders.
     */
    Map<Long,Boolean> airDialogShowMap = new HashMap();

    public OrderInProgressTask(){

    }

    @Override
    public void run() {
        User user = getDBHelper().getUser();
        // Without a stored user, nothing is deleted or queried.
        if (user != null) {
            List<WalkOrder> orderList = getDBHelper().getWycOrders();
            // Flags are captured before the deletes below; doing the deletes first would leave
            // nothing to capture.
            saveShowData(orderList);
            List<AirplaneOrder> orderListAir = getDBHelper().getAirplaneOrders();
            saveAirShowData(orderListAir);
            getDBHelper().deleteAirplaneWalkOrderList(orderListAir);
            getDBHelper().deleteAllOrders();
            //查询未完成的直接乘车订单，乘车订单支持多条
            getApi().orderInProgress(user.getSessionToken(),
                    user.getPhone(),
                    0,
                    10,
                    new WycOrderCallback());

            getApi().airplaneQueryOrder(user.getSessionToken(),
                    0,10,
                    new AirplaneOrderCallback());
        }
    }

    private void saveShowData(List<WalkOrder> orderList) {
        // If two orders share an id, the later one's flag overwrites the earlier one's.
        for (int i = 0 ;i<orderList.size();i++) {
            WalkOrder walkOrder = orderList.get(i);
            dialogShowMap.put(walkOrder.getId(), walkOrder.getDialogShowed());
        }
    }

    private void saveAirShowData(List<AirplaneOrder> orderList) {
        for (int i = 0 ;i<orderList.size();i++) {
            AirplaneOrder walkOrder = orderList.get(i);
            airDialogShowMap.put(walkOrder.getId(), walkOrder.getDialogShowed());
        }
    }

    /**
     * 等待执行的订单
     */
    private void checkHadOrderNotComplete(List<WalkOrder> orderTemps){
        LogHelper.info(TAG,"checkHadOrderNotComplete");
        for (int i = 0 ;i<orderTemps.size();i++){
            final WalkOrder order = orderTemps.get(i);


            // Only orders that were stored before the refresh get their flag restored; new orders
            // keep the parsed value.
            Boolean dialogShowed = dialogShowMap.get(order.getId());
            if (dialogShowed != null) {
                order.setDialogShowed(dialogShowed);
            }
            getDBHelper().addWalkOrder(order);

            // Polling starts for statuses 0 to 5, 53 or -10. For example, status 3 polls and
            // status 6 does not.
            if ((order.getStatus()>=0 && order.getStatus()<=5) || order.getStatus()==53 || order.getStatus() == -10) {
                EventUtil.sendEvent(new StartPollingOrderEvent(order.getId()));
            }

        }
    }

    /**
     * 等待执行的订单
     */
    private void checkAirplaneOrderNotComplete(List<AirplaneOrder> orderTemps){
        LogHelper.info(TAG,"checkHadOrderNotComplete");
        for (int i = 0 ;i<orderTemps.size();i++){
            final AirplaneOrder order = orderTemps.get(i);
            // The stored copy with this id is deleted before the order is added again.
            getDBHelper().deleteAirplaneWalkOrder(order.getId());
            Boolean dialogShowed = airDialogShowMap.get(order.getId());
            if(dialogShowed!=null){
                order.setDialogShowed(dialogShowed);
            }
            getDBHelper().addAirplaneOrder(order);

            // Statuses 10 through 53 inclusive start airplane polling. For example, 53 polls and
            // 54 does not.
            if (order.getOrderStatus() >= 10 && order.getOrderStatus() <= 53) {
                //飞机开始轮询
                EventUtil.sendEvent(new AirplaneStartPollingOrderEvent(order.getId()));
            }
        }
    }

    private class AirplaneOrderCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);

            List<AirplaneOrder> orderList = new ArrayList<>();


            try {
                // getJSONArray throws when "orders" is missing, and nothing is stored. Orders are
                // collected first and stored only after the whole array parses, so one bad element
                // means none of them are stored.
                JSONArray array = res.getJSONArray("orders");
                int length = array.length();
                for(int i = 0;i< length;i ++){
                    JSONObject orderObj = array.getJSONObject(i);
                    AirplaneOrder order = getParseHelper().parseAirplaneOrder(orderObj);
                    orderList.add(order);
                }
                checkAirplaneOrderNotComplete(orderList);
                EventUtil.sendEvent(new EventQueryAirplaneOrderSuccess(orderList));
            }catch (Exception e){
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

    private class TaxiOrderCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);

            try {
                JSONObject orderJS = res.optJSONObject("order");
                // Any exception from parsing or storing is caught, so the taxi success event is
                // sent only after the order is added.
                WalkOrder order = ParseHelper.parseWalkOrder(orderJS);

                getDBHelper().addWalkOrder(order);

                EventUtil.sendEvent(new EventQueryTaxiOrderSuccess(order));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
        }
    }

    private class WycOrderCallback extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);

            try {
                // A parse error skips both storing and EventQueryOrderSuccess; the catch only
                // prints the trace.
                List<WalkOrder> orderList = getParseHelper().parseCarWalkOrderList(res);
                checkHadOrderNotComplete(orderList);
                EventUtil.sendEvent(new EventQueryOrderSuccess(orderList));
            }catch (Exception e){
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
