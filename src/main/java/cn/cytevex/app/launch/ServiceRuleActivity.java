/*
 * Gate screen that shows the user agreement and privacy dialog before the splash screen. On launch
 * it either reveals the dialog, when the privacy preference reads false, or forwards straight to
 * FlashActivity and finishes. Agreeing requires the checkbox, then records the choice, initialises
 * the SDKs and forwards; declining only shows a warning, and back is ignored.
 */
package cn.cytevex.app.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.activity.SimpleWebViewActivity;

public class ServiceRuleActivity extends AppCompatActivity implements View.OnClickListener {


    CheckBox cb_read;
    FrameLayout cl_dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        init();
        // When this activity is launched from the launcher icon into a task that already has other
        // activities below it, it finishes at once so the existing task is shown instead of a new
        // gate screen.
        if (!isTaskRoot()) {
            Intent i = getIntent();
            if (i != null) {
                String action = i.getAction();
                if (i.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // A false value shows the dialog; true skips straight to the splash screen and removes
        // this screen from the back stack.
        boolean first = ((BaseApplication) getApplication()).getPreferenceHelper().getPrivacyShow();
        if (!first) {
            cl_dialog.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(ServiceRuleActivity.this, FlashActivity.class);
            startActivity(intent);
            finish();
        }

    }

    protected void initContentView() {
        // Full-screen window flags hide the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_service_rule);

    }

    protected void init() {
        findViewById(R.id.tv_service).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);
        cl_dialog = (FrameLayout) findViewById(R.id.cl_dialog);
        cb_read = (CheckBox) findViewById(R.id.cb_read);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service:
                // Both links open SimpleWebViewActivity with url and title extras; this activity
                // stays underneath.
                Intent intent = new Intent(ServiceRuleActivity.this, SimpleWebViewActivity.class);
                intent.putExtra("url", ServerApiUrl.getUserProtocolUrl());
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent i = new Intent(ServiceRuleActivity.this, SimpleWebViewActivity.class);
                i.putExtra("url",ServerApiUrl.getPrivacyPolicyUrl());
                i.putExtra("title", "隐私政策");
                startActivity(i);
                break;
            case R.id.tv_agree:
                // Agreement counts only when the checkbox is ticked; SDK initialisation happens
                // here, after the choice is stored and before moving on.
                if (cb_read.isChecked()) {
                    ((BaseApplication) getApplication()).getPreferenceHelper().setPrivacyHasShow();
                    CytevexApplication.getInstance().initAllSdk();
                    startActivity(new Intent(ServiceRuleActivity.this, FlashActivity.class));
                    finish();
                } else {
                    ToastUtils.warning("请阅读并同意用户协议和隐私政策");
                }
                break;
            case R.id.tv_disagree:
                ToastUtils.warning("需同意协议后才可使用示例出行");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 此页面不允许返回
    }
}
