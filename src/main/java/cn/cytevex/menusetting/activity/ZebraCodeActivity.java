/*
 * Lets a logged-in user type a code and redeem it through the server API. A text watcher keeps the
 * redeem button enabled only while the field has text. A click shows a progress dialog and calls
 * enterKeyword with the user's session token, phone and the code. UseCodeCallBack then closes the
 * dialog and reports the result as a confirmation dialog or an error toast.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.json.JSONObject;

@Route(path = "/MenuSetting/ZebraCodeActivity")
public class ZebraCodeActivity extends ActionBarActivity implements View.OnClickListener {

    EditText etPrivilege;
    Button btnGetPrivilege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zebra_code);
        // The keyboard starts hidden, and the window is resized rather than covered when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        setDefaultBar(R.string.text_get_code);
        etPrivilege = (EditText) findViewById(R.id.et_privilege);
        btnGetPrivilege = (Button) findViewById(R.id.btn_get_privilege);
        btnGetPrivilege.setOnClickListener(this);

        etPrivilege.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button on the first character and disables it once the field is
                // cleared; the isEnabled check only skips redundant calls.
                if (s.length() > 0) {
                    if (!btnGetPrivilege.isEnabled())
                        btnGetPrivilege.setEnabled(true);
                } else {
                    btnGetPrivilege.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ViewGuard.guard(btnGetPrivilege);
    }


    @Override
    public void onClick(View v) {
        // Re-checks that the field is non-empty and requires a stored user. If either check fails,
        // the tap does nothing and no progress dialog appears.
        if (!TextUtils.isEmpty(etPrivilege.getText()) && getDBHelper().getUser() != null) {
            showProgressDialog(getString(R.string.text_coupon_is_exchange));
            getApi().enterKeyword(getDBHelper().getUser().getSessionToken(),
                    getDBHelper().getUser().getPhone(), etPrivilege.getText().toString(), new UseCodeCallBack());
        }
    }

    /**
     * Each of the three outcomes removes the progress dialog opened in onClick, so any new outcome
     * handler must do the same.
     */
    class UseCodeCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // The confirm listener only dismisses the dialog; the activity stays open and the
            // field keeps its text.
            showDialog(getString(R.string.text_sharecode_tips1), getString(R.string.text_sharecode_tips2),
                    SweetAlertDialog.NORMAL_TYPE, false, getString(R.string.confirm), null,
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, null);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_sharecode_tips3));
        }

        /**
         * Unlike the other two overrides it does not call super, and it shows the server's message
         * text directly.
         */
        @Override
        public void onError(int code, String msg) {
            removeProgressDialog();
            ToastUtils.error(msg);
        }
    }

}
