/*
 * Declares the carpool endpoints for Retrofit: account and withdrawal queries, route publishing
 * and cancelling for passengers and drivers, driver common routes, the order lifecycle, payment
 * signing, ratings, location reporting and route matching. Relative paths come either from the
 * SERVER_* constants joined with "/" or from literals. Every method except calcFixedPrice sends
 * the caller's token in the Authorization header. Each call returns an unstarted Call<Res>, so the
 * caller chooses synchronous execute or asynchronous enqueue and must clone a Call to send it
 * again.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * None of the constants below has a trailing slash, so each path adds "/" itself: SERVER_CUSTOMER
 * + "/queryInfo" becomes "customer/queryInfo". The path "alipay/alipaySyncResult" also appears in
 * LegworkApi and TaxiApi, so the base URL alone decides which service answers it.
 */
public interface SFCApi {

    /**
     * 接口服务器 路由
     */
    String SERVER_CUSTOMER = "customer";
    /**
     * This is the prefix for findBalance and findAccountFlow, giving "account/findBalance" and
     * "account/findAccountFlow".
     */
    String SERVER_ACCOUNT = "account";
    /**
     * This is the prefix for the passenger route list, cancel and save calls. customerLineAll
     * accepts only String values in its map. calcFixedPrice writes "customerLine/calcFixedPrice"
     * out literally and sends no token.
     */
    String SERVER_CUSTOMER_LINE = "customerLine";
    /**
     * This is the prefix for the driver route list, cancel and save calls. As with the passenger
     * list, driverLineAll accepts only String values, while cancel and save accept any Object
     * values.
     */
    String SERVER_DRIVER_LINE = "driverLine";
    /**
     * This is the prefix for the four driver common-route operations (save, queryAll, delete and
     * update), for example "commonLine/delete".
     */
    String SERVER_COMMON_LINE = "commonLine";
    /**
     * This prefix is joined with "/" for six order calls, from queryCancelReason to
     * queryByCustomerLineId. The later literal paths such as "order/cancel" and "order/save" sit
     * under the same segment, so renaming this constant moves only the first six. customerEnd and
     * sfCustomerArrive both resolve to "order/customerEnd".
     */
    String SERVER_ORDER = "order";
    String SERVER_DRIVER = "driver";
    /**
     * This is the prefix for the three withdrawal calls, for example
     * "withdraw/findWithdrawApplyLog".
     */
    String SERVER_WITHDRAW = "withdraw";

    /**
     * 用户信息查询
     */
    @POST(SERVER_CUSTOMER + "/queryInfo")
    Call<Res> sfQueryInfo(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 芝麻信用分查询
     */
    @POST("ali/zhimascore")
    Call<Res> zhimascore(@Header("Authorization") String token, @Body Map<String, Object> body);


    /**
     * 用户获取金额详情
     */
    @POST(SERVER_ACCOUNT + "/findBalance")
    Call<Res> findBalance(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机提现申请(pc端)
     */
    @POST(SERVER_WITHDRAW + "/withdrawApply")
    Call<Res> withdrawApply(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机提现申请查询(pc端)
     */
    @POST(SERVER_WITHDRAW + "/findWithdrawApply")
    Call<Res> findWithdrawApply(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机提现申请记录查询(pc端)
     */
    @POST(SERVER_WITHDRAW + "/findWithdrawApplyLog")
    Call<Res> findWithdrawApplyLog(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 返回账户流水
     */
    @POST(SERVER_ACCOUNT + "/findAccountFlow")
    Call<Res> findAccountFlow(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 返回我的发布列表
     */
    @POST(SERVER_CUSTOMER_LINE + "/queryAll")
    Call<Res> customerLineAll(@Header("Authorization") String token, @Body Map<String, String> body);

    /**
     * 司机发布列表
     */
    @POST(SERVER_DRIVER_LINE + "/queryAll")
    Call<Res> driverLineAll(@Header("Authorization") String token, @Body Map<String, String> body);

    /**
     * 司机发布列表取消
     */
    @POST(SERVER_DRIVER_LINE + "/cancel")
    Call<Res> driverLineCancel(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 乘客发布列表取消
     */
    @POST(SERVER_CUSTOMER_LINE + "/cancel")
    Call<Res> customerLineCancel(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 取消订单理由查询
     */
    @POST(SERVER_ORDER + "/queryCancelReason")
    Call<Res> queryCancelReason(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机发布接口
     */
    @POST(SERVER_DRIVER_LINE + "/save")
    Call<Res> driverLinePublish(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 乘客发布接口
     */
    @POST(SERVER_CUSTOMER_LINE + "/save")
    Call<Res> customerLinePublish(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机常用线路添加
     */
    @POST(SERVER_COMMON_LINE + "/save")
    Call<Res> commonLineAdd(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机常用线路查询
     */
    @POST(SERVER_COMMON_LINE + "/queryAll")
    Call<Res> commonLineAll(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机常用线路删除
     */
    @POST(SERVER_COMMON_LINE + "/delete")
    Call<Res> commonLineDelete(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 司机常用线路修改
     */
    @POST(SERVER_COMMON_LINE + "/update")
    Call<Res> commonLineUpdate(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 乘客到达终点
     */
    @POST(SERVER_ORDER + "/customerEnd")
    Call<Res> customerEnd(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 乘客到达起点
     */
    @POST(SERVER_ORDER + "/customerStart")
    Call<Res> customerStart(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询正在行驶的订单
     */
    @POST(SERVER_ORDER + "/underway")
    Call<Res> querySfcOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 查询订单详情
     */
    @POST(SERVER_ORDER + "/queryOrderDetail")
    Call<Res> queryOrderDetail(@Header("Authorization") String token, @Body Map<String, Object> body);

    /**
     * 订单查询
     */
    @POST(SERVER_ORDER + "/queryByCustomerLineId")
    Call<Res> queryByCustomerLineId(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *创建支付宝订单接口
     */
    @POST("alipay/signOrderInfo")
    Call<Res> signOrderInfo(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *创建微信订单接口
     */
    @POST("wxpay/unifiedorder")
    Call<Res> unifiedOrder(@Header("Authorization") String token, @Body Map<String, Object> body);


    /*
     *查询标签
     */
    @POST("evaluate/queryLabels")
    Call<Res> queryLabels(@Header("Authorization") String token, @Body Map<String, Object> body);
    /*
     *查询司机位置
     */
    @POST("driver/getLocation")
    Call<Res> getLocation(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *取消订单
     */
    @POST("order/cancel")
    Call<Res> sfCancel(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *查看所有订单信息
     */
    @POST("order/queryAllOrder")
    Call<Res> sfAllOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *订单评价
     */
    @POST("evaluate/save")
    Call<Res> evaluate(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *司机上报经纬度
     */
    @POST("driver/reportLocation")
    Call<Res> reportLocation(@Header("Authorization") String token, @Body Map<String, Object> body);


    /*
     *司机订单到达起点
     */
    @POST("order/driverStart")
    Call<Res> sfDriverArrive(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *司机订单到达终点
     */
    @POST("order/driverEnd")
    Call<Res> sfDriverArriveEnd(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *提交顺风车订单
     */
    @POST("order/save")
    Call<Res> saveOrder(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *客户余额支付
     */
    @POST("order/balancePay")
    Call<Res> sfBalancePay(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *客户获取其发布线路所匹配上的司机线路
     */
    @POST("match/getCustomerLine")
    Call<Res> getCustomerLine(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *查询顺风车发布的拼车线路是否有被成功匹配（乘客是否能够拼单）
     */
    @POST("match/getCustomerMatchedLine")
    Call<Res> customerMatchedLine(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *乘客订单到达终点
     */
    @POST("order/customerEnd")
    Call<Res> sfCustomerArrive(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *提交预计费用
     */
    @POST("customerLine/calcFixedPrice")
    Call<Res> calcFixedPrice(@Body Map<String, Object> body);

    /*
     *芝麻信用
     */
    @POST("ali/zhima")
    Call<Res> zhiMa(@Header("Authorization") String token, @Body Map<String, Object> body);

    /*
     *支付宝轮询
     */
    @POST("alipay/alipaySyncResult")
    Call<Res> alipaySyncResult(@Header("Authorization") String token, @Body Map<String, Object> body);

}
