/*
 * Background Android service that reacts to bus events by running data tasks. Event methods named
 * onEventMainThread run on the main thread. An app launch runs config queries and a menu refresh.
 * For a logged-in user it also either restores in-progress orders or refreshes the session token,
 * depending on how old the token is. Login, logout, menu, ride business and token refresh events
 * each start their own tasks. The bus registration made in onCreate is removed in onDestroy.
 */
package cn.cytevex.app.service.task;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.cytevex.app.commlib.base.BaseService;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.EventAppLaunch;
import cn.cytevex.app.commlib.event.EventLogin;
import cn.cytevex.app.commlib.event.EventRefreshMenu;
import cn.cytevex.app.commlib.event.EventRefreshWycBusiness;
import cn.cytevex.app.commlib.event.TaxiOrderEvent;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.task.AddLogTask;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.service.order.ebike.QueryMangoTokenTask;
import cn.cytevex.app.service.order.event.MangoTokenRefreshEvent;
import cn.cytevex.app.service.order.sfc.QueryPublishLineTask;
import cn.cytevex.app.service.order.sfc.QuerySfcOrderTask;
import cn.cytevex.app.service.task.appdata.BluetoothWaitTimeTask;
import cn.cytevex.app.service.task.appdata.BusCityTask;
import cn.cytevex.app.service.task.appdata.CharterOrderInProgressTask;
import cn.cytevex.app.service.task.appdata.ECarFromCodeTask;
import cn.cytevex.app.service.task.appdata.LegworkOrderInProgressTask;
import cn.cytevex.app.service.task.appdata.MenuBusinessTask;
import cn.cytevex.app.service.task.appdata.OrderInProgressTask;
import cn.cytevex.app.service.task.appdata.PayModeTask;
import cn.cytevex.app.service.task.appdata.QueryQrCodeTask;
import cn.cytevex.app.service.task.appdata.RefreshTokenTask;
import cn.cytevex.app.service.task.appdata.WycBusinessTask;

import de.greenrobot.event.EventBus;

/**
 * 后台执行各种任务
 *
 */
public class CYTEVEXTaskService extends BaseService {
    final static String TAG = "BMKP--" + CYTEVEXTaskService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.info(TAG, "onCreate()");
        // Handlers named onEventMainThread run on the main thread. Registration is undone in
        // onDestroy. Sticky, so the launch event the home posted before this service was created
        // still arrives.
        EventBus.getDefault().registerSticky(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable. The service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed. The intent is never read, so
        // a null intent on restart does no harm.
        return START_STICKY;
    }

    //用户登录登出处理
    public void onEventMainThread(EventLogin event) {
        // On login, restores in-progress orders of the three kinds handled here. If a stored user
        // row exists, it also queries the token with that user's phone and session token.
        if (event.isLogin) {
            LogHelper.info(TAG, "cancel all polling task by user login");
            OrderInProgressTask task = new OrderInProgressTask();
            task.run();
            CharterOrderInProgressTask charterOrderInProgressTask = new CharterOrderInProgressTask();
            charterOrderInProgressTask.run();

            LegworkOrderInProgressTask legworkOrderInProgressTask = new LegworkOrderInProgressTask();
            legworkOrderInProgressTask.run();

            User user = this.getDBHelper().getUser();
            if (user != null) {
                new QueryMangoTokenTask(user.getPhone(), getApi(), user.getSessionToken(), getPreferenceHelper()).run();
            }
        } else {
            LogHelper.info(TAG, "cancel all polling task by user logout");
            // Logout only posts a TaxiOrderEvent with the value 1; no task is run.
            EventUtil.sendEvent(new TaxiOrderEvent(1));
        }
    }

    public void onEventMainThread(EventRefreshMenu eventRefreshMenu) {
        // Sticky events stay cached on the bus and would be delivered again on the next sticky
        // registration. The event is handed to EventUtil.removeEvent before the task runs.
        EventUtil.removeEvent(eventRefreshMenu);
        LogHelper.info(TAG, "onEventMainThread(EventRefreshMenu eventRefreshMenu)");
        MenuBusinessTask menuBusinessTask =
                new MenuBusinessTask(eventRefreshMenu.cityName, eventRefreshMenu.district);
        menuBusinessTask.run();


    }

    //启动请求
    public void onEventMainThread(EventAppLaunch event) {
        EventUtil.removeEvent(event);
        LogHelper.info(TAG, "onEventMainThread(EventAppLaunch appLaunch)");


        BluetoothWaitTimeTask walkerHelpTimeTask = new BluetoothWaitTimeTask();
        walkerHelpTimeTask.run();

        BusCityTask busCityTask = new BusCityTask();
        busCityTask.run();

        QueryQrCodeTask queryQrCodeTask = new QueryQrCodeTask();
        queryQrCodeTask.run();

        //埋点日志
        Handler handler = new Handler();
        AddLogTask addLogTask = new AddLogTask(1);
        handler.postDelayed(addLogTask, 10 * 1000);

        //ecar-from轮训
        ECarFromCodeTask eCarFromCodeTask = new ECarFromCodeTask();
        eCarFromCodeTask.run();

        PayModeTask openPayModeTask = new PayModeTask();
        openPayModeTask.run();

        // The sticky events posted by refreshMenu come back to this service's own EventRefreshMenu
        // and EventRefreshWycBusiness handlers, because it is registered.
        refreshMenu();

        User user = this.getDBHelper().getUser();
        // A phone and a session token are both needed, otherwise no order or token task runs.
        if (user != null && !TextUtils.isEmpty(user.getPhone())
                && !TextUtils.isEmpty(user.getSessionToken())) {
            long saveTokenTime = this.getPreferenceHelper().getSaveTokenTime();
            // Ten days is 1000*60*60*24*10 = 864000000 ms, which still fits in an int. A token
            // saved 3 days ago restores orders. One saved 11 days ago, or a save time of 0, takes
            // the token refresh branch instead, and the order tasks do not run then.
            if (System.currentTimeMillis() - saveTokenTime < 1000 * 60 * 60 * 24 * 10) {
                //保存时间小于十天，不刷新令牌
                OrderInProgressTask task = new OrderInProgressTask();
                task.run();

                LegworkOrderInProgressTask legworkStartOrderTask = new LegworkOrderInProgressTask();
                legworkStartOrderTask.run();

                CharterOrderInProgressTask charterOrderInProgressTask = new CharterOrderInProgressTask();
                charterOrderInProgressTask.run();

                QuerySfcOrderTask querySfcOrderTask = new QuerySfcOrderTask(getApi(), getDBHelper());
                querySfcOrderTask.run();

                QueryPublishLineTask publishLineTask = new QueryPublishLineTask(getApi(), getDBHelper());
                publishLineTask.run();
            } else {
                RefreshTokenTask refreshTokenTask = new RefreshTokenTask(user.getSessionToken());
                refreshTokenTask.run();
            }
        }
    }

    /**
     * Uses the located city and district when location succeeded. Otherwise it uses the last
     * chosen city from preferences. If neither is available, nothing is posted, so neither the
     * menu nor the ride business is refreshed.
     */
    private void refreshMenu() {
        //定位成功，使用当前城市
        if (UserLocation.getInstance().isLocationSuccess()) {
            EventBus.getDefault().postSticky(new EventRefreshMenu(
                    UserLocation.getInstance().getCityName(),
                    UserLocation.getInstance().getDistrict()));

            //刷新网约车
            EventBus.getDefault().postSticky(
                    new EventRefreshWycBusiness(UserLocation.getInstance().getCityName()));
        } else {
            //定位失败，读取上次的选择

            if (!TextUtils.isEmpty(getPreferenceHelper().getChooseCityName())) {
                EventBus.getDefault().postSticky(new EventRefreshMenu(
                        getPreferenceHelper().getChooseCityName(),
                        getPreferenceHelper().getChooseDistrict()));

                //刷新网约车
                EventBus.getDefault().postSticky(
                        new EventRefreshWycBusiness(getPreferenceHelper().getChooseCityName()));
            }
        }
    }

    /**
     * Only the city name is used. The district has no part in this refresh.
     */
    public void onEventMainThread(EventRefreshWycBusiness eventRefreshMenu) {
        EventUtil.removeEvent(eventRefreshMenu);
        LogHelper.info(TAG, "onEventMainThread(EventRefreshMenu eventRefreshMenu)");
        WycBusinessTask wycBusinessTask =
                new WycBusinessTask(eventRefreshMenu.cityName);
        wycBusinessTask.run();
    }

    public void onEventMainThread(MangoTokenRefreshEvent event) {
        EventUtil.removeEvent(event);

        User user = this.getDBHelper().getUser();
        // Unlike the launch path, only the phone is checked. An empty session token is passed on
        // as it is.
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
            new QueryMangoTokenTask(user.getPhone(), getApi(), user.getSessionToken(), getPreferenceHelper()).run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus registration made in onCreate, so no handler runs on a destroyed
        // service.
        EventUtil.unregister(this);
        LogHelper.info(TAG, "onDestroy()");
    }
}
