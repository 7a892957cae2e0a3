/*
 * Runs ServerApi in plain JSON mode against a JDK HttpServer on a free loopback port. The server
 * records each request's path and body and replies with whatever text the test puts in answer. The
 * base URL goes in through the cytevex.api.url property, which is saved before each test and
 * restored after it. Result records whichever callback fires, and await() runs the main looper
 * until one does.
 */
package cn.cytevex.app.commlib.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.event.EventBindAlipay;

import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The plain JSON mode (debug builds) against a loopback server that answers what the test sets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class ServerApiPlainTest {
    private HttpServer server;
    private String oldUrl;
    /**
     * These fields are volatile because the server's handler thread writes path and body and reads
     * answer, while the test thread does the opposite.
     */
    private volatile String answer;
    private volatile String path;
    private volatile String body;
    private ServerApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress() to build
        // the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            path = ex.getRequestURI().getPath();
            body = read(ex.getRequestBody());
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // HttpServer takes -1 to mean no body at all, so an empty answer sends headers only;
            // this is how the empty-body case below is produced.
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        oldUrl = System.getProperty("cytevex.api.url");
        System.setProperty("cytevex.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The first false selects plain bodies; the stub test passes true here to get encrypted
        // ones.
        api = new ServerApi(new BmkpRetrofit(RuntimeEnvironment.getApplication(), false, false));
        // Sticky events left behind by earlier tests are dropped so they cannot stand in for the
        // ones this test expects.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (oldUrl == null) {
            System.clearProperty("cytevex.api.url");
        } else {
            System.setProperty("cytevex.api.url", oldUrl);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void sendsTheGivenParametersAndDeliversTheData() throws Exception {
        answer = "{\"success\":true,\"code\":0,\"msg\":\"ok\",\"data\":{\"menus\":[{\"name\":\"Fuel\"}]}}";
        Result r = new Result();
        api.queryAppMenuBusiness("City", "District", r);
        r.await();
        // The path carries the API version "v1.0" that CommlibTestApp sets.
        assertTrue(path, path.endsWith("/customer/v1.0/cytevex/owner/queryAppMenuBusiness"));
        JSONObject sent = new JSONObject(body);
        assertEquals("City", sent.getString("city"));
        assertEquals("District", sent.getString("district"));
        assertEquals("Fuel", r.data.getJSONArray("menus").getJSONObject(0).getString("name"));
    }

    @Test
    public void errorCodeAndEmptyBodyTakeTheFailurePaths() throws Exception {
        // An error code of 40300 goes to onError, and an EventBindAlipay must be posted while the
        // listener is registered.
        answer = "{\"success\":false,\"code\":40300,\"msg\":\"bind first\",\"data\":null}";
        Result r = new Result();
        BindListener bind = new BindListener();
        EventBus.getDefault().register(bind);
        api.queryAppMenuBusiness("City", "District", r);
        r.await();
        EventBus.getDefault().unregister(bind);
        assertEquals(40300, r.code);
        assertNotNull(bind.event);

        // An empty body makes the call end in onFailure with a NullResponseException rather than
        // in onError.
        answer = "";
        Result empty = new Result();
        api.queryAppMenuBusiness("City", "District", empty);
        empty.await();
        assertTrue(empty.failure instanceof NullResponseException);
    }

    // an open screen of another test may take the sticky event first, so the event is caught as it is posted
    public static class BindListener {
        volatile EventBindAlipay event;

        public void onEvent(EventBindAlipay e) {
            event = e;
        }
    }

    static class Result extends CallbackHandler {
        volatile boolean done;
        JSONObject data;
        int code;
        Throwable failure;

        @Override
        public void onSuccess(JSONObject data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            // Calling super keeps the base handler's own error handling, which the bind-event
            // check relies on.
            super.onError(code, msg);
            this.code = code;
            done = true;
        }

        @Override
        public void onFailure(Throwable t) {
            failure = t;
            done = true;
        }

        /** Callbacks come on the main looper on a device and on OkHttp's threads on a plain JVM. */
        void await() throws InterruptedException {
            // Polls for up to 20000 ms, idling the looper and sleeping 10 ms between checks, and
            // fails if no callback arrived.
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(done);
        }
    }
}
