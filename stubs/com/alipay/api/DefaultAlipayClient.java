// Stand-in for the Alipay open API's DefaultAlipayClient: there is no Alipay sign-in here, so an
// authorisation page cannot be had and pageExecute refuses.
package com.alipay.api;

import com.alipay.api.request.AlipayUserInfoAuthRequest;
import com.alipay.api.response.AlipayUserInfoAuthResponse;

public class DefaultAlipayClient implements AlipayClient {
    public DefaultAlipayClient(String serverUrl, String appId, String privateKey, String format, String charset,
                               String alipayPublicKey) {
    }

    @Override
    public AlipayUserInfoAuthResponse pageExecute(AlipayUserInfoAuthRequest request, String httpMethod) throws Exception {
        throw new Exception("Alipay authorisation unavailable");
    }
}
