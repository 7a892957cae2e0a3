/*
 * Gives callers one object for the app's backend requests, built on the Retrofit service
 * interfaces. The constructor takes each service proxy from a BmkpRetrofit once and keeps it in a
 * field; the request methods share those proxies and hold no other state. Almost every method
 * either packs its arguments into a new map under the key names the endpoint uses or takes a map
 * the caller built. It then asks the matching service for a Call, enqueues it with the caller's
 * callback so the result arrives asynchronously, and returns the Call so it can be cancelled.
 * uploadLogFile instead runs its request synchronously and returns the Response, and the static
 * getPointsString only formats coordinates into a string.
 */
package cn.cytevex.app.commlib.retrofit;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.models.BaiduMapLocationIp;
import cn.cytevex.app.commlib.models.MangoToken;
import cn.cytevex.app.commlib.retrofit.api.BaiduMapApi;
import cn.cytevex.app.commlib.retrofit.api.BikeApi;
import cn.cytevex.app.commlib.retrofit.api.BusApi;
import cn.cytevex.app.commlib.retrofit.api.CardpackApi;
import cn.cytevex.app.commlib.retrofit.api.CharterCarApi;
import cn.cytevex.app.commlib.retrofit.api.CustomerApi;
import cn.cytevex.app.commlib.retrofit.api.EbikeApi;
import cn.cytevex.app.commlib.retrofit.api.InterCityApi;
import cn.cytevex.app.commlib.retrofit.api.LegworkApi;
import cn.cytevex.app.commlib.retrofit.api.LogApi;
import cn.cytevex.app.commlib.retrofit.api.LogFileApi;
import cn.cytevex.app.commlib.retrofit.api.MangoApi;
import cn.cytevex.app.commlib.retrofit.api.NewSellApi;
import cn.cytevex.app.commlib.retrofit.api.OverseaApi;
import cn.cytevex.app.commlib.retrofit.api.PositionApi;
import cn.cytevex.app.commlib.retrofit.api.SFCApi;
import cn.cytevex.app.commlib.retrofit.api.TaxiApi;
import cn.cytevex.app.commlib.retrofit.api.TestApi;
import cn.cytevex.app.commlib.retrofit.api.WycApi;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.RootUtil;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.pay.alipay.utils.PayResult;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 对retrofit进行封装，使其使用更加方便
 */
public class ServerApi {
    /**
     * Service proxies filled in by the constructor. They are package-private and never reassigned
     * inside this class, so an instance keeps the proxies it was built with. Each request method
     * picks the one proxy that owns its endpoint: ride-hailing orders go to wycApi, wallet and
     * account calls to customerApi, intercity calls to interCityApi, and so on.
     */
    BusApi busApi;
    CustomerApi customerApi;
    OverseaApi overseaApi;
    WycApi wycApi;
    BikeApi bikeApi;
    SFCApi sfcApi;
    TaxiApi taxiApi;
    LogApi logApi;
    LegworkApi legworkApi;
    CardpackApi cardpackApi;
    NewSellApi newSellApi;
    BaiduMapApi baiduMapApi;
    CharterCarApi charterCarApi;
    MangoApi mangoApi;
    EbikeApi ebikeApi;
    TestApi testApi;
    PositionApi positionApi;
    LogFileApi logFileApi;
    InterCityApi interCityApi;//城际班车接口

    /**
     * Reads all nineteen service proxies from the given BmkpRetrofit in one pass, in field order.
     * A null argument fails on the first getter with a NullPointerException. Every field is set
     * before any request method can run, so the methods below never see a half-built instance
     * unless a getter itself returns null.
     */
    public ServerApi(BmkpRetrofit retrofit) {
        busApi = retrofit.getBusApi();
        customerApi = retrofit.getCustomerApi();
        overseaApi = retrofit.getOverseaApi();
        wycApi = retrofit.getWycApi();
        bikeApi = retrofit.getBikeApi();
        sfcApi = retrofit.getSFCApi();
        taxiApi = retrofit.getTaxiApi();
        logApi = retrofit.getLogApi();
        legworkApi = retrofit.getLegworkApi();
        cardpackApi = retrofit.getCardpackApi();
        newSellApi = retrofit.getNewSellApi();
        baiduMapApi = retrofit.getBaiduMapApi();
        charterCarApi = retrofit.getCharterCarApi();
        mangoApi = retrofit.getMangoApi();
        ebikeApi = retrofit.getEBikeApi();
        testApi = retrofit.getTestApi();
        positionApi = retrofit.getPositionApi();
        logFileApi = retrofit.getLogFileApi();
        interCityApi = retrofit.getInterCityApi();
    }

    /**
     * Long-form batch order. Each argument lands in the map under its own name: bussId and type
     * are boxed to Long, personNum and orderMode to Integer. The token travels as a separate
     * argument to wycApi.createBatchOrder. Unlike the map overload further down, this one adds no
     * device checks. Keys keep the spelling "Longtitude" exactly as written, and renaming a key
     * changes what the request carries.
     */
    public Call createBatchOrder(String token, String ownerPhone, long bussId, long type, String city, String startAddress,
                                 String startLatitude, String startLongtitude, String destAddress, String destLatitude, String destLongtitude,
                                 String recvPhone, String recvName, String distanceCost, String timeCost, String otherFee, String loadFee,
                                 String totalCost, String message, List batchOrders, String loadDistance, String startCost,
                                 String cusLat, String cusLng, String payable, String discount, String deviceKey, int personNum, int orderMode,
                                 Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("ownerPhone", ownerPhone);
        t.put("bussId", bussId);
        t.put("type", type);
        t.put("city", city);
        t.put("startAddress", startAddress);
        t.put("startLatitude", startLatitude);
        t.put("startLongtitude", startLongtitude);
        t.put("destAddress", destAddress);
        t.put("destLatitude", destLatitude);
        t.put("destLongtitude", destLongtitude);
        t.put("recvPhone", recvPhone);
        t.put("recvName", recvName);
        t.put("distanceCost", distanceCost);
        t.put("timeCost", timeCost);
        t.put("loadDistance", loadDistance);
        t.put("startCost", startCost);
        t.put("otherFee", otherFee);
        t.put("loadFee", loadFee);
        t.put("totalCost", totalCost);
        t.put("message", message);
        t.put("batchOrders", batchOrders);
        t.put("cusLat", cusLat);
        t.put("cusLng", cusLng);
        t.put("payable", payable);
        t.put("discount", discount);
        t.put("deviceKey", deviceKey);
        t.put("personNum", personNum);
        t.put("orderMode", orderMode);

        // The Call is enqueued before it is returned, so the callback fires asynchronously when
        // the request finishes or fails. The returned handle is useful for cancel(), but it cannot
        // be enqueued or executed a second time: Retrofit rejects a rerun of the same Call with
        // IllegalStateException, and clone() is the way to retry. The same enqueue-then-return
        // steps close almost every method below.
        Call<Res> c = wycApi.createBatchOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * Builds a client log record from caller data plus values read from the device at call time:
     * the OS release, a device id derived from the application context and cusPhone, the app
     * version, the phone model, and root status as 1 or 0. isSimulator is not detected here; it
     * comes from the argument and is turned into 1 or 0 the same way.
     */
    public Call addLog(int type, Long orderId, Long cusId, String cusPhone, String localAddr, double lat, double lng, boolean isSimulator,
                       Map ipMap, String recommendedLine, String recommendedDistance, String recommendedTime, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("type", type);
        t.put("orderId", orderId);
        t.put("cusId", cusId);
        t.put("cusPhone", cusPhone);
        t.put("clientType", "android");
        t.put("systemVersion", Build.VERSION.RELEASE);
        t.put("deviceKey", AndyUtils.getDeviceId(BaseApplication.getInstance(), cusPhone));
        t.put("localAddr", localAddr);
        t.put("lat", lat);
        t.put("lng", lng);
        t.put("clientVersion", AndyUtils.getVersion(BaseApplication.getInstance()));
        t.put("phoneModel", AndyUtils.getSystemModel());
        t.put("isRoot", RootUtil.isDeviceRooted() ? 1 : 0);
        t.put("isSimulator", isSimulator ? 1 : 0);
        // ipMap is merged after the fixed keys, so any key it shares with them, such as lat,
        // replaces the value put earlier. A null ipMap makes putAll throw a NullPointerException
        // before any request is made.
        t.putAll(ipMap);
        // The four route fields are sent only as a group, and only when recommendedLine is
        // non-empty. TextUtils.isEmpty treats null and "" alike, so with no line the estimate keys
        // are absent rather than null. estLineStrategy records the integer code of the Baidu
        // driving policy ECAR_DIS_FIRST.
        if (!TextUtils.isEmpty(recommendedLine)) {
            t.put("recommendedLine", recommendedLine);
            t.put("estDist", recommendedDistance);
            t.put("estTime", recommendedTime);
            t.put("estLineStrategy", DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST.getInt());
        }
        // logApi.addLog takes no token, unlike most order calls here.
        Call<Res> c = logApi.addLog(t);
        c.enqueue(callback);
        return c;
    }

    //我要出行的接口
    public Call createBatchOrder(String token, HashMap t, Callback<Res> callback) {
        // This overload writes four device checks into the caller's own map, each as 1 or 0: ADB
        // availability, whether the accessibility setting checked by RootUtil is on, root
        // detection and emulator detection. The map is mutated in place, so a caller that reuses
        // it sees these keys afterwards, and any values it had put under the same keys are
        // overwritten.
        t.put("isAdb", RootUtil.isAdbAble(BaseApplication.getInstance()) ? 1 : 0);
        t.put("isAccessibilityService", RootUtil.checkAccessibilitySettingsOn(BaseApplication.getInstance()) ? 1 : 0);
        t.put("isRoot", RootUtil.isDeviceRooted() ? 1 : 0);
        t.put("isSimulator", RootUtil.isEmulator(BaseApplication.getInstance()) ? 1 : 0);

        Call<Res> c = wycApi.createBatchOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 即时叫车
     *
     * @param token
     * @param t
     * @param callback
     */
    public Call createOrderNow(String token, HashMap t, Callback<Res> callback) {
        // Sends the caller's map unchanged; every key in it is chosen by the caller.
        Call<Res> c = wycApi.createOrderNow(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 更新订单
     *
     * @param token
     * @param orderId
     * @param status
     * @param type
     * @param callback
     * @return
     */
    public Call updateOrder(String token, long orderId, int status, String type, Callback<Res> callback) {
        // Parameter and key names differ: status is sent as optionType and type as radiusType, so
        // callers must pass values meant for those keys.
        HashMap t = new HashMap();
        t.put("orderId", orderId);
        t.put("optionType", status);
        t.put("radiusType", type);
        Call<Res> c = wycApi.updateOrder(token, t);
        c.enqueue(callback);
        return c;
    }


    /**
     * 查看变更订单
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call viewAlterOrder(String token, long orderId, Callback<Res> callback) {
        // Sends only the order id, boxed as a Long; the answer arrives in the callback.
        HashMap t = new HashMap();
        t.put("orderId", orderId);
        Call<Res> c = wycApi.viewAlterOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    //计价接口
    public Call createHandleShockOrder(String token, HashMap t, Callback<Res> callback) {
        // The caller's map goes to wycApi.createHandleShockOrder exactly as received.
        Call<Res> c = wycApi.createHandleShockOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    //添加终点接口
    public Call addDestInfo(String token, long orderId, String destAddress, double destLat, double destLng, Callback<Res> callback) {
        // The destination coordinates are sent as boxed doubles under destLatitude and
        // destLongtitude, while the order id stays a Long.
        HashMap t = new HashMap();
        t.put("orderId", orderId);
        t.put("destAddress", destAddress);
        t.put("destLatitude", destLat);
        t.put("destLongtitude", destLng);

        Call<Res> c = wycApi.addDestInfo(token, t);
        c.enqueue(callback);
        return c;
    }


    /**
     * 通讯录中软件赠送
     *
     * @param phone
     * @param id
     * @param cb
     * @return
     */
    public Call giveCouponByDay(String phone, long id, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap<>();
        t.put("phone", phone);

        Call<Res> c = customerApi.giveCouponByDay(t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 实时叫车，没有设置终点
     *
     * @param token
     * @param t
     * @param callback
     * @return
     */
    public Call createOrderNoDest(String token, HashMap t, Callback<Res> callback) {
        // Same shape as createOrderNow, aimed at the no-destination endpoint.
        Call<Res> c = wycApi.createOrderNoDest(token, t);
        c.enqueue(callback);
        return c;
    }

    //阿里小号联系接口（包车）
    public Call aliXiaoHao(String token, long orderId, int orderAppointedType, Callback<Res> callback) {
        // Both aliXiaoHao overloads send the same two keys to the same endpoint and differ only in
        // whether orderId enters the map as a Long or as a String. orderAppointedType is stored
        // under the shorter key orderAppointType.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderAppointType", orderAppointedType);

        Call<Res> c = wycApi.aliXiaoHao(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * String-id version of the overload above.
     */
    public Call aliXiaoHao(String token, String orderId, int orderAppointedType, Callback<Res> callback) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderAppointType", orderAppointedType);

        Call<Res> c = wycApi.aliXiaoHao(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call bluetoothWaitTime(Callback<Res> cb) {
        // The map stays empty, so the request carries no fields from this method.
        HashMap t = new HashMap();

        Call<Res> c = customerApi.bluetoothWaitTime(t);
        c.enqueue(cb);
        return c;
    }

    public Call countyCitys(Callback<Res> cb) {
        // Same empty-map request shape as bluetoothWaitTime.
        HashMap t = new HashMap();

        Call<Res> c = customerApi.countyCitys(t);
        c.enqueue(cb);
        return c;
    }

    public Call allCountyCitys(Map map, Callback<Res> cb) {
        // The caller's map is handed on as received; nothing is added to it.
        Call<Res> c = customerApi.allCountyCitys(map);
        c.enqueue(cb);
        return c;
    }

    //长按下载二维码接口
    public Call queryQrCode(Callback<Res> cb) {
        // customerApi.queryQrCode takes no parameters at all, so no map is built.
        Call<Res> c = customerApi.queryQrCode();
        c.enqueue(cb);
        return c;
    }

    //查询生活充值推荐接口
    public Call queryAppMenuBusiness(String city, String district, Callback<Res> cb) {
        // Both values are stored as given; a null district becomes a null value in the map.
        HashMap<String, String> t = new HashMap<>();
        t.put("city", city);
        t.put("district", district);

        Call<Res> c = customerApi.queryAppMenuBusiness(t);
        c.enqueue(cb);
        return c;
    }

    public Call verifyLogin(String phone, String verifyCode, String clientVersion, String deviceKey, String city, Callback<Res> cb) {
        // Login request without a token. client_type is fixed to "android" and systemVersion comes
        // from the running OS, so only phone, code, version, device key and city vary per call.
        HashMap<String, String> t = new HashMap<>();
        t.put("phone", phone);
        t.put("verify_code", verifyCode);
        t.put("client_version", clientVersion);
        t.put("client_type", "android");
        t.put("deviceKey", deviceKey);
        t.put("systemVersion", Build.VERSION.RELEASE);
        t.put("city", city);

        Call<Res> c = customerApi.verifyLogin(t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 我的钱包
     *
     * @param token
     * @param customerId
     * @param cb
     * @return
     */
    public Call myBalance(String token, String customerId, Callback<Res> cb) {
        // customerId is sent as a String here, while myBalanceDetail sends it as a Long.
        Map<String, String> t = new HashMap<>();
        t.put("customerId", customerId);

        Call<Res> c = customerApi.myBalance(token, t);
        c.enqueue(cb);
        return c;
    }


    /**
     * 钱包的账户明细
     *
     * @param token
     * @param customerId
     * @param pageIndex
     * @param callback
     * @return
     */
    public Call myBalanceDetail(String token, Long customerId, int pageIndex, Callback<Res> callback) {
        // Page size is fixed at 20, so callers page only by changing pageIndex.
        Map<String, Object> t = new HashMap<>();
        t.put("customerId", customerId);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", 20);

        Call<Res> c = customerApi.myBalanceDetail(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 银联充值请求
     *
     * @param token
     * @param amount
     * @param cb
     * @return
     */
    public Call unionpayBalance(String token, double amount, Callback<Res> cb) {
        // amount is sent as a boxed double; queryUnionPayStatus sends its amount as an int.
        Map<String, Object> t = new HashMap<>();
        t.put("amount", amount);

        Call<Res> c = customerApi.unionpayBalance(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * Sends orderNo, txnTime and amount to customerApi.queryTradeStatus; amount is an int here,
     * unlike the double used when the top-up is requested.
     */
    public Call queryUnionPayStatus(String token, String orderNo, String txnTime, int amount, Callback<Res> cb) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderNo", orderNo);
        t.put("txnTime", txnTime);
        t.put("amount", amount);

        Call<Res> c = customerApi.queryTradeStatus(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 支付宝充值请求
     *
     * @param token
     * @param amount
     * @param callback
     * @return
     */
    public Call alipayBalance(String token, double amount, Callback<Res> callback) {
        // Same one-key body as unionpayBalance, routed to the Alipay top-up endpoint.
        Map<String, Object> t = new HashMap<>();
        t.put("amount", amount);

        Call<Res> c = customerApi.alipayBalance(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 微信充值请求
     *
     * @param token
     * @param amount
     * @param callback
     * @return
     */
    public Call wxpayBalance(String token, double amount, Callback<Res> callback) {
        // Same one-key body again, for the WeChat top-up endpoint.
        Map<String, Object> t = new HashMap<>();
        t.put("amount", amount);

        Call<Res> c = customerApi.wxpayBalance(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 通知服务器支付宝充值情况
     *
     * @param token
     * @param resultStatus
     * @param result
     * @param memo
     * @param responseStr
     * @param callback
     * @return
     */
    public Call alipayMyChargeSyncResult(String token, String resultStatus, PayResult.Result result, String memo, String responseStr, Callback<Res> callback) {
        // Reports an Alipay client result with four keys: resultStatus, result holding the
        // PayResult.Result object itself, memo and responseStr. The same four keys recur in
        // alipayBusSyncResult, alipaySyncResult, alipayWycSyncResult, alipayTaxiSyncResult,
        // alipayLegworkSyncResult, aliCharterPaySyncResult and airplaneAlipaySyncResult, each
        // aimed at its own service. How the Result object is written into the request depends on
        // the Retrofit converter in use.
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", result);
        t.put("memo", memo);
        t.put("responseStr", responseStr);

        Call<Res> c = customerApi.alipaySyncResult(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 余额调账请求接口
     *
     * @param token
     * @param type
     * @param amount
     * @param callback
     * @return
     */
    public Call balanceOrderRequest(String token, int type, double amount, Callback<Res> callback) {
        // type is boxed as an Integer and amount as a Double.
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("amount", amount);

        Call<Res> c = customerApi.balanceOrderRequest(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 余额调账查询接口
     *
     * @param token
     * @param requestTime
     * @param orderNo
     * @param callback
     * @return
     */
    public Call balanceQueryBill(String token, String requestTime, String orderNo, Callback<Res> callback) {
        // Both values are passed as the Strings given.
        Map<String, Object> t = new HashMap<>();
        t.put("requestTime", requestTime);
        t.put("orderNo", orderNo);

        Call<Res> c = customerApi.balanceQueryBill(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 充值页面的优惠红包接口
     *
     * @param token
     * @param city
     * @param callback
     * @return
     */
    public Call giftback(String token, String city, Callback<Res> callback) {
        // city is the only field; findGiftPackName and rechargeInfoList below send the same body
        // to their own customerApi endpoints.
        Map<String, Object> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = customerApi.giftback(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 会员入口 查询有效期
     */
    public Call findGiftPackName(String token, String city, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = customerApi.findGiftPackName(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询充值列表 接口
     *
     * @param token
     * @param city
     * @param callback
     * @return
     */
    public Call rechargeInfoList(String token, String city, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = customerApi.rechargeInfoList(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 检查是否被踢下线
     *
     * @param phone
     * @param trackId
     * @param model
     * @param token
     * @param version
     * @param cb
     * @return
     */
    public Call checkLogin(String phone, String trackId, String model, String token, String version, String city, Callback<Res> cb) {
        // Here the token rides inside the map under token instead of going as a separate argument.
        // Key names differ from parameter names: trackId goes out as data, model as client_type
        // and version as client_version.
        HashMap<String, String> t = new HashMap<>();
        t.put("phone", phone);
        t.put("data", trackId);
        t.put("client_type", model);
        t.put("token", token);
        t.put("client_version", version);
        t.put("city", city);

        Call<Res> c = customerApi.checkLogin(t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param cb
     * @return
     */
    public Call getSms(String phone, Callback<Res> cb) {
        // Sends only the phone, without a token, to customerApi.getMessageVerify.
        HashMap<String, String> t = new HashMap<>();
        t.put("phone", phone);

        Call<Res> c = customerApi.getMessageVerify(t);
        c.enqueue(cb);
        return c;
    }

    public Call getVoiceSms(String phone, Callback<Res> cb) {
        // Voice variant: same body, sent to customerApi.getVoiceVerify.
        HashMap<String, String> t = new HashMap<>();
        t.put("phone", phone);

        Call<Res> c = customerApi.getVoiceVerify(t);
        c.enqueue(cb);
        return c;
    }

    public Call getAliInfo(String token, Callback<Res> cb) {
        // Empty body; the token argument is the only input.
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.getAliInfo(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call bindAliUser(String token, String alipayAuthCode, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap<>();
        // The Alipay auth code is sent under the snake-case key auth_code.
        t.put("auth_code", alipayAuthCode);

        Call<Res> c = customerApi.bindAliUser(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call unbindAli(String token, Callback<Res> callback) {
        // Empty body; only the token is sent.
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.unbindAli(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call agreementsign(String token, String returnUrl, Callback<Res> cb) {
        // returnUrl is sent under return_url.
        HashMap<String, String> t = new HashMap<>();
        t.put("return_url", returnUrl);

        Call<Res> c = customerApi.agreementsign(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call unsign(String token, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.unsign(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 代扣
     *
     * @param token
     * @param orderId
     * @param cb
     * @return
     */
    public Call tradePay(String token, String orderId, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap<>();
        // orderId is sent as the String it was given.
        t.put("orderId", orderId);

        Call<Res> c = customerApi.tradePay(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call signedappcb(String token, String agreement_no, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap<>();
        // agreement_no keeps the snake-case name of its parameter as the key.
        t.put("agreement_no", agreement_no);

        Call<Res> c = customerApi.signedappcb(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 查询当前已经签约的代扣
     *
     * @param token
     * @param cb
     * @return
     */
    public Call signQueryLocal(String token, Callback<Res> cb) {
        // No map at all: signQueryLocal takes only the token.
        Call<Res> c = customerApi.signQueryLocal(token);
        c.enqueue(cb);
        return c;
    }

    public Call cancelOrder(String token, String orderId, String oldStatus, String ownerPhone, String reason, String remark, Callback<Res> cb) {
        // cancelOrder and cancelUnacceptOrder build identical five-key String bodies and differ
        // only in the wycApi endpoint. A legwork cancelOrder overload further down takes a
        // prebuilt map and goes to legworkApi instead, so the argument types decide which endpoint
        // runs.
        HashMap<String, String> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("oldStatus", oldStatus);
        t.put("ownerPhone", ownerPhone);
        t.put("reason", reason);
        t.put("remark", remark);

        Call<Res> c = wycApi.cancelOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call cancelUnacceptOrder(String token, String orderId, String oldStatus, String ownerPhone, String reason, String remark, Callback<Res> cb) {
        // Same body as cancelOrder, different endpoint.
        HashMap<String, String> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("oldStatus", oldStatus);
        t.put("ownerPhone", ownerPhone);
        t.put("reason", reason);
        t.put("remark", remark);

        Call<Res> c = wycApi.cancelUnacceptOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 删除网约车、招车、货的订单
     *
     * @param token
     * @param orderId
     * @param type
     * @param cb
     * @return
     */
    public Call deleteOrder(String token, long orderId, int type, Callback<Res> cb) {
        // The order id is sent under id, not orderId, with type beside it.
        HashMap<String, Object> t = new HashMap<>();
        t.put("id", orderId);
        t.put("type", type);

        Call<Res> c = wycApi.deleteOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call deletePincheOrder(String token, long orderId, Callback<Res> cb) {
        // The order id is sent to busApi under busPoolId.
        HashMap<String, Object> t = new HashMap<>();
        t.put("busPoolId", orderId);

        Call<Res> c = busApi.deletePincheOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 取消租车接口
     *
     * @param token
     * @param orderId
     * @param reason
     * @param callback
     * @return
     */
    public Call cancelRentBus(String token, String orderId, String reason, Callback<Res> callback) {
        // orderId is sent as id and reason as remark.
        HashMap<String, String> t = new HashMap<>();
        t.put("id", orderId);
        t.put("remark", reason);

        Call<Res> c = busApi.cancelRentBus(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryCheOrder(String token, String phone, int pageIndex, int pageSize, Callback<Res> cb) {
        // Raw HashMap, so values are boxed as put: phone as String, page numbers as Integer. The
        // service method called is wycApi.queryChenOrder.
        HashMap t = new HashMap();
        t.put("phone", phone);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = wycApi.queryChenOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * @param token
     * @param phone
     * @param pageIndex
     * @param pageSize
     * @param cb
     * @return
     */
    public Call queryHuoOrder(String token, String phone, int pageIndex, int pageSize, Callback<Res> cb) {
        // Same body as queryCheOrder, sent to wycApi.queryHuoOrder.
        HashMap t = new HashMap();
        t.put("phone", phone);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = wycApi.queryHuoOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * @param token
     * @param phone
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return
     */
    public Call orderInProgress(String token, String phone, int pageIndex, int pageSize, Callback<Res> callback) {
        // The phone is sent as ownerPhone here, while queryCheOrder and queryHuoOrder use phone.
        HashMap<String, Object> t = new HashMap<>();
        t.put("ownerPhone", phone);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = wycApi.orderInProgress(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call getRentBusList(String token, String phone, int pageNo, int pageSize, Callback<Res> callback) {
        // pageNo is sent under pageIndex.
        HashMap<String, Object> t = new HashMap<>();
        t.put("phone", phone);
        t.put("pageIndex", pageNo);
        t.put("pageSize", pageSize);

        Call<Res> c = wycApi.getRentBusList(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param orderId
     * @param params
     * @param callback
     * @return
     */
    public Call queryOrderInfo(String token, long orderId, String params, Callback<Res> callback) {
        // params is one String passed through under params; its format is set by the caller.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("params", params);

        Call<Res> c = wycApi.queryOrderInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call setPos(String token, long orderId, double latitude, double longtitude, double direction, Callback<Res> cb) {
        // This endpoint gets the key longitude, while most order endpoints here use Longtitude.
        // Each key follows its own endpoint, so unifying the spelling would change what the
        // request carries.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("latitude", latitude);
        t.put("longitude", longtitude);
        t.put("direction", direction);

        Call<Res> c = positionApi.setPos(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 查询师傅信息
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call pollingDriverInfo(String token, long orderId, int type, Callback<Res> callback) {
        // type goes out as orderAppointedType, with the "ed" that other methods here drop from
        // orderAppointType.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderAppointedType", type);

        Call<Res> c = wycApi.pollingDriverInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 选择司机
     */
    public Call chooseDriver(String token, HashMap<String, Object> t, Callback<Res> callback) {
        // The caller's map is sent unchanged.
        Call<Res> c = wycApi.chooseDriver(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取订单信息
     */
    public Call queryOrderByID(String token, String id, Callback<Res> callback) {
        // The id is sent as the String given, under orderId.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", id);

        Call<Res> c = wycApi.queryOrderByID(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询变更订单信息
     */
    public Call queryAlterOrder(String token, long id, Callback<Res> callback) {
        // Same one-key body as viewAlterOrder but a different wycApi endpoint.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", id);

        Call<Res> c = wycApi.queryAlterOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param phone
     * @param callback
     * @return
     */
    public Call getShareCode(String token, String phone, Callback<Res> callback) {
        // Only phone goes in the body; the token is a separate argument.
        HashMap<String, String> t = new HashMap<>();
        t.put("phone", phone);

        Call<Res> c = customerApi.getShareCode(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call enterKeyword(String token, String phone, String key, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();
        // Two String keys, key and phone.
        t.put("key", key);
        t.put("phone", phone);

        Call<Res> c = customerApi.enterKeyword(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 实时计算金额接口
     *
     * @param bussId
     * @param appointedTime
     * @param otherFee
     * @param points
     * @param phone
     * @param mode
     * @param callback
     * @return
     */
    public Call calculatePrice(String bussId, Long appointedTime, int otherFee, String points, String phone, int mode, Callback<Res> callback) {
        // Body for wycApi.calTotalCost, which takes no token. appointedTime is a Long object put
        // as given, so a null time becomes a null value. mode is sent as orderMode and points as
        // the String given.
        HashMap<String, Object> t = new HashMap<>();
        t.put("bussId", bussId);
        t.put("appointedTime", appointedTime);
        t.put("otherFee", otherFee);
        t.put("points", points);
        t.put("orderMode", mode);

        // phone is added only when non-empty, so for a null or "" phone the key is missing rather
        // than blank.
        if (!TextUtils.isEmpty(phone))
            t.put("phone", phone);

        Call<Res> c = wycApi.calTotalCost(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * Formats trip points in list order as "lon,lat" pairs joined by "|", using each value's
     * string form; longitude comes first in each pair. For two points with lon 120.1, lat 30.2 and
     * lon 120.3, lat 30.4 the result is "120.1,30.2|120.3,30.4". An empty list returns "", and a
     * null list throws a NullPointerException in the loop.
     */
    public static String getPointsString(List<UserTripPoint> userTripPoints) {
        StringBuilder sb = new StringBuilder();
        for (UserTripPoint userTripPoint : userTripPoints) {
            sb.append(userTripPoint.getPointAddressLon()).append(",").append(userTripPoint.getPointAddressLat()).append("|");
        }
        // Every pair is written with a trailing "|", so the last character is removed. The length
        // check keeps an empty list from calling deleteCharAt(-1), which would throw.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public Call getNearByWalker(String longitude, String latitude, Callback<Res> callback) {
        // The longitude goes in under longtitude; no token is sent.
        HashMap<String, String> t = new HashMap<>();
        t.put("longtitude", longitude);
        t.put("latitude", latitude);

        Call<Res> c = wycApi.nearbyWalkers(t);
        c.enqueue(callback);
        return c;
    }

    //查询司机到达时间
    public Call queryDriverArrivalTime(String city, String businessId, String ownerPhone, String startLongitude, String startLatitude,
                                       String startAddress, Callback<Res> callback) {
        // businessId is sent as bussId and the start longitude under startLongtitude; no token is
        // sent.
        HashMap<String, String> t = new HashMap<>();
        t.put("city", city);
        t.put("bussId", businessId);
        t.put("ownerPhone", ownerPhone);
        t.put("startLongtitude", startLongitude);
        t.put("startLatitude", startLatitude);
        t.put("startAddress", startAddress);

        Call<Res> c = wycApi.queryDriverArrivalTime(t);
        c.enqueue(callback);
        return c;
    }

    //我的信息的修改更新接口
    public Call updateUserInfo(String token, String userName, String phone, String handcard, String imgurl, int sex, int age, String userRemark, Callback imageviewcallback) {
        // Parameter and key names differ: userName goes out as name, handcard as email, imgurl as
        // portrait, sex as gender and userRemark as remark. The callback is a raw Callback, so
        // nothing at compile time ties it to Res.
        HashMap t = new HashMap();
        t.put("name", userName);
        t.put("phone", phone);
        t.put("email", handcard);
        t.put("portrait", imgurl);
        t.put("gender", sex);
        t.put("age", age);
        t.put("remark", userRemark);

        Call<Res> c = customerApi.updateUserInfo(token, t);
        c.enqueue(imageviewcallback);
        return c;
    }

    //充值成功后的通知服务器的接口方法
    public Call rechargeNotify(String token, String orderId, String status, String paidAt, String paidType, Callback callback) {
        // orderId is sent as recharge_id, paidAt as paid_at and paidType as paid_type.
        HashMap<String, String> t = new HashMap<>();
        t.put("recharge_id", orderId);
        t.put("status", status);
        t.put("paid_at", paidAt);
        t.put("paid_type", paidType);

        Call<Res> c = customerApi.rechargeNotify(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询余额接口
     *
     * @param token
     * @param callback
     * @return
     */
    public Call balance(String token, Callback callback) {
        // Empty body; only the token is carried.
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.balance(token, t);
        c.enqueue(callback);
        return c;
    }

    //充值记录列表接口
    public Call chargeList(String token, int pageIndex, Callback callback) {
        // Page size is fixed at 10, so only pageIndex changes between pages.
        HashMap t = new HashMap();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", 10);// 每页显示内容数

        Call<Res> c = customerApi.chargeList(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 评价接口
     *
     * @param rating
     * @param ownerId
     * @param token
     * @param orderId
     * @param remark
     * @param bussId
     * @param callback
     * @return
     */
    public Call rating(String rating, String ownerId, String token, String orderId, String remark, String bussId, Callback<Res> callback) {
        // bussId is sent under orderAppointType beside rating, orderId and remark.
        HashMap<String, String> t = new HashMap<>();
        t.put("rating", rating);
        t.put("orderId", orderId);
        t.put("remark", remark);
        t.put("orderAppointType", bussId);

        Call<Res> c = wycApi.rating(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * The business id goes to overseaApi.addRating under orderType instead, so this body and the
     * one in rating are not interchangeable.
     */
    public Call overseaRating(String rating, String token, String orderId, String bussId, String remark, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();
        t.put("rating", rating);
        t.put("orderId", orderId);
        t.put("orderType", bussId);
        t.put("remark", remark);

        Call<Res> c = overseaApi.addRating(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询活动列表
     *
     * @param token
     * @param city
     * @param callback
     * @return
     */
    public Call queryActionCenter(String token, String city, Callback<Res> callback) {
        // Page 0 with size 10 is fixed, so only the first ten entries are requested.
        HashMap<String, Object> t = new HashMap<>();
        t.put("pageIndex", 0);
        t.put("pageSize", 10);
        t.put("city", city);

        Call<Res> c = customerApi.queryActionCenter(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param ownerType
     * @param token
     * @param orderId
     * @param cb
     * @return
     */
    public Call ownerConfirmed(String ownerType, String token, String orderId, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.ownerConfirmed(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 刷新token
     *
     * @param token
     * @param cb
     * @return
     */
    public Call refreshToken(String token, Callback<Res> cb) {
        // The body is a fresh empty map; only the token is carried.
        Call<Res> c = customerApi.refreshToken(token, new HashMap<>());
        c.enqueue(cb);
        return c;
    }

    public Call balancePay(String token, String ticketId, String customerId, String payTotal, Callback<Res> callback) {
        // ticketId goes out as ticket_id and payTotal as price.
        HashMap<String, String> t = new HashMap<>();
        t.put("ticket_id", ticketId);
        t.put("price", payTotal);

        Call<Res> c = customerApi.ticketCharge(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 私家车的余额付费
     *
     * @param token
     * @param carId
     * @param payTotal
     * @param callback
     * @return
     */
    public Call carCharge(String token, String carId, String payTotal, Callback<Res> callback) {
        // carCharge, wagonCharge and rentCharge all send bill_id and fee; the first two go to
        // customerApi and rentCharge to busApi.
        HashMap<String, String> t = new HashMap<>();
        t.put("bill_id", carId);
        t.put("fee", payTotal);

        Call<Res> c = customerApi.carCharge(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call wagonCharge(String token, String carId, String payTotal, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();
        t.put("bill_id", carId);
        t.put("fee", payTotal);

        Call<Res> c = customerApi.wagonCharge(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call rentCharge(String token, String carId, String payTotal, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();
        t.put("bill_id", carId);
        t.put("fee", payTotal);

        Call<Res> c = busApi.rentCharge(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 我的车票
     */
    public Call getMyTickets(String token, int pageIndex, int pageSize, Callback<Res> callback) {
        // Paged by caller-given index and size, unlike the fixed sizes used by some wallet lists.
        HashMap<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = busApi.getMyTickets(token, t);
        c.enqueue(callback);
        return c;
    }

    //车票信息详情接口
    public Call busTicketDetails(String token, int ticketId, Callback<Res> callback) {
        // The ticket id is an int sent under ticket_id.
        HashMap<String, Object> t = new HashMap<>();
        t.put("ticket_id", ticketId);

        Call<Res> c = busApi.busTicketDetails(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取附近站点
     */
    public Call getNearStation(String longtitude, String latitude, Callback<Res> callback) {
        // Parameters arrive longitude first, latitude second, but are put under lat then lng;
        // swapping the arguments at a call site silently swaps the coordinates.
        HashMap<String, String> t = new HashMap<>();
        t.put("lat", latitude);
        t.put("lng", longtitude);

        Call<Res> c = busApi.getNearStation(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 通过站点获取线路
     */
    public Call getLinesByStation(String stationId, Callback<Res> callback) {
        // Sent without a token.
        HashMap<String, String> t = new HashMap<>();
        t.put("stationId", stationId);

        Call<Res> c = busApi.getLinesByStation(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取附近车辆信息
     */
    public Call getNearBus(String longtitude, String latitude, Callback<Res> callback) {
        // Same argument order as getNearStation: longitude, then latitude.
        Map<String, String> t = new HashMap<>();
        t.put("lat", latitude);
        t.put("lng", longtitude);

        Call<Res> c = busApi.getNearBus(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 通过线路获取车辆路线
     */
    public Call getRunningBus(String lineId, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();
        t.put("lineId", lineId);

        Call<Res> c = busApi.getRunningBus(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 通过lineId 获取线路信息
     */
    public Call getLineInfo(long lineId, Callback<Res> callback) {
        // lineId is a long sent under line_id, unlike getRunningBus, which takes a String lineId
        // under lineId.
        HashMap t = new HashMap();
        t.put("line_id", lineId);

        Call<Res> c = busApi.getLineInfo(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 推荐线路
     */
    public Call recommendLine(String local_lat, String local_lng, String go_lat, String go_lng, Callback<Res> callback) {
        // The start point goes under lat and lng and the end under endLat and endLng, all as
        // Strings.
        HashMap<String, String> t = new HashMap<>();
        t.put("lat", local_lat);
        t.put("lng", local_lng);
        t.put("endLat", go_lat);
        t.put("endLng", go_lng);

        Call<Res> c = busApi.recommendLine(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取该段时间内即将发车的站点
     *
     * @param busPoolId
     * @param callback
     * @return
     */
    public Call getPosByRun(int busPoolId, Callback<Res> callback) {
        // The map is typed Integer, so busPoolId is the only kind of value it can hold.
        HashMap<String, Integer> t = new HashMap<>();
        t.put("busPoolId", busPoolId);

        Call<Res> c = busApi.getPosByRun(t);
        c.enqueue(callback);
        return c;
    }

    public Call queryActionForPop(String token, String city, Callback<Res> callback) {
        // City-only body sent with the token to customerApi.queryActionForPop.
        Map<String, Object> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = customerApi.queryActionForPop(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call commitOpinion(String token, long ownerId, String ownerPhone, int type, int utype, String content, String uploadImg, String others, Callback<Res> callback) {
        // ownerId is sent as uid, uploadImg as images and others as remark.
        Map<String, Object> t = new HashMap<>();
        t.put("uid", ownerId);
        t.put("phone", ownerPhone);
        t.put("type", type);
        t.put("utype", utype);
        t.put("content", content);
        t.put("images", uploadImg);
        t.put("remark", others);

        Call<Res> c = wycApi.commitOpinion(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call busAllLines(String city, int pageIndex, int pageSize, Callback<Res> callback) {
        // Sent without a token, unlike busFavouriteLines, which has the same three keys plus a
        // token.
        HashMap t = new HashMap();
        t.put("city", city);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = busApi.busAllLines(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取我的收藏线路列表
     *
     * @param token
     * @param city
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return
     */
    public Call busFavouriteLines(String token, String city, int pageIndex, int pageSize, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("city", city);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = busApi.busFavouriteLines(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 收藏线路
     *
     * @param token
     * @param lineId
     * @param callback
     * @return
     */
    public Call busLineFavourite(String token, int lineId, Callback<Res> callback) {
        // The line id goes out as an int under line_id; busCancelFavorite below sends the same
        // body to a different endpoint.
        HashMap t = new HashMap();
        t.put("line_id", lineId);

        Call<Res> c = busApi.busLineFavourite(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 取消收藏线路
     *
     * @param token
     * @param lineId
     * @param callback
     * @return
     */
    public Call busCancelFavorite(String token, int lineId, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("line_id", lineId);

        Call<Res> c = busApi.busCancelFavorite(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call signBusOrderInfoAli(String token, long orderId, Callback<Res> c) {
        // Requests Alipay signing data for one bus order from busApi; the callback parameter is
        // named c here and the returned Call is named call.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = busApi.signBusOrderInfoAliPay(token, t);
        call.enqueue(c);
        return call;
    }

    public Call alipayBusSyncResult(String token, String resultStatus, PayResult.Result result, String memo, String responseStr, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", result);
        t.put("memo", memo);
        t.put("responseStr", responseStr);

        Call<Res> call = busApi.alipayBusSyncResult(token, t);
        call.enqueue(c);
        return call;
    }

    public Call signBusOrderInfoWX(String token, long orderId, Callback<Res> c) {
        // WeChat counterpart to signBusOrderInfoAli, with the same one-key body.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = busApi.signBusOrderInfoWXPay(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * 获取意见反馈标签
     *
     * @param token
     * @param type
     * @param callback
     * @return
     */
    public Call getTagList(String token, int type, Callback<Res> callback) {
        // type is the only field.
        HashMap t = new HashMap();
        t.put("type", type);

        Call<Res> c = wycApi.getTagList(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取跨城租车评价标签
     *
     * @param token
     * @param callback
     * @return
     */
    public Call getOverseaTagList(String token, Callback<Res> callback) {
        // Empty body sent with the token to overseaApi.queryDriverLabels.
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = overseaApi.queryDriverLabels(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryCoupon(String token, int pageSize, int pageIndex, long customerId, Callback<Res> callback) {
        // customerId is a long, boxed as Long.
        HashMap t = new HashMap();
        t.put("pageSize", pageSize);
        t.put("pageIndex", pageIndex);
        t.put("customerId", customerId);

        Call<Res> c = customerApi.queryCoupon(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 生成二维码信息
     *
     * @param token
     * @param tag
     * @param callback
     * @return
     */
    public Call createQRCode(String token, String tag, Callback<Res> callback) {
        // busApi.createQRCode takes only the token.
        Call<Res> c = busApi.createQRCode(token);
        c.enqueue(callback);
        return c;
    }

    /**
     * 班车余票查询
     */
    public Call lineLeftTicket(long lineId, String date, Callback<Res> callback) {
        // lineId is sent as a Long under line_id and date as the given String.
        HashMap t = new HashMap();
        t.put("line_id", lineId);
        t.put("date", date);

        Call<Res> c = busApi.lineLeftTicket(t);
        c.enqueue(callback);
        return c;
    }

    public Call queryBusByStation(int stationId, Callback<Res> callback) {
        // stationId is an int here, while getLinesByStation takes it as a String.
        Map<String, Object> t = new HashMap<>();
        t.put("stationId", stationId);

        Call<Res> c = busApi.queryBusByStation(t);
        c.enqueue(callback);
        return c;
    }

    public Call checkShareExists(String token, String city, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = customerApi.checkShareExists(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取城市列表接口
     *
     * @param callback
     * @return
     */
    public Call getCityList(Callback<Res> callback) {
        // Empty body without a token.
        Map<String, Object> t = new HashMap<>();

        Call<Res> c = busApi.cityList(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取租车提醒
     *
     * @param callback
     * @return
     */
    public Call getRentTip(Callback<Res> callback) {
        // No arguments at all are sent.
        Call<Res> c = busApi.getRentTip();
        c.enqueue(callback);
        return c;
    }

    /**
     * 计算租车费用
     */
    public Call calRentBusCost(String bussId, String points, int isRound, int timeType, Callback<Res> callback) {
        // isRound and timeType are plain ints sent as Integers beside the String bussId and
        // points.
        Map<String, Object> t = new HashMap<>();
        t.put("bussId", bussId);
        t.put("points", points);
        t.put("isRound", isRound);
        t.put("timeType", timeType);

        Call<Res> c = busApi.calRentBusCost(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 租车操作
     */
    public Call addRentBus(String token, String ownerPhone, String city, String carType, double startLatitude,
                           double startLongtitude, String startAddress, double destLatitude, double destLongtitude,
                           String destAddress, double distanceCost, double totalCost, double loadDistance,
                           double startCost, long appointedTime, long bussId, int isRound, int timeType,
                           Callback<Res> cb) {
        // Builds a rent-bus order from seventeen fields. Coordinates and costs are boxed doubles,
        // appointedTime and bussId are Longs, and isRound and timeType are Integers.
        Map<String, Object> t = new HashMap<>();
        t.put("ownerPhone", ownerPhone);
        t.put("city", city);
        t.put("carType", carType);
        t.put("startLatitude", startLatitude);
        t.put("startLongtitude", startLongtitude);
        t.put("startAddress", startAddress);
        t.put("destLatitude", destLatitude);
        t.put("destLongtitude", destLongtitude);
        t.put("destAddress", destAddress);
        t.put("distanceCost", distanceCost);
        t.put("totalCost", totalCost);
        t.put("loadDistance", loadDistance);
        t.put("startCost", startCost);
        t.put("appointedTime", appointedTime);
        t.put("bussId", bussId);
        t.put("isRound", isRound);
        t.put("timeType", timeType);

        Call<Res> c = busApi.addRentBus(token, t);
        c.enqueue(cb);
        return c;
    }

    /**
     * 实时跟踪服务人员
     *
     * @param token
     * @param walkerPhone
     * @param callback
     * @return
     */
    public Call trackWalker(String token, String walkerPhone, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();
        t.put("walkerPhone", walkerPhone);

        // The service method is named trackWaler.
        Call<Res> c = wycApi.trackWaler(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 判断是取消单还是评论单
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call checkOrder(String token, long orderId, Callback<Res> callback) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.checkOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取当前的行程费用
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call getCurrentCost(String token, long orderId, Callback<Res> callback) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.getCurrentCost(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 版本更新
     *
     * @param callback
     * @return
     */
    public Call versionLatest(Callback<Res> callback) {
        // No body and no token.
        Call<Res> c = customerApi.versionLatest();
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询选择司机配置
     *
     * @param token
     * @param cityName
     * @param callback
     * @return
     */
    public Call chooseDriverConfig(String token, String cityName, Callback<Res> callback) {
        // cityName is sent under city.
        HashMap<String, Object> t = new HashMap<>();
        t.put("city", cityName);

        Call<Res> c = customerApi.chooseDriverConfig(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call checkReward(String token, long orderId, Callback<Res> callback) {
        // checkReward, confirmReward and giveUpReward all send orderId; only confirmReward adds
        // the payment id, under orderPaymentId.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.checkReward(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call confirmReward(String token, long orderId, long paymentId, Callback<Res> callback) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderPaymentId", paymentId);

        Call<Res> c = wycApi.confirmReward(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call giveUpReward(String token, long orderId, Callback<Res> callback) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.giveUpReward(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call pincheLineDetails(String customerPhone, long orderId, Callback<Res> callback) {
        // customerPhone goes out as phone and orderId as busPoolId, without a token.
        HashMap<String, Object> t = new HashMap<>();
        t.put("phone", customerPhone);
        t.put("busPoolId", orderId);

        Call<Res> c = busApi.pincheLineDetails(t);
        c.enqueue(callback);
        return c;
    }

    public Call pincheLineSearch(int pageIndex, int pageSize, int sortType, String city, long time,
                                 String startAddress, double startLat, double startLon, String destAddress,
                                 double destLat, double destLon, Callback<Res> callback) {
        // Search body without a token. Optional fields are left out rather than sent empty: an
        // address is skipped when TextUtils.isEmpty is true, and a coordinate is skipped when it
        // equals 0. A caller passing startLat 0 and startLon 0 therefore sends no start position
        // at all. sortType is sent as type.
        HashMap<String, Object> t = new HashMap<>();
        t.put("startCity", city);
        t.put("startTime", time);
        if (!TextUtils.isEmpty(startAddress))
            t.put("startAddress", startAddress);
        if (!TextUtils.isEmpty(destAddress))
            t.put("destAddress", destAddress);
        // The exact comparison with 0 is the only test: 0.0 and -0.0 are both skipped, while a
        // tiny value like 0.000001 is sent.
        if (0 != startLat)
            t.put("startLat", startLat);
        if (0 != startLon)
            t.put("startLng", startLon);
        if (0 != destLat)
            t.put("destLat", destLat);
        if (0 != destLon)
            t.put("destLng", destLon);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);
        t.put("type", sortType);

        Call<Res> c = busApi.pincheLineSearch(t);
        c.enqueue(callback);
        return c;
    }

    public Call myPincheOrder(String token, int pageIndex, int pageSize, Callback<Res> callback) {
        // Paged with caller-given index and size.
        HashMap<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = busApi.myPincheOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call pincheJoin(String token, long busPoolId, int userNum, String payType, Callback<Res> callback) {
        // payType is a String passed through unchanged.
        HashMap<String, Object> t = new HashMap<>();
        t.put("busPoolId", busPoolId);
        t.put("userNum", userNum);
        t.put("payType", payType);

        Call<Res> c = busApi.pincheJoin(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call pincheAdd(String token, String startcity, String start, String startRemark, double startLat, double startLng,
                          String end, String endRemark, double endLat, double endLon, long time,
                          String waitTime, int userNum, int busId, double totalCost, String payType, String destCity, Callback<Res> callback) {
        // start and end go out as startAddress and destAddress with their remarks; end coordinates
        // use destLat and destLng, busId is sent as bussId and time as startTime.
        HashMap<String, Object> t = new HashMap<>();
        t.put("startCity", startcity);
        t.put("startAddress", start);
        t.put("startRemark", startRemark);
        t.put("startLat", startLat);
        t.put("startLng", startLng);
        t.put("destAddress", end);
        t.put("destRemark", endRemark);
        t.put("destLat", endLat);
        t.put("destLng", endLon);
        t.put("startTime", time);
        t.put("waitTime", waitTime);
        t.put("userNum", userNum);
        t.put("bussId", busId);
        t.put("totalCost", totalCost);
        t.put("payType", payType);
        t.put("destCity", destCity);

        Call<Res> c = busApi.pincheAdd(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call overSeaPay(String token, String type, String orderId, String totalCost, Callback<Res> callback) {
        // orderId is sent as bill_id and totalCost as fee, next to the type.
        HashMap<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("fee", totalCost);
        t.put("bill_id", orderId);

        Call<Res> c = customerApi.overSeaPay(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 跨城接机列表
     *
     * @param token
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return
     */
    public Call jieJiList(String token, int pageIndex, int pageSize, Callback<Res> callback) {
        // Raw map with caller-given page index and size.
        HashMap t = new HashMap();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = overseaApi.jieJiList(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call overseaBaocheList(String token, Callback<Res> callback) {
        // Empty body with the token.
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = overseaApi.overseaBaocheList(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call overseaCancle(String token, int id, int type, Callback<Res> callback) {
        // overseaCancle and overseaDelete send the same two keys, orderId and orderType, to
        // different endpoints.
        HashMap t = new HashMap();
        t.put("orderId", id);
        t.put("orderType", type);

        Call<Res> c = overseaApi.overseaCancle(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call overseaDelete(String token, int id, int orderType, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("orderId", id);
        t.put("orderType", orderType);

        Call<Res> c = overseaApi.overseaDelete(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call busTicketinvisible(String token, int id, Callback<Res> callback) {
        // id goes out as ticketId in camel case, unlike ticket_id in busTicketDetails.
        HashMap t = new HashMap();
        t.put("ticketId", id);

        Call<Res> c = busApi.busTicketinvisible(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取价格
     */
    public Call buspoolCalTotalCost(String token, long busPoolId, int useNum, Callback<Res> callback) {
        // useNum is sent as userNum.
        HashMap t = new HashMap();
        t.put("busPoolId", busPoolId);
        t.put("userNum", useNum);

        Call<Res> c = busApi.buspoolCalTotalCost(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryChatUser(String token, String key, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        // key is sent under keyword.
        t.put("keyword", key);

        Call<Res> c = customerApi.queryChatUser(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call recommendChat(String token, Callback<Res> callback) {
        // Empty body with the token.
        Map<String, Object> t = new HashMap<>();

        Call<Res> c = customerApi.recommendChat(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询进行中的订单数量
     */
    public Call queryAllOrderCount(String token, String phone, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("phone", phone);

        Call<Res> c = wycApi.queryAllOrderCount(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call getDefaultMsg(String token, Callback<Res> callback) {
        // Calls customerApi.autoSendMsg with an empty body.
        Map<String, Object> t = new HashMap<>();

        Call<Res> c = customerApi.autoSendMsg(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 通过设备key获取设备信息
     *
     * @param token
     * @param key
     * @param callback
     * @return
     */
    public Call getDeviceInfo(String token, String key, Callback<Res> callback) {
        Map<String, String> t = new HashMap<>();
        // The device key is sent under deviceid, all lower case.
        t.put("deviceid", key);

        Call<Res> c = bikeApi.getDeviceInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 发起开锁
     *
     * @param token
     * @param lockType
     * @param openType
     * @param deviceId
     * @param callback
     * @return
     */
    public Call openLock(String token, String lockType, String openType, String deviceId, Callback<Res> callback) {
        Map<String, String> t = new HashMap<>();
        t.put("lockType", "nocklock");
        // openType and deviceId are sent as given, the latter under deviceid as in getDeviceInfo.
        t.put("openType", openType);
        t.put("deviceid", deviceId);

        Call<Res> c = bikeApi.openLock(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 上传终点位置
     *
     * @param token
     * @param lat
     * @param lng
     * @param deviceId
     * @param time
     * @param callback
     * @return
     */
    public Call receiveLocation(String token, double lat, double lng, String deviceId, String time, Callback<Res> callback) {
        // The map only holds Strings, so lat and lng are turned into text with String.valueOf:
        // 30.25 becomes "30.25", while very small magnitudes come out in exponent form such as
        // "1.0E-4".
        Map<String, String> t = new HashMap<>();
        t.put("lat", String.valueOf(lat));
        t.put("lng", String.valueOf(lng));
        t.put("deviceid", deviceId);
        t.put("time", time);

        Call<Res> c = bikeApi.receiveLocation(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询附近的自行车
     *
     * @param lat
     * @param lng
     * @param callback
     * @return
     */
    public Call nearbyBikes(String lat, String lng, Callback<Res> callback) {
        // Sent without a token.
        Map<String, String> t = new HashMap<>();
        t.put("lat", lat);
        t.put("lng", lng);

        Call<Res> c = bikeApi.nearbyBikes(t);
        c.enqueue(callback);
        return c;
    }

    public Call commonLineDelete(String token, int userType, long id, Callback<Res> callback) {
        // userType is sent under type next to the line id.
        Map<String, Object> t = new HashMap<>();
        t.put("id", id);
        t.put("type", userType);

        Call<Res> c = sfcApi.commonLineDelete(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call commonLineAdd(String token, int lineType, String name, long time, String startAddress,
                              double startLat, double startLng, String startCity, String endAddress,
                              double endLat, double endLng, String endCity, Callback<Res> callback) {
        // lineType goes out as type. Coordinates use startLatitude/startLongtitude and
        // endLatitude/endLongtitude, and cities use startCityName and endCityName.
        // commonLineUpdate below sends the same keys plus id.
        Map<String, Object> t = new HashMap<>();
        t.put("type", lineType);
        t.put("name", name);
        t.put("time", time);
        t.put("startAddress", startAddress);
        t.put("startLatitude", startLat);
        t.put("startLongtitude", startLng);
        t.put("startCityName", startCity);
        t.put("endAddress", endAddress);
        t.put("endLatitude", endLat);
        t.put("endLongtitude", endLng);
        t.put("endCityName", endCity);

        Call<Res> c = sfcApi.commonLineAdd(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call commonLineUpdate(String token, int lineType, long id, String name, long time, String startAddress,
                                 double startLat, double startLng, String startCity, String endAddress,
                                 double endLat, double endLng, String endCity, Callback<Res> callback) {
        // Same body as commonLineAdd plus the id of the line being changed.
        Map<String, Object> t = new HashMap<>();
        t.put("type", lineType);
        t.put("id", id);
        t.put("name", name);
        t.put("time", time);
        t.put("startAddress", startAddress);
        t.put("startLatitude", startLat);
        t.put("startLongtitude", startLng);
        t.put("startCityName", startCity);
        t.put("endAddress", endAddress);
        t.put("endLatitude", endLat);
        t.put("endLongtitude", endLng);
        t.put("endCityName", endCity);

        Call<Res> c = sfcApi.commonLineUpdate(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call commonLineAll(String token, int lineType, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        // lineType is the only filter.
        t.put("type", lineType);

        Call<Res> c = sfcApi.commonLineAll(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call customerLinePublish(String token, String time, String startAddress, double startLat, double startLng,
                                    String startCity, String endAddress, double endLat, double endLng, String endCity,
                                    double fixedPrice, double distance, double fee, int num, String remark,
                                    Callback<Res> callback) {
        // Fourteen fields for the publish body. time is a String here, whereas commonLineAdd takes
        // a long. fixedPrice, distance and fee are doubles and num is an int, all sent as given.
        Map<String, Object> t = new HashMap<>();
        t.put("time", time);
        t.put("startAddress", startAddress);
        t.put("startLatitude", startLat);
        t.put("startLongtitude", startLng);
        t.put("startCityName", startCity);
        t.put("endAddress", endAddress);
        t.put("endLatitude", endLat);
        t.put("endLongtitude", endLng);
        t.put("endCityName", endCity);
        t.put("fixedPrice", fixedPrice);
        t.put("distance", distance);
        t.put("fee", fee);
        t.put("num", num);
        t.put("remark", remark);

        Call<Res> c = sfcApi.customerLinePublish(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call driverLinePublish(String token, String time, String startAddress, double startLat, double startLng,
                                  String startCity, String endAddress, double endLat, double endLng,
                                  String endCity, int num, String remark, Callback<Res> callback) {
        // Same place keys as customerLinePublish without the three price fields, eleven keys in
        // all.
        Map<String, Object> t = new HashMap<>();
        t.put("time", time);
        t.put("startAddress", startAddress);
        t.put("startLatitude", startLat);
        t.put("startLongtitude", startLng);
        t.put("startCityName", startCity);
        t.put("endAddress", endAddress);
        t.put("endLatitude", endLat);
        t.put("endLongtitude", endLng);
        t.put("endCityName", endCity);
        t.put("num", num);
        t.put("remark", remark);

        Call<Res> c = sfcApi.driverLinePublish(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call customerLineCancel(String token, long id, Callback<Res> callback) {
        // customerLineCancel and driverLineCancel send the same id body to different endpoints.
        Map<String, Object> t = new HashMap<>();
        t.put("id", id);

        Call<Res> c = sfcApi.customerLineCancel(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call publishLineAll(String token, Callback<Res> callback) {
        // Calls sfcApi.customerLineAll with an empty body.
        Map<String, String> t = new HashMap<>();

        Call<Res> c = sfcApi.customerLineAll(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call driverLineCancel(String token, long id, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("id", id);

        Call<Res> c = sfcApi.driverLineCancel(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call driverLineAll(String token, Callback<Res> callback) {
        Map<String, String> t = new HashMap<>();

        Call<Res> c = sfcApi.driverLineAll(token, t);
        c.enqueue(callback);
        return c;
    }


    public Call calcFixedPrice(double startLat, double startLon, String startCity, double endLat, double endLon, int num, Callback<Res> callback) {
        // No token. The start city is sent as cityName, not as startCityName as in the publish
        // methods.
        Map<String, Object> t = new HashMap<>();
        t.put("startLatitude", startLat);
        t.put("startLongtitude", startLon);
        t.put("cityName", startCity);
        t.put("endLatitude", endLat);
        t.put("endLongtitude", endLon);
        t.put("num", num);

        Call<Res> c = sfcApi.calcFixedPrice(t);
        c.enqueue(callback);
        return c;
    }

    public Call sfQueryInfo(String token, int status, Callback<Res> callback) {
        // status is sent under type.
        Map<String, Object> t = new HashMap<>();
        t.put("type", status);

        Call<Res> c = sfcApi.sfQueryInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call customerMatchedLine(String token, long time, double startLat, double startLon, double endLat, double endLon, int num, Callback<Res> callback) {
        // time is a long here, sent with four coordinates and the seat count num.
        Map<String, Object> t = new HashMap<>();
        t.put("time", time);
        t.put("startLatitude", startLat);
        t.put("startLongtitude", startLon);
        t.put("endLatitude", endLat);
        t.put("endLongtitude", endLon);
        t.put("num", num);

        Call<Res> c = sfcApi.customerMatchedLine(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param time      -1 表示不传
     * @param type      -1 表示不传
     * @param latitude
     * @param longitude
     * @param callback
     * @return
     */
    public Call getCustomerLine(String token, long time, int type, double latitude, double longitude, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        // A value of -1 means "not given": time -1 or type -1 leaves that key out entirely, while
        // both coordinates are put in every case. When a time is sent, it is also logged at error
        // level after formatting by TimeUtil. type is sent as sortType.
        if (time != -1) {
            t.put("time", time);
            Log.e("-----lw", TimeUtil.formatTime(time));
        }
        if (type != -1)
            t.put("sortType", type);
        t.put("startLatitude", latitude);
        t.put("startLongtitude", longitude);

        Call<Res> c = sfcApi.getCustomerLine(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryLabels(String token, int type, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);

        Call<Res> c = sfcApi.queryLabels(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call evaluate(String token, int type, long beEvaluaterId, long subOrderId, double rating, String labelIds, Callback<Res> callback) {
        // subOrderId is sent under orderId, rating as a double and labelIds as one String.
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("beEvaluaterId", beEvaluaterId);
        t.put("orderId", subOrderId);
        t.put("rating", rating);
        t.put("labelIds", labelIds);

        Call<Res> c = sfcApi.evaluate(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call sfCancel(String token, int type, long subOrderId, int reasonId, String reasonCode, String remark, Callback<Res> callback) {
        // Five keys, all as given; reasonId is an int and reasonCode a String.
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("subOrderId", subOrderId);
        t.put("reasonId", reasonId);
        t.put("reasonCode", reasonCode);
        t.put("remark", remark);

        Call<Res> c = sfcApi.sfCancel(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryCancelReason(String token, int type, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);

        Call<Res> c = sfcApi.queryCancelReason(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询订单信息
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call queryOrderDetail(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        // The order id goes out as subOrderId.
        t.put("subOrderId", orderId);

        Call<Res> c = sfcApi.queryOrderDetail(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 接单
     *
     * @param token
     * @param lineId
     * @param callback
     * @return
     */
    public Call saveOrder(String token, long lineId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        // lineId is sent as customerLineId.
        t.put("customerLineId", lineId);

        Call<Res> c = sfcApi.saveOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 到达起点
     */
    public Call sfDriverArrive(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        // orderId is sent as subOrderId; sfCustomerArrive and sfDriverArriveEnd below use the same
        // key.
        t.put("subOrderId", orderId);

        Call<Res> c = sfcApi.sfDriverArrive(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 上报位置
     *
     * @param token
     * @param type
     * @param subOrderId
     * @param phone
     * @param latitude
     * @param longtitude
     * @param speed
     * @param rotate
     * @param direction
     * @param time
     * @param status
     * @param imei
     * @param callback
     * @return
     */
    public Call reportLocation(String token, int type, long subOrderId, String phone, double latitude, double longtitude, double speed, int rotate, int direction, String time, int status, String imei, Callback<Res> callback) {
        // subOrderId goes out as id, status as locType and imei as deviceKey; time is a String
        // passed as given.
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("id", subOrderId);
        t.put("phone", phone);
        t.put("latitude", latitude);
        t.put("longtitude", longtitude);
        t.put("speed", speed);
        t.put("rotate", rotate);
        t.put("direction", direction);
        t.put("time", time);
        t.put("locType", status);
        t.put("deviceKey", imei);

        Call<Res> c = sfcApi.reportLocation(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 到达终点接口
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call sfCustomerArrive(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("subOrderId", orderId);

        Call<Res> c = sfcApi.sfCustomerArrive(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param subOrderId
     * @param callback
     * @return
     */
    public Call sfDriverArriveEnd(String token, long subOrderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("subOrderId", subOrderId);

        Call<Res> c = sfcApi.sfDriverArriveEnd(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询订单列表
     *
     * @param token
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return
     */
    public Call sfAllOrder(String token, int pageIndex, int pageSize, Callback<Res> callback) {
        // Paged with caller-given index and size.
        Map<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = sfcApi.sfAllOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call sfBalancePay(String token, long orderId, Callback<Res> callback) {
        // orderId is sent as subOrderId to sfcApi.sfBalancePay.
        Map<String, Object> t = new HashMap<>();
        t.put("subOrderId", orderId);

        Call<Res> c = sfcApi.sfBalancePay(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取订单签名 ali支付
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call signOrderInfo(String token, long orderId, Callback<Res> callback) {
        // Unlike most sfcApi calls, this one uses the key orderId rather than subOrderId;
        // unifiedOrder below does the same.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = sfcApi.signOrderInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * The String named result is the raw response and goes under responseStr, while resultObj goes
     * under result.
     */
    public Call alipaySyncResult(String token, String resultStatus, PayResult.Result resultObj, String memo, String result, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", resultObj);
        t.put("memo", memo);
        t.put("responseStr", result);

        Call<Res> c = sfcApi.alipaySyncResult(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call unifiedOrder(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = sfcApi.unifiedOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call customerEnd(String token, Long orderId, Callback<Res> callback) {
        // orderId is a Long object here, so a null id is stored as a null value.
        Map<String, Object> t = new HashMap<>();
        t.put("subOrderId", orderId);

        Call<Res> c = sfcApi.customerEnd(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 上传芝麻信息
     *
     * @param token
     * @param code
     * @param callback
     * @return
     */
    public Call zhiMa(String token, String code, Callback<Res> callback) {
        // The code is sent under auth_code to sfcApi.zhiMa.
        Map<String, Object> t = new HashMap<>();
        t.put("auth_code", code);

        Call<Res> c = sfcApi.zhiMa(token, t);
        c.enqueue(callback);
        return c;
    }


    public Call getZhimaScore(String token, Callback<Res> callback) {
        // Empty body; calls sfcApi.zhimascore.
        Map<String, Object> t = new HashMap<>();

        Call<Res> c = sfcApi.zhimascore(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call findWithdrawApply(String token, int pageIndex, Callback<Res> callback) {
        // Page size fixed at 6; findAccountFlow uses the same size and findAccountDetail uses 8.
        Map<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", 6);//每页显示内容数

        Call<Res> c = sfcApi.findWithdrawApply(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call findBalance(String token, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();

        Call<Res> c = sfcApi.findBalance(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call findWithdrawApplyLog(String token, int applyId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("applyId", applyId);

        Call<Res> c = sfcApi.findWithdrawApplyLog(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call findAccountDetail(String token, int pageIndex, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", 8);//每页显示内容数

        Call<Res> c = customerApi.findAccountDetail(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 地址手动保存
     *
     * @param token
     * @param phone
     * @param addressName
     * @param detailAddress
     * @param destLatitude
     * @param destLongtitude
     * @param city
     * @param type
     * @param callback
     * @return
     */
    public Call savecommonAddress(String token, String phone, String addressName, String detailAddress, double destLatitude, double destLongtitude, String city, int type, Callback<Res> callback) {
        // addressName is sent as briefAddress, and the coordinates keep the names destLatitude and
        // destLongtitude even for a saved address.
        Map<String, Object> t = new HashMap<>();
        t.put("ownerPhone", phone);
        t.put("briefAddress", addressName);
        t.put("detailAddress", detailAddress);
        t.put("destLatitude", destLatitude);
        t.put("destLongtitude", destLongtitude);
        t.put("city", city);
        t.put("type", type);

        Call<Res> c = customerApi.savecommonAddress(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 常用地址获取
     *
     * @param token
     * @param ownerPhone
     * @param callback
     * @return
     */
    public Call querycommonAddress(String token, String ownerPhone, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("ownerPhone", ownerPhone);

        Call<Res> c = customerApi.querycommonAddress(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call findAccountFlow(String token, int pageIndex, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", 6);//每页显示内容数

        Call<Res> c = sfcApi.findAccountFlow(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call withdrawApply(String token, String account, String name, Callback<Res> callback) {
        // withdrawType is fixed to "alipay", with account and name under alipayAccount and
        // alipayUserName.
        Map<String, Object> t = new HashMap<>();
        t.put("alipayAccount", account);
        t.put("alipayUserName", name);
        t.put("withdrawType", "alipay");

        Call<Res> c = sfcApi.withdrawApply(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call querySfcOrder(String token, int status, Callback<Res> callback) {
        // status goes under type, as in sfQueryInfo.
        Map<String, Object> t = new HashMap<>();
        t.put("type", status);

        Call<Res> c = sfcApi.querySfcOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call getLocation(String token, int type, long orderId, String phone, Callback<Res> callback) {
        // orderId is sent as id beside type and phone.
        Map<String, Object> t = new HashMap<>();
        t.put("type", type);
        t.put("id", orderId);
        t.put("phone", phone);

        Call<Res> c = sfcApi.getLocation(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryByCustomerLineId(String token, long lineId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("customerLineId", lineId);

        Call<Res> c = sfcApi.queryByCustomerLineId(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call signWycOrderInfoAli(String token, long orderId, Callback<Res> c) {
        // Ride-hailing Alipay signing for one order; signWycOrderInfoWX below sends the same body.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = wycApi.signWycOrderInfoAliPay(token, t);
        call.enqueue(c);
        return call;
    }

    public Call alipayWycSyncResult(String token, String resultStatus, PayResult.Result result, String memo, String responseStr, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", result);
        t.put("memo", memo);
        t.put("responseStr", responseStr);

        Call<Res> call = wycApi.alipayWycSyncResult(token, t);
        call.enqueue(c);
        return call;
    }

    public Call signWycOrderInfoWX(String token, long orderId, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = wycApi.signWycOrderInfoWXPay(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * 余额支付接口
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call payByBalance(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.payByBalance(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call alipayPrepaySignOrderInfo(String token, double amount, Callback<Res> callback) {
        // alipayPrepaySignOrderInfo and wxpayPrepaySignOrderInfo send only the amount, as a
        // Double.
        Map<String, Object> t = new HashMap<>();
        t.put("amount", amount);

        Call<Res> c = wycApi.alipayPrepaySignOrderInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call wxpayPrepaySignOrderInfo(String token, double amount, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("amount", amount);

        Call<Res> c = wycApi.wxpayPrepaySignOrderInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param orderId
     * @param status
     * @param type
     * @param callback
     * @return
     */
    public Call queryTips(String token, long orderId, int status, String type, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("status", status); //订单状态
        t.put("tipType", type); //付款方式
        Call<Res> c = wycApi.queryTips(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call wycAliAutopay(String token, long orderId, Callback<Res> callback) {
        // Raw map with the order id as a Long.
        HashMap t = new HashMap();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.wycAliAutopay(token, t);
        c.enqueue(callback);
        return c;
    }


    public Call signTaxiOrderInfoAli(String token, long orderId, Callback<Res> c) {
        // Taxi signing and sync methods mirror the ride-hailing ones but go to taxiApi.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = taxiApi.signOrderInfoAliPay(token, t);
        call.enqueue(c);
        return call;
    }

    public Call alipayTaxiSyncResult(String token, String resultStatus, PayResult.Result result, String memo, String responseStr, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", result);
        t.put("memo", memo);
        t.put("responseStr", responseStr);

        Call<Res> call = taxiApi.alipaySyncResult(token, t);
        call.enqueue(c);
        return call;
    }



    public Call signTaxiOrderInfoWX(String token, long orderId, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = taxiApi.signOrderInfoWXPay(token, t);
        call.enqueue(c);
        return call;
    }

    public Call createTaxiOrder(String token, HashMap t, Callback<Res> callback) {
        // The caller's map goes to taxiApi.createOrder unchanged.
        Call<Res> c = taxiApi.createOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call taxiCancelOrder(String token, long orderId, String phone, Callback<Res> callback) {
        // Sends only orderId and ownerPhone; cancelOrderReason below adds reason and remark.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("ownerPhone", phone);

        Call<Res> c = taxiApi.cancelOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call cancelOrderReason(String token, long orderId, String phone, String reason, String inputReason, Callback<Res> callback) {
        // inputReason goes out as remark.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("ownerPhone", phone);
        t.put("reason", reason);
        t.put("remark", inputReason);

        Call<Res> c = taxiApi.cancelOrderReason(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 接口实时刷新单子的状态是否有变化
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call taxiPollingOrder(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = taxiApi.taxiPollingOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call taxiQueryOrderByID(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> c = taxiApi.taxiQueryOrderByID(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call taxiRating(String token, long orderId, double rating, String remark, Callback<Res> callback) {
        // rating is a double, sent with orderId and remark.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("rating", rating);
        t.put("remark", remark);

        Call<Res> c = taxiApi.taxiRating(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 展示接驾
     *
     * @param token
     * @param orderId
     * @param phone
     * @param callback
     * @return
     */
    public Call taxiStartOrder(String token, long orderId, String phone, Callback<Res> callback) {
        // Two keys, orderId and phone.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("phone", phone);

        Call<Res> c = taxiApi.taxiStartOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call currentOrder(String token, String phone, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("phone", phone);

        Call<Res> c = taxiApi.currentOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call taxiQueryAllOrder(String token, String phone, int pageIndex, int pageSize, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("phone", phone);
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = taxiApi.queryAllOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param ownerPhone
     * @param orderId
     * @param callback
     * @return
     */
    public Call hideCustOrder(String token, String ownerPhone, long orderId, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("phone", ownerPhone);
        t.put("phone", ownerPhone);
        t.put("orderId", orderId);

        Call<Res> c = taxiApi.hideCustOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryBusinessConfig(String cityName, Callback<Res> callback) {
        // Sent without a token; cityName goes under city.
        HashMap t = new HashMap();
        t.put("city", cityName);

        Call<Res> c = taxiApi.queryBusinessConfig(t);
        c.enqueue(callback);
        return c;
    }

    public Call queryRecentlyDriverList(String token, String city, double latitude, double longitude, long bussId, Callback<Res> callback) {
        // queryRecentlyDriverList and queryDriverStatus share city, lat, lng and bussId;
        // queryDriverStatus adds phone.
        HashMap t = new HashMap();
        t.put("city", city);
        t.put("lat", latitude);
        t.put("lng", longitude);
        t.put("bussId", bussId);

        Call<Res> c = taxiApi.queryRecentlyDriverList(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryDriverStatus(String token, String city, String phone, double latitude, double longitude, long bussId, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("city", city);
        t.put("phone", phone);
        t.put("lat", latitude);
        t.put("lng", longitude);
        t.put("bussId", bussId);

        Call<Res> c = taxiApi.queryDriverStatus(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call addRiderHistory(String token, String name, String phone, Callback<Res> callback) {
        // Of addRiderHistory, queryRiderHistory and delRiderHistory, only this one carries fields,
        // name and phone; the other two send empty bodies.
        HashMap t = new HashMap();
        t.put("name", name);
        t.put("phone", phone);

        Call<Res> c = taxiApi.addRiderHistory(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryRiderHistory(String token, Callback<Res> callback) {
        HashMap t = new HashMap();

        Call<Res> c = taxiApi.queryRiderHistory(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call delRiderHistory(String token, Callback<Res> callback) {
        HashMap t = new HashMap();

        Call<Res> c = taxiApi.delRiderHistory(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call taxiAliAutopay(String token, long orderId, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("orderId", orderId);

        Call<Res> c = taxiApi.taxiAliAutopay(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 到达点Tip
     *
     * @param city
     * @param callback
     * @return
     */
    public Call getLegworkTip(String city, Callback<Res> callback) {
        // legworkApi.getLegworkTip takes the city directly, with no map and no token.
        Call<Res> c = legworkApi.getLegworkTip(city);
        c.enqueue(callback);
        return c;
    }

    /**
     * 创建订单
     */
    public Call createOrder(String token, Map<String, Object> params, Callback<Res> callback) {
        // From here to queryhistoryOrder the legwork methods pass the caller's map unchanged to
        // legworkApi. These createOrder and cancelOrder overloads are picked by their Map
        // parameter.
        Call<Res> call = legworkApi.createOrder(token, params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 取消订单
     */
    public Call cancelOrder(String token, Map<String, Object> params, Callback<Res> callback) {
        Call<Res> call = legworkApi.cancelOrder(token, params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 评价订单
     */
    public Call evaluateOrder(String token, Map<String, Object> params, Callback<Res> callback) {
        Call<Res> call = legworkApi.evaluateOrder(token, params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 计算订单金额
     */
    public Call queryDeliverFee(String token, Map<String, Object> params, Callback<Res> callback) {
        Call<Res> call = legworkApi.queryDeliverFee(token, params);
        call.enqueue(callback);
        return call;
    }

    public Call queryhistoryOrder(String token, Map<String, Object> params, Callback<Res> callback) {
        // Calls legworkApi.historyOrderList.
        Call<Res> call = legworkApi.historyOrderList(token, params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 删除跑腿订单
     *
     * @param token
     * @param t
     * @param callback
     * @return
     */
    public Call deleteErrandOrder(String token, HashMap<String, Object> t, Callback<Res> callback) {
        // The caller's map goes to legworkApi.deleteOrder unchanged.
        Call<Res> c = legworkApi.deleteOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call addErrandTipFee(String token, HashMap<String, Object> t, Callback<Res> callback) {
        Call<Res> c = legworkApi.addTipFee(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询订单详情
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call getLegworkOrderDetail(String token, long orderId, int orderWay, Callback<Res> callback) {
        // Errand detail and rider position send the same two keys, orderId and orderWay.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderWay", orderWay);

        Call<Res> c = legworkApi.orderDetail(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询骑手实时坐标
     */
    public Call getLegworkRiderLocation(String token, long orderId, int orderWay, Callback<Res> callback) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderWay", orderWay);

        Call<Res> c = legworkApi.riderPosition(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取最近联系人
     */
    public Call getLegworkContactList(String token, int pageIndex, Callback<Res> callback) {
        // Page size fixed at 20.
        HashMap<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", 20);

        Call<Res> c = legworkApi.contactList(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取当前订单
     */
    public Call getLegworkCurrentOrder(String token, Callback<Res> callback) {
        // Only the token is passed.
        Call<Res> c = legworkApi.currentOrder(token);
        c.enqueue(callback);
        return c;
    }

    /**
     * 签名信息
     *
     * @param token
     * @param orderId
     * @param orderType
     * @param c
     * @return
     */
    public Call signLegworkOrderInfoAli(String token, long orderId, int orderType, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        // orderType is sent as orderWay, matching the detail methods.
        t.put("orderId", orderId);
        t.put("orderWay", orderType);

        Call<Res> call = legworkApi.signOrderInfoAliPay(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * ali同步
     *
     * @param token
     * @param resultStatus
     * @param resultObj
     * @param memo
     * @param resultObject
     * @param c
     * @return
     */
    public Call alipayLegworkSyncResult(String token, String resultStatus, PayResult.Result resultObj, String memo, String resultObject, Callback<Res> c) {
        // resultObject is the raw response String and goes under responseStr.
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", resultObj);
        t.put("memo", memo);
        t.put("responseStr", resultObject);

        Call<Res> call = legworkApi.alipaySyncResult(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * wx获取预支付订单数据
     *
     * @param token
     * @param orderId
     * @param orderType
     * @param c
     * @return
     */
    public Call signLegworkOrderInfoWX(String token, long orderId, int orderType, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderWay", orderType);

        Call<Res> call = legworkApi.signOrderInfoWXPay(token, t);
        call.enqueue(c);
        return call;
    }

    public Call queryPt(String token, Callback<Res> c) {
        // queryPt, delPt and addPt mirror the rider-history trio on legworkApi; only addPt carries
        // name and phone.
        HashMap t = new HashMap();

        Call<Res> call = legworkApi.queryPt(token, t);
        call.enqueue(c);
        return call;
    }

    public Call delPt(String token, Callback<Res> callback) {
        HashMap t = new HashMap();

        Call<Res> c = legworkApi.delPt(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call addPt(String token, String name, String phone, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("name", name);
        t.put("phone", phone);

        Call<Res> c = legworkApi.addPt(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryPaymentStatus(String token, String orderId, String type, int orderWay, Callback<Res> callback) {
        // orderWay -1 means "not given" and leaves the key out; any other value, including 0, is
        // sent. orderId and type are Strings.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("type", type);
        if (orderWay != -1)
            t.put("orderWay", orderWay);

        Call<Res> c = customerApi.queryPaymentStatus(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call getECarFromCode(Callback<Res> callback) {
        // Empty body, no token.
        HashMap t = new HashMap();

        Call<Res> c = customerApi.getECarFromCode(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 根据id删除订单
     *
     * @param token
     * @param orderId
     * @param phone
     * @param identity
     * @param type
     * @param subType
     * @param callback
     * @return
     */
    public Call deleteOrderById(String token, long orderId, String phone, int identity, String type, int subType, Callback<Res> callback) {
        // Five keys; orderId is sent as id, type is a String and subType an int.
        Map<String, Object> t = new HashMap<>();
        t.put("id", orderId);
        t.put("phone", phone);
        t.put("identity", identity);
        t.put("type", type);
        t.put("subType", subType);

        Call<Res> c = customerApi.deleteOrderById(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call queryOrderList(String token, String ownerPhone, int pageNo, int pageSize, Callback<Res> callback) {
        // Sends the phone as ownerPhone with paging; the page values are also logged at error
        // level on every call.
        Map<String, Object> t = new HashMap<>();
        t.put("ownerPhone", ownerPhone);
        t.put("pageIndex", pageNo);
        t.put("pageSize", pageSize);
        Log.e("-----order", "ServerApi：pageIndex=" + pageNo + "，pageSize=" + pageSize);
        Call<Res> c = customerApi.queryOrderList(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 多次支付接口
     *
     * @param token
     * @param orderId
     * @param type
     * @param callback
     * @return
     */
    public Call userPay(String token, long orderId, int type, int isChange, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);//订单ID
        t.put("type", type);
        t.put("isChange", isChange);//终点是否修改
        Call<Res> c = customerApi.userPay(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询交易状态
     *
     * @param token
     * @param outTradeNo
     * @param callback
     * @return
     */
    public Call queryOrderStatus(String token, String outTradeNo, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("outTradeNo", outTradeNo);

        Call<Res> c = customerApi.queryOrderStatus(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 常用地址下单保存
     *
     * @param name
     * @param address
     * @param city
     * @param latitude
     * @param longitude
     * @param callback
     * @return
     */
    public Call addAddressHistory(String token, String name, String address, String city, String latitude, String longitude, Callback<Res> callback) {
        // All five values are Strings, coordinates included, unlike savecommonAddress, which sends
        // doubles.
        Map<String, String> t = new HashMap<>();
        t.put("name", name);
        t.put("address", address);
        t.put("city", city);
        t.put("latitude", latitude);
        t.put("longitude", longitude);

        Call<Res> c = customerApi.addAddressHistory(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取常用地址下单地址列表
     *
     * @param callback
     * @return
     */
    public Call queryAddressHistory(String token, Callback<Res> callback) {
        // queryAddressHistory and delAddressHistory send only the token with an empty body.
        Map<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.queryAddressHistory(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call delAddressHistory(String token, Callback<Res> callback) {
        Map<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.delAddressHistory(token, t);
        c.enqueue(callback);
        return c;
    }

    /*****************卡包模块***********************/
    public Call cardList(String token, Callback<Res> callback) {
        // Sends an empty map with the token.
        Call<Res> c = cardpackApi.cardList(token, new HashMap<>());
        c.enqueue(callback);
        return c;
    }

    public Call fuelcardRechargeRecord(String token, int pageIndex, Callback<Res> callback) {
        // Page size fixed at 10.
        Map<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", 10);

        Call<Res> c = cardpackApi.fuelcardRechargeRecord(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call signFuelcardOrderAli(String token, long fuelCardOrderId, Callback<Res> c) {
        // The fuel-card signing and sync methods send the id under fuelCardOrderId; the sync call
        // carries no payment result fields, unlike the Alipay sync methods.
        Map<String, Object> t = new HashMap<>();
        t.put("fuelCardOrderId", fuelCardOrderId);

        Call<Res> call = cardpackApi.signFuelcardOrderAli(token, t);
        call.enqueue(c);
        return call;
    }

    public Call signFuelcardOrderWX(String token, long orderId, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("fuelCardOrderId", orderId);

        Call<Res> call = cardpackApi.signFuelcardOrderWX(token, t);
        call.enqueue(c);
        return call;
    }

    public Call fuelcardSyncResult(String token, long id, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("fuelCardOrderId", id);

        Call<Res> call = cardpackApi.fuelcardSyncResult(token, t);
        call.enqueue(c);
        return call;
    }

    /*************生活充值**********************/
    /**
     * 生活充值订单支付接口
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call orderPay(String token, long orderId, Callback<Res> callback) {
        // The map is typed Long, so orderId is the only kind of value it can hold.
        Map<String, Long> t = new HashMap<>();
        t.put("orderId", orderId);//订单id

        Call<Res> c = newSellApi.orderPay(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call fuelcardConfig(String token, String fuelCardOrderId, Callback<Res> callback) {
        // fuelCardOrderId is a String here but a long in the signing methods.
        Map<String, Object> t = new HashMap<>();
        t.put("fuelCardOrderId", fuelCardOrderId);

        Call<Res> c = cardpackApi.fuelcardConfig(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call myOrderList(String token, int pageIndex, int pageSize, Callback<Res> callback) {
        // Calls newSellApi.getMyOrder with caller-given paging.
        Map<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = newSellApi.getMyOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call openDoor(String token, String codeUrl, int openType, Callback<Res> callback) {
        // codeUrl is sent as given; openType -1 leaves operationType out, and any other value is
        // sent.
        Map<String, Object> t = new HashMap<>();
        t.put("codeUrl", codeUrl);
        if (openType != -1)
            t.put("operationType", openType);

        Call<Res> call = newSellApi.openDoor(token, t);
        call.enqueue(callback);
        return call;
    }

    public Call queryStatusByActivityId(String token, String activityId, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("activityId", activityId);

        Call<Res> call = newSellApi.queryStatusByActivityId(token, t);
        call.enqueue(callback);
        return call;
    }

    public Call customerStart(String token, long nowOrderId, Callback<Res> callback) {
        // nowOrderId is sent as subOrderId.
        Map<String, Object> t = new HashMap<>();
        t.put("subOrderId", nowOrderId);

        Call<Res> c = sfcApi.customerStart(token, t);
        c.enqueue(callback);
        return c;
    }


    /**
     * 百度地图的请求
     **/
    public Call locationIp(Callback<BaiduMapLocationIp> callback) {
        // Calls the Baidu endpoint through its own proxy with three fixed strings, the middle one
        // "bd09ll" naming Baidu's latitude/longitude coordinate system. The callback is typed
        // BaiduMapLocationIp instead of Res.
        Call<BaiduMapLocationIp> c = baiduMapApi.locationIp("YOUR_BAIDU_MAP_AK", "bd09ll", "YOUR_BAIDU_MAP_MCODE");
        c.enqueue(callback);
        return c;
    }

    public Call queryAutoPayStatus(String token, Callback<Res> callback) {
        Call<Res> c = customerApi.queryAutoPayStatus(token, new HashMap<>());
        c.enqueue(callback);
        return c;
    }

    public Call updataFirstPay(String token, int firstType, Callback<Res> callback) {
        // firstType is an int.
        Map<String, Object> t = new HashMap<>();
        t.put("firstType", firstType);

        Call<Res> c = customerApi.updataFirstPay(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call wxAutoSign(String token, Callback<Res> callback) {
        // wxAutoSign and wxDeleteAuto send only the token with fresh empty maps; the second calls
        // customerApi.deleteWxAuto.
        Call<Res> c = customerApi.wxAutoSign(token, new HashMap<>());
        c.enqueue(callback);
        return c;
    }

    public Call wxDeleteAuto(String token, Callback<Res> callback) {
        Call<Res> c = customerApi.deleteWxAuto(token, new HashMap<>());
        c.enqueue(callback);
        return c;
    }

    public Call queryHisPassengers(String token, String phone, Callback<Res> callback) {
        // queryHisPassengers and clearHisPassengers send the same phone body to different
        // endpoints.
        HashMap t = new HashMap();
        t.put("phone", phone);

        Call<Res> c = customerApi.queryHisPassengers(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call clearHisPassengers(String token, String phone, Callback<Res> callback) {
        HashMap t = new HashMap();
        t.put("phone", phone);

        Call<Res> c = customerApi.clearHisPassengers(token, t);
        c.enqueue(callback);
        return c;
    }


    public Call queryFlightByNumber(String token, String flightNumber, String flyDate, Callback<Res> callback) {
        // flyDate is sent as the given String, with no reformatting.
        Map<String, Object> t = new HashMap<>();
        t.put("flightNumber", flightNumber);
        t.put("flyDate", flyDate);

        Call<Res> c = wycApi.queryFlightByNumber(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际包车接口
     *
     * @param token
     * @param businessId
     * @param orderAppointedType
     * @param startLatitude
     * @param startLongitude
     * @param endLatitude
     * @param endLongitude
     * @param appointTime
     * @param callback
     * @return
     */
    public Call queryPrice(String token, long businessId, int orderAppointedType, String startLatitude, String startLongitude
            , String endLatitude, String endLongitude, String appointTime, Callback<Res> callback) {
        // orderAppointedType goes out as orderAppointType. The coordinates are Strings and use the
        // Longitude spelling, unlike the Longtitude keys of the ride-hailing order methods.
        Map<String, Object> t = new HashMap<>();
        t.put("businessId", businessId);
        t.put("orderAppointType", orderAppointedType);
        t.put("startLatitude", startLatitude);
        t.put("startLongitude", startLongitude);
        t.put("endLatitude", endLatitude);
        t.put("endLongitude", endLongitude);
        t.put("appointTime", appointTime);

        Call<Res> c = wycApi.queryPrice(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 创建订单
     *
     * @param token
     * @param map
     * @param callback
     * @return
     */
    public Call creatOrder(String token, Map<String, Object> map, Callback<Res> callback) {
        // The caller's map goes to wycApi.creatOrder unchanged.
        Call<Res> c = wycApi.creatOrder(token, map);
        c.enqueue(callback);
        return c;
    }

    //取消订单的操作
    public Call airplaneCancelOrder(String token, String orderId, String phone, String reason, String inputReason, int oldStatus, Callback<Res> cb) {
        // orderId goes under id and inputReason under remark; oldStatus is an int here, whereas
        // cancelOrder sends it as a String.
        HashMap<String, Object> t = new HashMap();
        t.put("id", orderId);
        t.put("ownerPhone", phone);
        t.put("reason", reason);
        t.put("remark", inputReason);
        t.put("oldStatus", oldStatus);

        Call<Res> c = wycApi.airplaneCancelOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    //取消订单的操作，然后联想马上查询
    public Call airplaneCancelOrderReminder(String token, String orderId, Callback<Res> cb) {
        // Uses id, while wycCancelOrderReminder below uses orderId for its order id.
        HashMap<String, String> t = new HashMap();
        t.put("id", orderId);

        Call<Res> c = wycApi.airplaneCancelOrderReminder(token, t);
        c.enqueue(cb);
        return c;
    }

    //取消订单的操作，然后联想马上查询
    public Call wycCancelOrderReminder(String token, String orderId, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap();
        t.put("orderId", orderId);

        Call<Res> c = wycApi.wycCancelOrderReminder(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call airplanePollingOrder(String token, String orderId, Callback<Res> cb) {
        // airplanePollingOrder and airplaneOrderDetail both send the order id under id.
        HashMap<String, String> t = new HashMap();
        t.put("id", orderId);

        Call<Res> c = wycApi.airplanePollingOrder(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call airplaneOrderDetail(String token, String orderId, Callback<Res> cb) {
        HashMap<String, String> t = new HashMap();
        t.put("id", orderId);

        Call<Res> c = wycApi.airplaneOrderDetail(token, t);
        c.enqueue(cb);
        return c;
    }

    public Call queryWycBusiness(String city, Callback<Res> callback) {
        // Sent without a token.
        HashMap<String, String> t = new HashMap();
        t.put("city", city);

        Call<Res> c = customerApi.queryWycBusiness(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取等待计价的时间接口
     */
    public Call residueWaitingTime(String token, String orderId, Callback<Res> callback) {
        // residueWaitingTime and residuePayTime both send the order id under id.
        HashMap<String, String> t = new HashMap();
        t.put("id", orderId);

        Call<Res> c = wycApi.residueWaitingTime(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取剩余的支付时间
     */
    public Call residuePayTime(String token, String orderId, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap();
        t.put("id", orderId);

        Call<Res> c = wycApi.residuePayTime(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param orderId
     * @param times
     * @param callback
     * @return
     */
    public Call signWXOrderInfo(String token, long orderId, int times, Callback<Res> callback) {
        // times is sent as an int next to orderId; signAliOrderInfo below uses the same two keys.
        HashMap<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("times", times);

        Call<Res> c = wycApi.signWXOrderInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 支付宝支付签名
     *
     * @param token
     * @param orderId
     * @param times
     * @param callback
     * @return
     */
    public Call signAliOrderInfo(String token, long orderId, int times, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("times", times);

        Call<Res> c = wycApi.signAliOrderInfo(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param resultStatus
     * @param result
     * @param memo
     * @param response
     * @param callback
     * @return
     */
    public Call airplaneAlipaySyncResult(String token, String resultStatus, PayResult.Result result, String memo, String response, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", result);
        t.put("memo", memo);
        t.put("responseStr", response);

        // Goes to wycApi.alipaySyncResult.
        Call<Res> c = wycApi.alipaySyncResult(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Call airplaneQueryOrder(String token, int pageIndex, int pageSize, Callback<Res> callback) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("pageIndex", pageIndex);
        t.put("pageSize", pageSize);

        Call<Res> c = wycApi.airplaneQueryOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param cityName
     * @param type
     * @param c
     * @return
     */
    public Call getAirport(String token, String cityName, int type, Callback<Res> c) {
        // cityName and type are the two fields.
        Map<String, Object> t = new HashMap<>();
        t.put("cityName", cityName);
        t.put("type", type);

        Call<Res> call = wycApi.getAirport(token, t);
        call.enqueue(c);
        return call;
    }

    public Call airportPayByBalance(String token, long orderId, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = wycApi.airportPayByBalance(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * 查询账单 校验后缀信息
     *
     * @param token
     * @param orderId
     * @param bussType
     * @return
     */
    public Call wycConfirmBill(String token, long orderId, int bussType, Callback<Res> c) {
        // bussType is sent as orderAppointType.
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);
        t.put("orderAppointType", bussType);

        Call<Res> call = wycApi.wycConfirmBill(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * 收银台的校验
     *
     * @param token
     * @param orderId
     * @param c
     * @return
     */
    public Call charterConfirmBill(String token, long orderId, Callback<Res> c) {
        Map<String, Object> t = new HashMap<>();
        t.put("orderId", orderId);

        Call<Res> call = wycApi.charterConfirmBill(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * 计算费用
     *
     * @param map
     * @param callback
     * @return
     */
    public Call queryCharterPrice(Map map, Callback<Res> callback) {
        // The caller's raw map goes straight to charterCarApi.queryPrice, without a token.
        Call<Res> c = charterCarApi.queryPrice(map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 包车下单接口
     *
     * @param token
     * @param t
     * @param callback
     * @return
     */
    public Call createCharterOrder(String token, Map t, Callback<Res> callback) {
        Call<Res> c = charterCarApi.createOrder(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call pollingCharterOrder(String token, long orderId, Callback<Res> c) {
        // pollingCharterOrder and getCharterOrderDetail send the order id under id.
        Map t = new HashMap();
        t.put("id", orderId);

        Call<Res> call = charterCarApi.pollingOrder(token, t);
        call.enqueue(c);
        return call;
    }

    public Call getCharterOrderDetail(String token, long orderId, Callback<Res> c) {
        Map t = new HashMap();
        t.put("id", orderId);

        Call<Res> call = charterCarApi.orderDetail(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * 头部进行中的订单
     *
     * @param token
     * @param c
     * @return
     */
    public Call queryCharterInProgressOrder(String token, Callback<Res> c) {
        // Fixed first page of 10.
        Map t = new HashMap();
        t.put("pageIndex", 0);
        t.put("pageSize", 10);

        Call<Res> call = charterCarApi.queryOrder(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * @param token
     * @param orderId
     * @param status
     * @param phone
     * @param reason
     * @return
     */
    public Call cancelCharterOrder(String token, long orderId, int status, String phone, String reason, Callback<Res> callback) {
        // status is sent as oldStatus; there is no remark key here, unlike cancelOrder.
        Map t = new HashMap();
        t.put("id", orderId);
        t.put("ownerPhone", phone);
        t.put("reason", reason);
        t.put("oldStatus", status);

        Call<Res> call = charterCarApi.cancelOrder(token, t);
        call.enqueue(callback);
        return call;
    }

    /**
     * 签名信息
     *
     * @param token
     * @param orderId
     * @param c
     * @return
     */
    public Call aliCharterSignOrderInfo(String token, long orderId, Callback<Res> c) {
        Map t = new HashMap();
        t.put("orderId", orderId);

        // Calls charterCarApi.aliSingInfo.
        Call<Res> call = charterCarApi.aliSingInfo(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * ali的同步
     *
     * @param token
     * @param resultStatus
     * @param result
     * @param memo
     * @param responseStr
     * @return
     */
    public Call aliCharterPaySyncResult(String token, String resultStatus, PayResult.Result result, String memo, String responseStr, Callback<Res> callback) {
        Map<String, Object> t = new HashMap<>();
        t.put("resultStatus", resultStatus);
        t.put("result", result);
        t.put("memo", memo);
        t.put("responseStr", responseStr);

        Call<Res> call = charterCarApi.aliCharterPaySyncResult(token, t);
        call.enqueue(callback);
        return call;
    }

    /**
     * 余额支付
     *
     * @param token
     * @param orderId
     * @param c
     * @return
     */
    public Call charterPayByBalance(String token, long orderId, Callback<Res> c) {
        Map t = new HashMap();
        t.put("orderId", orderId);

        Call<Res> call = charterCarApi.charterPayByBalance(token, t);
        call.enqueue(c);
        return call;
    }

    public Call wxCharterSignOrderInfo(String token, long orderId, Callback<Res> c) {
        Map t = new HashMap();
        t.put("orderId", orderId);

        Call<Res> call = charterCarApi.wxCharterSignOrderInfo(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * @param token
     * @param orderId
     * @param c
     * @return
     */
    public Call viewFirstPay(String token, long orderId, Callback<Res> c) {
        Map t = new HashMap();
        t.put("orderId", orderId);

        Call<Res> call = charterCarApi.viewFirstPay(token, t);
        call.enqueue(c);
        return call;
    }

    /**
     * 包车详情：车型收费
     *
     * @param bussId
     * @param callback
     * @return
     */
    public Call detail(long bussId, Callback<Res> callback) {
        // The key is the snake-case buss_id, and no token is sent.
        Map t = new HashMap();
        t.put("buss_id", bussId);

        Call<Res> c = charterCarApi.detail(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 是否要弹出分享的话框
     *
     * @param token
     * @param phone
     * @param city
     * @param callback
     * @return
     */
    public Call whetherPopUpShare(String token, String phone, String city, Callback<Res> callback) {
        Map<String, String> t = new HashMap<>();
        t.put("phone", phone);
        t.put("city", city);

        Call<Res> c = customerApi.whetherPopUpShare(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 获取版本更新信息
     *
     * @param token
     * @param callback
     * @return
     */
    public Call betaLatest(String token, Callback<Res> callback) {
        // Both values are fixed integers, so only the token varies between calls.
        Map<String, Object> t = new HashMap<>();
        t.put("os_type", 2);
        t.put("user_type", 1);

        Call<Res> c = wycApi.betaLatest(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param ownerPhone
     * @param callback
     * @return
     */
    public Call queryWycWalkingOrders(String token, String ownerPhone, Callback<Res> callback) {
        // Fixed first page of 10 for the owner.
        Map<String, Object> t = new HashMap<>();
        t.put("ownerPhone", ownerPhone);
        t.put("pageIndex", 0);
        t.put("pageSize", 10);

        Call<Res> c = wycApi.queryWycWalkingOrders(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 查询消息中心
     *
     * @param token
     * @param city
     * @param callback
     * @return
     */
    public Call queryMessageCenter(String token, String city, Callback<Res> callback) {
        Map<String, String> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = customerApi.queryMessageCenter(token, t);
        c.enqueue(callback);
        return c;

    }

    public Call getMangoSign(String token, String phone, Callback<Res> callback) {
        // Sends the phone under tel to ebikeApi.getMgSign with the token.
        Map t = new HashMap();
        t.put("tel", phone);

        Call<Res> c = ebikeApi.getMgSign(token, t);
        c.enqueue(callback);
        return c;
    }

    public Call getMangoToken(String phone, String mgSign, Callback<MangoToken> callback) {
        // Goes to mangoApi.getMango with a fixed app id string, the given signature and the
        // current time in milliseconds as a decimal string, plus the phone under tel. The callback
        // is typed MangoToken, and no token is passed.
        Map t = new HashMap();
        t.put("tel", phone);

        Call<MangoToken> c = mangoApi.getMango("YOUR_MANGO_APP_ID", mgSign, String.valueOf(System.currentTimeMillis()), t);
        c.enqueue(callback);
        return c;
    }

    public Call checkRedPacket(String token, long orderId, String city, int orderMode, Callback<Res> callback) {
        // orderId is turned into a String before it is put, bussType is a fixed number and
        // orderMode an int.
        Map t = new HashMap();
        t.put("orderId", String.valueOf(orderId));
        t.put("bussType", 3);
        t.put("city", city);
        t.put("orderMode", orderMode);

        Call<Res> c = customerApi.checkRedPacket(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 分享者红包通知，检查分享者是否已经获得分享红包(通讯录分享和长按分享二维码)
     *
     * @param token
     * @param orderId
     * @param actionId
     * @param shareId
     * @param city
     * @param callback
     * @return
     */
    public Call sharePacketNotify(String token, long orderId, int actionId, long shareId, String city, Callback<Res> callback) {
        // orderId becomes a String, while shareId is sent as a Long under sharerId.
        Map t = new HashMap();
        t.put("orderId", String.valueOf(orderId));
        t.put("actionId", actionId);
        t.put("sharerId", shareId);
        t.put("city", city);

        Call<Res> c = customerApi.sharePacketNotify(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 检查是否能领取红包(分享后的弹框信息)
     *
     * @param callback
     * @return
     */
    public Call commendAward(String token, String city, int type, Callback<Res> callback) {
        // type is sent as text, e.g. 2 becomes "2".
        Map t = new HashMap();
        t.put("city", city);
        t.put("type", type + "");

        Call<Res> c = customerApi.commendAward(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 接送机城市列表
     *
     * @param city
     * @param callback
     * @return
     */
    public Call queryFlightWay(String city, Callback<Res> callback) {
        // Sent without a token.
        Map<String, Object> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = wycApi.queryFlightWay(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param token
     * @param city
     * @param callback
     * @return
     */
    public Call queryAppAdvertisement(String token, String city, Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();
        t.put("city", city);

        Call<Res> c = customerApi.queryAppAdvertisement(token, t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param callback
     * @return
     */
    public Call getPaymodeByBusiness(Callback<Res> callback) {
        // getPaymodeByBusiness and getBalanceMode send empty bodies without a token.
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.getPaymodeByBusiness(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param callback
     * @return
     */
    public Call getBalanceMode(Callback<Res> callback) {
        HashMap<String, String> t = new HashMap<>();

        Call<Res> c = customerApi.getBalanceMode(t);
        c.enqueue(callback);
        return c;
    }

    /**
     * 打车余额支付
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call payTaxiByBalance(String token, long orderId, Callback<Res> callback) {
        // Uses taxiApi.payByBalance; the map variable is named map here.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        Call<Res> c = taxiApi.payByBalance(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 建行云闪付的订单创建接口
     *
     * @param token
     * @param orderId
     * @param bussType
     * @param orderMode
     * @param ipAddress
     * @param callback
     * @return
     */
    public Call ccbOrderRequest(String token, long orderId, int bussType, int orderMode, String ipAddress, Callback<Res> callback) {
        // ipAddress is sent as custIp with the order id, business type and mode.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("bussType", bussType);
        map.put("orderMode", orderMode);
        map.put("custIp", ipAddress);

        Call<Res> c = customerApi.ccbOrderRequest(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 建行云闪付支付完成回调操作 调用该接口获取payInfo字段
     *
     * @param token
     * @param orderId
     * @param callback
     * @return
     */
    public Call ccbQueryOrder(String token, long orderId, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        Call<Res> c = customerApi.ccbQueryOrder(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 建行云闪付的结果同步
     *
     * @param token
     * @param outTradeNo
     * @param payResult
     * @param callback
     * @return
     */
    public Call ccbPayNotify(String token, String outTradeNo, String payResult, Callback<Res> callback) {
        // payResult is sent under payInfo with the outTradeNo.
        Map<String, Object> map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        map.put("payInfo", payResult);

        Call<Res> c = customerApi.ccbPayNotify(token, map);
        c.enqueue(callback);
        return c;
    }


    /**
     * 同步方式上传
     *
     * @param multipartBody
     * @return
     */
    public Response<Res> uploadLogFile(MultipartBody multipartBody) throws
            IOException {
        // Runs the upload on the calling thread with execute() and blocks until the server
        // answers. On Android's main thread that is refused with NetworkOnMainThreadException, so
        // it needs a worker thread. Network failures throw IOException, while HTTP error codes
        // still return a Response whose isSuccessful() is false.
        return logFileApi.uploadLogFile(multipartBody).execute();
    }

    /**
     * Alarm request without a token. customerPhone is dropped when empty, and orderId and
     * orderType are dropped when -1, so a call with no order sends only the position and step.
     * lat, lng and step are put in every case.
     */
    public Call oneButtonAlarm(String customerPhone, long orderId, int orderType, double latitude, double longitude, int step, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(customerPhone))
            map.put("customerPhone", customerPhone);
        if (-1 != orderId)
            map.put("orderId", orderId);
        if (-1 != orderType)
            map.put("orderType", orderType);
        map.put("lat", latitude);
        map.put("lng", longitude);
        map.put("step", step);

        Call<Res> c = wycApi.oneButtonAlarm(map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：查询城际通用配置
     *
     * @param callback
     * @return
     */
    public Call queryIntercityCommonConfig(String token, String cityCode, Callback<Res> callback) {
        // cityCode is the only field.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);
        Call<Res> c = interCityApi.queryIntercityCommonConfig(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：查询附近班车调度
     *
     * @param callback
     * @return
     */
    public Call queryLineSchedule(String token, double startLatitude, double startLongitude, String startAddress, String startCityCode,
                                  double destLatitude, double destLongitude, String destAddress, String destCityCode,
                                  long startTime, int passengerNum, int charterOrder, int mapType, Callback<Res> callback) {
        // queryLineSchedule and queryAlternateLine build the same twelve keys from the same
        // parameters and differ only in the interCityApi endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("startLatitude", startLatitude);
        map.put("startLongitude", startLongitude);
        map.put("startAddress", startAddress);
        map.put("startCityCode", startCityCode);
        map.put("destLatitude", destLatitude);
        map.put("destLongitude", destLongitude);
        map.put("destAddress", destAddress);
        map.put("destCityCode", destCityCode);
        map.put("startTime", startTime);
        map.put("passengerNum", passengerNum);
        map.put("charterOrder", charterOrder);
        map.put("mapType", mapType);
        Call<Res> c = interCityApi.queryLineSchedule(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：无车次选择后获取替代线路接口
     *
     * @param callback
     * @return
     */
    public Call queryAlternateLine(String token, double startLatitude, double startLongitude, String startAddress, String startCityCode,
                                   double destLatitude, double destLongitude, String destAddress, String destCityCode,
                                   long startTime, int passengerNum, int charterOrder, int mapType, Callback<Res> callback) {
        // Same body as queryLineSchedule.
        Map<String, Object> map = new HashMap<>();
        map.put("startLatitude", startLatitude);
        map.put("startLongitude", startLongitude);
        map.put("startAddress", startAddress);
        map.put("startCityCode", startCityCode);
        map.put("destLatitude", destLatitude);
        map.put("destLongitude", destLongitude);
        map.put("destAddress", destAddress);
        map.put("destCityCode", destCityCode);
        map.put("startTime", startTime);
        map.put("passengerNum", passengerNum);
        map.put("charterOrder", charterOrder);
        map.put("mapType", mapType);
        Call<Res> c = interCityApi.queryAlternateLine(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：查询证件校验配置
     *
     * @param callback
     * @return
     */
    public Call queryValidatePassengerConfig(String token, String cityCode, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", cityCode);
        Call<Res> c = interCityApi.queryValidatePassengerConfig(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：查询乘客列表
     *
     * @param callback
     * @return
     */
    public Call queryContactsList(String token, long customerId, Callback<Res> callback) {
        // queryContactsList and queryExpressContactsList send the same customerId body to
        // different endpoints.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        Call<Res> c = interCityApi.queryContactsList(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 车站快递：查询乘客列表
     *
     * @param callback
     * @return
     */
    public Call queryExpressContactsList(String token, long customerId, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        Call<Res> c = interCityApi.queryExpressContactsList(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：新增乘客信息
     *
     * @param callback
     * @return
     */
    public Call addContact(String token, int passengerType, String realName, int cardType, String passengerCode, String phoneNumber,
                           long ownerId, Callback<Res> callback) {
        // realName goes out as name, passengerCode as cardNum and ownerId as customerId.
        Map<String, Object> map = new HashMap<>();
        map.put("passengerType", passengerType);
        map.put("name", realName);
        map.put("cardType", cardType);
        map.put("cardNum", passengerCode);
        map.put("phone", phoneNumber);
        map.put("customerId", ownerId);
        Call<Res> c = interCityApi.addContact(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 车站快递：新增乘客信息
     *
     * @param callback
     * @return
     */
    public Call addExpressContact(String token, String realName, String phoneNumber, long ownerId,
                                  String city, String cityCode, String address, String houseNumber,
                                  String lng, String lat, Callback<Res> callback) {
        // Goes to the same interCityApi.addContact endpoint as addContact, but with a fixed
        // orderFrom of 6 and address fields in place of the passenger type and card fields; the
        // keys in the body are what set the two apart.
        Map<String, Object> map = new HashMap<>();
        map.put("orderFrom", 6);
        map.put("name", realName);
        map.put("phone", phoneNumber);
        map.put("customerId", ownerId);
        map.put("city", city);
        map.put("cityCode", cityCode);
        map.put("address", address);
        map.put("houseNumber", houseNumber);
        map.put("lng", lng);
        map.put("lat", lat);

        Call<Res> c = interCityApi.addContact(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：删除乘客信息
     *
     * @param callback
     * @return
     */
    public Call delContact(String token, long id, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        Call<Res> c = interCityApi.delContact(token, map);
        c.enqueue(callback);
        return c;
    }


    public Call orderCheck(String token, long cusId, long senderContactID, long recipientContactID, Callback<Res> callback) {
        // Sends three ids: customer, sender contact and recipient contact.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", cusId);
        map.put("senderContactID", senderContactID);
        map.put("recipientContactID", recipientContactID);
        Call<Res> c = interCityApi.orderCheck(token, map);
        c.enqueue(callback);
        return c;
    }

    public Call expressCreateOrder(String token, long cusId, long senderContactID, long recipientContactID,
                                   long startTime, String itemsType, String itemsValue, int itemsWeight,
                                   Callback<Res> callback) {
        // Same three ids as orderCheck, plus orderFrom 6, the start time and the item details;
        // itemsWeight is sent under weight.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", cusId);
        map.put("senderContactID", senderContactID);
        map.put("recipientContactID", recipientContactID);
        map.put("orderFrom", 6);
        map.put("startTime", startTime);
        map.put("itemsType", itemsType);
        map.put("itemsValue", itemsValue);
        map.put("weight", itemsWeight);

        Call<Res> c = interCityApi.expressCreateOrder(token, map);
        c.enqueue(callback);
        return c;
    }

    public Call InterCityCalOrderCost(String token, long customerId, int passengerNum, long lineId, long startTime,
                                      double pickupFee, int startStationId, int endStationId, Callback<Res> callback) {
        // pickupFee is a double; the station ids are ints.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("passengerNum", passengerNum);
        map.put("lineId", lineId);
        map.put("startTime", startTime);
        map.put("pickupFee", pickupFee);
        map.put("startStationId", startStationId);
        map.put("endStationId", endStationId);
        Call<Res> c = interCityApi.calOrderCost(token, map);
        c.enqueue(callback);
        return c;
    }


    /**
     * 城际班车：下单
     *
     * @param callback
     * @return
     */
    public Call createOrderInterCity(String token, long customerId, double startLatitude, double startLongitude, String startAddress, String startCityCode,
                                     double destLatitude, double destLongitude, String destAddress, String destCityCode, long startTime,
                                     int passengerNum, int scheduleType, Integer scheduleId, int lineId, int startStationId,
                                     int endStationId, String remark, String contactIds, int charterOrder, int mapType, Callback<Res> callback) {
        // Twenty keys for the intercity order. scheduleId is an Integer object, so a null id is
        // put as a null value. contactIds is sent under contactIDs with capital letters.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("startLatitude", startLatitude);
        map.put("startLongitude", startLongitude);
        map.put("startAddress", startAddress);
        map.put("startCityCode", startCityCode);
        map.put("destLatitude", destLatitude);
        map.put("destLongitude", destLongitude);
        map.put("destAddress", destAddress);
        map.put("destCityCode", destCityCode);
        map.put("startTime", startTime);
        map.put("passengerNum", passengerNum);
        map.put("scheduleType", scheduleType);
        map.put("scheduleId", scheduleId);
        map.put("lineId", lineId);
        map.put("startStationId", startStationId);
        map.put("endStationId", endStationId);
        map.put("remark", remark);
        map.put("contactIDs", contactIds);
        map.put("charterOrder", charterOrder);
        map.put("mapType", mapType);
        Call<Res> c = interCityApi.createOrder(token, map);
        c.enqueue(callback);
        return c;

    }

    /**
     * 城际班车：微信预支付信息签名
     */
    public Call interCityWxOrderSign(String token, String orderCode, Callback<Res> callback) {
        // The intercity payment and order methods from here on identify the order by the String
        // orderCode, not by a numeric id.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        Call<Res> c = interCityApi.wxOrderSign(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：支付宝预支付信息签名
     */
    public Call interCityAliOrderSign(String token, String orderCode, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        Call<Res> c = interCityApi.aliOrderSign(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：查询订单支付状态
     */
    public Call interCityOrderQueryPaymentStatus(String token, String orderCode, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        Call<Res> c = interCityApi.queryPaymentStatus(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：余额支付
     */
    public Call interCityBalancePay(String token, String orderCode, long customerId, Callback<Res> callback) {
        // Adds customerId beside orderCode.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("customerId", customerId);
        Call<Res> c = interCityApi.balancePay(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：查询订单详情
     */
    public Call interCityQueryOrderById(String token, String orderCode, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        Call<Res> c = interCityApi.queryOrderInfoById(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：取消订单
     */
    public Call interCityCancelOrder(String token, String orderCode, String reason, Callback<Res> callback) {
        // reason is sent as given.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("reason", reason);
        Call<Res> c = interCityApi.cancelOrder(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：取消订单配置
     */
    public Call interCityCancelOrderConfig(String token, String orderCode, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        Call<Res> c = interCityApi.cancelOrderConfig(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：轮询订单详情
     */
    public Call interCityPollingOrder(String token, String orderCode, Callback<Res> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        Call<Res> c = interCityApi.pollingOrder(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 车站快递：支付宝预授权
     *
     * @param orderId
     * @param callback
     * @return
     */
    public Call aliPayFreeze(String token, String orderId, Callback<Res> callback) {
        // orderId is a String here, and the call goes to wycApi.aliPayFreeze.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        Call<Res> c = wycApi.aliPayFreeze(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：评价
     */
    public Call interCityRating(String token, String orderCode, double rating, String remark, Callback<Res> callback) {
        // rating is a double, sent with orderCode and remark to interCityApi.setDriverRating.
        Map<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("rating", rating);
        map.put("remark", remark);
        Call<Res> c = interCityApi.setDriverRating(token, map);
        c.enqueue(callback);
        return c;
    }

    /**
     * 城际班车：查询评价标签列表
     */
    public Call interCityGetTagList(String token, Callback<Res> callback) {
        // Empty HashMap with the token.
        HashMap<String, Object> map = new HashMap<>();
        Call<Res> c = interCityApi.getTagList(token, map);
        c.enqueue(callback);
        return c;
    }
}
