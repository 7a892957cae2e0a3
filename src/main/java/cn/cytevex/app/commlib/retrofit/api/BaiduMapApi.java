/*
 * Declares a Retrofit GET to location/ip returning a BaiduMapLocationIp, plus constant values
 * whose names match its ak, coor and mcode query parameters.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.models.BaiduMapLocationIp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaiduMapApi {

    String AK = "YOUR_BAIDU_MAP_AK";
    /**
     * bd09ll asks for Baidu's own BD-09 latitude and longitude coordinates.
     */
    String COOR = "bd09ll";
    String MCODE = "8F:D5:59:FC:C1:9C:08:53:E5:F8:A9:E2:01:E6:F4:EC:52:90:05:10;cn.cytevex.app";

    /***
     * 百度地图 IP 定位
     *
     * ak    用户申请的AK
     * coor  输出的百度api类型
     * mcode 开发者申请ak时的“mcode”参数值，或开发者安全码
     * */
    @GET("location/ip")
    Call<BaiduMapLocationIp> locationIp(@Query("ak") String ak ,@Query("coor") String coor, @Query("mcode") String mcode);
}
