/*
 * Shows the user's balance and, depending on server flags, a recharge button, a protocol link and
 * a gift-pack banner. When online with a stored user, getData requests the balance. It requests
 * the gift-pack name as well only if UserLocation reports a successful location. Both callbacks
 * share isShowRechargeButton and giftPackName, so banner visibility depends on which response
 * lands last. Recharging opens a screen for result, and a RESULT_OK return reloads everything.
 */
package cn.cytevex.menusetting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.NumberAnimation;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.statelayout.StateLayout;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ARouter path lets other modules open this screen by string instead of by class.
 */
@Route(path = "/MenuSetting/MyBalanceActivity")
public class MyBalanceActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    /**
     * Request code for the recharge screen, matched in onActivityResult.
     */
    private static final int RECHARGE = 4000;

    private StateLayout mStateLayout;// 状态布局
    private LinearLayout mLlProtocol;// 充值协议
    private TextView mTvMyBalance;//我的余额

    private TextView tvRecharge;
    /**
     * Formats with exactly two decimals, so 35.5 displays as "35.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private LinearLayout llRechargeGift;
    private TextView tvRechargeGift;
    /**
     * Starts true, so the gift banner can appear before the balance response says whether
     * recharging is offered.
     */
    private Boolean isShowRechargeButton = true;

    /**
     * Filled by GiftPackNameCallBack and passed on to the recharge screen.
     */
    private String giftPackName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initView();
        getData();
    }

    private void initView() {
        setDefaultBar(R.string.text_my_balance_title);
        // The right bar item opens the balance detail screen.
        setRightLayout(getString(R.string.text_my_balance_action_right_item), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchByBottomToTopAnim(MyBalanceDetailActivity.class);
            }
        });
        mTvMyBalance = (TextView) findViewById(R.id.tv_my_balance);
        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        mLlProtocol = (LinearLayout) findViewById(R.id.ll_balance_protocol);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);

        llRechargeGift = (LinearLayout) findViewById(R.id.ll_recharge_gift);
        tvRechargeGift = (TextView) findViewById(R.id.tv_recharge_gift);

        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.setRefreshListener(this);

    }

    private void getData() {
        // Offline shows the no-network view, and its retry calls refreshClick, which runs getData
        // again.
        if (!AndyUtils.isNetworkAvailable(this)) {
            mStateLayout.showNoNetworkView();
        } else {
            User user = getDBHelper().getUser();
            // With no stored user nothing is requested and the state layout keeps its current
            // view.
            if (user == null) {
                LogHelper.info(MyBalanceActivity.class, "user is null!");
            } else {
                mStateLayout.showLoadingView();
                getApi().myBalance(user.getSessionToken(), user.getId() + "", new MyBalanceCallBack());

                // The gift-pack lookup needs a city name, so it is skipped without a location fix.
                if(UserLocation.getInstance().isLocationSuccess()){
                    getApi().findGiftPackName(user.getSessionToken(), UserLocation.getInstance().getCityName(), new GiftPackNameCallBack());
                }
            }
        }
    }

    /**
     * 充值 按钮
     *
     * @param view
     */
    public void itemRecharge(View view) {
        Intent intent = new Intent(MyBalanceActivity.this, MyBalanceRechargeActivity.class);
        // The extra is set only for a non-empty name, so the recharge screen otherwise sees no
        // extra at all.
        if(!TextUtils.isEmpty(giftPackName)){
            intent.putExtra("giftPackName",giftPackName);
        }
        startActivityForResult(intent, RECHARGE);
        // Slides the recharge screen up while this screen holds in place.
        overridePendingTransition(cn.cytevex.app.commlib.R.anim.slide_up_in, cn.cytevex.app.commlib.R.anim.hold);

    }

    /**
     * Opens the recharge protocol in a web view, passing the url and title as extras.
     */
    public void Protocol(View view) {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.putExtra("url", ServerApiUrl.getRechargeProtocolUrl());
        intent.putExtra("title", getResources().getText(R.string.text_my_balance_protocol_title));
        launchByBottomToTopAnim(intent);
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RECHARGE request that returns RESULT_OK reloads; a cancelled recharge leaves the
        // shown balance as it is.
        switch (requestCode) {
            case RECHARGE:
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
            default:
                break;
        }
    }

    class MyBalanceCallBack extends CallbackHandler {

        public MyBalanceCallBack() {
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            mStateLayout.showContentView();
            // Animates toward the new value, then sets the two-decimal text; a missing key shows
            // "0.00".
            if (data.has("availableBalance")) {
                NumberAnimation.animRefresh(mTvMyBalance, (float) data.optDouble("availableBalance"));
                mTvMyBalance.setText(df.format(data.optDouble("availableBalance")));
            } else {
                mTvMyBalance.setText("0.00");
            }
            // True shows the button and protocol. False also hides the gift banner. A missing key
            // hides the button and protocol but leaves the flag and banner unchanged.
            if (data.has("showRechargeButton")) {
                isShowRechargeButton = data.optBoolean("showRechargeButton");
                if (isShowRechargeButton) {
                    tvRecharge.setVisibility(View.VISIBLE);
                    mLlProtocol.setVisibility(View.VISIBLE);
                } else {
                    llRechargeGift.setVisibility(View.GONE);
                    tvRecharge.setVisibility(View.GONE);
                    mLlProtocol.setVisibility(View.GONE);
                }
            } else {
                tvRecharge.setVisibility(View.GONE);
                mLlProtocol.setVisibility(View.GONE);
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            mStateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mStateLayout.showErrorView();
        }
    }

    class GiftPackNameCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // getString throws when the key is absent, so the catch leaves giftPackName at its
                // previous value and the banner untouched.
                giftPackName = data.getString("giftPackName");
                // The banner needs both a non-empty name and the recharge flag, which stays true
                // until a balance response turns it off.
                if(!TextUtils.isEmpty(giftPackName) && isShowRechargeButton){
                    llRechargeGift.setVisibility(View.VISIBLE);
                    tvRechargeGift.setText(giftPackName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Errors and failures go only to the base handler; the balance view is not changed.
         */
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
