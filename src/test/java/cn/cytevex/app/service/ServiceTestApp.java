package cn.cytevex.app.service;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import com.facebook.soloader.SoLoader;

import java.util.HashMap;

import org.json.JSONObject;

import static org.junit.Assert.assertTrue;

/** The app's application for the service tests, with a user logged in on the server stand-in. */
public class ServiceTestApp extends CytevexApplication {

    @Override
    public void onCreate() {
        // Retrofit answers on the main thread only on Dalvik; the image pipeline has no natives here.
        System.setProperty("java.vm.name", "Dalvik");
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /** Points the API at the server, logs phone in and stores the user as the login screen does. */
    public static User login(StubServer server, String phone) {
        BaseApplication app = BaseApplication.getInstance();
        app.initRest();
        Answer sms = new Answer();
        app.getServerApi().getSms(phone, sms);
        sms.await();
        Answer login = new Answer();
        app.getServerApi().verifyLogin(phone, server.smsCode(phone), "2.0.7", "device", "北京市", login);
        User user = app.getParseHelper().parseLogin(login.await());
        app.getDBHelper().addUser(user);
        return user;
    }

    /** Creates an order on the server and keeps it locally, as creating it in the app does. */
    public static WalkOrder createOrder(User user) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startLatitude", "39.915");
        params.put("startLongtitude", "116.404");
        Answer created = new Answer();
        getInstance().getServerApi().createBatchOrder(user.getSessionToken(), params, created);
        WalkOrder order = getInstance().getParseHelper().parseWalkOrder(created.await().getJSONObject("order"));
        getInstance().getDBHelper().addWalkOrder(order);
        return order;
    }

    public static class Answer extends CallbackHandler {
        JSONObject data;
        boolean done;

        @Override
        public void onSuccess(JSONObject data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            done = true;
        }

        @Override
        public void onFailure(Throwable throwable) {
            done = true;
        }

        public JSONObject await() {
            try {
                assertTrue("timed out", AppHost.idleUntil(() -> done, 60000));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return data;
        }
    }
}
