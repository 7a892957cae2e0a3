/*
 * Runs the on-map screen for an active bike trip. Entering shows the bike number, hides the home
 * menu and centre marker, starts an on-screen trip clock and starts a repeating job that reports
 * the user's position for the order's device. Leaving undoes those steps. The order comes in
 * through setBikeOrder, which must be called before onEnter for the number to appear. A
 * BIKE_ORDER_COMPLETE event ends the trip: the mode asks the home map to return home and opens the
 * payment page with the finished order.
 */
package cn.cytevex.app.home.mode;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.event.BikeOrderEvent;
import cn.cytevex.app.commlib.models.BikeOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.TimerHandler;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.widget.ModeContentActionBar;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class BikeOrderMode extends BusinessMode {

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;

    @Bind(R.id.chronometer)
    Chronometer chronometer;

    @Bind(R.id.tv_bike_number)
    TextView tvBikeNumber;
    @Bind(R.id.tv_total_cost)
    TextView tvTotalCost;

    /*循环发送的handler*/
    private TimerHandler mTimerHandler;
    private BikeOrder bikeOrder;
    /**
     * Formats the report time in the device's default time zone, and one instance is shared by
     * every location push.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @OnClick(R.id.ib_location)
    public void myLocation(View v) {
        animateCameraToLocation();
    }

    @OnClick(R.id.ib_service)
    public void service(View v) {
    }

    public BikeOrderMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        View.inflate(getContext(), R.layout.view_bike_order, this);
        ButterKnife.bind(this, this);
        modeActionBar.setTitle("单车行程");

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            // 根据计时器时间变换自定义显示时间
            @Override
            public void onChronometerTick(Chronometer c) {

                // Puts the hour part from getFormatHour in front of the chronometer's own %s text.
                // It is recomputed on every tick, so the padding follows the trip as it crosses
                // hour boundaries.
                c.setFormat(getFormatHour() + "%s");
            }
        });

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {

            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {

            }
        });
    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);

    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Without an order, the number label keeps whatever text the layout gave it.
        if (bikeOrder != null) {
            tvBikeNumber.setText("BMKP" + bikeOrder.getDeviceId());
        }
        homeMap.sendMessage(HomeManager.CMD_HIDE_MAIN_MENU);
        homeMap.sendMessage(HomeManager.CMD_HIDE_CENTER_MARKER);
        // Resetting the base to now means the clock measures time since this mode was entered, not
        // any start time carried by the order.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        // The field holds only the newest handler, so an earlier one is cancelled here before it
        // is replaced; once replaced, it could no longer be reached to stop it.
        if (mTimerHandler != null) {

            mTimerHandler.cancel();
        }
        mTimerHandler = new TimerHandler();
        // Scheduled with 0 and 30000 milliseconds. Each run calls pushUserLocation, which may
        // return without sending anything.
        mTimerHandler.schedule(new Runnable() {
            @Override
            public void run() {
                pushUserLocation();
            }
        }, 0, 30000L);
    }

    @Override
    public void onExit() {
        super.onExit();
        // Reverses the menu and marker commands sent in onEnter, so the home screen looks as it
        // did before the trip.
        homeMap.sendMessage(HomeManager.CMD_SHOW_MAIN_MENU);
        homeMap.sendMessage(HomeManager.CMD_SHOW_CENTER_MARKER);
        chronometer.stop();

        // Stops location reports once the trip screen is left. The same handler is discarded and
        // replaced on the next onEnter.
        if (mTimerHandler != null) {
            mTimerHandler.cancel();
        }
    }

    @Override
    public boolean processMessage(Message msg) {
        return false;
    }

    public String getFormatHour() {

        // Whole hours since the chronometer base, using integer division: 3,725,000 ms gives 3725
        // s, then 62 min, then 1 hour.
        int xiaoshi = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000 / 60 / 60);
        // Pads the chronometer's text, which is MM:SS below one hour and H:MM:SS from one hour on.
        // At 0 hours, "00:" + "05:12" gives 00:05:12. At 3 hours, "0" + "3:05:12" gives 03:05:12.
        // At 12 hours nothing is added.
        return xiaoshi <= 0 ? "00:" : xiaoshi < 10 ? "0" : "";
    }

    /*行程完成通知*/
    public void onEventMainThread(BikeOrderEvent event) {

        switch (event) {
            case BIKE_ORDER_COMPLETE:
                // Removing the sticky copy stops the same completion from being delivered again to
                // a subscriber that registers later and reopening the payment page.
                EventBus.getDefault().removeStickyEvent(event);
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_HOME, 1);
                Bundle orderBundle = new Bundle();
                orderBundle.putSerializable(BikeOrder.class.getSimpleName(), event.getBikeOrder());
                // The order travels in the Bundle under the key "BikeOrder", the class's simple
                // name, so the payment page must read it back with that key.
                ARouterUtil.router(getBaseActivity(), "/Bike/BikePayActivity", orderBundle);
                break;
        }
    }

    public void setBikeOrder(BikeOrder bikeOrder) {
        this.bikeOrder = bikeOrder;
    }

    /*推送用户位置*/
    private void pushUserLocation() {
        // A location report needs the stored user's session token, so nothing is sent while no
        // user is stored.
        User user = getDBHelper().getUser();
        if (user == null) {
            return;
        }
        // Any push whose latitude or longitude is exactly 0.0 is skipped.
        if (UserLocation.getInstance().getLatitude() == 0.0 || UserLocation.getInstance().getLongitude() == 0.0) {
            return;
        }

        final Calendar calendar = Calendar.getInstance();
        String time = sdf.format(calendar.getTime());
        // Sends the latitude, the longitude, the order's device id and the formatted time, and the
        // outcome goes to pushLocationCallBack.
        getApi().receiveLocation(user.getSessionToken(), UserLocation.getInstance().getLatitude(), UserLocation.getInstance().getLongitude(), bikeOrder.getDeviceId(), time, pushLocationCallBack);
    }


    /**
     * Each outcome is only logged after the base handling, so this callback never resends a failed
     * report.
     */
    CallbackHandler pushLocationCallBack = new CallbackHandler() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            LogHelper.info(TAG, "PushLocationCallBack onSuccess : " + jsonObject.toString());
        }

        @Override
        public void onError(int statusCode, String errDesc) {
            super.onError(statusCode, errDesc);
            LogHelper.info(TAG, "PushLocationCallBack onError :" + errDesc);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.info(TAG, "PushLocationCallBack onFailure :" + throwable.toString());
        }
    };

}
