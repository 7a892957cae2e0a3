/*
 * Declares the intercity ride service's HTTP endpoints as a Retrofit interface. A Retrofit
 * instance turns each method into a POST whose relative path starts with the PAY or OWNER prefix,
 * whose Authorization header carries the caller's token, and whose body is the given map as
 * serialized by that instance's converter. Every method returns an unstarted Call<Res>: nothing is
 * sent until the caller runs execute or enqueue, and each Call can run only once. The pay group
 * holds order signing for two wallets, balance payment and a payment-status query; ordering,
 * contacts, configuration, schedules and polling go through the owner group.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every path below is relative, so the host and any leading path come from the Retrofit instance
 * this interface is created with. Its owner paths are the same strings as TaxiApi's, so under one
 * base URL they reach the same endpoints.
 */
public interface InterCityApi {

    /**
     * This is a compile-time constant, which is why annotation values can concatenate it. It has
     * no trailing slash, so each path supplies its own: PAY + "/wxpay/customerOrderSignInfo" gives
     * "pay/wxpay/customerOrderSignInfo".
     */
    String PAY = "pay";
    /**
     * This is the prefix for every call outside payment. Like PAY it lacks a trailing slash: OWNER
     * + "/express/createOrder" yields "owner/express/createOrder", and a suffix without a leading
     * slash would merge into the segment, as "ownerx".
     */
    String OWNER = "owner";

    /**
     * 生成客户端订单签名的支付宝支付信息，有服务端参数，
     * 服务端使用客户端传输过来的参数生成支付客户端参数,使用服务端私钥签名给客户端表单
     * return 服务端生成的支付宝签名表单字符串
     */
    @POST(PAY + "/alipay/customerOrderSignInfo")
    Call<Res> aliOrderSign(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 生成并签名微信订单信息
     */
    @POST(PAY + "/wxpay/customerOrderSignInfo")
    Call<Res> wxOrderSign(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询支付结果轮询
     */
    @POST(PAY + "/queryPaymentStatus")
    Call<Res> queryPaymentStatus(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 余额支付
     */
    @POST(PAY + "/balance/customerPayByBalance")
    Call<Res> balancePay(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询城际通用配置
     */
    @POST(OWNER + "/queryIntercityCommonConfig")
    Call<Res> queryIntercityCommonConfig(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 根据车主 ID 查询联系人列表
     */
    @POST(OWNER + "/queryContactsList")
    Call<Res> queryContactsList(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 删除联系人
     */
    @POST(OWNER + "/delContact")
    Call<Res> delContact(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 新增联系人
     */
    @POST(OWNER + "/addContact")
    Call<Res> addContact(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 取消订单配置项
     */
    @POST(OWNER + "/config/cancelOrder")
    Call<Res> cancelOrderConfig(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 取消订单
     */
    @POST(OWNER + "/cancelOrder")
    Call<Res> cancelOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 创建订单
     */
    @POST(OWNER + "/createOrder")
    Call<Res> createOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 预估价格
     */
    @POST(OWNER + "/calOrderCost")
    Call<Res> calOrderCost(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 给车主评分
     */
    @POST(OWNER + "/setDriverRating")
    Call<Res> setDriverRating(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 根据订单 ID 查询订单详情
     */
    @POST(OWNER + "/queryOrderInfo")
    Call<Res> queryOrderInfoById(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 顺风车约束配置表查询
     * 乘客验证
     */
    @POST(OWNER + "/queryValidatePassengerConfig")
    Call<Res> queryValidatePassengerConfig(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询车主标签列表
     */
    @POST(OWNER + "/tag/getTagList")
    Call<Res> getTagList(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询拼车时刻表
     */
    @POST(OWNER + "/queryLineSchedule")
    Call<Res> queryLineSchedule(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询备选线路
     */

    @POST(OWNER + "/queryAlternateLine")
    Call<Res> queryAlternateLine(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 企业顺风发单 验证号码是否可以下单
     */
    @POST(OWNER + "/express/orderCheck")
    Call<Res> orderCheck(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 企业顺风发单 根据企业用户id查询列表
     */
    @POST(OWNER + "/express/queryContactsList")
    Call<Res> queryExpressContactsList(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 企业顺风发单 创建订单
     */
    @POST(OWNER + "/express/createOrder")
    Call<Res> expressCreateOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 轮询订单
     */
    @POST(OWNER + "/pollingOrder")
    Call<Res> pollingOrder(@Header("Authorization") String token, @Body Map<String, Object> body);
}
