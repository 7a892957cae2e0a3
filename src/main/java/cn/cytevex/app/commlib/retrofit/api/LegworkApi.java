/*
 * Declares the errand-delivery endpoints for Retrofit: a GET for the notice text, plus POSTs for
 * fees, contacts, the order lifecycle, rider position, payment signing, saved addresses, history
 * and tips. Paths are relative to the instance's base URL and are built either from the ORDER,
 * CUSTOMER and RIDER prefixes or written out in full. Only getLegworkTip omits the Authorization
 * header, and it sends the city as a query parameter instead of a body.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LegworkApi {

    /**
     * This prefix ends in a slash, unlike the prefixes in InterCityApi and TaxiApi, so suffixes
     * are appended without one: ORDER + "customer/create" is "order/customer/create". The literal
     * "order/evaluate", "order/history" and "order/delete" paths fall under the same segment.
     */
    String ORDER = "order/";
    /**
     * CUSTOMER + "order/current" gives "customer/order/current", a different path from the ORDER +
     * "customer/..." calls, which give "order/customer/...".
     */
    String CUSTOMER = "customer/";
    /**
     * Only riderPosition uses this prefix, giving "rider/postion".
     */
    String RIDER = "rider/";


    /**
     * 查询跑腿消息
     */
    @GET("note")
    Call<Res> getLegworkTip(@Query("city") String city);

    /**
     * 查询跑腿未完成的订单
     */
    @GET(CUSTOMER + "order/current")
    Call<Res> currentOrder(@Header("Authorization") String token);

    /**
     * 查询跑腿配送信息
     */
    @POST("queryDeliverFee")
    Call<Res> queryDeliverFee(@Header("Authorization") String token, @Body Map<String, Object> body);


    /**
     * 我的客户联系人
     */
    @POST(CUSTOMER + "history/contact")
    Call<Res> contactList(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 创建跑腿订单
     */
    @POST(ORDER + "customer/create")
    Call<Res> createOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 取消跑腿订单
     */
    @POST(ORDER + "customer/cancel")
    Call<Res> cancelOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 订单详情
     */
    @POST(ORDER + "detail")
    Call<Res> orderDetail(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 骑手位置
     */
    @POST(RIDER + "postion")
    Call<Res> riderPosition(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 请求支付宝签名订单信息
     */
    @POST("alipay/alipaySignOrder ")
    Call<Res> signOrderInfoAliPay(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 请求微信签名订单信息
     */
    @POST("wxpay/wxpaySignOrder ")
    Call<Res> signOrderInfoWXPay(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 支付宝同步支付结果通知
     */
    @POST("alipay/alipaySyncResult")
    Call<Res> alipaySyncResult(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 跑腿查询常用地址
     */
    @POST("owner/queryPt")
    Call<Res> queryPt(@Header("Authorization") String token, @Body Map body);

    /**
     * 跑腿添加常用地址
     */
    @POST("owner/addPt")
    Call<Res> addPt(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 跑腿删除常用地址
     */
    @POST("owner/delPt")
    Call<Res> delPt(@Header("Authorization") String token, @Body Map body);

    /**
     * 订单评价
     */
    @POST("order/evaluate")
    Call<Res> evaluateOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 历史订单
     */
    @POST("order/history")
    Call<Res> historyOrderList(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 删除历史订单
     */
    @POST("order/delete")
    Call<Res> deleteOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 给骑手小费
     */
    @POST(ORDER + "wait/tip/add")
    Call<Res> addTipFee(@Header("Authorization") String token, @Body Map<String, Object> body);
}
