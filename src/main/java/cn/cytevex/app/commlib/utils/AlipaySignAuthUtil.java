package cn.cytevex.app.commlib.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.bmkp.app.aes.config.BmkpPayConfig;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayUserInfoAuthRequest;
import com.alipay.api.response.AlipayUserInfoAuthResponse;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlipaySignAuthUtil {
    /**
     * These four mode values are what the routed screen receives under the
     * "AlipayAuthoriseActivity" extra; 1 to 3 each have one entry method, and 4 is only sent
     * together with an orderId.
     */
    public final static int ALIPAY_AUTHORISE_ZMXY = 1;//芝麻信用分
    public final static int ALIPAY_AUTHORISE_USER_INFO = 2;//支付宝账户信息
    public final static int ALIPAY_AUTHORISE_AGREEMENT = 3;//授权支付协议
    public final static int ALIPAY_AUTHORISE_AGREEMENT_WITH_PAY = 4;//授权同时支付

    public final static String AUTH_ZHIMA="auth_zhima";
    public final static String AUTH_USER="auth_user";

    public static void alipayAuthoriseZmxy(Activity mActivity){
        Bundle bundle=new Bundle();
        bundle.putInt("AlipayAuthoriseActivity",ALIPAY_AUTHORISE_ZMXY);
        ARouterUtil.router(mActivity, "/MenuSetting/AlipayAuthoriseActivity", bundle);
    }

    public static void alipayAuthoriseUserInfo(Activity mActivity){
        Bundle bundle=new Bundle();
        bundle.putInt("AlipayAuthoriseActivity",ALIPAY_AUTHORISE_USER_INFO);
        ARouterUtil.router(mActivity, "/MenuSetting/AlipayAuthoriseActivity", bundle);
    }

    public static void alipayAuthoriseAgreement(Activity mActivity){
        Bundle bundle=new Bundle();
        bundle.putInt("AlipayAuthoriseActivity",ALIPAY_AUTHORISE_AGREEMENT);
        ARouterUtil.router(mActivity, "/MenuSetting/AlipayAuthoriseActivity", bundle);
    }
    /**
     * Same bundle as alipayAuthoriseAgreement(Activity); the only difference is that intentCode is
     * passed as the extra argument to ARouterUtil.router.
     */
    public static void alipayAuthoriseAgreementForResult(Activity mActivity,int intentCode){
        Bundle bundle=new Bundle();
        bundle.putInt("AlipayAuthoriseActivity",ALIPAY_AUTHORISE_AGREEMENT);
        ARouterUtil.router(mActivity, "/MenuSetting/AlipayAuthoriseActivity", bundle,intentCode);
    }
    /**
     * Overload that switches the mode to ALIPAY_AUTHORISE_AGREEMENT_WITH_PAY and adds the order id
     * under "orderId".
     */
    public static void alipayAuthoriseAgreement(Activity mActivity,String orderId){
        Bundle bundle=new Bundle();
        bundle.putInt("AlipayAuthoriseActivity",ALIPAY_AUTHORISE_AGREEMENT_WITH_PAY);
        bundle.putString("orderId",orderId);
        ARouterUtil.router(mActivity, "/MenuSetting/AlipayAuthoriseActivity", bundle);
    }

    public final static String ALI_PAY_GATE= "https://openapi.alipay.com/gateway.do";
    public final static String return_url = "yourappscheme://app.example";
    /**
     * Prefix for the link built in applyAlipayUserInfoAuth; the target URL is appended after
     * "url=" and must already be URL-encoded.
     */
    public final static String ALI_APPSTART = "alipays://platformapi/startapp?appId=20000067&url=";
    public final static String ALI_WEB_APPSTART = "http://d.alipay.com/i/index.htm?iframeSrc=";
    // 商户appid
    static  final String APP_ID = "YOUR_ALIPAY_APP_ID";
    // 字符编码格式
    static   final String CHARSET = "UTF-8";

    // 请求类型
    static   final String FORMAT = "JSON";
    /**
     * 验证支付宝客服端是否存在
     *
     * @param context
     * @return
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static void applyAlipayUserInfoAuth(final Context context, String authType) {
        // The client signs with RSA_PRIVATE and verifies with RSA_PUBLIC, both read from
        // BmkpPayConfig.getInstall().mAli at call time.
        AlipayClient alipayClient = new DefaultAlipayClient(ALI_PAY_GATE, APP_ID, BmkpPayConfig.getInstall().mAli.RSA_PRIVATE, FORMAT, CHARSET, BmkpPayConfig.getInstall().mAli.RSA_PUBLIC);
        AlipayUserInfoAuthRequest request = new AlipayUserInfoAuthRequest();
        request.setReturnUrl(return_url);

        // The scopes list always holds two entries, the caller's authType first; for example
        // "auth_user" gives ["auth_user","auth_user_year"].
        List<String> scopes = new ArrayList<String>();
        scopes.add(authType);
        scopes.add("auth_user_year");

        Map<String, Object> bizContent = new HashMap<String, Object>();
        bizContent.put("scopes", scopes);
        bizContent.put("is_mobile", "true");
        bizContent.put("customer_form", "form_user_auth");
        bizContent.put("state", "123");

        Gson gson = new Gson();
        // Gson turns the map into a JSON object string, e.g.
        // {"scopes":[...],"is_mobile":"true",...}; HashMap gives no fixed key order.
        request.setBizContent(gson.toJson(bizContent));
        try {
            // With "GET", pageExecute builds and signs the request locally, and the response body
            // holds the complete gateway URL instead of a server reply.
            AlipayUserInfoAuthResponse response = alipayClient.pageExecute(request, "GET");

            String url = response.getBody();
            System.out.println(url);

            // 通过支付宝客户端打开授权页面
            String signUrl = ALI_APPSTART + URLEncoder.encode(url, "utf-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(signUrl));
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
