/*
 * Runs the home-map screen for the shuttle bus. Its buttons open the line list, a line search with
 * pageType "banche", the user's barcode page (login required), or recentre the map.
 * performInitMode loads the menu's car types and stores in show whether any exist. That flag
 * controls the action bar's right item and whether the home map's top-right control is shown. The
 * flag is applied at once if the mode is already active and again on every onEnter, so
 * performInitMode should run before onEnter.
 */
package cn.cytevex.app.home.mode;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.banche.BusLineListActivity;
import cn.cytevex.app.biz.banche.MyBarcodeActivity;
import cn.cytevex.app.biz.common.BusLineSearchActivity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.event.BanCheMapHandlingEvent;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.handling.BanCheMapHandling;
import cn.cytevex.app.widget.ModeContentActionBar;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BusBanCheMode extends BusinessMode {

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;

    private List<CarType> mCarTypeList;

    /**
     * Set by performInitMode and read by onEnter. It stays false until car types are loaded, and
     * false hides the top-right control.
     */
    boolean show;

    @OnClick(R.id.tv_line)
    public void toBusLine(View v) {
        Intent intent = new Intent(getContext(), BusLineListActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.ll_search)
    public void toLineSearch(View v) {
        Intent intent = new Intent(getContext(), BusLineSearchActivity.class);
        intent.putExtra("pageType", "banche");
        getContext().startActivity(intent);
    }

    @OnClick(R.id.ll_scan_code)
    public void scanCode(View v) {
        if (getDBHelper().getUser() != null) {
            // The barcode page needs a logged-in user; otherwise the not-logged-in reminder is
            // shown.
            getBaseActivity().launchByRightToLeftAnim(MyBarcodeActivity.class);
        } else {
            getBaseActivity().notLoggedReminder();
        }
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View v) {
        animateCameraToLocation();
    }

    public BusBanCheMode(IHomeMap subject) {
        super(subject);
        // Attaches BanCheMapHandling once per instance; onExit later posts BAN_CHE_CLEAR_ALL for
        // the map content.
        mapHandling = new BanCheMapHandling(this);
    }

    @Override
    protected void initModeView() {
        View.inflate(getContext(), R.layout.view_normal_bus_view, this);
        ButterKnife.bind(this, this);

        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {

            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {
                CarTypeDetailDialog carTypeDetailDialog = CarTypeDetailDialog.newInstance(mainMenu.getAlias(), mCarTypeList);
                carTypeDetailDialog.show(getBaseActivity().getSupportFragmentManager(),
                        OrderTimePickerDialog.class.getSimpleName());
            }
        });
    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);

        // Reads mainMenu after super.performInitMode; a null or empty list makes show false.
        mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());
        show = mCarTypeList != null && mCarTypeList.size() > 0;
        modeActionBar.setRightItemDisplay(show);
        // isActive comes from BusinessMode. When the mode is already on screen, the top-right
        // control is updated now; otherwise onEnter applies the same flag.
        if (isActive) {
            if (show) {
                homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
            } else {
                homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            getMapFragment().animateCameraToLatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(),
                    IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(),
                    true, defaultMapZoom);
        }
        // Sent on every entry, so the top-right control matches the car types loaded for the
        // current menu.
        if (show) {
            homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
        } else {
            homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        getMapFragment().hideInfoWindow();
        // Closes any info window and posts the clear event, in the same order as the bike rent
        // mode's exit.
        EventBus.getDefault().post(BanCheMapHandlingEvent.BAN_CHE_CLEAR_ALL);
    }

    @Override
    public boolean processMessage(Message msg) {

        return false;
    }
}
