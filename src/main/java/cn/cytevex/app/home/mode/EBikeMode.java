/*
 * A home mode that hosts an H5 page in a web view and bridges it to native scanning, calling,
 * closing and Alipay payment. onEnter loads the page with the Mango token stored in preferences.
 * With no token it shows a progress dialog and sends MangoTokenRefreshEvent, and onEventMainThread
 * then loads the page or shows the error view. WebListener switches the StateLayout between
 * content and error, and the layout's refresh callback reruns onEnter. Native results go back to
 * the page as javascript: URLs: scan codes from processMessage, payment success, and back presses.
 */
package cn.cytevex.app.home.mode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.CaptureCodeActivity;
import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.service.order.event.MangoTokenRefreshEvent;
import cn.cytevex.app.service.order.event.MangoTokenRefreshResultEvent;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.pay.alipay.ALiPay;
import cn.cytevex.pay.alipay.listener.ALiPayListener;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.cytevex.statelayout.StateLayout;

import im.delight.android.webview.AdvancedWebView;

public class EBikeMode extends BusinessMode implements StateLayout.OnViewRefreshListener {
    @Bind(R.id.webView)
    CustomWebView webview;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.mode_action_bar)
    ModeContentActionBar modeActionBar;


    public EBikeMode(IHomeMap subject) {
        super(subject);
    }

    @Override
    protected void initModeView() {
        // Inflating and binding must come first, because stateLayout, modeActionBar and webview
        // are all used in the lines below.
        inflate(getContext(), R.layout.view_ebike_view, this);
        ButterKnife.bind(this, this);
        stateLayout.setRefreshListener(this);
        modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
            @Override
            public void onBackOnClick() {
                onKeyBackOnClick();
            }

            @Override
            public void onRightItemOnClick() {

            }
        });
        modeActionBar.setRightItemDisplay(false);

        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the "app" bridge and the javascript: calls elsewhere. The
        // geolocation database is kept in a private app directory named "database".
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String dir = this.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webview.setListener(getBaseActivity(), new WebListener());
        // Exposes AndroidJavaScripObject to page scripts under the name "app", so the page calls
        // methods such as app.scanQRCode().
        webview.addJavascriptInterface(new AndroidJavaScripObject(getContext()), "app");
    }


    @Override
    public void refreshClick() {
        // Retry from the error view reruns the whole entry flow, including a token request if no
        // token is stored.
        onEnter();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onEnter() {
        super.onEnter();
        User user = getDBHelper().getUser();
        if (user != null) {
            // Without a token, the progress dialog shows while one is asked for. The page loads when
            // a successful MangoTokenRefreshResultEvent arrives.
            if (!TextUtils.isEmpty(getPreferenceHelper().getMangoToken())) {
                webview.loadUrl(ServerApiUrl.getMangoH5Url(getPreferenceHelper().getMangoToken()));
            } else {
                getBaseActivity().showProgressDialog("加载数据中...");
                EventUtil.sendEvent(new MangoTokenRefreshEvent());
            }
        } else {
            getBaseActivity().notLoggedReminder();
        }
        // Sent on every entry, whether or not a user is logged in.
        homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
    }

    /**
     * Receives the result of the token request sent by onEnter. The event is removed through
     * EventUtil before use, and on success the token is read back from preferences, not from the
     * event.
     */
    public void onEventMainThread(MangoTokenRefreshResultEvent event) {
        EventUtil.removeEvent(event);
        if (event.success) {
            getBaseActivity().removeProgressDialog();
            webview.loadUrl(ServerApiUrl.getMangoH5Url(getPreferenceHelper().getMangoToken()));
        } else {
            getBaseActivity().removeProgressDialog();
            stateLayout.showErrorView("出错了");
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Loading an empty document replaces the current page, so the next onEnter starts from a
        // fresh load.
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    @Override
    public void updateLoginState(boolean isLogin) {
        if (isLogin) {
            // A login here only shows the progress dialog. In this class the dialog is removed
            // only in onEventMainThread.
            getBaseActivity().showProgressDialog("加载数据中...");
        }
    }

    @Override
    public boolean processMessage(Message msg) {
        switch (msg.what) {
            // The scanned text is split on '/' and the last segment is taken as the code, so
            // "A/B/123" gives "123" and text with no '/' is used whole. The text "/" alone splits
            // into no parts, and nothing is sent.
            case HomeManager.CMD_DDC_SCAN_SUCCESS_RESULT:
                String bikeNo = String.valueOf(msg.obj);
                String[] array = bikeNo.split("/");
                if (array.length > 0) {
                    String code = array[array.length - 1];
                    ToastUtils.success(code);
                    // Escape the scanned code so it stays a JS string literal
                    webview.loadUrl("javascript:scanResult(\"" + code.replace("\\", "\\\\").replace("\"", "\\\"").replace("%", "%25") + "\")");
                }
                break;
        }
        // Returns false even after a scan result has been handled.
        return false;
    }

    @Override
    public void onKeyBackOnClick() {
        // With no user or a failed page (the error view hides the web view) there is no page to
        // hand back to, so back leaves as in other modes.
        if (getDBHelper().getUser() == null || webview.getVisibility() != VISIBLE) {
            super.onKeyBackOnClick();
        } else {
            // Otherwise back is handed to the page's own back() function.
            webview.loadUrl("javascript:back()");
        }
    }

    /**
     * Shows the content view when a page finishes and the error view when one fails. The other
     * callbacks do nothing.
     */
    class WebListener implements AdvancedWebView.Listener {

        @Override
        public void onPageStarted(String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(String url) {
            stateLayout.showContentView();
        }

        @Override
        public void onPageError(int error, String message, String url) {
            stateLayout.showErrorView("出错了");
        }

        @Override
        public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        }

        @Override
        public void onExternalPageRequest(String url) {

        }
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {


        public AndroidJavaScripObject(Context currentContext) {
            super(currentContext);
        }

        @JavascriptInterface
        public void scanQRCode() {
            Intent intent = new Intent(getContext(), CaptureCodeActivity.class);
            intent.putExtra("captureTitle", getResources().getString(R.string.ebike_capture_code_title));
            intent.putExtra("inputCode", true);
            getBaseActivity().startActivityForResult(intent, SCAN_CAPTURE_RESULT);
        }

        @JavascriptInterface
        public void callServiceTel(String tel) {
            AndyUtils.call(tel, getContext());
        }

        @JavascriptInterface
        public void finish() {
            // Closing from the page is turned into a back-pressed command to the home map rather
            // than finishing anything directly.
            homeMap.sendMessage(HomeManager.CMD_BACK_PRESSED);
        }

        @JavascriptInterface
        public void aliPay(String paySign) {
            // Each call builds a new ALiPay. A payStatus of 0 calls the page's paySuccess(), and
            // any other status only shows an error toast.
            final ALiPay aLiPay = new ALiPay();
            aLiPay.initALiPay(getBaseActivity(), new ALiPayListener() {
                @Override
                public void payCallBack(final int payStatus, PayResult payResult) {
                    // The callback is moved to the UI thread before touching the web view, since
                    // WebView methods have to be called on that thread.
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (payStatus == 0) {
                                webview.loadUrl("javascript:paySuccess()");
                            } else {
                                ToastUtils.error("支付失败");
                            }
                        }
                    });
                }
            });
            aLiPay.pay(paySign);
        }
    }
}
