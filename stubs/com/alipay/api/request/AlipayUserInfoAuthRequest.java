// Stand-in for the Alipay open API's AlipayUserInfoAuthRequest.
package com.alipay.api.request;

public class AlipayUserInfoAuthRequest {
    public void setReturnUrl(String returnUrl) {
    }

    public void setBizContent(String bizContent) {
    }
}
