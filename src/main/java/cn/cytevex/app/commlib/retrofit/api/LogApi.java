/*
 * Posts a log record as a raw map to a fixed path, with no Authorization header.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogApi {

    @POST("cytevex/log/addLog")
    Call<Res> addLog(@Body Map body);

}
