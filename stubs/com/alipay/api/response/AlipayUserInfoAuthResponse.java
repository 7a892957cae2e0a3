// Stand-in for the Alipay open API's AlipayUserInfoAuthResponse.
package com.alipay.api.response;

public class AlipayUserInfoAuthResponse {
    private final String body;

    public AlipayUserInfoAuthResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
