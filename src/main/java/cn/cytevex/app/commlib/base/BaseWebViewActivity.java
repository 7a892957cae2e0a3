package cn.cytevex.app.commlib.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import cn.cytevex.ui.widget.webview.CustomWebView;

/**
 * Screens that show an H5 page. initWebView keeps the page client the subclass has set and adds
 * the JS bridge under its alias when one is given.
 */
public abstract class BaseWebViewActivity extends ActionBarActivity {

    protected CustomWebView mWebView;
    /** Name the pages call the JS bridge by. */
    protected String mJSAlias = "app";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    protected void initWebView(CustomWebView webView, Object jsInterface, String jsAlias) {
        mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (jsInterface != null && jsAlias != null) {
            webView.addJavascriptInterface(jsInterface, jsAlias);
        }
    }

    protected void loadUrl(String url) {
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
