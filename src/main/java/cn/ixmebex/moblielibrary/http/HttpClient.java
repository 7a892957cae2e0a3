/*
 * All four public calls go through post, which opens a connection with fixed timeouts and headers,
 * writes the form body, reads the whole answer as text and disconnects. The singleton holds no
 * fields, so concurrent calls share no state in this class. Only postPrecheck can pass a Network,
 * and open uses it only when netHeader equals the code-21 constant.
 */
package cn.ixmebex.moblielibrary.http;

import android.content.Context;
import android.net.Network;

import cn.ixmebex.moblielibrary.api.ApiUrls;
import cn.ixmebex.moblielibrary.common.ApiConstants;
import cn.ixmebex.moblielibrary.common.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * POSTs of the one-tap login API. Bodies are form-encoded parameters; answers are JSON text.
 * IO failures are rethrown unchecked so that AuthRequestTask maps their message to an error.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** Pre-gets the phone number of the SIM. */
    public String postRequest(Context context, String url, TreeMap<String, Object> params, String netHeader, String phone) {
        // Passes no Network, so open takes the default route whatever netHeader is.
        return post(url, RequestParams.buildQueryString(params), netHeader, null);
    }

    /** Carrier pre-check over the cellular network: token and state. */
    public String postPrecheck(Context context, JSONObject params, String url, String netHeader, String state, String token, Network network) {
        // The body is built from state and token alone; network lets open route it over that
        // network when netHeader matches.
        TreeMap<String, Object> body = new TreeMap<String, Object>();
        body.put(ApiConstants.getKeyState(), state);
        body.put(ApiConstants.getKeyToken(), token);
        return post(url, RequestParams.buildQueryString(body), netHeader, network);
    }

    /** Asks a login token with the signed device parameters. */
    public String postData(TreeMap<String, Object> params, String appSecret) {
        // Posted to the getToken path built by ApiUrls with no network header, so it goes over the
        // default route.
        return post(ApiUrls.buildUrl("dysdk/servernewapi/getToken"), RequestParams.buildQueryString(params), null, null);
    }

    public void postErrorLog(TreeMap<String, Object> params, String url) {
        // The answer is read and dropped, but IO failures still surface as IllegalStateException.
        post(url, RequestParams.buildQueryString(params), null, null);
    }

    private String post(String url, String body, String netHeader, Network network) {
        HttpURLConnection conn = null;
        try {
            conn = open(url, netHeader, network);
            conn.setRequestMethod(ApiConstants.getMethodPost());
            conn.setDoOutput(true);
            // The stream is closed in finally even when the write fails; read then waits for the
            // response.
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes(ApiConstants.getCharsetName()));
            } finally {
                out.close();
            }
            return read(conn);
        } catch (IOException e) {
            // The unchecked rethrow keeps the IOException's message as its own and the exception
            // as its cause.
            throw new IllegalStateException(e.getMessage(), e);
        } finally {
            // Runs on success and on failure alike; on success, read has already disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static HttpURLConnection open(String url, String netHeader, Network network) throws IOException {
        URL u = new URL(url);
        // "21": route over the cellular network found for this request
        HttpURLConnection conn = (HttpURLConnection) (network != null && ApiConstants.getErrorCode21().equals(netHeader)
                ? network.openConnection(u) : u.openConnection());
        // The same timeout applies to connecting and to each read.
        conn.setConnectTimeout(ApiConstants.getTimeoutMillis());
        conn.setReadTimeout(ApiConstants.getTimeoutMillis());
        conn.setRequestProperty(ApiConstants.getHeaderContentType(), ApiConstants.getContentTypeText());
        // Asks for the connection to be closed after the answer instead of being kept for reuse.
        conn.setRequestProperty(ApiConstants.getHeaderConnection(), ApiConstants.getConnectionClose());
        return conn;
    }

    static String read(HttpURLConnection conn) throws IOException {
        // Status codes of 400 and above carry their body on the error stream, so error answers are
        // returned as text rather than thrown; a null error stream gives an empty string.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        return out.toString(ApiConstants.getCharsetName());
    }
}
