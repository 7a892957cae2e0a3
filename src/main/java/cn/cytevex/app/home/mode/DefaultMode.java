/*
 * A basic home mode that shows the location layout with an action bar and a locate button, which
 * moves the map camera to the user's location. Each entry starts an update check through
 * UpdateUtil, and the mode handles no messages itself. initModeView inflates and binds the layout
 * before any bound field is touched.
 */
package cn.cytevex.app.home.mode;

import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.UpdateUtil;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.widget.ModeContentActionBar;

public class DefaultMode extends BusinessMode {
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;

    @OnClick(R.id.ib_location)
    public void myLocation(View view) {
        animateCameraToLocation();
    }

    public DefaultMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        View.inflate(getContext(), R.layout.view_location_view, this);
        ButterKnife.bind(this, this);
        // Back from the action bar follows the back-key path. The right item does nothing and is
        // hidden.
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
    public boolean processMessage(Message msg) {
        // Returns false for every message, leaving all of them unhandled here.
        return false;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Runs on every entry, not only the first. Both false flags are passed straight through to
        // UpdateUtil.checkUpdate.
        UpdateUtil.checkUpdate(getBaseActivity(), false, false);
    }

    @Override
    public void onExit() {
        super.onExit();

    }


}
