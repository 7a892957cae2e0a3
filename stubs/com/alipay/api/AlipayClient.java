// Stand-in for the Alipay open API client's AlipayClient.
package com.alipay.api;

import com.alipay.api.request.AlipayUserInfoAuthRequest;
import com.alipay.api.response.AlipayUserInfoAuthResponse;

public interface AlipayClient {
    AlipayUserInfoAuthResponse pageExecute(AlipayUserInfoAuthRequest request, String httpMethod) throws Exception;
}
