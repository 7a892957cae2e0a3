/*
 * Shows the designated-driver web service in a CustomWebView and exposes a JavaScript bridge to
 * its pages. Through the bridge, pages can dial a driver, read the signed-in user's session token
 * and phone, and start a WeChat payment. The WebViewClient records each page URL as it starts and
 * finishes loading. The token and phone getters compare that URL's host with the service URL's
 * host and return an empty string on a mismatch. Page titles replace the toolbar title, SSL
 * certificate errors cancel the load, and payments go to WXPayEntryActivity under request code
 * 2000.
 */
package cn.cytevex.app.biz.daijia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;
import cn.cytevex.ui.widget.webview.CustomWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代驾H5界面
 */
public class DaiJiaWebViewActivity extends BaseWebViewActivity {

    @Bind(R.id.webView)
    CustomWebView webView;

    /**
     * Start URL of the service; its host is the reference host for isDaijiaServicePage.
     */
    private String url = ServerApiUrl.getDaijiaServiceUrl();

    /**
     * Written by WebViewClient callbacks on the UI thread and read by bridge methods, which the
     * WebView calls on its own background thread; volatile makes the latest write visible there.
     */
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);
        ButterKnife.bind(this);
        initView();
        initWebView(webView, new AndroidJavaScripObject(this), mJSAlias);
        loadUrl(url);
    }

    private void initView(){
        // The toolbar's back action goes through onBackPressed, while the left close icon set
        // below finishes the activity outright.
        setDefaultBar("代驾", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setLeftItemImg(R.drawable.ic_toolbar_close);
        setLeftItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initWebView(CustomWebView webView, Object jsInterface, String jsAlias) {
        super.initWebView(webView, jsInterface, jsAlias);
        // Set after super.initWebView, so these clients are the ones in effect after the base
        // setup.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)){
                    setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded as soon as loading begins, so a redirect or link to another host
                // switches the token and phone getters off at once.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)){
                    setTitle(title);
                }
            }

            /**
             * 证书校验失败时不加载页面
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load instead of proceeding past the certificate error.
                handler.cancel();
            }
        });
    }

    private boolean isDaijiaServicePage() {
        // Copied to a local so both checks use one value even if a callback changes the field
        // meanwhile.
        String pageUrl = currentPageUrl;
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String serviceHost = Uri.parse(url).getHost();
        return pageHost != null && serviceHost != null && pageHost.equalsIgnoreCase(serviceHost);
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {


        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void callDriver(String driverPhoneNo) {
            // Opens the dialler with the number filled in, so the user still has to press call; an
            // empty number does nothing.
            if (!TextUtils.isEmpty(driverPhoneNo)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + driverPhoneNo);
                intent.setData(data);
                startActivity(intent);
            }
        }

        /**
         * H5获取用户token
         */
        @Override
        @JavascriptInterface
        public String getToken(){
            // An empty string is returned both for a page on another host and when no user is
            // stored, so pages cannot tell the two apart.
            if (!isDaijiaServicePage()) {
                return "";
            }
            return getDBHelper() != null && getDBHelper().getUser() != null?
                    getDBHelper().getUser().getSessionToken() : "";
        }

        /**
         * H5获取用户phone
         */
        @Override
        @JavascriptInterface
        public String getCustomPhone(){
            if (!isDaijiaServicePage()) {
                return "";
            }
            return getDBHelper() != null && getDbHelper().getUser() != null?
                    getDbHelper().getUser().getPhone() : "";
        }

        @JavascriptInterface
        public void wxpay(String orderType, String orderId,String orderInfo) {
            // orderInfo must be JSON text; a null or empty value shows the payment error toast.
            if (orderInfo != null && !TextUtils.isEmpty(orderInfo)) {
                JSONObject jsonObj = null;
                try {
                    // On invalid JSON the exception is only printed, and jsonObj stays null when
                    // it is passed to parseUnifiedOrder.
                    jsonObj = new JSONObject(orderInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnifiedOrderBean unifiedOrder = ParseHelper.parseUnifiedOrder(jsonObj);
                if (unifiedOrder != null) {
                    Intent intent = new Intent();
                    // The orderType argument is sent as the "fee" extra, and "type" is fixed to
                    // "O".
                    intent.putExtra("fee", orderType);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("type", "O");
                    intent.putExtra("orderInfo", unifiedOrder);
                    intent.setClass(DaiJiaWebViewActivity.this, WXPayEntryActivity.class);
                    // Request code 2000 ties this start to the check in onActivityResult.
                    startActivityForResult(intent, 2000);
                } else {
                    ToastUtils.error(getString(R.string.toast_wx_pay_error));
                }
            } else {
                ToastUtils.error(getString(R.string.toast_wx_pay_error));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2000 that carry a data Intent are read.
        if (requestCode == 2000 && data != null ) {
            String payStatus = data.getStringExtra("payStatus");
            String errorMsg = data.getStringExtra("errorMsg");
        }
    }
}
