/*
 * Shows a UnionPay payment page from HTML passed in the "html" intent extra. Every exit goes
 * through closeSelf: the toolbar close item, back with no page history, and the web view starting
 * to load the fixed return URL. Each of these finishes the activity with RESULT_OK.
 */
package cn.cytevex.app.pay.union;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.ui.widget.webview.CustomWebView;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 银联支付详细页面
 */
@Route(path = "/UnionPay/UnionPayActivity")
public class UnionPayActivity extends BaseWebViewActivity {
    @Bind(R.id.webView) CustomWebView mWebView;

    private String mHtml;
    /**
     * When the web view starts loading this exact address (case is ignored), the activity closes
     * itself.
     */
    private final String RETURN_URL = "https://www.baidu.com/";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unionpay);
        ButterKnife.bind(this);

        setDefaultBar(getString(R.string.text_union_pay_title), new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        setLeftItemImg(R.drawable.ic_toolbar_close);
        setLeftItemClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                closeSelf();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!TextUtils.isEmpty(url)) {
                    // The check runs in onPageStarted, so the activity closes before the return
                    // page is shown.
                    if (RETURN_URL.equalsIgnoreCase(url)) {
                        closeSelf();
                    }
                }
                super.onPageStarted(view, url, favicon);
            }
        });

        // The client is set before initWebView and before the content is loaded.
        initWebView(mWebView, null, null);
        initData();
    }

    private void initData() {
        mHtml = getIntent().getStringExtra("html");
        // If the extra is missing or empty, only an error toast is shown: the activity stays open
        // with an empty page.
        if (TextUtils.isEmpty(mHtml)) {
            ToastUtils.error(getString(R.string.text_union_pay_params_error));
        } else {
            // A null base URL loads the payment HTML with no origin of its own.
            mWebView.loadDataWithBaseURL(null, mHtml, "text/html", "UTF-8", null);
        }
    }

    /**
     * Back walks the web history first, and only closes the activity once there is no page to
     * return to.
     */
    @Override public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closeSelf();
        }
    }

    private void closeSelf() {
        // RESULT_OK is set on every path, so the caller cannot tell a finished payment from a
        // closed page by the result code.
        setResult(RESULT_OK);
        finish();
    }
}
