/*
 * Hosts a LegworkWalkOrderMode view over a NearCarMapFragment and serves as its IHomeMap host.
 * initView gets the map fragment, sets its moving flag and calls clearWalkerNearBy, then adds the
 * mode view to fl_content and calls onEnter. Start, resume and stop are forwarded to the mode, and
 * onDestroy calls its onExit. Every sendMessage overload reduces to the message code, and only
 * CMD_PERFORM_TRANSITIONS_TO_PARENT acts, by finishing the activity.
 */
package cn.cytevex.app.biz.legwork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.mode.LegworkWalkOrderMode;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/BizLegwork/LegworkWalkOrderActivity")
public class LegworkWalkOrderActivity extends BaseActivity implements
        IHomeMap {

    private NearCarMapFragment mapFragment;
    private FrameLayout flContent;
    private LegworkWalkOrderMode mLegworkWalkOrderMode;

    @Override
    public boolean modeHandlerPermission(String name, boolean allPermissionGranted, int tag, List<String> locations) {
        // Returns false for every permission callback.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legwork_walk_order);
        initView();
    }

    private void initView() {
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        mapFragment = (NearCarMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView_content);
        mapFragment.setMovingFlag(true);
        mapFragment.clearWalkerNearBy();
        // The mode is given this activity as its IHomeMap host, so it reaches the map through
        // getMapFragment.
        mLegworkWalkOrderMode = new LegworkWalkOrderMode(this);
        flContent.addView(mLegworkWalkOrderMode);
        mLegworkWalkOrderMode.onEnter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLegworkWalkOrderMode.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLegworkWalkOrderMode.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLegworkWalkOrderMode.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLegworkWalkOrderMode.onExit();
    }

    @Override
    public void sendMessage(int what) {
        processMsg(what);
    }

    /**
     * obj and arg1 are dropped; only the code reaches processMsg.
     */
    @Override
    public void sendMessage(int what, Object obj) {
        processMsg(what);
    }

    @Override
    public void sendMessage(int what, Object obj, int arg1) {
        processMsg(what);
    }

    @Override
    public void sendMessage(Message msg) {
        processMsg(msg.what);
    }

    @Override
    public long getWalkOrderId() {
        // Always returns 0.
        return 0;
    }

    @Override
    public NearCarMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    private void processMsg(int msgFlag) {
        switch (msgFlag) {
            case HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT:
                finish();
                break;
        }
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only a RESULT_OK result for request code 30 is forwarded to the mode, as
                // CMD_CANCEL_ORDER_SUCCESS carrying the "needPay" flag (false when absent).
                case 30:
                    Message m = new Message();
                    m.obj = data.getBooleanExtra("needPay", false);
                    m.what = HomeManager.CMD_CANCEL_ORDER_SUCCESS;
                    mLegworkWalkOrderMode.processMessage(m);
                    break;
            }
        }
    }
}
