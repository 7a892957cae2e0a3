/*
 * Runs the home-map screen for finding and unlocking a bike. Its buttons refresh the bike map
 * through events, centre the map, open a service page, or start the camera scan. The scan needs a
 * stored user and, from Android M on, a granted camera permission. A scan result opens the unlock
 * page for the scanned device, and a BIKE_ORDER_START event asks the home map to switch to the
 * bike-order mode with the new order. performInitMode loads the menu's car types, which decide
 * whether the action bar's right item shows and which also feed its detail dialog.
 */
package cn.cytevex.app.home.mode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.event.BikeOrderEvent;
import cn.cytevex.app.commlib.event.ScanCodeResultEvent;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.event.BikeMapHandlingEvent;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.handling.BikeMapHandling;
import cn.cytevex.app.widget.ModeContentActionBar;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BikeRentMode extends BusinessMode {

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;

    private List<CarType> mCarTypeList;

    @OnClick(R.id.ib_refresh)
    public void refresh(View v) {
        EventBus.getDefault().post(BikeMapHandlingEvent.BIKE_CLEAR_ALL);
        EventBus.getDefault().post(BikeMapHandlingEvent.BIKE_REFRESH);
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View v) {
        animateCameraToLocation();
    }

    @OnClick(R.id.ib_service)
    public void service(View v) {
        ARouterUtil.router(getBaseActivity(), "/Bike/BikeServiceActivity");
    }

    @OnClick({R.id.tv_capture})
    public void scanCode(View v) {
        // Without a stored user, the activity shows its not-logged-in reminder instead of opening
        // the scanner.
        if (getDBHelper().getUser() != null) {
            // From API 23 the camera permission is checked at run time. If it is denied, a toast
            // is shown and the activity's checkCameraPermission is called, and the scan page is
            // not opened on this click.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = getBaseActivity().checkSelfPermission(Manifest.permission.CAMERA);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    Bundle openLock = new Bundle();
                    // Both branches pass the same bundle, with openLock set to true.
                    openLock.putBoolean("openLock", true);
                    ARouterUtil.router(getBaseActivity(), "/Bike/CaptureWalkOrderActivity", openLock);

                } else {
                    ToastUtils.info("无相机权限");
                    getBaseActivity().checkCameraPermission();
                }
            } else {
                // 低版本系统安装时已授予相机权限
                Bundle openLock = new Bundle();
                openLock.putBoolean("openLock", true);
                ARouterUtil.router(getBaseActivity(), "/Bike/CaptureWalkOrderActivity", openLock);
            }
        } else {
            getBaseActivity().notLoggedReminder();
        }

    }

    public BikeRentMode(IHomeMap subject) {
        super(subject);
        // mapHandling is a BusinessMode field; BikeMapHandling is attached here, once per
        // instance.
        mapHandling = new BikeMapHandling(this);
    }

    @Override
    protected void initModeView() {
        View.inflate(getContext(), R.layout.view_rent_bike, this);
        ButterKnife.bind(this, this);

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {

            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {
                // The dialog gets the list loaded in performInitMode. The right item is made
                // visible only when that list is non-empty.
                CarTypeDetailDialog carTypeDetailDialog = CarTypeDetailDialog.newInstance(mainMenu.getAlias(), mCarTypeList);
                carTypeDetailDialog.show(getBaseActivity().getSupportFragmentManager(),
                        OrderTimePickerDialog.class.getSimpleName());
            }
        });

    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);

        // Runs after super.performInitMode and reads mainMenu for the menu id. A null or empty
        // result hides the right item; for example, zero car types gives false.
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        boolean show1 = mCarTypeList != null && mCarTypeList.size() > 0;
        modeActionBar.setRightItemDisplay(show1);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The start point is shared through IHomeMap.commonOrderParams. When one is set, the
        // camera moves to it at defaultMapZoom; otherwise the camera stays where it is.
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            getMapFragment().animateCameraToLatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(),
                    IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(),
                    true, defaultMapZoom);
        }

    }

    @Override
    public void onExit() {
        super.onExit();
        // Leaving the mode closes any open info window and posts BIKE_CLEAR_ALL before the next
        // mode takes over the map.
        getMapFragment().hideInfoWindow();
        EventBus.getDefault().post(BikeMapHandlingEvent.BIKE_CLEAR_ALL);
    }

    @Override
    public boolean processMessage(Message msg) {

        return false;
    }

    /*扫码成功通知*/
    public void onEventMainThread(ScanCodeResultEvent event) {
        // Removing the sticky event stops the same scan result from reopening the unlock page when
        // a subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
        Bundle openLock = new Bundle();
        // The device id is stored under the key "OpenLockActivity", so the unlock page must read
        // it back with that key.
        openLock.putString("OpenLockActivity", event.getDeviceId());
        ARouterUtil.router(getBaseActivity(), "/Bike/OpenLockActivity", openLock);
    }

    /*开始行程通知*/
    public void onEventMainThread(BikeOrderEvent event) {

        // Only BIKE_ORDER_START is acted on here. Other values, such as BIKE_ORDER_COMPLETE, pass
        // through untouched.
        switch (event) {
            case BIKE_ORDER_START:
                // The sticky copy is removed so the start is handled once, and the event's order
                // goes with the transition command.
                EventBus.getDefault().removeStickyEvent(event);
                homeMap.sendMessage(HomeManager.CMD_PERFORM_TRANSITIONS_TO_BIKE_ORDER, event.getBikeOrder());
                break;
        }
    }
}
