package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 用户接口
 */
public interface PositionApi {

    /**
     * This prefix has two segments and no trailing slash, so setPos resolves to
     * "cytevex/owner/setPos" under the base URL.
     */
    String SERVER_ROUTE = "cytevex/owner";

    /**
     * 用户设置地址接口
     */
    @POST(SERVER_ROUTE + "/setPos")
    Call<Res> setPos(@Header("Authorization") String token, @Body Map<String, Object> body);
}
