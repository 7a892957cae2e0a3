/*
 * Sends the device's current position to the server on a repeating schedule. Each tick reads the
 * shared location and, only when it holds a valid fix, gathers speed, heading, time, fix type, the
 * stored user and a device token. It then calls ServerApi.reportLocation with the session token
 * taken at construction. The callback only logs the outcome.
 */
package cn.cytevex.app.commlib.task;

import android.content.Context;

import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 定时上报位置
 */

public class ReportLocationTask extends RepeatTask {

    private ServerApi serverApi;
    private DbHelper dbHelper;
    private Context context;
    private String token;


    public ReportLocationTask(TimeoutThreadPoolExecutor executor, long initialDelay, int repeatTimes, long repeatInterval, TimeUnit timeUnit,
                              Context context,
                              ServerApi serverApi,
                              DbHelper dbHelper) {
        super(executor, initialDelay, repeatTimes, repeatInterval, timeUnit);
        this.context = context;
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        // Read once, so a user must be stored before construction; the token stays fixed for the
        // life of the task.
        this.token = dbHelper.getUser().getSessionToken() ;
    }


    @Override
    public void run() {
        // With no valid fix the whole tick is skipped and nothing is sent.
        if (UserLocation.getInstance().isLocationSuccess()) {
            // The user is reread every tick, while the token is not; this must return non-null
            // whenever a fix exists.
            User user = dbHelper.getUser();

            double latitude = UserLocation.getInstance().getLatitude();
            double longitude = UserLocation.getInstance().getLongitude();
            double speed = UserLocation.getInstance().getSpeed();
            // Both values are truncated to int. For example, direction 90.7 gives direction 90 and
            // rotate 269, from 360 - 90.7 = 269.3.
            int rotate = (int) UserLocation.getInstance().getRotate();
            int direction = (int) UserLocation.getInstance().getDirection();
            // Drivers report type 1; every other user reports type 2.
            int mType = user.isDriver() ? 1 : 2;
            String mTime = UserLocation.getInstance().getTime();
            int locType = UserLocation.getInstance().getLocType();
            String deviceKey = AndyUtils.getDeviceToken(context);

            serverApi.reportLocation(token, mType, user.getId(), user.getPhone(), latitude, longitude, speed,
                    rotate, direction, mTime , locType, deviceKey, new ReportLocationCallback());
        }

    }

    /**
     * Only logs the outcome; a failed tick is not retried, and the next scheduled tick sends a
     * fresh position.
     */
    private class ReportLocationCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            LogHelper.d("tag", "reportLocation onSuccess");
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "reportLocation onError: " + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("tag", "reportLocation onFailure: " + throwable.getMessage());
        }

    }

    /**
     * Not used in this class; the schedule comes from the constructor arguments.
     */
    public static final int REPEAT_INTERVAL = 10000;
}
