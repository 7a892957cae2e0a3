/*
 * Polls the server on a repeating schedule for one charter order's state and mirrors each reply
 * into the local database. Every run sends the session token and order id. OrderDetailCallBack
 * then loads the stored order and driver and copies the payment and order status onto the order.
 * Based on orderStatus, it refreshes the driver and acceptTime, refreshes the driver and the fees,
 * or ends polling and deletes the local order. A missing local order also ends polling. Any reply
 * that finds the order then raises a status-change event for the UI.
 */
package cn.cytevex.app.service.order.charter;

import android.content.Intent;
import android.os.Bundle;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;
import cn.cytevex.app.service.order.charter.event.CharterOrderStatusChangeEvent;
import cn.cytevex.app.service.order.charter.event.PollingCharterOrderEvent;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CharterOrderTask extends RepeatTask
{
    private ServerApi api;
    private DbHelper dbHelper;
    private long orderId;
    private Gson gson;

    /**
     * The timing arguments go straight to RepeatTask. The log line appends "s" to repeatedDelay
     * whatever timeUnit actually is.
     */
    public CharterOrderTask(long orderId, ServerApi api, DbHelper dbHelper, TimeoutThreadPoolExecutor timeoutExcutor, long userStartTime, int repeatCount, long repeatedDelay, TimeUnit timeUnit)
    {
        super(timeoutExcutor, userStartTime, repeatCount, repeatedDelay, timeUnit);
        LogHelper.e(CharterOrderTask.class, "OrderStatusStart" + ":" + repeatedDelay + "s");
        this.orderId = orderId;
        this.api = api;
        this.dbHelper = dbHelper;
        gson = new Gson();
    }

    /**
     * Only adds logging; the result is whatever RepeatTask's cancel returns.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
        LogHelper.e(CharterOrderTask.class, "OrderStatusCancel");
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public void run()
    {
        // The session token is read from the stored user on every run rather than kept in a field,
        // and the reply is handled by OrderDetailCallBack.
        api.pollingCharterOrder(dbHelper.getUser().getSessionToken(), orderId, new OrderDetailCallBack());
    }

    /**
     * An inner class, so it can reach orderId, dbHelper and the enclosing task's update helpers.
     * onError and onFailure only log: local data is left as it was and polling is not stopped.
     */
    private class OrderDetailCallBack extends CallbackHandler
    {

        @Override
        public void onError(int code, String msg)
        {
            super.onError(code, msg);
            LogHelper.e(CharterOrderTask.class, "onError code:" + code + "|msg:" + msg);
        }

        @Override
        public void onFailure(Throwable t)
        {
            super.onFailure(t);
            LogHelper.e(CharterOrderTask.class, "onFailure throwableMessage:" + t.getMessage());
        }

        @Override
        public void onSuccess(JSONObject jsonData)
        {
            super.onSuccess(jsonData);
            //取订单以及司机数据
            CharterWycOrder charterWycOrder = dbHelper.getCharterOrderById(orderId);
            // May be null; updateDriverData then inserts a driver row instead of updating one.
            CharterOrderDriver charterOrderDriver = dbHelper.getCharterDriverByOrderId(orderId);
            if (charterWycOrder == null)
            {
                //取不到本地订单数据时停止轮询
                EventUtil.sendEvent(new PollingCharterOrderEvent(orderId, false));
                // Returning here also skips the status-change event at the end.
                return;
            }
            // optInt yields 0 when the key is missing or not a number. Since 0 matches no case,
            // such a reply falls to default.
            int orderStatus = jsonData.optInt("orderStatus");
            int paymentStatus = jsonData.optInt("paymentStatus");

            // These setters only change the in-memory order. They reach the database only in the
            // branches that call updateCharterOrder; the default and deleting branches drop them.
            charterWycOrder.setPaymentStatus(paymentStatus);
            charterWycOrder.setOrderStatus(orderStatus);
            charterWycOrder.setIsCustomerViewFirstPay(jsonData.optInt("isCustomerViewFirstPay"));

            //orderStatus为最新的状态
            switch (orderStatus)
            {
                // Stores the driver and saves acceptTime. optLong gives 0 when acceptTime is
                // absent, and that 0 overwrites the stored value.
                case 20:
                case 30:
                case 40:
                    updateDriverData(charterOrderDriver, orderId, jsonData);
                    charterWycOrder.setAcceptTime(jsonData.optLong("acceptTime"));
                    dbHelper.updateCharterOrder(charterWycOrder);
                    break;
                // Like the cases above, but also copies fee and distance data. acceptTime is left
                // as it is stored.
                case 50:
                    //修改本地数据
                    updateDriverData(charterOrderDriver, orderId, jsonData);
                    updateOrderData(charterWycOrder, jsonData);
                    dbHelper.updateCharterOrder(charterWycOrder);
                    break;
                // Every status listed here stops polling and deletes the local order. For example,
                // a reply with -20 sends the stop event and deletes the order without any
                // notification.
                case 57:
                case 60:
                case -10:
                case -20:
                case -25:
                case -40:
                case -50:
                case -60:
                case -61:
                    // Only 57 also posts a notification. Its intent carries the order id and
                    // payFrom 2, and the notification id is the order id narrowed to int.
                    if(orderStatus==57){
                        String ticker = CytevexApplication.getInstance().getString(R.string.text_order_complete);
                        String contentTitle = "经司机和您的协商，订单金额已更新，请及时确认账单，如有问题可联系客服进行申诉。" ;

                        Intent intent = new Intent("order.notification.onclick.to.pay");
                        Bundle bundle = new Bundle();
                        bundle.putLong("orderId", charterWycOrder.getId().longValue());
                        bundle.putInt("payFrom",2);
                        intent.putExtras(bundle);
                        NotificationUtil.showOrderNotification(CytevexApplication.getInstance(), charterWycOrder.getId().intValue(), intent, ticker, contentTitle);
                    }
                    // The stop event goes out before the deletion, and the status-change event
                    // after the switch still fires for these cases.
                    EventUtil.sendEvent(new PollingCharterOrderEvent(orderId, false));
                    dbHelper.deleteCharterOrderById(orderId);
                    break;
                default:
                    // Unknown statuses are only logged and nothing is saved, yet the status-change
                    // event below is still sent.
                    LogHelper.e(CharterOrderTask.class.getSimpleName(), "status error");
                    break;
            }
            //订单状态改变，发送事件，刷新UI
            EventUtil.sendNormalEvent(new CharterOrderStatusChangeEvent(orderId, orderStatus));
        }
    }

    /**
     * Parses the reply's driver object. With no stored driver, it clears the id and inserts a new
     * row. Otherwise it reuses the stored row's id so the update targets that row. orderId is set
     * in both paths to link the driver to this order.
     */
    private void updateDriverData(CharterOrderDriver driver, long orderId, JSONObject jsonData)
    {
        //无本地司机数据时插入，否则更新
        CharterOrderDriver unitOrder = gson.fromJson(jsonData.optString("driver"), CharterOrderDriver.class);
        if (driver == null)
        {
            unitOrder.setId(null);
            unitOrder.setOrderId(orderId);
            dbHelper.insertCharterOrderDriver(unitOrder);
        }
        else
        {
            unitOrder.setId(driver.getId());
            unitOrder.setOrderId(orderId);
            dbHelper.updateCharterOrderDriver(unitOrder);
        }
    }


    /**
     * Copies eight fee values from the nested cost object and four distance and time values from
     * the top level onto the order. Nothing is saved here; the caller does that. Absent numbers
     * become NaN through optDouble.
     */
    private void updateOrderData(CharterWycOrder charterWycOrder, JSONObject jsonData)
    {
        JSONObject jsonCost = jsonData.optJSONObject("cost");
        double balanceFee = jsonCost.optDouble("balanceFee");
        double discountFee = jsonCost.optDouble("discountFee");
        double thirdPayFee = jsonCost.optDouble("thirdPayFee");
        double totalFee = jsonCost.optDouble("totalFee");
        double actualFee = jsonCost.optDouble("actualFee");
        double startingFee = jsonCost.optDouble("startingFee");
        double fixedFee = jsonCost.optDouble("fixedFee");
        double extraFee = jsonCost.optDouble("extraFee");
        charterWycOrder.setDiscountFee(discountFee);
        charterWycOrder.setBalanceFee(balanceFee);
        charterWycOrder.setTotalFee(totalFee);
        charterWycOrder.setThirdPayFee(thirdPayFee);
        charterWycOrder.setActualFee(actualFee);
        charterWycOrder.setStartingFee(startingFee);
        charterWycOrder.setFixedFee(fixedFee);
        charterWycOrder.setExtraFee(extraFee);

        double loadDistance = 0;
        // The has() check stores 0 for a missing loadDistance instead of the NaN optDouble would
        // give. loadTime, distanceExceed and timeExceed get no such check.
        if (jsonData.has("loadDistance"))
        {
            loadDistance = jsonData.optDouble("loadDistance");
        }
        double loadTime = jsonData.optDouble("loadTime");
        double distanceExceed = jsonData.optDouble("distanceExceed");
        double timeExceed = jsonData.optDouble("timeExceed");
        charterWycOrder.setLoadDistance(loadDistance);
        charterWycOrder.setLoadTime(loadTime);
        charterWycOrder.setDistanceExceed(distanceExceed);
        charterWycOrder.setTimeExceed(timeExceed);
    }

}
