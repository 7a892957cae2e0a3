/*
 * Shows the e-bill web page from ServerApiUrl.getEbillUrl in a CustomWebView, with a JavaScript
 * bridge registered under the name "app". onPageFinished keeps pageErrorFlag up to date. While the
 * page loaded without error, back presses go to the page's backPress() function, and otherwise
 * they close the activity. Through the bridge the page can set the screen title or close the
 * activity.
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

@Route(path = "/MenuSetting/EBillActivity")
public class EBillActivity extends BaseWebViewActivity {

    private final static String TAG = "cytevex--" + EBillActivity.class.getSimpleName();

    /**
     * Starts true, so a back press before any page has finished loading closes the activity.
     */
    protected boolean pageErrorFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);

        mWebView = (CustomWebView) findViewById(R.id.webView);
        setDefaultBar("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EBillActivity.this.onBackPressed();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {

                // On a load error the title becomes the error text, and the next back press closes
                // the screen.
                if (mWebView.isLoadError()) {
                    pageErrorFlag = true;
                    setTitle("出错了~");
                } else {
                    pageErrorFlag = false;
                }
            }

        });


        // Exposes the bridge object to page scripts under the name "app".
        initWebView(mWebView, new AndroidJavaScripObject(this), "app");

        String ebillUrl = ServerApiUrl.getEbillUrl();
        loadUrl(ebillUrl);
    }

    @Override
    public void onBackPressed() {
        jsBackPress();
    }

    private void jsBackPress() {
        if (this.pageErrorFlag) {
            super.onBackPressed();
        } else {
            // The page handles back itself and can close the screen through the bridge's finish
            // method.
            mWebView.loadUrl("javascript:backPress()");
        }
    }


    public class AndroidJavaScripObject extends BaseAndroidJSObject {

        public AndroidJavaScripObject(Context c) {
            super(c);
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            LogHelper.info(TAG, "JavascriptInterface setTitle");
            // WebView calls bridge methods on a background thread, so UI work is posted to the web
            // view's UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    EBillActivity.this.setTitle(title);
                }
            });
        }

        @JavascriptInterface
        public void finish() {

            LogHelper.info(TAG, "JavascriptInterface finish");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    EBillActivity.this.finish();
                    // Called right after finish so the slide animations replace the default exit
                    // transition.
                    overridePendingTransition(cn.cytevex.app.commlib.R.anim.slide_up_in,
                            cn.cytevex.app.commlib.R.anim.slide_down_out);
                }
            });
        }
    }

}
