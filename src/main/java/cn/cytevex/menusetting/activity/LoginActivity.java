/*
 * Signs a user in with a phone number and an SMS verification code. getSMS asks the server to send
 * the code. login sends the phone, the code, the app version, the device token and a fixed city
 * string. On success the parsed user is stored in the local database, UserLocation is marked
 * logged in and MainActivity opens. Known server error codes map to fixed Chinese toast texts, and
 * others show the server's message. Transport failures show a retry message. The version label is
 * prefixed by build type.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.cytevex.app.commlib.AppConfig;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;

import java.net.ConnectException;
import java.net.SocketException;

import org.json.JSONObject;

public class LoginActivity extends ActionBarActivity {

    /**
     * Set only by LoginCallBack.onSuccess, and left null when parsing fails.
     */
    private User user;
    private EditText etPhone;
    private EditText etVerifyCode;
    private ImageButton ibLeft;
    private TextView tvVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        setDefaultBar("登录");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        ibLeft = (ImageButton) findViewById(R.id.ib_left);
        tvVersion = (TextView) findViewById(R.id.tv_version);

        // The left bar button is hidden on this screen.
        ibLeft.setVisibility(View.GONE);

        // The label is a build-type prefix followed by the version for dev, preview and prerelease
        // builds, and the bare version for any other config value.
        String versionNameAppend = "";
        if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
            versionNameAppend = getString(R.string.text_dev);
            versionNameAppend += AndyUtils.getVersion(this);
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            versionNameAppend = getString(R.string.text_preview);
            versionNameAppend += AndyUtils.getVersion(this);
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            versionNameAppend = getString(R.string.text_prerelease);
            versionNameAppend += AndyUtils.getVersion(this);
        } else {
            versionNameAppend = AndyUtils.getVersion(this);
        }


        tvVersion.setText(versionNameAppend);
    }

    /**
     * Takes a View so it fits a click handler. Both fields are sent as typed, and a malformed
     * phone number comes back as error 40012, handled in LoginCallBack.onError.
     */
    public void login(View v) {
        getApi().verifyLogin(etPhone.getText().toString(), etVerifyCode.getText().toString(),
                AndyUtils.getVersion(this), AndyUtils.getDeviceToken(this), "武汉市", new LoginCallBack());
    }

    /**
     * Only the phone field is read, and the result is reported through SMSCodeCallBack toasts.
     */
    public void getSMS(View v) {
        getApi().getSms(etPhone.getText().toString(), new SMSCodeCallBack());
    }

    class SMSCodeCallBack extends CallbackHandler {

        public SMSCodeCallBack() {

        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success("验证码发送成功");
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Codes 40012 and 40013 get fixed texts, and any other code shows msg from the server.
            if (code == 40012) {
                ToastUtils.error("请输入正确的手机号码");
            } else if (code == 40013) {
                ToastUtils.error("频繁获取验证码");
            } else {
                ToastUtils.error(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            ToastUtils.error(getString(R.string.text_send_verify_code_fail_and_retry));
        }
    }

    class LoginCallBack extends CallbackHandler {

        public LoginCallBack() {

        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // A null payload is treated the same as a failed parse.
            if (data != null) {
                user = getParseHelper().parseLogin(data);

                if (user == null) {
                    ToastUtils.error(getString(R.string.text_login_fail));
                } else {
                    // 按用户名判断是否为数据库中的同一用户
                    if (getDBHelper().getUser() == null) {
                        // With no stored user, the new one is simply added.
                        getDBHelper().addUser(user);
                    } else {
                        // A different name deletes the stored user before adding the new one, and
                        // the same name updates the record in place.
                        if (!user.getName().equals(getDBHelper().getUser().getName())) {
                            getDBHelper().deleteUser();
                            getDBHelper().addUser(user);
                        } else {
                            getDBHelper().updateUser(user);
                        }
                    }
                    // The login flag is set before MainActivity starts.
                    UserLocation.getInstance().setLogin(true);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }
            } else {
                ToastUtils.error(getString(R.string.text_login_fail));
            }
        }


        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Codes 40012, 40014, 40025 and 40022 get fixed texts, and any other code falls back
            // to msg.
            if (code == 40012) {
                ToastUtils.error("请输入正确的手机号码");
            } else if (code == 40014) {
                ToastUtils.error("验证码已过期");
            } else if (code == 40025) {
                ToastUtils.error("不存在该手机号用户");
            } else if (code == 40022) {
                ToastUtils.error("验证码登录失败");
            } else {
                ToastUtils.error(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);

            // This compares exact classes, so subclasses such as NoRouteToHostException get the
            // generic retry text instead of the timeout one.
            if (throwable.getClass().equals(ConnectException.class) || throwable.getClass().equals(SocketException.class)) {
                ToastUtils.error(getString(R.string.text_login_out_time_and_retry));
            } else {
                ToastUtils.error(getString(R.string.text_fail_and_retry));
            }
        }
    }
}
