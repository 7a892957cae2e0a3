package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CustomerApi {
    /**
     * 服务器路由
     */
    String AUTH = "auth";
    /**
     * This is the prefix for carCharge, balance, ticketCharge, overSeaCharge, chargeList,
     * findAccountDetail, rechargeNotify and wagonCharge.
     */
    String PAYMENT = "payment";
    /**
     * This has the same value as BusApi.SERVER_ROUTE. queryOrderList, queryPaymentStatus and the
     * two cytevex/owner/chat calls spell the prefix out, so they would not follow a change here.
     */
    String SERVER_ROUTE = "cytevex/owner";
    /**
     * This prefix is used by queryQrCode, bluetoothWaitTime and giveCouponByDay.
     * chooseDriverConfig writes the same prefix literally instead of using the constant.
     */
    String SERVER_ROUTE_CUSTOMER = "cytevex/customer";
    /**
     * Unlike NEW_BALANCE, this prefix sits under cytevex/. unionpayBalance spells the prefix out
     * rather than using the constant.
     */
    String BALANCE = "cytevex/myBalance";
    /**
     * This prefix has no cytevex/ segment, so it resolves to a different tree from BALANCE.
     * balanceOrderRequest and balanceQueryBill use it, while queryTradeStatus stays under BALANCE.
     */
    String NEW_BALANCE = "myBalance/chinapay";
    /**
     * The gift pack lookup, gift claim and recharge info list calls share this prefix.
     */
    String RECHARGE = "recharge";

    /**
     * Token
     */
    String SERVER_TOKEN_REFRESH = "token/refresh";

    /**
     * 推送
     */
    String PUSH_APP = "pushApp";

    /**
     * 版本升级
     */
    String VERSION = "cytevex/app/version";

    /**
     * 登录
     *
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/login/dianyan")
    Call<Res> checkLogin(@Body Map<String, String> map);


    /**
     * 登录
     *
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/verifylogin")
    Call<Res> verifyLogin(@Body Map<String, String> map);

    /**
     * 更新用户信息
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/updateOwner")
    Call<Res> updateUserInfo(@Header("Authorization") String token,
                             @Body Map<String, String> map);


    /**
     * 获取短信校验码
     *
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/verifycode")
    Call<Res> getMessageVerify(@Body Map<String, String> map);

    /**
     * 语音验证码
     *
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/voice/verifycode")
    Call<Res> getVoiceVerify(@Body Map<String, String> map);


    /**
     * 模式获取
     *
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/getBalanceMode")
    Call<Res> getBalanceMode(@Body Map<String, String> map);

    /**
     * 按业务获取支付方式
     */
    @POST(SERVER_ROUTE + "/getPaymodeByBusiness")
    Call<Res> getPaymodeByBusiness(@Body Map<String, String> map);

    /***
     * * 享乘运营城市列表  ok
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/countyCitys")
    Call<Res> countyCitys(@Body Map map);


    /***
     * * 享乘运营所有城市列表 №2
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/allCountyCitys")
    Call<Res> allCountyCitys(@Body Map map);

    /**
     * 推荐奖励
     */
    @POST("cytevex/commendAward")
    Call<Res> commendAward(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 微信免密签约
     */
    @POST("autopay/wx/contract")
    Call<Res> wxAutoSign(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 微信免密解约
     */
    @POST("autopay/wx/deleteContract")
    Call<Res> deleteWxAuto(@Header("Authorization") String token, @Body Map<String, String> map);
    
    /**
     * 阿里免密签约
     * 
     * @param token
     * @param map
     * @return
     */
    @POST(ALIAUTO + "/agreementsign")
    Call<Res> agreementsign(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 阿里免密解约
     * 
     * @param token
     * @param map
     * @return
     */
    @POST(ALIAUTO + "/unsign")
    Call<Res> unsign(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 查询本地签约状态
     */
    @GET(ALIAUTO + "/sign/query/local")
    Call<Res> signQueryLocal(@Header("Authorization") String token);

    /**
     * 获取阿里用户信息
     */
    @POST(AUTH + "/getAliInfo")
    Call<Res> getAliInfo(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 绑定阿里用户
     */
    @POST(AUTH + "/bindAliUser")
    Call<Res> bindAliUser(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 阿里解绑
     */
    @POST(AUTH + "/unbindAli")
    Call<Res> unbindAli(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * alipay tuo管
     * 
     * @param token
     * @param map
     * @return
     */
    @POST(ALIAUTO + "/trade/pay")
    Call<Res> tradePay(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 阿里免密签约后调用
     */
    @POST(ALIAUTO + "/signedappcb")
    Call<Res> signedappcb(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 大陆/卡/票-正式环境充值
     */
    @POST(PAYMENT + "/carCharge")
    Call<Res> carCharge(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 余额查询
     */
    @POST(PAYMENT + "/balance")
    Call<Res> balance(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 票的充值
     */
    @POST(PAYMENT + "/ticketCharge")
    Call<Res> ticketCharge(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 海外储值卡充值
     */
    @POST(PAYMENT + "/overSeaCharge")
    Call<Res> overSeaPay(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 余额支付
     */
    @POST(SERVER_ROUTE + "/payByBalance")
    Call<Res>  payByBalance(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 获取充值列表(包括商品和期间金额)
     *
     * @param "type"      1-大陆 ； 2-海外
     * @param "accountId" 账号ID，可有可无
     * @return
     */
    @POST(PAYMENT + "/chargeList")
    Call<Res> chargeList(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 如果accountId本身为0-系统自动注册账号默认金额为0
     * 不为0则查询账号对应余额
     */
    @POST(PAYMENT + "/findAccountDetail")
    Call<Res> findAccountDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 微信充值结果通知接口
     */
    @POST(PAYMENT + "/rechargeNotify")
    Call<Res> rechargeNotify(@Header("Authorization") String token, @Body Map map);

    /**
     * 支付宝充值结果同步通知
     *
     * @param token
     * @param map
     * @return
     */
    @POST(BALANCE + "/alipaySyncResult")
    Call<Res> alipaySyncResult(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 公网支付宝充值插单
     */
    @POST(BALANCE + "/recharge/zfb")
    Call<Res> alipayBalance(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 公网微信支付：插单
     */
    @POST(BALANCE + "/recharge/wx")
    Call<Res> wxpayBalance(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 公网查询余额
     */
    @POST(BALANCE + "/getMyBalance")
    Call<Res> myBalance(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 公网交易明细：
     */
    @POST(BALANCE + "/getMyBalancePageList")
    Call<Res> myBalanceDetail(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 获取最新版本
     */
    @GET("cytevex/app/version/customer/latest")
    Call<Res> versionLatest();

    /**
     * 实时获取二维码
     */
    @GET(SERVER_ROUTE_CUSTOMER + "/queryQrCode")
    Call<Res> queryQrCode();

    /**
     * 判断用户是否有权限约车
     */
    @POST(SERVER_ROUTE_CUSTOMER + "/bluetoothWaitTime")
    Call<Res> bluetoothWaitTime(@Body Map map);

    /**
     * 按天赠送优惠券
     */
    @POST(SERVER_ROUTE_CUSTOMER + "/giveCouponByDay/nanchang")
    Call<Res> giveCouponByDay(@Body Map<String, String> map);

    /**
     * 查询优惠券
     */
    @POST(SERVER_ROUTE + "/queryCoupon")
    Call<Res> queryCoupon(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * e代驾接口
     */
    @POST("edaijia/getFromCode")
    Call<Res> getECarFromCode(@Body Map map);


    /**
     * 近期联系人查询
     */
    @POST(SERVER_ROUTE + "/queryHisPassengers")
    Call<Res> queryHisPassengers(@Header("Authorization") String token, @Body Map map);

    /**
     * 清空近期联系人
     */
    @POST(SERVER_ROUTE + "/clearHisPassengers")
    Call<Res> clearHisPassengers(@Header("Authorization") String token, @Body Map map);

    /**
     * 聊天自动发送消息
     */
    @POST(SERVER_ROUTE + "/chat/autoSendMsg")
    Call<Res> autoSendMsg(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 首页菜单查询接口
     */
    @POST(SERVER_ROUTE + "/queryAppMenuBusiness")
    Call<Res> queryAppMenuBusiness(@Body Map<String, String> map);

    /**
     * 网约车业务查询接口
     */
    @POST(SERVER_ROUTE + "/queryWycBusiness")
    Call<Res> queryWycBusiness(@Body Map<String, String> map);

    /**
     * 线下停车支付
     *
     * @param token
     * @param map
     * @return
     */
    @POST(PAYMENT + "/wagonCharge")
    Call<Res> wagonCharge(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 缓存常用地址
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/savecommonAddress")
    Call<Res> savecommonAddress(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询常用地址
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/querycommonAddress")
    Call<Res> querycommonAddress(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 添加历史地址
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/addAddressHistory")
    Call<Res> addAddressHistory(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 删除历史地址
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/delAddressHistory")
    Call<Res> delAddressHistory(@Header("Authorization") String token, @Body Map map);

   /**
    * 查询历史地址
    *
    * @param token
    * @param map
    * @return
    */
   @POST(SERVER_ROUTE + "/queryAddressHistory")
   Call<Res> queryAddressHistory(@Header("Authorization")String token, @Body Map map);

    /**
     * 删除订单接口
     *
     * @param token
     * @param map
     * @return
     */
    @POST(SERVER_ROUTE + "/deleteOrder")
    Call<Res> deleteOrderById(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 人民币支付
     *
     * @param token
     * @param map
     * @return
     */
    @POST("yiwangtong/userPay")
    Call<Res> userPay(@Header("Authorization") String token, @Body Map<String, Object> map);


    /**
     * 人民币支付订单状态查询
     *
     * @param token
     * @param map
     * @return
     */
    @POST("yiwangtong/queryOrderStatus")
    Call<Res> queryOrderStatus(@Header("Authorization") String token, @Body Map<String, Object> map);


    /**
     * 设置自动支付方式
     *
     * @param token
     * @param map
     * @return
     */
    @POST("autopay/firstType/update")
    Call<Res> updataFirstPay(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询自动支付方式
     *
     * @param token
     * @param map
     * @return
     */
    @POST("autopay/queryAutopayStatus")
    Call<Res> queryAutoPayStatus(@Header("Authorization") String token, @Body Map<String, String> map);

    /**
     * 查询它的最新订单
     *
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/queryOrderList")
    Call<Res> queryOrderList(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询支付方式
     *
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/queryPaymentStatus")
    Call<Res> queryPaymentStatus(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 中行订单请求接口
     *
     * @param token
     * @param map
     * @return
     */
    @POST("ccbpay/orderRequest")
    Call<Res> ccbOrderRequest(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 中行订单查询接口
     *
     * @param token
     * @param map
     * @return
     */
    @POST("ccbpay/queryOrder")
    Call<Res> ccbQueryOrder(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 中行支付结果通知接口
     *
     * @param token
     * @param map
     * @return
     */
    @POST("ccbpay/payNotify")
    Call<Res> ccbPayNotify(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询推荐聊天人员
     *
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/chat/queryChatUser")
    Call<Res> queryChatUser(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 查询推荐聊天内容
     *
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/owner/chat/recommendChat")
    Call<Res> recommendChat(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 活动中心的查看
     */
    @POST(SERVER_ROUTE + "/queryActionCenter")
    Call<Res> queryActionCenter(@Header("Authorization") String token
            , @Body Map<String, Object> map);

    /**
     * 请求一次 消息 查看
     */
    @POST(SERVER_ROUTE + "/queryActionForPop")
    Call<Res> queryActionForPop(@Header("Authorization") String token
            , @Body Map<String, Object> map);

    /**
     * 获取精彩活动最新列表
     */
    @POST("appAdvertisement/query")
    Call<Res> queryAppAdvertisement(@Header("Authorization") String token
            , @Body Map<String, String> map);

    /**
     * 查看活动
     */
    @POST(RECHARGE + "/findGiftPackName")
    Call<Res> findGiftPackName(@Header("Authorization") String token
            , @Body Map<String, Object> map);

    /**
     * 领取礼包
     */
    @POST(RECHARGE + "/giftback")
    Call<Res> giftback(@Header("Authorization") String token
            , @Body Map<String, Object> map);


    /**
     * Recharge info list under RECHARGE. It takes the token and an Object-valued body, like the
     * gift pack calls above it.
     */
    @POST(RECHARGE + "/rechargeInfoList")
    Call<Res> rechargeInfoList(@Header("Authorization") String token
            , @Body Map<String, Object> map);


    /**
     * 获取刷新token
     */
    @POST(SERVER_TOKEN_REFRESH)
    Call<Res> refreshToken(@Header("Authorization") String token
            , @Body Map<String, String> map);


    /**
     * 获取消息详情
     */
    @POST(SERVER_ROUTE + "/queryMessageCenter")
    Call<Res> queryMessageCenter(@Header("Authorization") String token
            , @Body Map<String, String> map);

    /**
     * 检查一个用户是否弹出分享
     */
    @POST(SERVER_ROUTE + "/whetherPopUpShare")
    Call<Res> whetherPopUpShare(@Header("Authorization") String token
            , @Body Map<String, String> map);


    /**
     * 享乘推荐活动：获取分享码
     */
    @POST(SERVER_ROUTE + "/getShareCode")
    Call<Res> getShareCode(@Header("Authorization") String token
            , @Body Map<String, String> map);

    /**
     * 获取红包的详情
     */
    @POST(SERVER_ROUTE + "/sharePacketInfo")
    Call<Res> checkRedPacket(@Header("Authorization") String token
            , @Body Map<String, String> map);

    /**
     * 完成-红包到账
     */
    @POST(SERVER_ROUTE + "/sharePacketNotify")
    Call<Res> sharePacketNotify(@Header("Authorization") String token
            , @Body Map<String, String> map);


    /**
     * 点击输入口令
     */
    @POST(SERVER_ROUTE + "/enterKeyword")
    Call<Res> enterKeyword(@Header("Authorization") String token
            , @Body Map<String, String> map);



    /**
     * 检查分享有效否?
     */
    @POST(SERVER_ROUTE + "/checkShareExists")
    Call<Res> checkShareExists(@Header("Authorization") String token
            , @Body Map<String, Object> map);


    /**
     * 查询司机派单选择项
     */
    @POST("cytevex/customer/queryConfig")
    Call<Res> chooseDriverConfig(@Header("Authorization") String token
            , @Body Map<String, Object> map);

    /**
     * 中行人民币聚合支付请求接口
     *
     * @param token
     * @param map
     * @return
     */
    @POST(NEW_BALANCE + "/orderRequest")
    Call<Res> balanceOrderRequest(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 余额-中行人民币聚合支付请求接口
     *
     * @param token
     * @param map
     * @return
     */
    @POST("cytevex/myBalance/unionpayBalance")
    Call<Res> unionpayBalance(@Header("Authorization") String token, @Body Map<String, Object> map);

    /*///////////////////////////////////////////////////////////////////////////
            //   自动支付
            ///////////////////////////////////////////////////////////////////////////*/
    String ALIAUTO = "aliauto";

    /**
     * 查询账单：
     */
    @POST(NEW_BALANCE + "/queryBill")
    Call<Res> balanceQueryBill(@Header("Authorization") String token, @Body Map<String, Object> map);

    /**
     * 中行人民币聚合-查询公网余额交易状态：
     */
    @POST(BALANCE + "/queryTradeStatus")
    Call<Res> queryTradeStatus(@Header("Authorization") String token, @Body Map<String, Object> map);

}
