/*
 * Switches an unaccepted ride-hailing order to a taxi order through three chained requests: cancel
 * the old order, fetch the business config for the start city, then create the taxi order.
 * changeCallTaxi stores the old order and the taxi business id in fields that the later steps
 * read, and the config step stores the minimum dispatch fee that becomes the new order's dispatch
 * fee. Each step starts only from the previous step's success callback, and only while a view is
 * attached; any failure reports a message to the view and ends the chain. The view is shared state
 * that viewAttach sets and viewDetach clears.
 */
package cn.cytevex.app.home.presenter;

import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.TaxiOrderEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.view.IChangeCallTaxiView;
import cn.cytevex.app.service.order.bean.BaseBean;
import cn.cytevex.app.service.order.bean.OrderStatus;
import cn.cytevex.app.service.order.event.StopPollingOrderEvent;
import cn.cytevex.app.service.push.PushController;
import cn.cytevex.app.utils.HelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCallTaxiPresenter extends HelperUtil implements IChangeCallTaxiPresenter{
    private IChangeCallTaxiView changeCallTaxiView;
    /**
     * Old order being replaced; its id, status and addresses feed both the cancel and the new taxi
     * order.
     */
    private WalkOrder wycOrder;
    /**
     * Holds -1 until changeCallTaxi supplies the taxi business id.
     */
    private long taxiBussId=-1;
    /**
     * Filled from the config reply's minDispatchFee just before callTaxi reads it.
     */
    private int start_dispatch_fee;

    @Override
    public void viewAttach(IChangeCallTaxiView view) {
        changeCallTaxiView=view;
    }

    @Override
    public void viewDetach() {
        changeCallTaxiView=null;
    }

    @Override
    public void changeCallTaxi(WalkOrder wycOrder,long taxiBussId) {
        // Both fields must be stored before cancelOrder starts the chain, because the callbacks
        // read them later rather than taking parameters.
        this.wycOrder=wycOrder;
        this.taxiBussId=taxiBussId;
        cancelOrder();
    }

    /**
     * 取消旧的网约车订单
     */
    private void cancelOrder(){
        User user = getDBHelper().getUser();
        if (user != null) {
            // The cancel uses the logged-in user's token and phone, a localized reason text and an
            // empty remark. The failure branch below calls the view without a null check, so a
            // view must be attached.
            getApi().cancelUnacceptOrder(user.getSessionToken(), String.valueOf(wycOrder.getId()),
                    String.valueOf(wycOrder.getStatus()), user.getPhone(),CytevexApplication.getInstance().getString(R.string.text_cancel_create_order),"",
                    new CancelOrderCallBack(wycOrder.getId()));
        } else {
            changeCallTaxiView.showChangeCallTaxiFailure(CytevexApplication.getInstance().getString(R.string.text_login_exception));
        }
    }

    /**
     * 获取费用
     */
    private void queryTaxiConfig(){
        // The city comes from the shared IHomeMap.commonOrderParams start point, not from the old
        // order; with no start point the chain stops with a failure message.
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            getApi().queryBusinessConfig(IHomeMap.commonOrderParams.getStartPoint().getCity(), new ConfigCallBack());
        }else {
            changeCallTaxiView.showChangeCallTaxiFailure("QueryTaxiConfig City is null");
        }
    }

    /**
     * 创建出租车订单
     */
    private void callTaxi(){
         User user = getDBHelper().getUser();
        if (user != null) {
            if (AndyUtils.isNetworkAvailable(CytevexApplication.getInstance())) {
                 HashMap<String, Object> map = new HashMap<>();
                // TextUtils.isEmpty treats null and "" alike: in that case the logged-in user is
                // the passenger, otherwise the stored passenger phone and name are used.
                if (TextUtils.isEmpty(IHomeMap.commonOrderParams.getActualPassengerPhone())) {
                    map.put("actualPassengerPhone", user.getPhone());
                    map.put("actualPassengerName", user.getName());
                } else {
                    map.put("actualPassengerPhone", IHomeMap.commonOrderParams.getActualPassengerPhone());
                    map.put("actualPassengerName", IHomeMap.commonOrderParams.getActualPassengerName());
                }
                map.put("bussId", taxiBussId);
                map.put("ownerPhone", user.getPhone());
                map.put("type", 4);
                map.put("city", getPreferenceHelper().getChooseCityName());
                map.put("district", getPreferenceHelper().getChooseDistrict());
                // Address and detail are joined with "@@", e.g. "A" and "B" give "A@@B"; the
                // destination is built the same way.
                map.put("startAddress", wycOrder.getStartAddress() +"@@"+wycOrder.getStartAddressDetail());
                map.put("startLatitude", wycOrder.getStartLatitude());
                map.put("startLongtitude", wycOrder.getStartLongtitude());
                map.put("destAddress", wycOrder.getDestAddress() +"@@"+wycOrder.getDestAddressDetail());
                map.put("destLatitude", wycOrder.getDestLatitude());
                map.put("destLongtitude", wycOrder.getDestLongtitude());
                map.put("recvPhone", "");
                map.put("recvName", "");
                 map.put("otherFee", 0);
                map.put("loadFee", 0);
                // Dispatch fee is the minimum read from the city config; other and load fees are
                // fixed at 0.
                map.put("dispatchFee", start_dispatch_fee);
                map.put("message", IHomeMap.commonOrderParams.getMsg());
                map.put("batchOrders", null);
                map.put("cusLat", UserLocation.getInstance().getLatitude());
                map.put("cusLng", UserLocation.getInstance().getLongitude());
                map.put("deviceKey", AndyUtils.getDeviceToken(CytevexApplication.getInstance()));
                map.put("orderMode", 0);
                // The new order's reply goes to CreateOrderCallBack; with no network or no user,
                // the view gets a localized failure text instead.
                getApi().createTaxiOrder(user.getSessionToken(), map, new CreateOrderCallBack());
            } else {
                changeCallTaxiView.showChangeCallTaxiFailure(CytevexApplication.getInstance().getString(R.string.no_internet));
            }
        } else {
            changeCallTaxiView.showChangeCallTaxiFailure(CytevexApplication.getInstance().getString(R.string.text_login_exception));
        }
    }

    /**
     * 取消单个订单回调
     */
    private class CancelOrderCallBack extends CallbackHandler {
        /**
         * Id of the old order, fixed at request time.
         */
        long orderId;

        public CancelOrderCallBack(long id) {
            orderId = id;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            //订单取消
            WalkOrder cachedOrder = getDBHelper().getWalkOrder(orderId);
            // The status change is made on a clone of the cached order rather than the cached
            // object; with nothing cached, no push message is queued.
            WalkOrder order = cachedOrder != null ? (WalkOrder) cachedOrder.clone() : null;
            if (order != null) {
                int lastStatus = order.getStatus();
                order.setStatus(-3);
                // The clone with status -3 is queued to PushController together with its previous
                // status, wrapped in an OrderStatus.
                PushController.getController().addPushMsg(new BaseBean().getPushOrder().setT(new OrderStatus(lastStatus, order)));
            }
            // Polling for the old order stops whether or not it was found locally.
            EventUtil.sendEvent(new StopPollingOrderEvent(orderId));
            // The config step starts only while a view is attached; otherwise the chain ends here
            // after the cancel.
            if (changeCallTaxiView != null) {
                queryTaxiConfig();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (changeCallTaxiView != null) {
                changeCallTaxiView.showChangeCallTaxiFailure(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (changeCallTaxiView != null) {
                changeCallTaxiView.showChangeCallTaxiFailure(throwable.getMessage());
            }
        }
    }

    /**
     * 获取费用回调
     */
    private class ConfigCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (changeCallTaxiView != null) {
                try {
                    // A missing config or minDispatchFee entry each gives its own failure text,
                    // and no taxi order is created.
                    if (data.has("config")) {
                        JSONObject configObj = data.getJSONObject("config");
                         if (configObj.has("minDispatchFee")) {
                            // getInt throws JSONException when the value can't be read as an int,
                            // which lands in the catch below.
                            start_dispatch_fee = configObj.getInt("minDispatchFee");
                            callTaxi();
                        }else {
                             changeCallTaxiView.showChangeCallTaxiFailure("minDispatchFee is null");
                        }
                    } else {
                          changeCallTaxiView.showChangeCallTaxiFailure("taxi config error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                      changeCallTaxiView.showChangeCallTaxiFailure("ConfigCallBack error");
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (changeCallTaxiView != null) {
                changeCallTaxiView.showChangeCallTaxiFailure(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (changeCallTaxiView != null) {
                changeCallTaxiView.showChangeCallTaxiFailure(throwable.getMessage());
            }
        }
    }

    /**
     *创建单个订单回调
     */
    private class CreateOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            if (changeCallTaxiView != null) {
                try {
                    // A missing "order" entry throws JSONException, and the view gets the
                    // exception message as a failure.
                    WalkOrder order = ParseHelper.parseWalkOrder(data.getJSONObject("order"));
                    // Distance and time cost are reset to 0.0 before the order is saved locally.
                    order.setLoadDistance(0.0);
                    order.setTimeCost(0.0);
                    getDBHelper().addWalkOrder(order);
                    // The taxi order event is sent with the new id before the view hears of
                    // success.
                    EventUtil.sendEvent(new TaxiOrderEvent(0, order.getId()));
                    changeCallTaxiView.showChangeCallTaxiSuccess(order.getId());
                } catch (JSONException e) {
                    if (changeCallTaxiView != null) {
                        changeCallTaxiView.showChangeCallTaxiFailure(e.getMessage());
                    }
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (changeCallTaxiView != null) {
                changeCallTaxiView.showChangeCallTaxiFailure(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            if (changeCallTaxiView != null) {
                changeCallTaxiView.showChangeCallTaxiFailure(throwable.getMessage());
            }
        }
    }
}
