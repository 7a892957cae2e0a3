// Stand-in for the Alipay open API's AlipayUserInfoAuthRequest.
package com.alipay.api.request;

public class AlipayUserInfoAuthRequest {
    public static final String METHOD = "alipay.user.info.auth";

    private String returnUrl, bizContent;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }
}
