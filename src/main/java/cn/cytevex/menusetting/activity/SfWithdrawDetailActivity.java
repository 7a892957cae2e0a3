/*
 * Shows one withdrawal application: the amount, account and account name come from intent extras,
 * and the step history is fetched from the server by applyId. onCreate runs initView, initData and
 * getData in that order, because the later two fill the views the first one finds. getData checks
 * the network first, then requests the log; ApplyLogCallBack parses the step list and passes it to
 * the StepLayout.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.model.SfWithdrawStep;
import cn.cytevex.ui.widget.radiogroup.stepview.StepLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevex.statelayout.StateLayout;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class SfWithdrawDetailActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    private TextView mTvFee;//提现金额
    private TextView mTvAccount;//提现账户
    private TextView mTvAccountName;//账户名称
    private StepLayout mStepLayout;
    private StateLayout mStateLayout;

    private int applyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_withdraw_detail);

        initView();
        initData();
        getData();

    }

    private void initView() {
        setDefaultBar(R.string.text_sf_withdraw_detail_title);

        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mStepLayout = (StepLayout) findViewById(R.id.step_layout);
        mTvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.setRefreshListener(this);
    }

    private void initData(){
        // With no "applyId" extra this is 0, and the log request is still sent with 0.
        applyId = getIntent().getIntExtra("applyId",0);
        double fee = getIntent().getDoubleExtra("fee",0);
        String account = getIntent().getStringExtra("account");
        String accountName = getIntent().getStringExtra("accountName");

        // The amount is shown with two decimals, e.g. 7.5 becomes "7.50"; a missing extra shows
        // "0.00".
        mTvFee.setText(new DecimalFormat("0.00").format(fee));
        mTvAccount.setText(account);
        mTvAccountName.setText(accountName);
    }

    private void getData(){

        // When offline, the no-network view is shown and no request is sent. refreshClick runs the
        // same check again.
        if (!AndyUtils.isNetworkAvailable(this)) {
            mStateLayout.showNoNetworkView();
        } else {
            mStateLayout.showLoadingView();
            getApi().findWithdrawApplyLog(getDBHelper().getUser().getSessionToken(), applyId,
                    new ApplyLogCallBack());
        }
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    class ApplyLogCallBack extends CallbackHandler{

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            mStateLayout.showContentView();
            // "applyLogList" holds a JSON array as a string, which Gson turns into a list of
            // SfWithdrawStep for the step view.
            List<SfWithdrawStep> list = new Gson().fromJson(data.optString("applyLogList"),
                    new TypeToken<List<SfWithdrawStep>>(){}.getType());
            mStepLayout.initData(list);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Both failure paths show the error view; retrying goes through refreshClick and
            // getData.
            mStateLayout.showErrorView();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mStateLayout.showErrorView();
        }
    }
}
