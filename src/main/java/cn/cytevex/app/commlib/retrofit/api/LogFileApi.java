/*
 * Uploads a log file as a prebuilt multipart body, which Retrofit sends unchanged with its own
 * multipart content type.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogFileApi {

    /**
     * 上传日志文件
     */
    @POST("logserver/appLog/fileUpload")
    Call<Res> uploadLogFile(@Body MultipartBody body);

}
