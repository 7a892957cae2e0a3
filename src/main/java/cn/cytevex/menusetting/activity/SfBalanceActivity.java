/*
 * Shows the user's withdrawable balance and sends a withdrawal request to the account and name
 * typed in. onCreate shows the loading view and asks the server for the balance; BalanceCallBack
 * then fills fee, canWithdraw, aliAuthStatus and the tip text, and shows the content. textWatcher
 * enables the withdraw button only when both fields have text, fee is non-zero and canWithdraw is
 * true. Tapping withdraw sends the request only if aliAuthStatus is true; otherwise a dialog
 * offers the authorization screen. These three fields are written by the balance callback and read
 * by the watcher and the click handler.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;
import cn.cytevex.ui.widget.edittext.ClearEditText;
import cn.cytevex.ui.widget.textview.UnderLineTextView;

import com.cytevex.statelayout.StateLayout;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class SfBalanceActivity extends ActionBarActivity implements View.OnClickListener, StateLayout.OnViewRefreshListener {


    private TextView mTvMyMoney;//余额
    private TextView mTvWithdrawTip;//余额相关提示

    private Button mBtnWithdraw;//提现按钮
    private UnderLineTextView mTvSfWithdrawDocs;//提现规则
    private ClearEditText mEtAlipayAccount;//账户
    private ClearEditText mEtAlipayName;//姓名

    /**
     * Last balance from the server. It is set only when the response has "balance", and stays 0
     * until then; 0 keeps the withdraw button disabled.
     */
    private double fee;
    private boolean canWithdraw;
    private boolean aliAuthStatus;//芝麻信用给是否授权true/false
    private StateLayout mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_balance);

        initView();
        mStateLayout.showLoadingView();
        getApi().findBalance(getDBHelper().getUser().getSessionToken(), new BalanceCallBack());
    }


    private void initView() {
        setDefaultBar(R.string.text_sf_balance_title);
        setRightLayout(getString(R.string.text_sf_balance_action_right_item), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchByBottomToTopAnim(SfBalanceDetailActivity.class);
            }
        });

        // Both flags start from the intent extras (false if absent) and are overwritten by
        // BalanceCallBack when the balance loads.
        canWithdraw = getIntent().getBooleanExtra("canWithdraw",false);
        aliAuthStatus =  getIntent().getBooleanExtra("aliAuthStatus",false);
        mTvMyMoney = (TextView) findViewById(R.id.tv_my_money);
        mBtnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        mBtnWithdraw.setOnClickListener(this);
        mTvSfWithdrawDocs = (UnderLineTextView) findViewById(R.id.tv_sf_withdraw_docs);
        mTvSfWithdrawDocs.setOnClickListener(this);
        mEtAlipayAccount = (ClearEditText) findViewById(R.id.et_alipay_account);
        mEtAlipayName = (ClearEditText) findViewById(R.id.et_alipay_name);
        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.setRefreshListener(this);

        // The button stays disabled until textWatcher sees a text change that meets every
        // condition.
        mBtnWithdraw.setEnabled(false);
        mEtAlipayAccount.addTextChangedListener(textWatcher);
        mEtAlipayName.addTextChangedListener(textWatcher);

        mTvWithdrawTip = (TextView) findViewById(R.id.tv_withdraw_tip);
    }

    /**
     * Shared by both input fields. The button state is recomputed only when either field's text
     * changes, not when the balance arrives.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: account "a", name "b", fee 12.5 and canWithdraw true enables the button.
            // The same input with fee 0 or canWithdraw false disables it. Either field empty
            // disables it whatever the balance.
            if (TextUtils.isEmpty(mEtAlipayAccount.getText().toString()) || TextUtils.isEmpty(mEtAlipayName.getText().toString())) {
                mBtnWithdraw.setEnabled(false);
            }else if(fee == 0 || !canWithdraw)
                mBtnWithdraw.setEnabled(false);
            else{
                mBtnWithdraw.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showZMXYAuthDialog() {
        showDialog(getString(R.string.text_sf_balance_dialog_zmxy_auth_title),
                getString(R.string.text_sf_balance_dialog_zmxy_auth_content), SweetAlertDialog.NORMAL_TYPE,
                true,
                getString(R.string.text_sf_balance_dialog_zmxy_auth_button_yes),
                getString(R.string.text_sf_balance_dialog_zmxy_auth_button_no),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Confirming opens the authorization screen with "needBackSfBalance" set
                        // to true and finishes this screen, so the balance is fetched again if it
                        // is reopened.
                        Intent intent = new Intent(SfBalanceActivity.this, ZmxyActivity.class);
                        intent.putExtra("needBackSfBalance", true);
                        launchByHideAndShowAnim(intent);
                        finish();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_withdraw) {
            //判断是否授权
            if(aliAuthStatus){
                // Each outcome of ApplyWithdrawCallBack removes this progress dialog before
                // showing its toast.
                showProgressDialog(getString(R.string.dialog_sf_balance_progress_bar_apply_withdraw));
                getApi().withdrawApply(getDBHelper().getUser().getSessionToken(),
                        mEtAlipayAccount.getText().toString(), mEtAlipayName.getText().toString(), new ApplyWithdrawCallBack());
            }else{
                showZMXYAuthDialog();
            }
        } else if (v.getId() == R.id.tv_sf_withdraw_docs) {
            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("title", getString(R.string.text_withdraw_rule_title));
            // The rules page opens in the shared web view with its own title.
            intent.putExtra("url", ServerApiUrl.getWithdrawRuleUrlByDebug());
            launchByBottomToTopAnim(intent);
        }
    }

    @Override
    public void refreshClick() {
        // The StateLayout refresh callback repeats the same balance request as onCreate.
        mStateLayout.showLoadingView();
        getApi().findBalance(getDBHelper().getUser().getSessionToken(), new BalanceCallBack());
    }

    @Override
    public void loginClick() {

    }

    class BalanceCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // "0.00" always shows two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            //balance
            if (data.has("balance")) {
                fee = data.optDouble("balance");
                mTvMyMoney.setText(df.format(fee));
            } else {
                mTvMyMoney.setText("0.00");
            }
            //withdrawTip 提现说明语
            mTvWithdrawTip.setText(data.optString("withdrawMsg"));
            // isWithdraw
            canWithdraw = data.optBoolean("isWithdraw");
            // optBoolean gives false for a missing key, so a response without these keys blocks
            // both withdrawal and the request path.
            aliAuthStatus = data.optBoolean("aliAuthStatus");

            mStateLayout.showContentView();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Both failure paths show the error view, from which refreshClick can retry.
            mStateLayout.showErrorView();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mStateLayout.showErrorView();
        }
    }

    class ApplyWithdrawCallBack extends CallbackHandler {


        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();

            ToastUtils.success(R.string.toast_sf_balance_apply_success);
            // Clearing the fields fires textWatcher, which also keeps the button disabled. The
            // balance is reset on screen and in fee without a new request.
            fee = 0;
            mBtnWithdraw.setEnabled(false);
            mEtAlipayAccount.setText("");
            mEtAlipayName.setText("");
            mTvMyMoney.setText("0.00");

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();

            // The server's message is shown as is; a network failure uses a fixed string instead.
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();

            ToastUtils.error(R.string.toast_sf_balance_apply_fail);
        }
    }
}
