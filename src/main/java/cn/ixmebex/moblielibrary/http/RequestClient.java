/*
 * Sends up to six GETs in a row, each opened by HttpClient.open with the same header value and
 * network, and stops at the first response that is not a 3xx carrying a Location header. That
 * response, as HttpClient.read returns it, is the result. Six redirects in a row end the loop and
 * return null. An IOException from any hop is rethrown as an IllegalStateException with the same
 * message.
 */
package cn.ixmebex.moblielibrary.http;

import android.content.Context;
import android.net.Network;

import cn.ixmebex.moblielibrary.common.ApiConstants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a carrier auth address, over the given cellular network when there is one, following
 * redirects by hand so that each hop stays on that network.
 */
public class RequestClient {
    private static final int MAX_REDIRECTS = 5;
    private static final RequestClient INSTANCE = new RequestClient();

    public static RequestClient getInstance() {
        return INSTANCE;
    }

    public String sendRequest(Context context, String uri, String netHeader, Network network) {
        HttpURLConnection conn = null;
        try {
            String address = uri;
            // i runs from 0 to MAX_REDIRECTS inclusive, so there is one first request plus at most
            // five redirects.
            for (int i = 0; i <= MAX_REDIRECTS; i++) {
                conn = HttpClient.open(address, netHeader, network);
                conn.setRequestMethod(ApiConstants.getMethodGet());
                conn.setInstanceFollowRedirects(false);
                int code = conn.getResponseCode();
                String location = conn.getHeaderField(ApiConstants.getHeaderLocation());
                // Integer division picks out any 3xx code, e.g. 302 / 100 is 3. A 3xx without a
                // Location header is read as the final response.
                if (code / 100 == 3 && location != null) {
                    // Each redirected connection is closed here before the next hop; the finally
                    // block closes only the last one.
                    conn.disconnect();
                    // Resolves a relative Location against the current address, so a bare path
                    // keeps the current scheme and host.
                    address = new URL(new URL(address), location).toString();
                    continue;
                }
                return HttpClient.read(conn);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
