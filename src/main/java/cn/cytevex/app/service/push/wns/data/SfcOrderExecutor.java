/*
 * Handles two tags. "sfc_order" pushes are parsed only for an order id, which is passed on as a
 * request to query that order's details. "appointed_sfc_order" pushes build an SfcOrder from the
 * embedded customerVO and sfcCustomerLine objects and post it as a new-order event. A parse
 * failure yields null, so nothing is posted, but both tags still count as handled.
 */
package cn.cytevex.app.service.push.wns.data;

import android.text.TextUtils;

import cn.cytevex.app.commlib.db.CustomerVO;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.OrderEventSendUtils;
import cn.cytevex.app.service.push.wns.bean.PushSfcOrder;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SfcOrderExecutor extends BaseWnsDataExecutor {

    private static final String SFC_ORDER = "sfc_order";

    private static final String APPOINTED_SFC_ORDER = "appointed_sfc_order";

    @Override
    public boolean executorEvent(String msgTag, String content) {
        if (TextUtils.equals(msgTag, SFC_ORDER)) {
            LogHelper.d("tag", "SFC_ORDER PUSH: " + content);
            PushSfcOrder pushOrder = parseSfcOrder(content);
            if (pushOrder != null) {
                OrderEventSendUtils.sendQueryOrderDetail(pushOrder.getOrderId());
            }
            return true;
        } else if (TextUtils.equals(msgTag, APPOINTED_SFC_ORDER)) {
            LogHelper.d("tag", "APPOINTED_SFC_ORDER PUSH: " + content);
            SfcOrder sfcOrder = parseAppointedSfcOrder(content);
            if (sfcOrder != null) {
                OrderEventSendUtils.sendNewSfcOrderEvent(sfcOrder);
            }
            return true;
        }
        return false;
    }

    private PushSfcOrder parseSfcOrder(String json) {
        PushSfcOrder pushOrder = null;
        try {
            Gson gson = new Gson();
            pushOrder = gson.fromJson(json, PushSfcOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushOrder;
    }

    private SfcOrder parseAppointedSfcOrder(String json) {
        SfcOrder sfcOrder = null;
        try {
            Gson gson = new Gson();
            JSONObject dataJson = new JSONObject(json);
            CustomerVO customerVO = null;
            SfcCustomerLine sfcCustomerLine = null;
            // has() guards each part; getString on an object value returns its JSON text for Gson
            // to parse.
            if (dataJson.has("customerVO")) {
                String customerVOJson = dataJson.getString("customerVO");
                customerVO = gson.fromJson(customerVOJson, CustomerVO.class);
            }
            if (dataJson.has("sfcCustomerLine")) {
                String lineJson = dataJson.getString("sfcCustomerLine");
                sfcCustomerLine = gson.fromJson(lineJson, SfcCustomerLine.class);
            }
            // Both parts are required; if either is missing the method returns null. The customer
            // and line ids are copied from the parsed parts.
            if (customerVO != null && sfcCustomerLine != null) {
                sfcOrder = new SfcOrder();
                sfcOrder.setCustomerId(customerVO.getId());
                sfcOrder.setCustomerVO(customerVO);
                sfcOrder.setCustomerLineId(sfcCustomerLine.getId());
                sfcOrder.setSfcCustomerLine(sfcCustomerLine);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sfcOrder;
    }
}
