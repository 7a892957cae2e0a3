/*
 * Runs ServerApi with encrypted bodies against the stub server returned by AppHost.prepare. The
 * application here is the bare Android Application, so each test sets up AppConfig by hand first.
 * The tests request an SMS code, get error 40022 for a wrong code and then log in with the
 * server's code. A call to an endpoint the stub does not serve must end in NullResponseException.
 */
package cn.cytevex.app.commlib.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerApiStubTest {
    private static final String PHONE = "13800000002";
    private StubServer server;
    private ServerApi api;

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
        // No CommlibTestApp runs here, so the config that BmkpRetrofit reads has to be set up
        // before it is built.
        AppConfig.init();
        AppConfig.getInstance().setBuildType(AppConfig.RELEASE_APP_TYPE_BUILD);
        AppConfig.getInstance().setAppTypeConfig(AppConfig.RELEASE_APP_TYPE_CONFIG);
        AppConfig.getInstance().setApiVersion("v1.0");
        AppConfig.getInstance().setApiHeadVersion("v1.0.0");
        // A release build sends encrypted bodies, as BaseApplication.initRest chooses.
        api = new ServerApi(new BmkpRetrofit(RuntimeEnvironment.getApplication(), true, false));
    }

    @Test
    public void loginBySmsCodeReachesServerAndIsRead() throws Exception {
        call(r -> api.getSms(PHONE, r));
        assertNotNull(server.smsCode(PHONE));
        // The SMS call must finish before the code is read, because call() waits for each answer.
        assertEquals(40022, call(r -> api.verifyLogin(PHONE, "wrong", "2.0.7", "device", "City", r)).code);

        JSONObject login = call(r -> api.verifyLogin(PHONE, server.smsCode(PHONE), "2.0.7", "device", "City", r)).data;
        assertEquals(PHONE, login.getJSONObject("customer").getString("phone"));
    }

    @Test
    public void unknownEndpointFailsAsOnAServerWithoutIt() throws Exception {
        assertTrue(call(r -> api.ccbQueryOrder("token", 1L, r)).failure instanceof NullResponseException);
    }

    /** Makes a call and runs the main looper until it answers: on the Android platform Retrofit answers there. */
    private static Result call(Consumer<Result> request) throws InterruptedException {
        Result r = new Result();
        request.accept(r);
        // Alternates idling the main looper with a 10 ms wait on the latch, for up to 20000 ms in
        // all.
        for (long end = System.currentTimeMillis() + 20000; r.done.getCount() > 0 && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            r.done.await(10, TimeUnit.MILLISECONDS);
        }
        // A count still at 1 means none of the three callbacks arrived in time.
        assertEquals(0, r.done.getCount());
        return r;
    }

    static class Result extends CallbackHandler {
        /**
         * Counted down once by whichever of onSuccess, onError or onFailure fires.
         */
        final CountDownLatch done = new CountDownLatch(1);
        JSONObject data;
        int code;
        Throwable failure;

        @Override
        public void onSuccess(JSONObject data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            this.code = code;
            done.countDown();
        }

        @Override
        public void onFailure(Throwable t) {
            failure = t;
            done.countDown();
        }
    }
}
