/*
 * Account and security screen: shows the logged-in user's phone and an Alipay binding toggle. On
 * every resume it checks the network and the stored user, then asks the server for Alipay info.
 * The reply decides whether the binding row is shown and whether the toggle is on. Tapping the
 * binding frame unbinds when the toggle is on; otherwise it starts Alipay authorisation, but only
 * if the Alipay app is installed. With no stored user, a non-cancellable login dialog opens
 * instead of any server call.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.models.AliInfo;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.json.JSONObject;

@Route(path = "/MenuSetting/AccountAndSecurityActivity")
public class AccountAndSecurityActivity extends ActionBarActivity {
    TextView tvPhone;
    ToggleButton tgAlipay;

    FrameLayout flAlipay;

    LinearLayout llAlipayBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setDefaultBar("账号与安全");
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tgAlipay = (ToggleButton) findViewById(R.id.tg_alipay);
        flAlipay = (FrameLayout) findViewById(R.id.fl_alipay);
        // The frame takes the click, and the toggle's checked state, last set from the server
        // reply, decides between unbinding and binding.
        flAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tgAlipay.isChecked()) {
                    unBindAlipay();
                } else {
                    if (AlipaySignAuthUtil.checkAliPayInstalled(AccountAndSecurityActivity.this)) {
                        AlipaySignAuthUtil.alipayAuthoriseUserInfo(AccountAndSecurityActivity.this);
                    } else {
                        ToastUtils.error("未安装支付宝，请安装");
                    }
                }
            }
        });
        llAlipayBind = (LinearLayout) findViewById(R.id.item_alipay_bind_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the binding state is fetched again whenever the user comes
        // back to this screen.
        getData();
    }

    private void getData() {
        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("网络未连接");
        } else {
            User user = getDBHelper().getUser();
            if (user == null) {
                LogHelper.info(MyBalanceActivity.class, "user is null!");
                showLoginView();
            } else {
                tvPhone.setText(user.getPhone());
                getApi().getAliInfo(user.getSessionToken(), new GetAliInfoCallBack());
            }
        }
    }

    private void unBindAlipay() {
        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("网络未连接");
        } else {
            User user = getDBHelper().getUser();
            if (user == null) {
                showLoginView();
            } else {
                // The progress dialog stays up until UnBindAlipayCallBack removes it, which each
                // of its three outcomes does.
                showProgressDialog("");
                getApi().unbindAli(user.getSessionToken(), new UnBindAlipayCallBack());
            }
        }
    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so it does not throw if the activity state was
     * already saved; in that case the transaction may be lost on restore.
     */
    public void showLoginView() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * An isShow of 1 shows the row and sets the toggle from isBind (1 on, anything else off). Any
     * other isShow, including a missing key, for which optInt returns 0, hides the row. A null
     * body changes nothing on screen.
     */
    private class GetAliInfoCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            if (null != data) {
                int isShow = data.optInt("isShow");
                int isBind = data.optInt("isBind");
                if (1 == isShow) {
                    llAlipayBind.setVisibility(View.VISIBLE);
                    tgAlipay.setChecked(isBind == 1);
                    JSONObject infoJS = data.optJSONObject("info");
                    if (null != infoJS) {
                        AliInfo info = ParseHelper.parseMode(infoJS.toString(), AliInfo.class);
                    }
                } else {
                    llAlipayBind.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.info(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.info(throwable.getMessage());
        }
    }

    /**
     * Success only turns the toggle off locally without fetching the info again. An error or
     * failure leaves the toggle as it was and shows a toast.
     */
    private class UnBindAlipayCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            tgAlipay.setChecked(false);
            removeProgressDialog();
            ToastUtils.info("支付宝解绑成功");
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error("系统异常支付宝免解绑未成功，请重新尝试");
            removeProgressDialog();
        }
    }
}
