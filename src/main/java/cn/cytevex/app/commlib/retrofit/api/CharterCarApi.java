package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Bodies are raw Maps, so nothing checks key or value types at compile time. alipaySyncResult uses
 * the same path as BusApi. charterPayByBalance uses owner/payByBalance, which differs from
 * CustomerApi's cytevex/owner/payByBalance.
 */
public interface CharterCarApi {
    /**
     * This prefix ends in a slash, so names appended to it must not start with one.
     */
    String CUSTOMER = "customer/";

    /**
     * 计费规则
     */

    @POST("pricingRule/detail")
    Call<Res> detail(@Body Map body);

    /**
     * 询价
     */

    @POST(CUSTOMER + "queryPrice")
    Call<Res> queryPrice(@Body Map body);

    /**
     * 下单
     */

    @POST(CUSTOMER + "createOrder")
    Call<Res> createOrder(@Header("Authorization") String token, @Body Map body);

    /**
     * 查询订单
     */

    @POST(CUSTOMER + "queryOrder")
    Call<Res> queryOrder(@Header("Authorization") String token, @Body Map body);

    /**
     * 收单
     */

    @POST(CUSTOMER + "pollingOrder")
    Call<Res> pollingOrder(@Header("Authorization") String token, @Body Map body);

    /**
     * 查询人民币首次支付的标识
     */

    @POST(CUSTOMER + "viewFirstPay")
    Call<Res> viewFirstPay(@Header("Authorization") String token, @Body Map body);

    /**
     * 取消订单
     */

    @POST(CUSTOMER + "cancelOrder")
    Call<Res> cancelOrder(@Header("Authorization") String token, @Body Map body);

    /**
     * 支付宝签约
     */

    @POST("alipay/signOrderInfo")
    Call<Res> aliSingInfo(@Header("Authorization") String token, @Body Map body);

    /**
     * 微信签约
     */

    @POST("wxpay/signOrderInfo")
    Call<Res> wxCharterSignOrderInfo(@Header("Authorization") String token, @Body Map body);


    /**
     * 订单详情
     */

    @POST(CUSTOMER + "orderDetail")
    Call<Res> orderDetail(@Header("Authorization") String token, @Body Map body);


    /**
     * 阿里支付收单
     */

    @POST("alipay/alipaySyncResult")
    Call<Res> aliCharterPaySyncResult(@Header("Authorization") String token,
                                @Body Map body);

    /**
     * 包车单支付
     *
     * @param token
     * @param map
     * @return
     */
    @POST("owner/payByBalance")
    Call<Res> charterPayByBalance(
            @Header("Authorization") String token,
            @Body Map map);
}
