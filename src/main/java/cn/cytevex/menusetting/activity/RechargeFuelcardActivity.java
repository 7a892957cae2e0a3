/*
 * Hosts the fuel card recharge web page in a CustomWebView and links it to the app through a
 * JavaScript object registered as "app". Each finished page load sets pageErrorFlag. That flag
 * decides whether back closes the screen or is handed to the page's own backPress() script. The
 * page can in turn set the title, close the screen or ask whether a user is logged in.
 */
package cn.cytevex.menusetting.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 充值油卡
 */
@Route(path = "/MenuSetting/RechargeFuelcardActivity")
public class RechargeFuelcardActivity extends BaseWebViewActivity {
    /**
     * All log lines from this screen carry the "cytevex--" prefix for filtering.
     */
    private static final String TAG = "cytevex--" + RechargeFuelcardActivity.class.getSimpleName();

    /**
     * Starts true, so back closes the screen until a page has finished loading without error.
     */
    protected boolean pageErrorFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        mWebView = (CustomWebView) findViewById(R.id.webView);

        // The toolbar back button goes through onBackPressed, so it follows the same page-or-close
        // rule as the system back key.
        setDefaultBar("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeFuelcardActivity.this.onBackPressed();
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // After a failed load the title shows an error message, and back will close the
                // screen.
                if(mWebView.isLoadError()){
                    pageErrorFlag = true;
                    setTitle("出错了~");
                }else{
                    pageErrorFlag = false;
                }
            }
        });
        initWebView(mWebView, new AndroidJavaScripObject(RechargeFuelcardActivity.this), "app");
        loadUrl(ServerApiUrl.getBuyFuelcardUrl());
    }

    void signOrderInfo(){

    }

    @Override
    public void onBackPressed() {
        jsBackPress();
    }

    private void jsBackPress(){
        if(pageErrorFlag) {
            super.onBackPressed();
        }else{
            // Hands the back press to the page's backPress() function. The screen stays open
            // unless the page calls finish() through the bridge.
            mWebView.loadUrl("javascript:backPress()");
        }
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {

        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void setTitle(final String title){
            LogHelper.info(TAG, "JavascriptInterface setTitle");
            // JavaScript bridge methods run off the main thread, so the title change is posted to
            // run on the WebView's UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    RechargeFuelcardActivity.this.setTitle(title);
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            LogHelper.info(TAG, "JavascriptInterface finish");
            // Closing is posted for the same reason, and the screen leaves with a slide-down exit
            // animation.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    RechargeFuelcardActivity.this.finish();
                    RechargeFuelcardActivity.this.overridePendingTransition(cn.cytevex.app.commlib.R.anim.slide_up_in, cn.cytevex.app.commlib.R.anim.slide_down_out);
                }
            });
        }

        @JavascriptInterface
        public boolean isLogin() {
            // Treats any stored user as logged in; the session token is not checked.
            return  getDBHelper().getUser() != null;
        }

        @JavascriptInterface
        public void startPay(){
            LogHelper.info(TAG, "JavascriptInterface startPay");
        }
    }

}
