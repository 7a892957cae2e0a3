/*
 * Shows and changes whether the user has an Alipay password-free payment agreement. Each onResume
 * runs getData, which asks the server through signQueryLocal and sets the toggle from the answer,
 * with StateLayout switching among no-network, login, loading, content and error views. Tapping
 * the Alipay row acts on the toggle's current state: when checked it asks for confirmation and
 * calls unsign, otherwise it starts the Alipay authorisation flow if the app is installed.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.AlipaySignAuthUtil;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.statelayout.StateLayout;

import org.json.JSONObject;

/**
 * class:免密支付
 */
@Route(path = "/MenuSetting/PaymentActivity")
public class PaymentActivity extends ActionBarActivity {

    /**
     * Checked means an agreement exists; the row's click handler reads it to choose between
     * unsigning and signing.
     */
    ToggleButton tgSpeech;
    FrameLayout flAlipay;
    StateLayout mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setDefaultBar("免密支付");

        tgSpeech = (ToggleButton) findViewById(R.id.tg_speech);
        flAlipay = (FrameLayout) findViewById(R.id.fl_alipay);
        flAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tgSpeech.isChecked()) {
                    showDialog("", "确认关闭支付宝免密支付服务？"
                            , SweetAlertDialog.WARNING_TYPE, true, getString(R.string.confirm), getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // The dialog is dismissed before the request starts; the
                                    // cancel button has no listener, so cancelling changes
                                    // nothing.
                                    unsignAlipay();
                                }
                            }, null);
                } else {
                    //已安装支付宝
                    if (AlipaySignAuthUtil.checkAliPayInstalled(PaymentActivity.this)) {
                        // When the user comes back to this screen, onResume runs getData again, so
                        // the toggle picks up the new state.
                        AlipaySignAuthUtil.alipayAuthoriseAgreement(PaymentActivity.this);
                    } else {
                        ToastUtils.error("未安装支付宝，请安装");
                    }
                }
            }
        });

        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        mStateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The retry button in the error or no-network view runs the same query again.
                getData();
            }

            @Override
            public void loginClick() {
                showLoginView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume also refreshes the toggle after the login dialog or the Alipay
        // flow.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Without a network the query is not sent and the no-network view is shown.
        if (!AndyUtils.isNetworkAvailable(this)){
            mStateLayout.showNoNetworkView();
        }else {
            User user = getDBHelper().getUser();
            if (user == null) {
                LogHelper.info(MyBalanceActivity.class, "user is null!");
                mStateLayout.showLoginView();
            } else {
                // The loading view stays until one of the SignQueryLocalCallBack handlers replaces
                // it.
                mStateLayout.showLoadingView();
                getApi().signQueryLocal(user.getSessionToken(), new SignQueryLocalCallBack());
            }
        }
    }

    private void unsignAlipay() {
        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.error("网络未连接");
        } else {
            User user = getDBHelper().getUser();
            if (user == null) {
                ToastUtils.error("未登录");
                mStateLayout.showLoginView();
            } else {
                // Each UnsignAlipayCallBack branch removes this dialog.
                showProgressDialog("");
                getApi().unsign(user.getSessionToken(), new PaymentActivity.UnsignAlipayCallBack());
            }
        }
    }

    private class UnsignAlipayCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // The toggle is cleared only here, after the server confirms.
            tgSpeech.setChecked(false);
            removeProgressDialog();
            ToastUtils.info("您已关闭支付宝免密支付服务");
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            // Code 40001 gets a dialog with a single button; any other code shows the server
            // message as a toast.
            if(code == 40001){
                showDialog("", getString(R.string.text_unbind_alipay_failed), SweetAlertDialog.WARNING_TYPE, false, getString(R.string.pinche_city_dialog3), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
            }else{
                ToastUtils.error(msg);
            }

        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error("啊噢，系统异常支付宝免密支付服务关闭未成功，请重新尝试");
            removeProgressDialog();
        }
    }


    public void showLoginView() {
        LoginDialog loginDialog = new LoginDialog();
        // Not cancelable, so the user can't dismiss it by tapping outside it or pressing back.
        loginDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(loginDialog, null);
        // commitAllowingStateLoss lets the dialog be added even after the activity's state was
        // saved, at the cost of losing it if that state is restored.
        ft.commitAllowingStateLoss();
    }

    private class SignQueryLocalCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            JSONObject result = null;
            if (data != null) {
                result = data.optJSONObject("result");
            }
            // The toggle is checked only when the reply holds a "result" object; a null reply or a
            // missing key leaves it unchecked.
            tgSpeech.setChecked(!(result == null));
            mStateLayout.showContentView();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Server errors show their message; network failures below show the default error
            // view.
            mStateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mStateLayout.showErrorView();
        }
    }
}
