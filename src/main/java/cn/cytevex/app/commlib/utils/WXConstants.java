/*
 * Holds fixed WeChat payment settings as public string constants: the app ID, merchant ID and API
 * key.
 */
package cn.cytevex.app.commlib.utils;

/**
 * 微信支付常量类
 *
 */
public class WXConstants {
    /**
     * 微信APPID
     */
    public static final String APP_ID         = "YOUR_WECHAT_APP_ID";
    /**
     * 商户ID
     */
    public static final String MCH_ID         = "YOUR_MCH_ID";
    public static final String API_KEY        = "YOUR_API_KEY";

}
