/*
 * Shows the overseas car-hire order page in a web view and connects it to native actions. onCreate
 * binds the layout's web view, sets a client that retitles the screen after each page load,
 * registers a JavaScript bridge named "app", and then loads the order URL. Two refresh-event
 * handlers make the page run its own reloadHtml function. Through the bridge, the page can close
 * the screen, open the feedback screen or dial a number.
 */
package cn.cytevex.app.biz.oversea;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseAndroidJSObject;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.event.EventRefreshOrderManager;
import cn.cytevex.app.commlib.event.OverseaRefreshOrderManagerEvent;
import cn.cytevex.app.commlib.models.OverseaFeedbackData;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 海外用车 订单页
 */
@Route(path = "/OrderManager/NewOrderHaiWaiActivity")
public class NewOrderHaiWaiActivity extends BaseWebViewActivity {

    private static final String TAG = NewOrderHaiWaiActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web_view);

        // mWebView has to be assigned before the client and the bridge are attached to it below.
        mWebView = (CustomWebView) findViewById(R.id.webView);
        setDefaultBar("");
        //设置webViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page that failed to load gets a fixed error title instead of the title of
                // whatever error page was rendered.
                if (mWebView.isLoadError()) {
                    setCustomTitle("出错了~");
                } else {
                    setCustomTitle(view.getTitle());
                }
            }
        });
        /**
         * 初始化webView
         */
        initWebView(mWebView, new AndroidJavaScripObject(this), "app");
        // overseaOrderUrl is a field initializer, so it already holds the URL when onCreate runs.
        loadUrl(overseaOrderUrl);
    }

    protected String overseaOrderUrl = ServerApiUrl.getOverseaOrderUrlUrl();

    public void setCustomTitle(String title) {
        // A null or empty title falls back to the default name. Titles of up to 15 characters are
        // shown whole. Longer titles are cut to 16 characters plus "...", so a 20-character title
        // shows its first 16 characters followed by "...".
        if (TextUtils.isEmpty(title)) {
            setTitle("海外用车");
        } else if (title.length() < 16) {
            setTitle(title);
        } else {
            setTitle(title.substring(0, 16) + "...");
        }
    }

    /**
     * 取消订单，修改订单刷新列表
     */
    public void onEventMainThread(EventRefreshOrderManager event) {
        // Unlike the oversea refresh handler below, this one passes the event to
        // EventUtil.removeEvent before reloading.
        EventUtil.removeEvent(event);
        // Calls the page's reloadHtml function so the order list reflects the cancelled or changed
        // order.
        mWebView.loadUrl("javascript:reloadHtml()");
    }

    public void onEventMainThread(OverseaRefreshOrderManagerEvent event) {
        mWebView.loadUrl("javascript:reloadHtml()");
    }

    /**
     * 点击事件回调
     */
    public class AndroidJavaScripObject extends BaseAndroidJSObject {

        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void finish() {
            NewOrderHaiWaiActivity.this.finish();
        }

        @JavascriptInterface
        public String isApp() {
            // Lets the page detect that it is running inside the app; the answer is the string
            // "1".
            return "1";
        }

        /**
         * 返回上一页
         */
        @JavascriptInterface
        public void finishActivity() {
            LogHelper.info(TAG, "JavascriptInterface finish");
            // JavaScript bridge calls arrive off the UI thread, so the finish and the slide-down
            // transition are posted to the web view's thread.
            mWebView.post(new Runnable() {
                public void run() {
                    NewOrderHaiWaiActivity.this.finish();
                    overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
                }
            });
        }

        /**
         * 客户评价
         */
        @JavascriptInterface
        public void customerEvaluate(String json) {
            // Converts the page's order JSON into feedback data and opens the feedback screen with
            // "oversea" as its source.
            OverseaFeedbackData data = OverseaFeedbackData.objectFromData(json);
            ARouter.getInstance().build("/BizCommon/FeedbackActivity")
                    .withSerializable("order", data).withString("from", "oversea").navigation();
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void callNumber(String number) {
            // Hands the number from the page, with this activity as context, to
            // AndyUtils.callOversea.
            AndyUtils.callOversea(number, NewOrderHaiWaiActivity.this);
        }
    }
}
