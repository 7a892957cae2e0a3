/*
 * Shows the coupon H5 page in a CustomWebView and gives the page a JavaScript object named "app".
 * The page can call app.getCustomerId() to read the stored user's id as text.
 */
package cn.cytevex.menusetting.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 我的优惠券
 */
@Route(path = "/MenuSetting/MyCouponActivity")
public class MyCouponActivity extends BaseWebViewActivity {
    private CustomWebView mWebView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        initView();
    }

    private void initView() {
        setDefaultBar(R.string.text_coupon);
        mWebView = (CustomWebView)findViewById(R.id.webView);
        // initWebView runs before loadUrl, so the bridge is set up before the page starts loading.
        initWebView(mWebView, new AndroidJavaScripObject(this), "app");
        Log.e("MyCouponActivity", ServerApiUrl.getMyCouponH5Url());
        loadUrl(ServerApiUrl.getMyCouponH5Url());
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {
        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        /**
         * Only methods with this annotation can be called from the page's JavaScript.
         */
        @JavascriptInterface
        public String getCustomerId() {
            // A stored user id of 42 reaches the page as the string "42".
            return String.valueOf(getDbHelper().getUser().getId().intValue());
        }
    }
}
