// Stand-in for the Alipay open API's DefaultAlipayClient: builds the signed (RSA2) GET page URL locally,
// as the SDK's pageExecute does; it never contacts the gateway.
package com.alipay.api;

import android.util.Base64;

import com.alipay.api.request.AlipayUserInfoAuthRequest;
import com.alipay.api.response.AlipayUserInfoAuthResponse;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DefaultAlipayClient implements AlipayClient {
    private final String serverUrl, appId, privateKey, format, charset;

    public DefaultAlipayClient(String serverUrl, String appId, String privateKey, String format, String charset,
                               String alipayPublicKey) {
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.privateKey = privateKey;
        this.format = format;
        this.charset = charset;
    }

    @Override
    public AlipayUserInfoAuthResponse pageExecute(AlipayUserInfoAuthRequest request, String httpMethod) throws Exception {
        if (!"GET".equalsIgnoreCase(httpMethod)) throw new IllegalArgumentException("only GET is supported");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", appId);
        p.put("method", AlipayUserInfoAuthRequest.METHOD);
        p.put("format", format);
        p.put("charset", charset);
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        p.put("version", "1.0");
        if (request.getReturnUrl() != null) p.put("return_url", request.getReturnUrl());
        if (request.getBizContent() != null) p.put("biz_content", request.getBizContent());
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (content.length() > 0) content.append('&');
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(key);
        signer.update(content.toString().getBytes(charset));
        p.put("sign", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        StringBuilder url = new StringBuilder(serverUrl).append('?');
        for (Map.Entry<String, String> e : p.entrySet()) {
            url.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), charset)).append('&');
        }
        url.setLength(url.length() - 1);
        return new AlipayUserInfoAuthResponse(url.toString());
    }
}
