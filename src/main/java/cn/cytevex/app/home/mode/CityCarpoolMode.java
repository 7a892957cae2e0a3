/*
 * A home-screen mode for city carpool. It inflates its own layout, shows the chosen start address
 * and, once a destination is chosen while the mode is active and a user is logged in, opens
 * CarpoolSearchActivity with both points. Start and destination are read from the shared static
 * IHomeMap.commonOrderParams in onEnter, updateStartPoint, endAddressOnClick and updateDestPoint.
 * initModeView must run before any bound field is used, because the fields are filled by the
 * ButterKnife.bind call inside it.
 */
package cn.cytevex.app.home.mode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.citycarpool.CarpoolSearchActivity;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.widget.ModeContentActionBar;

public class CityCarpoolMode extends BusinessMode {

    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;
    @Bind(R.id.tv_address_start)
    TextView tvAddressStart;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.ll_all_bottom)
    LinearLayout llBottom;
    @Bind(R.id.cv_main_address)
    CardView cdBusiness;


    @OnClick(R.id.btn_police)
    public void policeOnClick(View view) {
        // Opens the screen routed at this path through ARouterUtil, with the base activity as the
        // starting point.
        ARouterUtil.router(getBaseActivity(), "/MenuSetting/PoliceActivity");
    }

    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    @OnClick(R.id.rl_address_start)
    public void startAddressOnClick(View view) {
        chooseStartAddress();
    }

    @OnClick(R.id.rl_address_end)
    public void endAddressOnClick(View view) {
        // A destination can only be picked once a start point exists. With none, a toast asks for
        // the start instead and chooseEndAddress is not called.
        if (IHomeMap.commonOrderParams.getStartPoint() == null) {
            ToastUtils.info(getContext().getString(R.string.text_network_is_weak_please_input_start));
        } else {
            chooseEndAddress();
        }
    }

    // Consumes touches so they don't reach the map underneath
    @OnTouch(R.id.ll_bottom)
    public boolean onTounch(View view) {
        return true;
    }


    public CityCarpoolMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        // The layout is inflated into this view itself, so the bind on the next line finds the ids
        // inside the mode.
        inflate(getContext(), R.layout.view_city_carpool, this);
        ButterKnife.bind(this, this);
        // Back in the action bar takes the same path as the back key. The right item does nothing
        // and is hidden right after.
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {

            }
        });
        modeActionBar.setRightItemDisplay(false);
    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Centers the map on the start point at defaultMapZoom. With no start point yet, the
        // camera stays where it was.
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            getMapFragment().animateCameraToLatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(),
                    IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(), true, defaultMapZoom);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public boolean processMessage(Message msg) {
        // No message is handled here, so false is returned for every message.
        return false;
    }

    @Override
    public void updateStartPoint() {
        // A null start point leaves the label showing its previous text.
        if (IHomeMap.commonOrderParams.getStartPoint() != null) {
            tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
        }
    }

    @Override
    public void updateDestPoint() {
        // Destination updates that arrive while this mode is not active are ignored entirely.
        if (isActive) {
            // With no stored user, a non-cancelable login dialog is added instead of searching.
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            if (getDBHelper().getUser() == null) {
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                ft.commitAllowingStateLoss();
            } else {
                // A destination whose latitude is 0 counts as unset, so no search starts for it.
                if (IHomeMap.commonOrderParams.getDestPoint() != null
                        && IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat() != 0) {
                    // Asks the home map to clear the destination, then passes the start and dest
                    // objects as Serializable extras under "start" and "dest" to
                    // CarpoolSearchActivity.
                    homeMap.sendMessage(HomeManager.CMD_CLEAR_DEST_POINT);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("start", IHomeMap.commonOrderParams.getStartPoint());
                    bundle.putSerializable("dest", IHomeMap.commonOrderParams.getDestPoint());
                    Intent intent = new Intent(getContext(), CarpoolSearchActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            }
        }
    }
}
