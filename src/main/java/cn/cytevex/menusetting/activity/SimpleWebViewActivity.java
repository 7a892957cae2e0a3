/*
 * Loads the page given by the url extra into a web view, under a title bar taken from the title
 * extra, and closes with an error toast when either extra is empty. Back steps through web history
 * before leaving. Every finish, including the one back triggers, first opens the home screen when
 * key_destination equals GOTO_HOME.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.utils.IntentUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/MenuSetting/SimpleWebViewActivity")
public class SimpleWebViewActivity extends BaseWebViewActivity {

    public static final String GOTO_HOME = "home";

    private String mDestination; // 跳转地址
    private String mTitle, mUrl; // 标题、url
    protected CustomWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        mWebView = (CustomWebView) findViewById(R.id.webView);
        initData();
        initWebView(mWebView, null, null);
        loadUrl(mUrl);
    }

    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mDestination = getIntent().getStringExtra("key_destination");
        // Both title and url must be non-empty; key_destination is optional, and callers such as
        // UserGuideActivity omit it.
        if (TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mUrl)) {
            ToastUtils.error(getString(R.string.text_h5_params_error));
            finish();
        }
        setDefaultBar(mTitle);
    }

    @Override
    public void finish() {
        // Runs before super.finish, so the home activity starts whether finish comes from
        // onBackPressed or from the parameter check in initData.
        gotoHomeActivity();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void gotoHomeActivity() {
        if (GOTO_HOME.equals(mDestination)) {
            IntentUtils.startHomeActivityImmediately(this);
        }
    }

}
