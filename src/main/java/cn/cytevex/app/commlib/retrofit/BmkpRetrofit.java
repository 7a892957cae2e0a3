/*
 * Builds Retrofit service interfaces for the app's backend services, each bound to a base address
 * from ServerApiUrl. Most getters share one lazily created OkHttpClient. It is built on the first
 * such call with the constructor's encryption and Chuck flags and a RetryAndChangeIpInterceptor
 * over a pair of addresses. getMangoApi and getBaiduMapApi instead build a separate client on
 * every call, with the encrypt-body header off. Every client adds JSON and app-version headers,
 * and encrypted services parse bodies with CustomConverterFactory alone while plain ones put
 * NullOnEmptyConverterFactory before Gson.
 */
package cn.cytevex.app.commlib.retrofit;

import android.content.Context;

import cn.bmkp.app.aes.api.Converter.CustomConverterFactory;
import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.retrofit.api.BaiduMapApi;
import cn.cytevex.app.commlib.retrofit.api.BikeApi;
import cn.cytevex.app.commlib.retrofit.api.BusApi;
import cn.cytevex.app.commlib.retrofit.api.CardpackApi;
import cn.cytevex.app.commlib.retrofit.api.CharterCarApi;
import cn.cytevex.app.commlib.retrofit.api.CustomerApi;
import cn.cytevex.app.commlib.retrofit.api.EbikeApi;
import cn.cytevex.app.commlib.retrofit.api.InterCityApi;
import cn.cytevex.app.commlib.retrofit.api.LegworkApi;
import cn.cytevex.app.commlib.retrofit.api.LogApi;
import cn.cytevex.app.commlib.retrofit.api.LogFileApi;
import cn.cytevex.app.commlib.retrofit.api.MangoApi;
import cn.cytevex.app.commlib.retrofit.api.NewSellApi;
import cn.cytevex.app.commlib.retrofit.api.OverseaApi;
import cn.cytevex.app.commlib.retrofit.api.PositionApi;
import cn.cytevex.app.commlib.retrofit.api.SFCApi;
import cn.cytevex.app.commlib.retrofit.api.TaxiApi;
import cn.cytevex.app.commlib.retrofit.api.TestApi;
import cn.cytevex.app.commlib.retrofit.api.WycApi;

import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BmkpRetrofit {
    /**
     * Shared by all getters except getMangoApi and getBaiduMapApi. It stays null until the first
     * of them runs, after which its interceptor addresses and header flag stay fixed for this
     * instance.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Only read when a client is built, and only passed to ChuckInterceptor.
     */
    private Context mContext;
    /**
     * Decides both the encrypt-body header on the shared client and which converter factories most
     * getters install.
     */
    private boolean isEncrypt;
    /**
     * When true, every built client also gets a ChuckInterceptor that shows a notification.
     */
    private boolean openChuck;

    /**
     * No client is built here; getters create it lazily, so both flags must be chosen at
     * construction.
     */
    public BmkpRetrofit(Context context, boolean isEncrypt, boolean openChuck) {
        this.mContext = context;
        this.isEncrypt = isEncrypt;
        this.openChuck = openChuck;
    }

    /**
     * Most getters repeat this shape: build the shared client if missing, then a new Retrofit on
     * the service's base URL. A fresh Retrofit and service proxy are made on each call. With
     * isEncrypt false, Retrofit asks factories in the order added, so NullOnEmptyConverterFactory
     * sees each type before Gson.
     */
    public InterCityApi getInterCityApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getInterCityServerAddress())
                .client(mOkHttpClient);
        // This branch only changes converters; the encrypt-body header was fixed when the shared
        // client was built.
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(InterCityApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the bus server address.
     */
    public BusApi getBusApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getBusServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(BusApi.class);
    }

    /**
     * Uses the customer server address, which getCardpackApi also uses.
     */
    public CustomerApi getCustomerApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getCustomerServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(CustomerApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the oversea server address.
     */
    public OverseaApi getOverseaApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getOverseaServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(OverseaApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the Wyc server address.
     */
    public WycApi getWycApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getWycServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(WycApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the bike server address.
     */
    public BikeApi getBikeApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getBikeServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(BikeApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the SFC server address.
     */
    public SFCApi getSFCApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getSFCServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(SFCApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the taxi server address.
     */
    public TaxiApi getTaxiApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getTaxiServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(TaxiApi.class);
    }

    /**
     * Uses the log server address but the same shared client, so log calls pass through the same
     * interceptors and headers as other calls.
     */
    public LogApi getLogApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getLogServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(LogApi.class);
    }

    /**
     * 上传日志文件的Retrofit
     *
     * @return LogFileApi
     */
    public LogFileApi getLogFileApi() {
        // Unlike the other getters, the base URL is the interface server address itself. That is
        // the same primary address given to the shared client's RetryAndChangeIpInterceptor.
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getInterfaceServerIP())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(LogFileApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the legwork server address.
     */
    public LegworkApi getLegworkApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getLegworkServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(LegworkApi.class);
    }

    /**
     * Shares the customer server address and shared client with getCustomerApi, but exposes a
     * different interface.
     */
    public CardpackApi getCardpackApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getCustomerServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(CardpackApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the new-sell server address.
     */
    public NewSellApi getNewSellApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getNewSellServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(NewSellApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the charter server address.
     */
    public CharterCarApi getCharterCarApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getCharterServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(CharterCarApi.class);
    }

    /**
     * Builds a new client on every call rather than using the shared one. The interceptor gets the
     * Mango address as both its first and second address. getClient receives false, so no
     * encrypt-body header is sent, yet the converter still follows isEncrypt. With isEncrypt true,
     * NullOnEmptyConverterFactory then sits before CustomConverterFactory.
     */
    public MangoApi getMangoApi() {
        String firstIp = ServerApiUrl.getMangoServerIP();
        String secondIP = firstIp;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(firstIp)
                .client(getClient(mContext, false, openChuck, new RetryAndChangeIpInterceptor(firstIp, secondIP)));
        builder.addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(getConverter(isEncrypt));
        Retrofit retrofit = builder.build();
        return retrofit.create(MangoApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the ebike server address.
     */
    public EbikeApi getEBikeApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getEbikeServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(EbikeApi.class);
    }

    /**
     * initTestOkHttpClient runs only when no client exists yet. If another getter ran first on
     * this instance, the test API uses that shared client and its regular addresses. If this runs
     * first, every later getter shares the test client.
     */
    public TestApi getTestApi() {
        if (mOkHttpClient == null) {
            initTestOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getTestInterfaceServerIP())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(TestApi.class);
    }

    /**
     * Same shape as getInterCityApi, on the position server address.
     */
    public PositionApi getPositionApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getPositionServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        Retrofit retrofit = builder.build();
        return retrofit.create(PositionApi.class);
    }

    /**
     * Also builds a new client per call. The HTTPS address serves as both the base URL and the
     * interceptor's first address, and the HTTP address is its second. The converter pair is plain
     * regardless of isEncrypt, and no encrypt-body header is sent.
     */
    public BaiduMapApi getBaiduMapApi() {
        String firstIp = ServerApiUrl.getBaiduMapApiHttpsAddress();
        String secondIP = ServerApiUrl.getBaiduMapApiHttpAddress();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(firstIp)
                .client(getClient(mContext, false, openChuck, new RetryAndChangeIpInterceptor(firstIp, secondIP)));
        builder.addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(getConverter(false));
        Retrofit retrofit = builder.build();
        return retrofit.create(BaiduMapApi.class);
    }

    /**
     * 初始化OkHttpClient
     */
    private void initOkHttpClient(Context context, boolean isEncrypt, boolean openChuck) {
        // Pairs the interface server address with the reserve address in the interceptor; the
        // repeated null check means only the first call builds the client.
        if (mOkHttpClient == null) {
            String retrofitUrl = ServerApiUrl.getInterfaceServerIP();
            String reserveUrl = ServerApiUrl.getReserveInterfaceServerIP();
            mOkHttpClient = getClient(context, isEncrypt, openChuck,
                    new RetryAndChangeIpInterceptor(retrofitUrl, reserveUrl));
        }
    }

    /**
     * 初始化OkHttpClient
     */
    private void initTestOkHttpClient(Context context, boolean isEncrypt, boolean openChuck) {
        // Passes the test address as both addresses, so the interceptor gets no separate reserve.
        if (mOkHttpClient == null) {
            String retrofitUrl = ServerApiUrl.getTestInterfaceServerIP();
            String reserveUrl = ServerApiUrl.getTestInterfaceServerIP();
            mOkHttpClient = getClient(context, isEncrypt, openChuck,
                    new RetryAndChangeIpInterceptor(retrofitUrl, reserveUrl));
        }
    }

    /**
     * 构建一个新的OkHttpClient
     */
    private OkHttpClient getClient(Context context, boolean isEncrypt, boolean openChuck, Interceptor retryAndChangeIpInterceptor) {
        // Connect and read timeouts are 20 s each, dispatcher threads end after 20 s idle, and the
        // pool keeps at most 5 idle connections, each closed after 15 s idle.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .dispatcher(getOkHttpDispatcher(20))
                .connectionPool(new ConnectionPool(5, 15, TimeUnit.SECONDS))
                .addNetworkInterceptor(new Interceptor() {
                    // As a network interceptor it runs after the application interceptors added
                    // below. Chuck therefore records requests before these headers are added,
                    // while every attempt sent on the network carries them.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();
                        Request.Builder requestBuilder = originalRequest.newBuilder();

                        Headers.Builder headerBuilder = originalRequest.headers().newBuilder();
                        // Headers.Builder.add appends rather than replaces, so a request that
                        // already has Content-Type or app-version ends up with two values.
                        headerBuilder.add("Content-Type", "application/json");
                        headerBuilder.add("app-version", AppConfig.getInstance().getApiHeadVersion());
                        // This is getClient's isEncrypt parameter captured by the anonymous class,
                        // not the field, so the Mango and Baidu map clients never add it.
                        if (isEncrypt) {
                            headerBuilder.add("encrypt-body", "APP");
                        }

                        requestBuilder.headers(headerBuilder.build());
                        originalRequest = requestBuilder.build();
                        return chain.proceed(originalRequest);
                    }
                });
        // Application interceptors run in the order added, so this interceptor wraps Chuck, and
        // Chuck sees each request it passes on.
        if (retryAndChangeIpInterceptor != null) {
            builder.addInterceptor(retryAndChangeIpInterceptor);
        }
        if (openChuck) {
            // showNotification(true) makes Chuck post a notification through the given context for
            // captured traffic.
            builder.addInterceptor(new ChuckInterceptor(context).showNotification(true));
        }
        return builder.build();
    }

    private Converter.Factory getConverter(boolean isEncrypt) {
        // CustomConverterFactory is used alone for encrypted services, GsonConverterFactory for
        // plain ones.
        return isEncrypt ? CustomConverterFactory.create() : GsonConverterFactory.create();
    }

    /**
     * okhttp3 Dispatcher 设置
     */
    private Dispatcher getOkHttpDispatcher(long keepAliveSecond) {
        // Core size 0, an unbounded maximum and a SynchronousQueue mean each task goes straight to
        // an idle or new thread, never to a queue. With keepAliveSecond of 20, a thread idle for
        // 20 seconds ends. Threads are named "OkHttp Dispatcher" and are not daemons, and the
        // Dispatcher still applies its own request limits on top of this pool.
        ExecutorService executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, keepAliveSecond, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false));
        return new Dispatcher(executorService);
    }
}
