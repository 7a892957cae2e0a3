/*
 * Declares four POST calls for store ordering: listing the user's orders, checking whether a
 * store's dine-in, delivery or pickup service is active, opening a door, and placing a paid order.
 * Each takes the token header and an untyped map body.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NewSellApi {

    /**
     * 我的订单
     */
    @POST("myOrder")
    Call<Res> getMyOrder(@Header("Authorization")String token, @Body Map body);

    /**
     * 根据地址id 查询该店铺是否开通了某个种服务[堂吃 快递 自提] 是否有效
     */
    @POST("queryStatusByActivityId")
    Call<Res> queryStatusByActivityId(@Header("Authorization")String token, @Body Map body);

    /**
     * 开门
     */
    @POST("openDoor")
    Call<Res> openDoor(@Header("Authorization")String token, @Body Map body);

    /**
     * 下单
     */
    @POST("orderPay")
    Call<Res> orderPay(@Header("Authorization")String token, @Body Map body);


}
