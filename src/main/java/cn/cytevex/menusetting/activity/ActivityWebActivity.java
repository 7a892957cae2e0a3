/*
 * Web screen that sets the shared web layout and a titled bar, then sets up the CustomWebView with
 * the BaseAndroidJSObject bridge under the base class's mJSAlias. Only after that does it load the
 * activity URL from ServerApiUrl, so the bridge is in place before the page loads.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;

import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 推荐有奖: the platform's activity page, for a logged-in user, with the app's JS bridge.
 */
@Route(path = "/MenuSetting/ActivityWebActivity")
public class ActivityWebActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        setDefaultBar(R.string.text_recommend_title);
        initWebView((CustomWebView) findViewById(R.id.webView), new BaseAndroidJSObject(this), mJSAlias);
        loadUrl(ServerApiUrl.getNewActivityUrl());
    }
}
