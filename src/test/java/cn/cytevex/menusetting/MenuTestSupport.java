package cn.cytevex.menusetting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.stub.server.StubServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Signs a phone in at the server stand-in and keeps the user as the app does after login. */
final class MenuTestSupport {

    static User login(StubServer server, String phone) throws Exception {
        BaseApplication.getInstance().initRest();
        ServerApi api = BaseApplication.getInstance().getServerApi();
        final JSONObject[] data = new JSONObject[1];
        api.getSms(phone, new CallbackHandler());
        waitFor(() -> server.smsCode(phone) != null);
        api.verifyLogin(phone, server.smsCode(phone), "2.0.7", "device", "City", new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject d) {
                data[0] = d;
            }
        });
        waitFor(() -> data[0] != null);
        User user = new User();
        user.setId(data[0].getJSONObject("customer").getLong("id"));
        user.setPhone(phone);
        user.setSessionToken(data[0].getString("token"));
        user.setChatId(data[0].getString("chatId"));
        user.setSign(data[0].getString("sign"));
        BaseApplication.getInstance().getDBHelper().addUser(user);
        return user;
    }

    static void waitFor(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
