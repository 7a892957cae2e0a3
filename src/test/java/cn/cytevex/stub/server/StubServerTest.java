package cn.cytevex.stub.server;

import static org.junit.Assert.assertEquals;

import cn.bmkp.app.aes.AESSecurityUtil;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StubServerTest {
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void orderIsKeptAndMovedByCancelOnly() throws Exception {
        post("customer/v1.0/cytevex/owner/verifycode", null, "phone", "13800000001");
        Map login = (Map) post("customer/v1.0/cytevex/owner/verifylogin", null, "phone", "13800000001",
                "verify_code", server.smsCode("13800000001")).get("data");
        String token = (String) login.get("token");
        Map order = (Map) ((Map) post("wyc/v1.0/cytevex/owner/createBatchOrder", token, "startLatitude", "30.5",
                "startLongtitude", "114.3", "startAddress", "A@@Gate 1").get("data")).get("order");
        String id = String.valueOf(((Number) order.get("id")).longValue());

        assertEquals(200.0, post("wyc/v1.0/cytevex/owner/cancelUnacceptOrder", token, "orderId", id).get("code"));
        Map queried = (Map) ((Map) post("wyc/v1.0/cytevex/owner/queryOrderByID", token, "orderId", id).get("data")).get("order");
        assertEquals("A@@Gate 1", queried.get("startAddress"));
        assertEquals(-3.0, queried.get("status"));
        assertEquals(40032.0, post("wyc/v1.0/cytevex/owner/payByBalance", token, "orderId", id).get("code"));
        assertEquals(40101.0, post("wyc/v1.0/cytevex/owner/queryOrderByID", "other", "orderId", id).get("code"));
    }

    @Test
    public void unknownEndpointAnswers404() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "customer/v1.0/no/such").openConnection();
        c.setRequestMethod("POST");
        assertEquals(404, c.getResponseCode());
    }

    /** Posts the body AES-encoded as the app's converter does and reads the decoded envelope. */
    private static Map post(String path, String token, String... kv) throws Exception {
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("encrypt-body", "APP");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(AESSecurityUtil.encrypt(new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int n; (n = in.read()) >= 0; ) {
                out.write(n);
            }
        }
        return new Gson().fromJson(AESSecurityUtil.decrypt(out.toString("UTF-8")), Map.class);
    }
}
