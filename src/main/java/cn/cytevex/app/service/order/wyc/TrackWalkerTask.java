/*
 * Polls the server for a walker's position by phone and publishes it as a `TrackWalkerEvent`. The
 * constructor hands the scheduling values to `RepeatTask` and keeps the API, token and phone. Each
 * `run` sends one request with a fresh callback. A usable position is published with code 0 and
 * the reply's phone. A zero coordinate or an error reply gives code -1, and a failed call gives
 * -2, each with the tracked phone.
 */
package cn.cytevex.app.service.order.wyc;

import cn.cytevex.app.commlib.event.TrackWalkerEvent;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.cyritra.thread.RepeatTask;
import com.cyritra.thread.TimeoutThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackWalkerTask extends RepeatTask {

    private static final String TAG = "bmkp--" + TrackWalkerTask.class.getSimpleName();

    private ServerApi serverApi;

    private String token;

    private String walkPhone;

    public TrackWalkerTask(TimeoutThreadPoolExecutor executor, long delay, int repeatCount, long repeatedDelay,
                           TimeUnit timeUnit, ServerApi serverApi, DbHelper dbHelper, ParseHelper parseHelper,
                           String token, String walkPhone) {
        super(executor, delay, repeatCount, repeatedDelay, timeUnit);
        this.serverApi = serverApi;
        this.token = token;
        this.walkPhone = walkPhone;
    }

    @Override
    public void run() {
        serverApi.trackWalker(token, walkPhone, new WalkerTrackCallBack());
    }

    class WalkerTrackCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            LogHelper.info(TAG, "WalkerTrackCallBack onSuccess");
            super.onSuccess(data);
            try {
                // Coordinates arrive as strings and are parsed to doubles. A missing key throws
                // `JSONException`, which is only logged, so no event goes out for that reply.
                String phone = data.getString("phone");
                double latitude = Double.parseDouble(data.getString("latitude"));
                double longtitude = Double.parseDouble(data.getString("longtitude"));
                // A zero in either coordinate counts as no position. For example, latitude 31.2
                // with longitude 0 sends code -1 under `walkPhone`, not the reply's phone.
                if (latitude != 0d && longtitude != 0d)
                    EventUtil.sendEvent(new TrackWalkerEvent(phone, 0, latitude, longtitude));
                else
                    EventUtil.sendEvent(new TrackWalkerEvent(walkPhone, -1));
            } catch (JSONException e) {
                e.printStackTrace();
                LogHelper.info(TAG, "WalkerTrackCallBack onSuccess catch Exception");
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.info(TAG, "WalkerTrackCallBack onError");
            EventUtil.sendEvent(new TrackWalkerEvent(walkPhone, -1));
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.info(TAG, "WalkerTrackCallBack onFailure");
            EventUtil.sendEvent(new TrackWalkerEvent(walkPhone, -2));
        }
    }
}
