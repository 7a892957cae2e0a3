/*
 * Declares the taxi-hailing endpoints for Retrofit: creating, starting, cancelling and polling an
 * order; querying orders, driver status and nearby drivers; paying by balance or through wallet
 * signing and auto-pay; rating; and managing rider history. Most paths join OWNER with "/", while
 * the order-detail, signing, sync-result and auto-pay paths are literals outside that prefix.
 * Every method except queryBusinessConfig sends the caller's token as the Authorization header.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The paths owner/createOrder, owner/cancelOrder and owner/pollingOrder are identical to those in
 * InterCityApi. Which service handles them therefore depends only on the base URL of the Retrofit
 * instance each interface is created from.
 */
public interface TaxiApi {

    /**
     * There is no trailing slash, so OWNER + "/startOrder" becomes "owner/startOrder". Methods
     * that take a raw Map accept any key and value types, while the Map<String, Object> ones
     * require String keys.
     */
    String OWNER = "owner";

    /**
     * 轮询获取司机位置和订单状态
     */
    @POST(OWNER + "/pollingOrder")
    Call<Res> taxiPollingOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 确认打车[开始抢单]
     */
    @POST(OWNER + "/createOrder")
    Call<Res> createOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 取消打车
     */
    @POST(OWNER + "/cancelOrder")
    Call<Res> cancelOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询当前订单
     */
    @POST(OWNER + "/currentOrder")
    Call<Res> currentOrder(@Header("Authorization") String token, @Body Map body);

    /**
     * 确认开始行程
     */
    @POST(OWNER + "/startOrder")
    Call<Res> taxiStartOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询订单
     */
    @POST(OWNER + "/queryChenOrder")
    Call<Res> queryAllOrder(@Header("Authorization") String token, @Body Map body);

    /**
     * 取消打车的理由
     */
    @POST(OWNER + "/cancelOrderReason")
    Call<Res> cancelOrderReason(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询订单[订单详情]
     */
    @POST("order/queryOrderByID")
    Call<Res> taxiQueryOrderByID(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询司机状态
     */
    @POST(OWNER + "/queryDriverStatus")
    Call<Res> queryDriverStatus(@Header("Authorization") String token, @Body Map body);

    /**
     * 余额支付
     */
    @POST(OWNER + "/payByBalance")
    Call<Res> payByBalance(@Header("Authorization") String token, @Body Map body);

    /**
     * 请求支付宝签名订单信息
     */
    @POST("alipay/signOrderInfo ")
    Call<Res> signOrderInfoAliPay(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 请求微信签名订单信息
     */
    @POST("wxpay/signOrderInfo ")
    Call<Res> signOrderInfoWXPay(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 隐藏客户端订单
     */
    @POST(OWNER + "/hideCustOrder")
    Call<Res> hideCustOrder(@Header("Authorization") String token, @Body Map body);

    /**
     * 发布评价[打车的评价]
     */
    @POST(OWNER + "/driverRating")
    Call<Res> taxiRating(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 添加乘车人历史
     */
    @POST(OWNER + "/addRiderHistory")
    Call<Res> addRiderHistory(@Header("Authorization") String token, @Body Map body);

    /**
     * 支付宝同步支付结果通知
     */
    @POST("alipay/alipaySyncResult")
    Call<Res> alipaySyncResult(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 支付宝自动支付
     */
    @POST("alipay/autopay")
    Call<Res> taxiAliAutopay(@Header("Authorization") String token, @Body Map body);

    /**
     * 查询乘车人历史
     */
    @POST(OWNER + "/queryRiderHistory")
    Call<Res> queryRiderHistory(@Header("Authorization") String token, @Body Map body);

    /**
     * 删除乘车人历史
     */
    @POST(OWNER + "/delRiderHistory")
    Call<Res> delRiderHistory(@Header("Authorization") String token, @Body Map body);

    /**
     * 返回最近有司机的列表
     */
    @POST(OWNER + "/queryRecentlyDriverList")
    Call<Res> queryRecentlyDriverList(@Header("Authorization") String token, @Body Map body);


    /**
     * 返回业务配置
     */
    @POST(OWNER + "/queryBusinessConfig")
    Call<Res> queryBusinessConfig(@Body Map body);
}
