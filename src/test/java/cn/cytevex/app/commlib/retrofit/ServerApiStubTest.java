package cn.cytevex.app.commlib.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.stub.server.StubServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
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
        server = StubServer.start(0);
        AppConfig.init();
        AppConfig.getInstance().setBuildType(AppConfig.RELEASE_APP_TYPE_BUILD);
        AppConfig.getInstance().setAppTypeConfig(AppConfig.RELEASE_APP_TYPE_CONFIG);
        AppConfig.getInstance().setApiVersion("v1.0");
        AppConfig.getInstance().setApiHeadVersion("v1.0.0");
        // A release build sends encrypted bodies, as BaseApplication.initRest chooses.
        api = new ServerApi(new BmkpRetrofit(RuntimeEnvironment.getApplication(), true, false));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginBySmsCodeReachesServerAndIsRead() throws Exception {
        Result sms = new Result();
        api.getSms(PHONE, sms);
        sms.await();
        assertNotNull(server.smsCode(PHONE));

        Result wrong = new Result();
        api.verifyLogin(PHONE, "wrong", "2.0.7", "device", "City", wrong);
        wrong.await();
        assertEquals(40022, wrong.code);

        Result login = new Result();
        api.verifyLogin(PHONE, server.smsCode(PHONE), "2.0.7", "device", "City", login);
        login.await();
        assertEquals(PHONE, login.data.getJSONObject("customer").getString("phone"));
    }

    @Test
    public void unknownEndpointFailsAsOnAServerWithoutIt() throws Exception {
        Result r = new Result();
        api.ccbQueryOrder("token", 1L, r);
        r.await();
        assertTrue(r.failure instanceof NullResponseException);
    }

    static class Result extends CallbackHandler {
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

        /** Runs the main looper while waiting: on the Android platform Retrofit answers there. */
        void await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 20000; done.getCount() > 0 && System.currentTimeMillis() < end; ) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, done.getCount());
        }
    }
}
