/*
 * Applies "charter_order_customer" pushes to the locally cached charter order. The payload id
 * selects the stored order and its driver. With no stored order, a PollingCharterOrderEvent(id,
 * false) is posted and false is returned. Otherwise the pushed order and payment status are set on
 * the order, and the status picks the rest: the listed negative codes, 57 and 60 post the polling
 * event and delete the order (57 also shows a pay notification); 20, 30 and 40 refresh the driver
 * and accept time; 50 refreshes the driver and fees. Each such push then posts a status-change
 * event.
 */
package cn.cytevex.app.service.push.wns.data;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NotificationUtil;
import cn.cytevex.app.service.order.charter.CharterOrderTask;
import cn.cytevex.app.service.order.charter.event.CharterOrderStatusChangeEvent;
import cn.cytevex.app.service.order.charter.event.PollingCharterOrderEvent;
import cn.cytevex.app.service.push.PushController;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CharterOrderExecutor extends BaseWnsDataExecutor {

    private static final String CHARTER_ORDER_CUSTOMER = "charter_order_customer";
    /**
     * Set on every matching call before the helpers run; updateDriverData depends on it already
     * being assigned.
     */
    private DbHelper dbHelper;
    /**
     * One Gson instance per executor, reused for each driver payload.
     */
    private Gson gson = new Gson();

    @Override
    public boolean executorEvent(String msgTag, String data) {
        if (TextUtils.equals(msgTag, CHARTER_ORDER_CUSTOMER)) {
            Log.e("ht", "executorEvent: " + data);
            dbHelper = PushController.getController().getOrderManager().getCache().getDbHelper();
            try {
                JSONObject dataJson = new JSONObject(data);
                // optLong gives 0 when "id" is missing, so the lookup then runs for id 0.
                long id = dataJson.optLong("id");
                CharterWycOrder charterOrder = dbHelper.getCharterOrderById(id);
                CharterOrderDriver driver = dbHelper.getCharterDriverByOrderId(id);
                if (charterOrder == null) {
                    // This path returns false even though the tag matched, and it posts no
                    // status-change event.
                    EventUtil.sendEvent(new PollingCharterOrderEvent(id, false));
                    return false;
                }
                int status = dataJson.optInt("orderStatus");
                int paymentStatus = dataJson.optInt("paymentStatus");
                // These setters only change the loaded object. The database sees them through
                // updateCharterOrder in the 20 to 50 cases; the delete cases discard them.
                charterOrder.setPaymentStatus(paymentStatus);
                charterOrder.setOrderStatus(status);
                switch (status) {
                    case -61:
                    case -60:
                    case -50:
                    case -40:
                    case -25:
                    case -20:
                    case -10:
                    case 57:
                    case 60:
                        if (status == 57) {
                            String title = CytevexApplication.getInstance().getString(R.string.text_order_complete);
                            String msg = "经司机和您的协商，订单金额已更新，请及时确认账单，如有问题可联系客服进行申诉。";
                            Intent intent = new Intent("order.notification.onclick.to.pay");
                            Bundle bundle = new Bundle();
                            // The extra carries the full long id. The notification id is the
                            // order id passed through intValue.
                            bundle.putLong("orderId", charterOrder.getId().longValue());
                            bundle.putInt("payFrom", 2);
                            intent.putExtras(bundle);
                            NotificationUtil.showOrderNotification(CytevexApplication.getInstance(),charterOrder.getId().intValue(),intent, title, msg);

                        }
                        // The polling event is sent before the row is deleted; only the order is
                        // deleted here, and the driver row for this id is left alone.
                        EventUtil.sendEvent(new PollingCharterOrderEvent(id, false));
                        dbHelper.deleteCharterOrderById(id);
                        break;
                    case 20:
                    case 30:
                    case 40:
                        //更新司机信息，更新接单时间
                        updateDriverData(driver, id, dataJson);
                        // optLong stores 0 when acceptTime is missing.
                        charterOrder.setAcceptTime(dataJson.optLong("acceptTime"));
                        dbHelper.updateCharterOrder(charterOrder);
                        break;
                    case 50:
                        updateDriverData(driver, id, dataJson);
                        updateOrderData(charterOrder, dataJson);
                        dbHelper.updateCharterOrder(charterOrder);
                        break;
                    default:
                        // An unknown status is only logged, and under CharterOrderTask's name; the
                        // database is untouched, but the status-change event below is still
                        // posted.
                        LogHelper.e(CharterOrderTask.class.getSimpleName(), "status error");
                }
                EventUtil.sendNormalEvent(new CharterOrderStatusChangeEvent(id, status));
            } catch (JSONException e) {
                e.printStackTrace();
                LogHelper.d(CharterOrderExecutor.class.getSimpleName(), "parse data error");
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the fees from the nested "cost" object and the load distance and time from the top
     * level. optDouble yields NaN for a missing key, so an absent extraFee is stored as NaN. A
     * missing "cost" object leaves costJson null.
     */
    private void updateOrderData(CharterWycOrder charterOrder, JSONObject dataJson) {
        JSONObject costJson = dataJson.optJSONObject("cost");
        double balanceFee = costJson.optDouble("balanceFee");
        double discountFee = costJson.optDouble("discountFee");
        double thirdPayFee = costJson.optDouble("thirdPayFee");
        double totalFee = costJson.optDouble("totalFee");
        double actualFee = costJson.optDouble("actualFee");
        double startingFee = costJson.optDouble("startingFee");
        double fixedFee = costJson.optDouble("fixedFee");
        double extraFee = costJson.optDouble("extraFee");
        charterOrder.setDiscountFee(discountFee);
        charterOrder.setBalanceFee(balanceFee);
        charterOrder.setTotalFee(totalFee);
        charterOrder.setThirdPayFee(thirdPayFee);
        charterOrder.setActualFee(actualFee);
        charterOrder.setStartingFee(startingFee);
        charterOrder.setFixedFee(fixedFee);
        charterOrder.setExtraFee(extraFee);
        double loadDistance = dataJson.optDouble("loadDistance");
        double loadTime = dataJson.optDouble("loadTime");
        charterOrder.setLoadDistance(loadDistance);
        charterOrder.setLoadTime(loadTime);
    }

    /**
     * Parses the pushed "driver" object and stores it for this order. It inserts a new row when
     * none exists; otherwise it reuses the local row's id so the update replaces that row. Either
     * way orderId is forced to the pushed order id. A missing "driver" gives "" from optString and
     * a null driver from Gson.
     */
    private void updateDriverData(CharterOrderDriver localDriver, long id, JSONObject dataJson) {
        String driverStr = dataJson.optString("driver");
        CharterOrderDriver driver = gson.fromJson(driverStr, CharterOrderDriver.class);
        if (localDriver == null) {
            driver.setOrderId(id);
            dbHelper.insertCharterOrderDriver(driver);
        } else {
            driver.setId(localDriver.getId());
            driver.setOrderId(id);
            dbHelper.updateCharterOrderDriver(driver);
        }
    }


}
