/*
 * One Retrofit POST to the bare getMgSign path, carrying an Authorization token and an untyped raw
 * Map body.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface EbikeApi {
	/**
	 * 上传lockcode，获取mgSign
	 */
	@POST("getMgSign")
	Call<Res> getMgSign(
            @Header("Authorization") String token,
			@Body Map params);

}
