package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Bodies here are Map<String, String>, so the caller must turn numeric or boolean fields into
 * strings before sending. Deleting and cancelling an order are separate endpoints.
 */
public interface OverseaApi {
    /**
     * 大陆 上海 接机 列表
     */
    @POST("transfer/list")
    Call<Res> jieJiList(@Header("Authorization") String token, @Body Map<String, String> body);

    /**
     * 大陆 上海 接机 订单删除
     */
    @POST("customer/deleteOrder")
    Call<Res> overseaDelete(@Header("Authorization") String token, @Body Map<String, String> body);

    /**
     * 大陆 上海 接机 订单取消
     */
    @POST("customer/cancelOrder")
    Call<Res> overseaCancle(@Header("Authorization") String token, @Body Map<String, String> body);

    /**
     * 大陆 上海 包车 列表
     */
    @POST("travel/list")
    Call<Res> overseaBaocheList(@Header("Authorization") String token, @Body Map<String, String> body);

    /**
     * 大陆 上海 接机 添加评价
     */
    @POST("customer/addRating")
    Call<Res> addRating(@Header("Authorization") String token, @Body Map<String, String> body);

    /**
     * 大陆 上海 接机 查询评价标签
     */
    @POST("customer/queryDriverLabels")
    Call<Res> queryDriverLabels(@Header("Authorization") String token, @Body Map<String, String> body);

}
