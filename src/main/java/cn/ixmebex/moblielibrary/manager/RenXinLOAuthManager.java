/*
 * Keeps one process-wide manager that forwards validation requests and stop calls to an
 * IOAuthValidation, created as OAuthValidationImpl and recreated on demand after being cleared.
 * requestValidation and requestValidationMf pass a null extData to the delegate. stopHttpAsyncTask
 * stops the delegate's task and clears both the delegate and the singleton, so the next
 * getInstance builds a fresh manager. The debug setters write static settings held elsewhere, so
 * they affect every caller.
 */
package cn.ixmebex.moblielibrary.manager;

import android.content.Context;

import cn.ixmebex.moblielibrary.Listener.IOAuthValidation;
import cn.ixmebex.moblielibrary.Listener.ResponseCakllBackListener;
import cn.ixmebex.moblielibrary.api.ApiUrls;
import cn.netauth.sdk.config.DebugConfig;

public class RenXinLOAuthManager {
    /**
     * Cleared by stopHttpAsyncTask, after which getInstance makes a new instance.
     */
    private static RenXinLOAuthManager sInstance;
    /**
     * Set to null by stopHttpAsyncTask; the request methods recreate it, while the stop methods do
     * nothing when it is null.
     */
    IOAuthValidation mIOAuthValidation = new OAuthValidationImpl();

    private RenXinLOAuthManager() {
    }

    /**
     * 单例模式
     */
    public static synchronized RenXinLOAuthManager getInstance() {
        // Once an instance exists it is returned as is, so every caller shares one delegate until
        // stopHttpAsyncTask resets it.
        if (sInstance == null) {
            synchronized (RenXinLOAuthManager.class) {
                if (sInstance == null) {
                    sInstance = new RenXinLOAuthManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 发起验证请求
     *
     * @param context
     * @param phoneNum
     * @param token
     * @param appSecret
     */
    public void requestValidation(Context context, String phoneNum, String token, String appSecret, ResponseCakllBackListener listener) {
        getValidationLoginMobile(context, phoneNum, token, null, appSecret, listener);
    }

    /**
     * 发起验证请求
     *
     * @param context
     * @param phoneNum
     * @param token
     * @param appSecret
     */
    public void requestValidationMf(Context context, String phoneNum, String token, String verifySecretKey, String appSecret, ResponseCakllBackListener listener) {
        getValidationLoginMobileMf(context, phoneNum, token, null, verifySecretKey, appSecret, listener);
    }

    /**
     * 发起验证请求 内测
     *
     * @param phoneNum
     * @param token
     * @param appSecret
     */
    private void requestValidationTestAppSecretMf(Context context, String phoneNum, String token, String extData, String verifySecretKey, String appSecret, final ResponseCakllBackListener listener) {
        // Same as requestValidationMf, but forwards the caller's extData instead of null.
        getValidationLoginMobileMf(context, phoneNum, token, extData, verifySecretKey, appSecret, listener);
    }

    /**
     * 交给验证实现执行请求
     *
     * @param context
     * @param phoneNum
     * @param token
     */
    private void getValidationLoginMobileMf(Context context, String phoneNum, String token, String extData, String verifySecretKey, String appSecret, final ResponseCakllBackListener listener) {
        if (mIOAuthValidation == null) {
            mIOAuthValidation = new OAuthValidationImpl();
        }
        mIOAuthValidation.validateLoginMobileMf(context, phoneNum, token, extData, verifySecretKey, appSecret, listener);
    }

    /**
     * 交给验证实现执行请求
     *
     * @param context
     * @param phoneNum
     * @param token
     */
    private void getValidationLoginMobile(Context context, String phoneNum, String token, String extData, String appSecret, final ResponseCakllBackListener listener) {
        if (mIOAuthValidation == null) {
            mIOAuthValidation = new OAuthValidationImpl();
        }
        mIOAuthValidation.validateLoginMobile(context, phoneNum, token, extData, appSecret, listener);
    }

    /**
     * 开启日志  内测使用
     *
     * @param debug 是否开启日志
     */
    public void setDebugMode(boolean debug) {
        DebugConfig.setDebugMode(debug);
    }


    /**
     * 手机提交地址 内测
     *
     * @param url
     */
    public void setMobileTestPostData(String url) {
        // Writes a static field, so the url applies to every manager instance until it is set
        // again.
        ApiUrls.debugMode = url;
    }

    /**
     * 停止移动数据切换
     */
    public void stopToggleMobilePostData() {

        // After stopHttpAsyncTask has cleared the delegate, this call does nothing, since no new
        // delegate is created here.
        if (mIOAuthValidation != null) {
            mIOAuthValidation.stopMobileDataToggle();

        }
    }

    /**
     * 停止异步请求并释放单例
     */
    public void stopHttpAsyncTask() {
        if (mIOAuthValidation != null) {
            mIOAuthValidation.stopAsyncTask();
            mIOAuthValidation = null;
        }
        // A manager reference already held by a caller keeps working with a lazily recreated
        // delegate, while getInstance returns a new manager.
        sInstance = null;
    }
}
