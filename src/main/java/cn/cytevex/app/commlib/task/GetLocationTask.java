/*
 * Polls the server on a repeating schedule for the location of the user given by id, phone and
 * type. Each run calls ServerApi.getLocation with the session token captured in the constructor.
 * On success the reply's "locationInfo" value is parsed with Gson into a LocationModel and posted
 * as a LocationEvent. Errors and failures are only logged.
 */
package cn.cytevex.app.commlib.task;

import cn.cytevex.app.commlib.event.LocationEvent;
import cn.cytevex.app.commlib.models.LocationModel;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时获取指定用户的位置
 */

public class GetLocationTask extends RepeatTask {

    private ServerApi serverApi;
    private String token;
    private long id;
    private String phone;
    private int type;

    public GetLocationTask(TimeoutThreadPoolExecutor executor, long initialDelay, int repeatTimes, long repeatInterval, TimeUnit timeUnit,
                           ServerApi serverApi,
                           DbHelper dbHelper,
                           long id,
                           String phone,
                           int type
    ) {
        // The base RepeatTask receives the executor and timing; this class supplies only the
        // per-tick work in run().
        super(executor, initialDelay, repeatTimes, repeatInterval, timeUnit);
        this.serverApi = serverApi;
        this.id = id;
        this.phone = phone;
        this.type = type;
        // The token is read once, so dbHelper.getUser() must be non-null when the task is built,
        // and a later re-login does not change the token this task sends.
        token = dbHelper.getUser().getSessionToken();
    }

    @Override
    public void run() {
        serverApi.getLocation(token, type, id, phone, new GetLocationCallback());
    }

    /**
     * Returns null when the reply has no "locationInfo" key or when reading it throws
     * JSONException; otherwise the key's string value is handed to Gson.
     */
    private LocationModel parseGetLocation(JSONObject data) {
        LocationModel locationModel = null;
        try {
            Gson gson = new Gson();
            if (data.has("locationInfo")) {
                locationModel = gson.fromJson(data.getString("locationInfo"),LocationModel.class);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return locationModel;
    }

    private class GetLocationCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            LocationModel locationModel = parseGetLocation(data);
            // The event is posted even when parsing gave null, so subscribers receive
            // LocationEvent objects with a null model.
            EventUtil.sendEvent(new LocationEvent(locationModel));
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "getLocation onError: " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("tag", "getLocation onFailure: " + throwable.getMessage());
        }

    }

    /**
     * Not used in this class; the interval actually applied is the repeatInterval and TimeUnit
     * passed to the constructor.
     */
    public static final int REPEAT_INTERVAL = 10000;
}
