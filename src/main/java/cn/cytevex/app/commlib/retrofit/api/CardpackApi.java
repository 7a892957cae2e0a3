package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Card pack and fuel card calls. Every call sends the caller's token as the Authorization header,
 * together with an Object-valued body.
 */
public interface CardpackApi {
	
	/**
	 * Only cardList uses this prefix.
	 */
	String SERVER_ROUTE = "cardpack";
	/**
	 * The fuel card prefix has its own alipay and wxpay signing paths under it, separate from the
	 * top-level signing paths other interfaces use.
	 */
	String SERVER_FUEL = "fuelcard";
	/**
	 * 卡包 /app/cardpack/cardList
	 * 
	 * @param token
	 * @param params
	 * @return
	 */
	@POST(SERVER_ROUTE + "/cardList")
	Call<Res> cardList(@Header("Authorization") String token, @Body Map<String, Object> params);


	/**
	 * 加油卡充值配置
	 * 
	 * @param token
	 * @param params
	 * @return
	 */
	@POST(SERVER_FUEL + "/config")
	Call<Res> fuelcardConfig(@Header("Authorization") String token, @Body Map<String, Object> params);

	/**
	 * 加油卡充值记录
	 * 
	 * @param token
	 * @param params
	 * @return
	 */
	@POST(SERVER_FUEL + "/orderList")
	Call<Res> fuelcardRechargeRecord(@Header("Authorization") String token, @Body Map<String, Object> params);

	/**	 
	 * 加油卡收单
	 * @param token
	 * @param params
	 * @return
	 */
	@POST(SERVER_FUEL + "/pollingOrder")
	Call<Res> fuelcardSyncResult(@Header("Authorization") String token, @Body Map<String, Object> params);
	
	/**
	 * 阿里签约
	 * 
	 * @param token
	 * @param params
	 * @return
	 */
	@POST(SERVER_FUEL + "/alipay/signOrderInfo")
	Call<Res> signFuelcardOrderAli(@Header("Authorization") String token, @Body Map<String, Object> params);

	/**
	 * 微信签约
	 * 
	 * @param token
	 * @param params
	 * @return
	 */
	@POST(SERVER_FUEL + "/wxpay/signOrderInfo")
	Call<Res> signFuelcardOrderWX(@Header("Authorization") String token, @Body Map<String, Object> params);
	

}
