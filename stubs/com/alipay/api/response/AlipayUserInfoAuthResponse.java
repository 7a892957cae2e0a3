// Stand-in for the Alipay open API's AlipayUserInfoAuthResponse (never made here: the client refuses).
package com.alipay.api.response;

public class AlipayUserInfoAuthResponse {
    public String getBody() {
        return null;
    }
}
