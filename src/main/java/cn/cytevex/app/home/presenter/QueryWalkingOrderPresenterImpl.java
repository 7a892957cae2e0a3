/*
 * Loads a user's in-progress orders and the details of single orders of three kinds from the
 * server, and passes them to an attached view. Detail results for walking and airplane orders are
 * also stored or updated in the local database. Each request uses the stored user's session token
 * and gets its own anonymous CallbackHandler. Every callback checks the view field when the
 * response arrives, so results after viewDetach are dropped, though the database writes in
 * queryWycDetail and queryAirplaneDetail still happen. Every error path, including parse errors,
 * reports through queryWycWalkingOrdersFailed, with -1 as the code when there is no server code.
 * queryCharterDetail builds its order from the raw JSON via setOrderInfo and starts order polling
 * through an event.
 */
package cn.cytevex.app.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.models.SimpleOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.home.view.IQueryWalkingOrderView;
import cn.cytevex.app.service.order.charter.event.PollingCharterOrderEvent;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.imlibrary.utils.LogHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryWalkingOrderPresenterImpl extends HelperUtil implements IQueryWalkingOrderPresenter {
    /**
     * Attached view; null before viewAttach and after viewDetach.
     */
    IQueryWalkingOrderView view;

    @Override
    public void queryWalkingOrders(String phone) {
        User user = getDBHelper().getUser();
        // Without a stored user holding a non-empty token, no request is sent and the view gets no
        // callback.
        if (user != null && !TextUtils.isEmpty(user.getSessionToken())) {
            getApi().queryWycWalkingOrders(user.getSessionToken(), phone, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);

                    try {
                        // If parsing fails, the error is logged and reported to the view as a
                        // failure.
                        List<SimpleOrder> simpleOrderList = ParseHelper.parseSimpleOrders(json);

                        if (view != null) {
                            view.queryWycWalkingOrdersSuccess(simpleOrderList);
                        }

                    } catch (JSONException e) {
                        LogHelper.e("api tag", e.getMessage());
                        if (view != null) {
                            // A parse error is reported with code -1 and no response body.
                            view.queryWycWalkingOrdersFailed(-1, e.getMessage(), null);
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errMsg, JSONObject response) {
                    // Only the code and message go to the two-argument super handler; the response
                    // body goes to the view alone.
                    super.onError(errCode, errMsg);
                    if (view != null) {
                        view.queryWycWalkingOrdersFailed(errCode, errMsg, response);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    if (view != null) {
                        view.queryWycWalkingOrdersFailed(-1, throwable.getMessage(), null);
                    }
                }
            });
        }
    }

    @Override
    public void queryWycDetail(final long orderId) {
        // Needs a stored user, because getUser() is dereferenced with no null check.
        getApi().queryOrderByID(getDBHelper().getUser().getSessionToken(), String.valueOf(orderId), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null body is ignored: there is no database write and no view callback.
                if (json != null) {
                    try {
                        // "order" is required: if it is missing, getJSONObject throws and the
                        // catch below logs it and reports a failure. "driver" is optional and is
                        // null when absent.
                        JSONObject orderObject = json.getJSONObject("order");
                        JSONObject driverJson = json.optJSONObject("driver");
                        // Puts the driver object inside the order object. Both calls to
                        // getJSONObject("order") return this same object, so the parse below sees
                        // the driver.
                        orderObject.put("driver", driverJson);
                        final WalkOrder daijiaOrder = ParseHelper.parseWalkOrder(json.getJSONObject("order"));
                        // When a local copy exists, its dialog-shown flag is carried over, so a
                        // refresh from the server does not reset whether the dialog was already
                        // shown; otherwise the order is inserted as new.
                        WalkOrder which = getDBHelper().getWalkOrder(orderId);
                        if (which == null) {
                            getDBHelper().addWalkOrder(daijiaOrder);
                        } else {
                            daijiaOrder.setDialogShowed(which.getDialogShowed());
                            getDBHelper().updateWalkerOrder(daijiaOrder);
                        }
                        if (view != null) {
                            view.queryWycDetailSuccess(daijiaOrder);
                        }

                    } catch (JSONException e) {
                        LogHelper.e("parse error", e.getMessage());
                        if (view != null) {
                            view.queryWycWalkingOrdersFailed(-1, e.getMessage(), null);
                        }
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg, JSONObject response) {
                super.onError(errCode, errMsg);
                if (view != null) {
                    view.queryWycWalkingOrdersFailed(errCode, errMsg, response);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (view != null) {
                    view.queryWycWalkingOrdersFailed(-1, throwable.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void queryAirplaneDetail(final long orderId) {
        getApi().airplaneOrderDetail(getDBHelper().getUser().getSessionToken(),
                String.valueOf(orderId), new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // As above, a null response produces no callback at all.
                        if (json != null) {
                            try {
                                getParseHelper();
                                // Parses the whole response, not a nested "order" object as
                                // queryWycDetail does.
                                AirplaneOrder airplaneOrder = ParseHelper.parseAirplaneOrder(json);
                                // Same insert-or-update rule as queryWycDetail, keeping the stored
                                // dialog-shown flag.
                                AirplaneOrder which = getDBHelper().getAirplaneOrder(orderId);
                                if (which == null) {
                                    getDBHelper().addAirplaneOrder(airplaneOrder);
                                }else{
                                    airplaneOrder.setDialogShowed(which.getDialogShowed());
                                    getDBHelper().updateAirplaneOrder(airplaneOrder);
                                }
                                if (view != null) {
                                    view.queryAirplaneDetailSuccess(airplaneOrder);
                                }
                            } catch (JSONException e) {
                                Log.e("parse error", e.getMessage());
                                if (view != null) {
                                    view.queryWycWalkingOrdersFailed(-1, e.getMessage(), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg, JSONObject response) {
                        super.onError(errCode, errMsg);
                        if (view != null) {
                            view.queryWycWalkingOrdersFailed(errCode, errMsg, response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        if (view != null) {
                            view.queryWycWalkingOrdersFailed(-1, throwable.getMessage(), null);
                        }
                    }
                });
    }

    @Override
    public void queryCharterDetail(final long orderId) {
        getApi().getCharterOrderDetail(getDBHelper().getUser().getSessionToken(), orderId, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                // A null body sends no polling event and no view callback.
                if (json != null) {
                    //开启订单轮询
                    EventUtil.sendEvent(new PollingCharterOrderEvent(orderId, true));
                    // Unlike the other two detail queries, this order is not stored in the
                    // database.
                    CharterWycOrder order = new CharterWycOrder();
                    setOrderInfo(order, json);
                    if (view != null) {
                        view.queryCharterDetailSuccess(order);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg, JSONObject response) {
                super.onError(errCode, errMsg);
                if (view != null) {
                    // Charter detail errors go through the walking-orders failure callback, the
                    // same one every query here uses.
                    view.queryWycWalkingOrdersFailed(errCode, errMsg, response);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (view != null) {
                    view.queryWycWalkingOrdersFailed(-1, throwable.getMessage(), null);
                }
            }
        });
    }

    //设置包车的订单信息
    private void setOrderInfo(CharterWycOrder order, JSONObject json) {
        // optDouble returns NaN for a missing or non-numeric key, so absent coordinates and fees
        // reach the order as NaN.
        double startlatitude = json.optDouble("startLatitude");
        // The key is spelled "startLongititude" and must match the server field exactly.
        double startlongitude = json.optDouble("startLongititude");
        String startAddress = json.optString("startAddress");
        String startDetailAddress = json.optString("startDetailAddress");
        // optLong and optInt give 0 when the key is missing, so a missing id yields order id 0.
        long orderId = json.optLong("id");
        int orderStatus = json.optInt("orderStatus");
        long createTime = json.optLong("createTime");
        double balanceFee = json.optDouble("balanceFee");
        double discountFee = json.optDouble("discountFee");
        double thirdPayFee = json.optDouble("thirdPayFee");
        double totalFee = json.optDouble("totalFee");
        double actualFee = json.optDouble("actualFee");
        double startingFee = json.optDouble("startingFee");
        double fixedFee = json.optDouble("fixedFee");
        double extraFee = json.optDouble("extraFee");

        order.setStartLatitude(startlatitude);
        order.setStartLongititude(startlongitude);
        order.setStartAddress(startAddress);
        order.setStartDetailAddress(startDetailAddress);
        order.setOrderId(orderId);
        order.setOrderStatus(orderStatus);
        order.setCreateTime(createTime);

        order.setDiscountFee(discountFee);
        order.setBalanceFee(balanceFee);
        order.setTotalFee(totalFee);
        order.setThirdPayFee(thirdPayFee);
        order.setActualFee(actualFee);
        order.setStartingFee(startingFee);
        order.setFixedFee(fixedFee);
        order.setExtraFee(extraFee);

        // Unlike the other numbers, loadDistance defaults to 0.0 instead of NaN when the key is
        // absent; a value that is present but non-numeric still yields NaN.
        double loadDistance = 0.0;
        if (json.has("loadDistance")) {
            loadDistance = json.optDouble("loadDistance");
        }
        // These three have no has() guard and become NaN when absent.
        double loadTime = json.optDouble("loadTime");
        double distanceExceed = json.optDouble("distanceExceed");
        double timeExceed = json.optDouble("timeExceed");
        // The setters receive the values as read; no unit conversion happens here.
        order.setLoadDistance(loadDistance);
        order.setLoadTime(loadTime);
        order.setDistanceExceed(distanceExceed);
        order.setTimeExceed(timeExceed);
    }


    @Override
    public void viewAttach(IQueryWalkingOrderView iWalkingOrderView) {
        this.view = iWalkingOrderView;
    }

    @Override
    public void viewDetach() {
        // Pending callbacks check this field, so clearing it silences later results.
        this.view = null;
    }
}
