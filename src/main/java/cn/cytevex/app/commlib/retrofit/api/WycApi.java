package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 叫车相关的Api
 *
 */

public interface WycApi {

    /**
     * Path prefix for most endpoints in this interface. It has no leading slash, so Retrofit
     * resolves each path relative to the base URL; that base URL must end with '/'. A leading
     * slash here would resolve against the host root and drop any path the base URL carries. It
     * must stay a compile-time constant because it is concatenated inside annotation values.
     * Several methods below spell out "cytevex/owner/..." as a literal instead of using this
     * constant: aliXiaoHao, addDestInfo, queryHuoOrder, wycConfirmBill and getCurrentCost.
     * Changing this value moves every SERVER_ROUTE endpoint but not those, so the two groups would
     * then hit different prefixes. Every Call returned here can be executed or enqueued only once;
     * repeated requests, such as the polling endpoints, need a new call from the interface or
     * clone().
     */
    String SERVER_ROUTE = "cytevex/owner";
    String SERVER_TAG = "cytevex/tag";
    /**
     * 即时乘车
     * @param token
     * @param map
     * @return
     */

    @POST(SERVER_ROUTE + "/createOrderNow")
    Call<Res> createOrderNow(@Header("Authorization") String token, @Body Map map);

    /**
     * 代客乘车
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/createOrderNoDest")
    Call<Res> createOrderNoDest(@Header("Authorization") String token, @Body Map map);

    /**
     * 修改订单
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/updateOrder")
    Call<Res> updateOrder(@Header("Authorization") String token, @Body Map map);

    /**
     * 确认订单
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/confirmOrder")
    Call<Res> ownerConfirmed(@Header("Authorization") String token, @Body Map<String, String> map);
    /**
     * 轮询司机信息
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/useableDriver")
    Call<Res> pollingDriverInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 选中司机
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/pickDriver")
    Call<Res> chooseDriver(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 取消未接单的订单,返回码(错误码)
     * 1:订单取消成功
     * 2:司机已接单,司机端订单取消
     * 3:订单号不存在
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/cancelUnacceptOrder")
    Call<Res> cancelUnacceptOrder(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 订单隐藏
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/hideOrder")
    Call<Res> deleteOrder(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 订单取消
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/cancelOrder")
    Call<Res> cancelOrder(@Header("Authorization") String token, @Body Map<String, String> map);


    /**
     * 跟踪服务的代步员(定位)
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/trackWaler")
    Call<Res> trackWaler(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 批量订单
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/createBatchOrder")
    Call<Res> createBatchOrder(@Header("Authorization") String token, @Body Map map);


    /**
     * 拼车/帮短/取送
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryChenOrder")
    Call<Res> queryChenOrder(@Header("Authorization") String token, @Body Map map);

    /**
     * 机场点接
     * @param token
     * @param map
     * @return
     */
    @POST("recept/customer/getAirport")
    Call<Res> getAirport(@Header("Authorization") String token, @Body Map<String,Object> map);

    /**
     * 计算当前订单费用
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/calTotalCost")
    Call<Res> calTotalCost(@Body Map<String, Object> map);

    /**
     * 根据订单id以及订单类型查询订单的信息
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryOrderInfo")
    Call<Res> queryOrderInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 代客下单、机场点接查询附近在线代步员的数量.
     *
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/nearbyWalker")
    Call<Res> nearbyWalkers(@Body Map<String, String> map);

    /**
     * 查询预估时间
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryDriverArrivalTime")
    Call<Res> queryDriverArrivalTime(@Body Map<String, String> map);



    /**
     * 代替列表数据
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/viewAlterOrder")
    Call<Res> viewAlterOrder(@Header("Authorization") String token, @Body Map map);

    /**
     * 查询代替订单
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryAlterOrder")
    Call<Res> queryAlterOrder(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询全部订单数量
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryAllOrderCount")
    Call<Res> queryAllOrderCount(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询订单费用构成
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryTips")
    Call<Res> queryTips(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询轮询订单信息
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryOrder")
    Call<Res> orderInProgress(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     *代客乘车后，引导乘车人注册并查询订单详情
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryOrderByID")
    Call<Res> queryOrderByID(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     *轮询待服务订单的状态，当有新订单后（0 < status <4）进入下一个信息确认页面
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryCurrentOrder")
    Call<Res> queryWycWalkingOrders(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询订单列表
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/queryHisOrder")
    Call<Res> queryHisOrder(@Header("Authorization") String token, @Body Map map);

    /**
     * 评分
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/setDriverRating")
    Call<Res> rating(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     *查询支付信息
     *
     * @param token
     * @param map ownerId, journalId
     * @return
     */
    @POST(SERVER_ROUTE + "/payByBalance")
    Call<Res> payByBalance(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 机场接余额支付
     * @param token
     * @param map
     * @return
     */
    @POST("recept/owner/payByBalance")
    Call<Res> airportPayByBalance(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 小号绑定
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/contact/axb")
    Call<Res> aliXiaoHao(@Header("Authorization") String token, @Body Map map);


    /**
     * 添加目的地信息
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/addDestInfo")
    Call<Res> addDestInfo(@Header("Authorization") String token, @Body Map map);


    /**
     *一键报警
     *
     * @param map
     * @return
     */
    @POST("alarm/oneButtonAlarm")
    Call<Res> oneButtonAlarm(@Body Map<String, Object> map);

    /**
     * 车主端，查询意见反馈问题列表
     * @param map ，type
     */
    @POST(SERVER_TAG + "/getTagList")
    Call<Res> getTagList(@Header("Authorization") String token, @Body Map<String, String> map);


    /**
     * 查询用户的一些订单状态，前端根据这个状态显示不同的菜单
     * @param token
     * @param map userId, ownerId, opFlag。
     *
     *            code 返回码 1106，返金差额，journalId, remitBalanceState（uncompensated：待补偿， compensated：已补偿）
     *            code 返回码 1100，续租，leaseOrderId, payState,
     *            0:待支付，1待换车,2已支付，3租金达上限，
     *
     * @return
     */
    @POST(SERVER_ROUTE + "/checkOrder")
    Call<Res> checkOrder(@Header("Authorization") String token, @Body Map<String, Object> map);


    /**
     * 确认领取补贴订单
     * @param token
     * @param map userId, ownerId, opFlag
     * @return
     */
    @POST(SERVER_ROUTE + "/confirmReward")
    Call<Res> confirmReward(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 放弃领取补贴订单
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/giveUpReward")
    Call<Res> giveUpReward(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询补贴
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/checkReward")
    Call<Res> checkReward(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 预约车辆
     * @param token
     * @param map businessId车企订单号，passenger乘车人信息，status确认状态，reservationTime预约时间，
     * @return
     */
    @POST("recept/customer/pollingOrder")
    Call<Res> airplanePollingOrder(@Header("Authorization") String token, @Body Map<String,String> map);

    /**
     * 机场接查询价格信息
     * @param token
     * @param map
     * @return
     */
    @POST("recept/customer/queryPrice")
    Call<Res> queryPrice(@Header("Authorization") String token, @Body  Map map);

    /**
     * 机场接创建订单
     * @param token
     * @param map
     * @return
     */
    @POST("recept/customer/creatOrder")
    Call<Res> creatOrder(@Header("Authorization") String token, @Body Map map);

    /**
     * 机场接取消订单
     * @param token
     * @param map
     * @return
     */
    @POST("recept/customer/cancelOrder")
    Call<Res> airplaneCancelOrder(@Header("Authorization") String token, @Body Map<String,Object> map);

    /**
     *机场接提醒取消
     * @param token
     * @param map
     * @return
     */
    @POST("recept/customer/cancelOrderReminder")
    Call<Res> airplaneCancelOrderReminder(@Header("Authorization") String token, @Body Map<String,String> map);

    /**
     * 机场接查询订单
     * @param token
     * @param map
     * @return
     */
    @POST("recept/customer/queryOrder")
    Call<Res> airplaneQueryOrder(@Header("Authorization") String token, @Body Map<String,Object> map);

    /**
     * 机场接查询订单详情
     * @param token
     * @param map ownerId, businessId
     * @return
     */
    @POST("recept/customer/orderDetail")
    Call<Res> airplaneOrderDetail(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 查询航班列表
     * @param map
     * @return  flightId：航班是否存在判断标志，
     *          flightName：航班名称，
     *          fromCityId：出发城市编码，
     *          fromCityName出发城市名称，
     *          fromPortId：出发机场ID，
     *          fromPortName出发机场名称，
     *          toCityId：到达机场ID，
     *          toCityName到达城市名称，
     *          toPortId：到达机场ID，
     *          toPortName到达机场名称，
     *          departureTime：出发时间，arrivalTime：到达时间，airCompany：航空公司，code：航空公司编码
     */
    @POST("recept/customer/queryFlightWay")
    Call<Res> queryFlightWay(@Body Map<String, Object> map);

    /**
     * 机场接支付失效时间
     * @param token
     * @param map ownerId, businessId订单号：
     * @return
     */
    @POST("recept/customer/residuePayTime")
    Call<Res> residuePayTime(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 机场接等待失效时间
     * @param token
     * @param map ownerId, businessId订单号：
     * @return
     */
    @POST("recept/customer/residueWaitingTime")
    Call<Res> residueWaitingTime(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 航班查询
     * @param token
     * @param map
     * @return
     */
    @POST("recept/customer/queryFlightByNumber")
    Call<Res> queryFlightByNumber(@Header("Authorization") String token, @Body Map map);

    /**
     * 查询出租车订单
     * @param token
     * @param map userId，journalId，busId：订单id，busType：拼车/帮短/取送
     * @return
     */
    @POST("cytevex/owner/queryHuoOrder")
    Call<Res> queryHuoOrder(@Header("Authorization") String token, @Body Map map);
    /**
     * 包车确认账单
     * @param token
     * @param map
     * @return
     */
    @POST("chartered/customer/confirmBill")
    Call<Res> charterConfirmBill(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * Confirms a bill under the owner prefix, the counterpart of charterConfirmBill above, which
     * posts to "chartered/customer/confirmBill" with the same body type. The path is written as a
     * literal rather than SERVER_ROUTE + "/confirmBill". It therefore stays on "cytevex/owner" even
     * if SERVER_ROUTE is changed. The token is sent verbatim as the Authorization header, so any
     * scheme prefix must already be part of the string the caller passes.
     */
    @POST("cytevex/owner/confirmBill")
    Call<Res> wycConfirmBill(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 车主端开启支付宝自动扣款(签订协议)
     * @param token
     * @param map
     * @return返回的是支付宝规定的sign信息
     */
    @POST("alipay/autopay")
    Call<Res> wycAliAutopay(@Header("Authorization") String token, @Body Map map);

    /**
     * 一拼代步员取消订单提醒
     * @param token
     * @param map ownerId自然人主体ID, busUserId平台用户ID, businessId订单号：
     * @return
     */
    @POST("cytevex/customer/cancelOrderReminder")
    Call<Res> wycCancelOrderReminder(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     *查询当前租费金额
     * @param token
     * @return
     */
    @POST("cytevex/owner/getCurrentCost")
    Call<Res> getCurrentCost(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 获取意见反馈列表订单类型
     * @param token
     * @param map
     * 拼车 transportOrder；摆渡 busOrder；短租 customerOrder；运营 operationOrder；维修 repairfOrder；
     * @return
     */
    @POST(SERVER_ROUTE + "/getRentBusList")
    Call<Res> getRentBusList(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     *意见反馈，添加反馈
     * @param token
     * @param map
     * @return
     */
    @POST("zebra/feedback/addFeedback")
    Call<Res> commitOpinion(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     *双人叫车
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/createHandleShockOrder")
    Call<Res> createHandleShockOrder(@Header("Authorization") String token, @Body Map map);

    /**
     *提交Alipay及超时未成功判断请求
     * @param token
     * @param map
     * @return
     */
    @POST("recept/alipay/alipaySyncResult")
    Call<Res> alipaySyncResult(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * Reports the Alipay result for the non-"recept" flow. It differs from alipaySyncResult above
     * only in the missing "recept/" prefix, and both take the same token header and Object-valued
     * body. The same split applies to the signOrderInfo pairs that follow: the "recept/alipay" and
     * "recept/wxpay" paths serve the airport pickup orders, and the unprefixed "alipay" and
     * "wxpay" paths serve the other orders. Callers have to pick the method that matches the
     * order's flow, because the two methods share a body shape and a call to the wrong one still
     * compiles.
     */
    @POST("alipay/alipaySyncResult")
    Call<Res> alipayWycSyncResult(@Header("Authorization") String token, @Body Map<String, Object> map);
    /**
     *  获取alipay支付签名信息
     * @param token
     * @param map
     * @return
     */
    @POST("recept/alipay/signOrderInfo")
    Call<Res> signAliOrderInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 获取wxpay支付签名信息
     * @param token
     * @param map
     * @return
     */
    @POST("recept/wxpay/signOrderInfo")
    Call<Res> signWXOrderInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     *  获取alipay支付签名信息
     * @param token
     * @param map
     * @return
     */
    @POST("alipay/signOrderInfo ")
    Call<Res> signWycOrderInfoAliPay(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 获取wxpay支付签名信息
     * @param token
     * @param map
     * @return
     */
    @POST("wxpay/signOrderInfo ")
    Call<Res> signWycOrderInfoWXPay(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 创建alipay预支付订单获取签名
     * @param token
     * @param map
     * @return
     */

    @POST("alipay/prepay/signOrderInfo")
    Call<Res> alipayPrepaySignOrderInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 创建wxpay预支付订单获取签名
     * @param token
     * @param map
     * @return
     */
    @POST("wxpay/prepay/signOrderInfo")
    Call<Res> wxpayPrepaySignOrderInfo(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * Beta最新版本更新
     * @param token
     * @return
     */
    @POST("cytevex/app/version/beta/latest")
    Call<Res> betaLatest(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 请求冻结
     * @param token
     * @param map
     * @return
     */
    @POST("alipay/fund/freeze")
    Call<Res> aliPayFreeze(@Header("Authorization") String token, @Body Map<String, Object> map);


}
