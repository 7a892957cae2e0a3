/*
 * Records one app analytics event, such as a launch, a login, an order step or an estimated route,
 * with where and by whom it happened. run() takes a snapshot of the shared location, using 0,0 and
 * an empty city when there is no valid fix, and of the stored user. It passes the snapshot to
 * UploadRunnable on a new thread. That thread calls ServerApi.addLog with the snapshot plus an
 * emulator flag and the device IP. The callback only defers to CallbackHandler, so the result has
 * no effect here.
 */
package cn.cytevex.app.commlib.task;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.IpGetUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.RootUtil;

import org.json.JSONObject;

/**
 * @Description : 记录应用日志
 */
public class AddLogTask implements Runnable {

    private static final String TAG = AddLogTask.class.getSimpleName();
    /**
     * 首次登录
     */
    public static final int LOG_TYPE_FIRST_LOGIN = 0;
    /**
     * 启动app
     */
    public static final int LOG_TYPE_LAUNCH = 1;
    /**
     * 每次登录
     */
    public static final int LOG_TYPE_LOGIN = 2;
    /**
     * 快速叫车发送地址成功
     */
    public static final int LOG_TYPE_CREATE_WYC_ORDER = 4;
    /**
     * 快叫车司机到达起点
     */
    public static final int LOG_TYPE_WALKER_ARRIVE_START = 5;
    /**
     * 快叫车司机到达终点
     */
    public static final int LOG_TYPE_WALKER_ARRIVE_END = 6;
    /**
     * 支付成功
     */
    public static final int LOG_TYPE_PAY_SUCCESS = 7;
    /**
     * 预估路线
     */
    public static final int LOG_TYPE_ESTIMATED_ROUTE = 8;

    /**
     * One of the LOG_TYPE_* constants, passed to the server unchanged; no constant uses the value
     * 3.
     */
    private int logType; //日志类型
    /**
     * Stays null when the one-argument constructor is used; the route fields stay null unless the
     * five-argument constructor is used.
     */
    private Long orderId; //订单号

    private String recommendedLine; // 记录路线
    private String recommendedDistance; // 路线里程
    private String recommendedTime; // 路线时间

    public AddLogTask(int logType) {
        this.logType = logType;
    }

    public AddLogTask(int logType, Long orderId) {
        this.logType = logType;
        this.orderId = orderId;
    }

    public AddLogTask(int logType, Long orderId, String recommendedLine, String distance, String time) {
        this.logType = logType;
        this.orderId = orderId;
        this.recommendedLine = recommendedLine;
        this.recommendedDistance = distance;
        this.recommendedTime = time;
    }

    @Override
    public void run() {
        // These defaults are what the server receives when isLocationSuccess() is false.
        double lat = 0f;
        double lng = 0f;
        String cityName = "";
        if (UserLocation.getInstance().isLocationSuccess()) {
            lat = UserLocation.getInstance().getLatitude();
            lng = UserLocation.getInstance().getLongitude();
            cityName = UserLocation.getInstance().getCityName();
        }
        // A null user, for example when nobody is logged in, gives a null customer id and an empty
        // phone instead of failing.
        User user = BaseApplication.getInstance().getDBHelper().getUser();
        Long customerId = user != null ? user.getId() : null;
        String customerPhone = user != null ? user.getPhone() : "";
        LogHelper.info(TAG, "addLog");
        UploadRunnable runnable = new UploadRunnable(logType, orderId, customerId, customerPhone, cityName, lat, lng
                , recommendedLine, recommendedDistance, recommendedTime);
        // The upload runs on its own thread, so run() returns before the server call is made.
        new Thread(runnable).start();  // 上传日志
    }

    /**
     * Holds values fixed when AddLogTask.run() executed, so later changes to UserLocation or to
     * the user do not alter what is uploaded.
     */
    public static class UploadRunnable implements Runnable {

        int logType;
        Long orderId; //订单号
        Long cusId;
        String phone;
        String city;
        double lat;
        double lng;


        String recommendedLine; // 记录路线
        String recommendedDistance; // 路线里程
        String recommendedTime; // 路线时间

        public UploadRunnable(int type, Long orderId, Long cusId, String phone,
                              String city, double lat, double lng,
                              String recommendedLine,
                              String recommendedDistance,
                              String recommendedTime
        ) {
            this.logType = type;
            this.orderId = orderId;
            this.cusId = cusId;
            this.phone = phone;
            this.city = city;
            this.lat = lat;
            this.lng = lng;

            this.recommendedLine = recommendedLine;
            this.recommendedDistance = recommendedDistance;
            this.recommendedTime = recommendedTime;
        }

        @Override
        public void run() {
            // The emulator check and the IP lookup happen here on the upload thread, at send time
            // rather than at snapshot time.
            BaseApplication.getInstance().getServerApi().addLog(logType, orderId, cusId, phone, city, lat, lng,
                    RootUtil.isEmulator(BaseApplication.getInstance()),
                    IpGetUtil.getIPAddress(BaseApplication.getInstance()),
                    recommendedLine, recommendedDistance, recommendedTime,
                    new AddLogCallback());
        }

        /**
         * Every override only calls the base handler; any logging or error display comes from
         * CallbackHandler itself.
         */
        private class AddLogCallback extends CallbackHandler {


            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }


        }
    }


}
