/*
 * Pays a WalkOrder, AirplaneOrder or CharterWycOrder through the CCB payment SDK as a chain of
 * asynchronous steps. signPayResult records the token, an order id and an order mode, then looks
 * up the phone's IP. Only a non-empty IP triggers the server order request. A reply carrying both
 * outTradeNo and orderInfo starts the SDK payment. The SDK's success map is turned into JSON and
 * posted back with the saved outTradeNo, and the server's payStatus decides the final outcome. The
 * steps share state only through the fields. The listener receives -1 for failure or pending
 * confirmation, 0 with true for confirmed success, -2 with an empty message when the SDK is
 * launched or cancelled, and -3 while the server is queried.
 */
package cn.cytevex.app.pay.paymode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.utils.HelperUtil;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.IPUtil;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class CCBPayMode extends HelperUtil implements IPayActivityResultMode {
    private Activity mActivity;
    private IPayMode.ValidPayResultListener mResultListener;
    private String mToken;
    /**
     * Null when the order is of an unsupported type; ccbOrderRequest checks for that.
     */
    private Long mOrderId;
    /**
     * Fixed at 3 and sent unchanged with every order request.
     */
    private Integer mBussType = 3;
    /**
     * Null when no mapping in getOrderMode applies, which also blocks the order request.
     */
    private Integer mOrderMode;
    private String mIpAddress;
    /**
     * Set from the order-request reply and reused by ccbPayNotify to identify the payment to the
     * server.
     */
    private String mOutTradeNo;

    public CCBPayMode(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getShowName() {
        return "建行龙支付";
    }

    @Override
    public int getShowIcon() {
        return R.drawable.pay_icon_bank;
    }

    @Override
    public void signPayResult(String token, Object order) {
        mToken = token;
        mOrderId = getOrderId(order);
        mOrderMode = getOrderMode(order);
        // The IP lookup is asynchronous. The order request starts only from its success callback,
        // so nothing is sent when the lookup fails or returns an empty value.
        IPUtil.getIPAddress(new IPUtil.GetPhoneIPListener() {
            @Override
            public void success(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    mIpAddress = ip;
                    LogHelper.d("tag", "CCBPayMode getIPAddress success: " + ip);
                    ccbOrderRequest();
                } else {
                    LogHelper.d("tag", "CCBPayMode getIPAddress return null");
                    mResultListener.payResult(-1, false, "支付失败");
                }
            }

            @Override
            public void failed(String msg) {
                LogHelper.d("tag", "CCBPayMode getIPAddress fail: " + msg);
                mResultListener.payResult(-1, false, "支付失败");
            }
        });
    }

    /**
     * Returns the id of a supported order type, or null for null or any other type.
     */
    private Long getOrderId(Object order) {
        Long orderId = null;
        if (order != null) {
            if (order instanceof WalkOrder) {
                WalkOrder wycOrder = (WalkOrder)order;
                orderId = wycOrder.getId();
            } else if (order instanceof AirplaneOrder) {
                AirplaneOrder flightOrder = (AirplaneOrder)order;
                orderId = flightOrder.getId();
            } else if (order instanceof CharterWycOrder) {
                CharterWycOrder wycCharterOrder = (CharterWycOrder)order;
                orderId = wycCharterOrder.getId();
            }
        }
        return orderId;
    }

    /**
     * Maps each order kind to one mode number. WalkOrder orderMode 0 or 1 stays 0 or 1,
     * AirplaneOrder orderType 1 becomes 2 and 2 becomes 3, and any CharterWycOrder becomes 4.
     * Every other value or type yields null. For example, a WalkOrder with orderMode 5 returns
     * null, and the payment stops with the order-data message.
     */
    private Integer getOrderMode(Object order) {
        Integer orderMode = null;
        if (order != null) {
            // 网约车
            if (order instanceof WalkOrder) {
                WalkOrder wycOrder = (WalkOrder)order;
                if (wycOrder.getOrderMode().intValue() == 0) {
                    orderMode = 0;
                }
                else if (wycOrder.getOrderMode().intValue() == 1) {
                    orderMode = 1;
                }
            }
            else if (order instanceof AirplaneOrder) {
                AirplaneOrder flightOrder = (AirplaneOrder)order;
                if (flightOrder.getOrderType().intValue() == 1) {
                    orderMode = 2;
                } else if (flightOrder.getOrderType().intValue() == 2) {
                    orderMode = 3;
                }
            } else if (order instanceof CharterWycOrder) {
                // 包车
                orderMode = 4;
            }
        }
        return orderMode;
    }

    private void ccbOrderRequest() {
        // mBussType is never null here, so this effectively checks that getOrderId and
        // getOrderMode both found a match. mIpAddress is already non-empty because only the IP
        // success path calls this method.
        if (mOrderId != null && mBussType != null && mOrderMode != null) {
            getApi().ccbOrderRequest(mToken, mOrderId, mBussType, mOrderMode, mIpAddress, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    // The optString defaults keep both values non-null, so a missing field becomes
                    // an empty string and lands in the failure branch.
                    mOutTradeNo = response.optString("outTradeNo", "");
                    String params = response.optString("orderInfo", "");
                    if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(mOutTradeNo)) {
                        LogHelper.d("tag", "CCBPayMode params: " + params + ", outTradeNo: " + mOutTradeNo);
                        ccbPay(params);
                        // -2 with an empty message goes out right after the SDK is started, before
                        // the SDK's own callbacks report anything.
                        mResultListener.payResult(-2, false, "");
                    } else {
                        LogHelper.e("tag", "CCBPayMode orderRequest data error");
                        mResultListener.payResult(-1, false, "支付失败");
                    }
                }

                @Override
                public void onError(int status, String msg) {
                    super.onError(status, msg);
                    LogHelper.e("tag", "CCBPayMode orderRequest onError: " + msg);
                    mResultListener.payResult(-1, false, "支付失败");
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    LogHelper.e("tag", "CCBPayMode orderRequest onFailure: " + e.getMessage());
                    mResultListener.payResult(-1, false, "支付失败");
                }
            });
        } else {
            mResultListener.payResult(-1, false, "订单数据异常");
        }
    }

    /**
     * Builds a CCB platform for this activity from the server-signed params and requests the
     * APP_OR_H5_PAY style. The listener attached here carries the flow on to ccbPayNotify.
     */
    private void ccbPay(String params) {
        Platform mPlatform = new CcbPayPlatform.Builder()
                .setActivity(mActivity)          //设置activity
                .setListener(new CcbPayResultListener() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        if (result != null && !result.isEmpty()) {
                            LogHelper.d("tag", "CCBPayMode ccbPay result: " + result.toString());
                            // SUCCESS is compared case-insensitively, so "Y" and "y" both count. A
                            // missing entry is null and counts as failure.
                            String success = result.get("SUCCESS");
                            if ("y".equalsIgnoreCase(success)) { // 支付成功
                                LogHelper.d("tag", "CCBPayMode ccbPay success");
                                String jsonResult = parseCCBPayResult(result);
                                LogHelper.d("tag", "CCBPayMode ccbPay json result: " + jsonResult);
                                ccbPayNotify(jsonResult);
                            } else { // 支付失败
                                LogHelper.e("tag", "CCBPayMode ccbPay not success");
                                mResultListener.payResult(-1, false, "支付失败");
                            }
                        } else {
                            LogHelper.e("tag", "CCBPayMode ccbPay return null");
                            mResultListener.payResult(-1, false, "支付失败");
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // 用户点击取消按钮，msg = "取消支付"
                        LogHelper.e("tag", "CCBPayMode payFail: " + msg);
                        // Cancellation is matched by exact message text, so any other wording is
                        // reported as failure with -1.
                        if ("取消支付".equals(msg)) {
                            mResultListener.payResult(-2, false, "");
                        } else {
                            mResultListener.payResult(-1, false, "支付失败");
                        }

                    }
                })
                .setParams(params)               // 设置参数
                //设置支付类型
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        mPlatform.pay();
    }

    /**
     * Serialises the SDK's string map to a flat JSON object; for example, a map holding SUCCESS
     * mapped to Y becomes {"SUCCESS":"Y"}.
     */
    private String parseCCBPayResult(Map<String, String> result) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(result);
        return jsonData;
    }

    private void ccbPayNotify(String jsonResult) {
        // -3 with the querying text is reported before the server call starts.
        mResultListener.payResult(-3, false, "查询中..");
        // 在支付完成通知服务器
        getApi().ccbPayNotify(mToken, mOutTradeNo, jsonResult, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                // payStatus defaults to -1 when absent and is then reported as failure. 0 is
                // reported as pending confirmation, and only 1 is reported as success.
                int payStatus = data.optInt("payStatus", -1);
                if (payStatus == 0) { // 待确认
                    mResultListener.payResult(-1, false, "支付结果待确认");
                } else if (payStatus == 1) { // ok
                    mResultListener.payResult(0, true, "支付成功");
                } else { // 失败
                    mResultListener.payResult(-1, false, "支付失败");
                }
            }

            @Override
            public void onError(int status, String msg) {
                super.onError(status, msg);
                // The SDK has already reported success at this point, so a failed notify is
                // reported as awaiting confirmation rather than as failure.
                mResultListener.payResult(-1, false, "支付结果待确认");
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                mResultListener.payResult(-1, false, "支付结果待确认");
            }
        });
    }

    @Override
    public void goToPay(String token, long orderId) {

    }

    @Override
    public void setResultListener(IPayMode.ValidPayResultListener resultListener) {
        mResultListener = resultListener;
    }

    @Override
    public int getPayModeType() {
        return IPayMode.PAY_TYPE_CCBPAY;
    }

    @Override
    public void payActivityResult(int resultCode, Intent data) {

    }
}
