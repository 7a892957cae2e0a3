/*
 * Retrofit declarations for bus lines and stations, bus rental, tickets, line favourites and
 * carpool (pinche) endpoints. Each method only describes an HTTP request and returns an unexecuted
 * Call<Res>; nothing is sent until the caller executes or enqueues it. Calls on a user's own data
 * take an Authorization token header: rental orders and payment, tickets, QR codes, favourites,
 * payment signing and carpool add, join, cost, delete and list. Lookups such as lines, stations,
 * nearby buses, rental cost, city list and carpool search send no token. alipayBusSyncResult and
 * the two signOrderInfo calls use the same paths as CharterCarApi's alipay and wxpay calls.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Body map types differ by method. Map<String, String> forces callers to turn every value into a
 * string, Map<String, Object> accepts numbers or nested values, getPosByRun takes Integer values
 * and cityList takes a raw Map. How each is serialised depends on the converter set on the
 * Retrofit instance, and only the server checks the keys.
 */
public interface BusApi {

    /**
     * Only addRentBus, calRentBusCost, cancelRentBus and rentCharge build their paths from this
     * constant, and calRentBusCost adds a v2 segment after it. Every other cytevex/owner path
     * here, including cityList and getRentTip, is a literal and would not follow a change.
     * getPosByRun and deletePincheOrder spell the carpool segment busPool while the other carpool
     * paths use buspool, and each string is sent exactly as written.
     */
    String SERVER_ROUTE = "cytevex/owner";

    /**
     * 添加租车订单： /app/cytevex/owner/addRentBus
     */
    @POST(SERVER_ROUTE + "/addRentBus")
    Call<Res> addRentBus(
            @Header("Authorization") String authorization,
            @Body Map<String, Object> params);

    /**
     * 租车费用计算： serviceTime
     */
    @POST(SERVER_ROUTE + "/v2/calRentBusCost")
    Call<Res> calRentBusCost(
            @Body Map<String, Object> params);

    // 租车取消
    @POST(SERVER_ROUTE + "/cancelRentBus")
    Call<Res> cancelRentBus(
            @Header("Authorization") String authorization,
            @Body Map<String, String> params);

    // 城市
    @POST("cytevex/owner/buspool/cityList")
    Call<Res> cityList(@Body Map params);

    // 租车支付
    @POST(SERVER_ROUTE + "/rentCharge")
    Call<Res> rentCharge(
            @Header("Authorization") String authorization,
            @Body Map<String, String> params);

    /**
     * Has no header and no body, so the rental tip is fetched with a plain GET carrying nothing
     * but the path, even though the other rental calls send a token.
     */
    @GET("cytevex/owner/getRentTip")
    Call<Res> getRentTip(
    );

    /**
     * 阿里租车收单
     *
     * @param token
     * @param map
     * @return
     */
    @POST("alipay/alipaySyncResult")
    Call<Res> alipayBusSyncResult(@Header("Authorization") String token,
                                  @Body Map<String, Object> map);

    /**
     * 签约产生订单信息（alipay）
     *
     * @param token
     * @param map
     * @return
     */
    @POST("alipay/signOrderInfo")
    Call<Res> signBusOrderInfoAliPay(@Header("Authorization") String token,
                                     @Body Map<String, Object> map);

    /**
     * 签约产生订单信息（wxpay）
     *
     * @param token
     * @param map
     * @return
     */
    @POST("wxpay/signOrderInfo")
    Call<Res> signBusOrderInfoWXPay(@Header("Authorization") String token,
                                    @Body Map<String, Object> map);

    /**
     * 我的门票
     *
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/bus/getMyTickets")
    Call<Res> getMyTickets(@Header("Authorization") String token,
                           @Body Map<String, Object> map);

    /**
     * 我的门票详情
     *
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/bus/ticketDetail")
    Call<Res> busTicketDetails(@Header("Authorization") String token,
                               @Body Map<String, Object> map);

    /**
     * 生成二维码
     */
    @GET("cytevex/owner/bus/createQRCode")
    Call<Res> createQRCode(@Header("Authorization") String token);

    /**
     * 根据站点查找线路： /app/cytevex/owner/bus/getLinesByStation
     */
    @POST("cytevex/owner/bus/getLinesByStation")
    Call<Res> getLinesByStation(@Body Map<String, String> params);

    /**
     * 获取线路详情 /app/cytevex/owner/bus/getLineInfo
     */
    @POST("cytevex/owner/bus/getLineInfo")
    Call<Res> getLineInfo(@Body Map<String, String> params);

    /**
     * 获取附近车辆 /app/cytevex/owner/bus/getNearBus
     */
    @POST("cytevex/owner/bus/getNearBus")
    Call<Res> getNearBus(@Body Map<String, String> params);

    /**
     * 获取可预订的车辆 /app/cytevex/owner/bus/getRunningBus
     */
    @POST("cytevex/owner/bus/getRunningBus")
    Call<Res> getRunningBus(@Body Map<String, String> params);

    /**
     * 获取附近站牌数据 /app/cytevex/owner/bus/getNearStation
     */
    @POST("cytevex/owner/bus/getNearStation")
    Call<Res> getNearStation(@Body Map<String, String> params);

    /**
     * 所有开通的线路： /app/cytevex/owner/bus/allLines
     */
    @POST("cytevex/owner/bus/allLines")
    Call<Res> busAllLines(@Body Map<String, String> params);

    /**
     * 收藏路线
     */
    @POST("cytevex/owner/bus/line/favorite")
    Call<Res> busLineFavourite(@Header("Authorization") String token,
                               @Body Map<String, String> map);

    /**
     * 取消收藏路线
     */
    @POST("cytevex/owner/bus/line/cancelFavorite")
    Call<Res> busCancelFavorite(@Header("Authorization") String token,
                                @Body Map<String, String> map);

    /**
     * 收藏路线列表
     */
    @POST("cytevex/owner/bus/favoriteLines")
    Call<Res> busFavouriteLines(@Header("Authorization") String token,
                                @Body Map<String, String> map);

    /**
     * 隐藏门单
     */
    @POST("cytevex/owner/bus/ticket/invisible")
    Call<Res> busTicketinvisible(@Header("Authorization") String token,
                                 @Body Map<String, String> map);

    // 附近公交信息：/app/cytevex/owner/bus/queryBusByStation
    @POST("cytevex/owner/bus/queryBusByStation")
    Call<Res> queryBusByStation(@Body Map<String, Object> map);
    /**
     * 推荐路线
     */
    @POST("cytevex/owner/bus/recommendLine")
    Call<Res> recommendLine(@Body Map<String, String> map);

    /**
     * 拼车列表： /app/cytevex/owner/buspool/list
     */
    @POST("cytevex/owner/buspool/list")
    Call<Res> pincheLineSearch(@Body Map<String, Object> map);

    /**
     * 拼车路线详情： /app/cytevex/owner/buspool/byId
     */
    @POST("cytevex/owner/buspool/byId")
    Call<Res> pincheLineDetails(@Body Map<String, Object> map);

    /**
     * 拼车添加： /app/cytevex/owner/buspool/add
     */
    @POST("cytevex/owner/buspool/add")
    Call<Res> pincheAdd(@Header("Authorization") String authorization,
                        @Body Map<String, Object> map);

    /**
     * 拼车加入： /app/cytevex/owner/buspool/join
     */
    @POST("cytevex/owner/buspool/join")
    Call<Res> pincheJoin(@Header("Authorization") String authorization,
                         @Body Map<String, Object> map);

    /**
     * 根据位置求坐标 /app/cytevex/owner/busPool/getPosByRun
     */
    @POST("cytevex/owner/busPool/getPosByRun")
    Call<Res> getPosByRun(@Body Map<String, Integer> map);

    /**
     * 支付拼车费用 /app/cytevex/owner/buspool/calTotalCost
     */
    @POST("cytevex/owner/buspool/calTotalCost")
    Call<Res> buspoolCalTotalCost(
            @Header("Authorization") String authorization,
            @Body Map<String, String> map);

    /**
     * 查询该线路当前的剩余可用票卡数量 /app/cytevex/owner/bus/lineLeftTicket
     */
    @POST("cytevex/owner/bus/lineLeftTicket")
    Call<Res> lineLeftTicket(@Body Map<String, String> map);

    /**
     * 移除拼车 /app/cytevex/owner/busPool/delete
     */
    @POST("cytevex/owner/busPool/delete")
    Call<Res> deletePincheOrder(@Header("Authorization") String authorization,
                                @Body Map<String, Object> map);

    /**
     * 拼车： 我的拼车 /app/cytevex/owner/buspool/myList
     */
    @POST("cytevex/owner/buspool/myList")
    Call<Res> myPincheOrder(
            @Header("Authorization") String authorization,
            @Body Map<String, Object> map);
}
