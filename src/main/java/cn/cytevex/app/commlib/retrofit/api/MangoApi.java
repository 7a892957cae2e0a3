/*
 * Requests an account token by passing the app id, signature and timestamp as headers, and parses
 * the response straight into MangoToken rather than Res.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.models.MangoToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MangoApi {

    @POST("cloud/BMKP/account/token")
    Call<MangoToken> getMango(@Header("mg-appId") String dynamicAppId,
                            @Header("mg-sign") String sign,
                            @Header("mg-ts") String timeStamp,
                            @Body Map body);
}
