/*
 * Four Retrofit POSTs under the nocklock route for bike location upload, device info, nearby bikes
 * and unlocking. Each takes a Map<String, String> body, and every call except nearbyBikes also
 * sends the caller's token in the Authorization header.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BikeApi {
    /**
     * Every path in this interface is built by concatenating onto this constant, so changing it
     * moves all four endpoints together.
     */
    String SERVER_ROUTE = "nocklock";

    /**
     * 寻车位置上传
     */
    @POST(SERVER_ROUTE + "/receiveLocation")
    Call<Res> receiveLocation(@Header("Authorization") String token,
            @Body Map<String, String> map);

    /**
     * 设备信息查询
     */
    @POST(SERVER_ROUTE + "/getDeviceInfo")
    Call<Res> getDeviceInfo(@Header("Authorization") String token,
            @Body Map<String, String> map);

    /**
     * 临近的车
     */
    @POST(SERVER_ROUTE + "/nearbyBikes")
    Call<Res> nearbyBikes(@Body Map<String, String> map);

    /**
     * 开锁
     */
    @POST(SERVER_ROUTE + "/openLock")
    Call<Res> openLock(@Header("Authorization") String token,
            @Body Map<String, String> map);
}
