/*
 * OkHttp interceptor that retries a failed or unsuccessful call, switching the request URL between
 * two hosts on each retry. When both hosts are set, every retry replaces whichever host string
 * appears in the URL with the other, so successive attempts alternate. When either host is empty,
 * the same request is resent unchanged. Retries stop at the first successful response or after the
 * retry limit, and the caller gets the last response or exception.
 */
package cn.cytevex.app.commlib.retrofit;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeIpInterceptor implements Interceptor {

    private static final String TAG = RetryAndChangeIpInterceptor.class.getSimpleName();

    /**
     * Extra attempts after the first; the two-argument constructor sets 3, so up to 4 calls in
     * all.
     */
    int retryCount;
    String firstIP;
    String secondIP;

    /**
     * @param firstIPHost 第一个ip
     * @param secondIPHost 第二个ip
     * @param maxRetry 最大重试次数
     */
    public RetryAndChangeIpInterceptor(String firstIPHost, String secondIPHost, int maxRetry) {
        firstIP = firstIPHost;
        secondIP = secondIPHost;
        retryCount = maxRetry;
    }

    /**
     *
     * @param firstIPHost 第一个ip
     * @param secondIPHost 第二个ip
     */
    public RetryAndChangeIpInterceptor(String firstIPHost, String secondIPHost) {
        firstIP = firstIPHost;
        secondIP = secondIPHost;
        retryCount = 3;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "first request URL: " + request.url().toString());

        Response response = null;
        boolean isException = false;
        Exception lastException = null;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            isException = true;
            lastException = e;
        }
        int tryCount = 0;
        // The exception flag is checked first, so a null response left by a throwing attempt is
        // never dereferenced; isSuccessful() is true only for codes 200 to 299.
        while ((isException || !response.isSuccessful()) && tryCount < this.retryCount) {
            isException = false;
            if (response != null) {
                // The discarded response must be closed first; an earlier response left open makes
                // the next proceed() fail.
                response.close();
                response = null;
            }
            String url = request.url().toString();

            if(TextUtils.isEmpty(firstIP) || TextUtils.isEmpty(secondIP)){
                tryCount++;
                try {
                    response = chain.proceed(request);
                } catch (Exception e) {
                    isException = true;
                    lastException = e;
                }
            }else {
                //change server
                if (url.contains(firstIP)) {
                    url = url.replace(firstIP, secondIP);
                } else if (url.contains(secondIP)) {
                    url = url.replace(secondIP, firstIP);
                }

                request = request.newBuilder()
                        .url(url)
                        .build();
                // tryCount is logged before it is incremented, so the first retry logs 0.
                Log.d(TAG, "Request is not successful - " + tryCount + "  url: " + url);

                tryCount++;
                try {
                    response = chain.proceed(request);
                } catch (Exception e) {
                    isException = true;
                    lastException = e;
                }
            }

        }
        // Null when the last attempt threw; its exception is then passed on, any other than an
        // IOException as the cause of one. Otherwise the latest response obtained is returned,
        // even if it was unsuccessful.
        if(response == null) {
            if (lastException instanceof IOException) {
                throw (IOException) lastException;
            }
            throw new IOException(lastException);
        }
        return response;
    }
}
