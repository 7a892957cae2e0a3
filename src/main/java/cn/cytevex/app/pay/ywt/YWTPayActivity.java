/*
 * Hosts a web view that POSTs the params from the intent to the intent's url. The screen closes
 * when the page navigates to RETURN_URL. Back steps through web history first, then closes. Every
 * close goes through closeSelf. changeAccount asks the API for a new action URL and request data,
 * and UserPayCallback posts those into the same web view.
 */
package cn.cytevex.app.pay.ywt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseWebViewActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.ui.widget.webview.CustomWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YWT 网页支付
 *
 */
public class YWTPayActivity extends BaseWebViewActivity {

    @Bind(R.id.webView)
    CustomWebView mWebView;

    private String mUrl; // 拿到的URL
    private String mParams; // 拿到的Params
    private int mType; // 拿到的Type
    private long mOrderId; // 拿到的OrderId
    /**
     * Compared, ignoring case, against the whole URL of each navigation. Reaching it closes the
     * screen.
     */
    private final String RETURN_URL = "http://cmbnprm/"; //返回路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywtpay);
        // Must run after setContentView so mWebView exists, and before initWebView uses it.
        ButterKnife.bind(this);
        setDefaultBar(getString(R.string.text_ywt_pay_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The left toolbar item closes the screen at once, while the default bar's click and
        // system back first step back through web history.
        setLeftItemImg(R.drawable.ic_toolbar_close);
        setLeftItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
        initWebView(mWebView, null, null);
        initData();
    }

    private void initData() {
        mUrl = getIntent().getStringExtra("url");
        mParams = getIntent().getStringExtra("params");
        // -1 marks a missing extra. changeAccount refuses to run when either value is -1.
        mType = getIntent().getIntExtra("type", -1);
        mOrderId = getIntent().getLongExtra("orderId", -1);
        // An empty url or empty params only shows a toast; the screen stays open with nothing
        // loaded.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mParams)) {
            ToastUtils.error(getString(R.string.text_ywt_pay_params_error));
        } else {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url) && RETURN_URL.equalsIgnoreCase(url)) {
                        closeSelf();
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // The body is the params string encoded with the platform default charset, which is
            // UTF-8 on Android.
            mWebView.postUrl(mUrl, mParams.getBytes());
        }
    }

    /**
     * 换卡修改
     */
    private void changeAccount() {
        if (mOrderId == -1 || mType == -1) {
            ToastUtils.error(getString(R.string.text_ywt_pay_change_error));
        } else {
            showProgressDialog(getString(R.string.text_is_loading));
            // The last argument 1 is passed unchanged. The reply arrives in UserPayCallback, which
            // posts to the returned action URL.
            getApi().userPay(
                    getDBHelper().getUser().getSessionToken(),
                    mOrderId,
                    mType,
                    1,
                    new UserPayCallback());
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closeSelf();
        }
    }

    private void closeSelf() {
        // Every exit path here reports RESULT_OK, so the result alone does not tell the caller
        // whether the payment finished.
        setResult(RESULT_OK);
        YWTPayActivity.this.finish();
    }

    /**
     * 拿到换卡URL和Params的回调
     */
    class UserPayCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            String action = "";
            String jsonRequestData = "";
            String result = "";
            try {
                // Expects data of the form {action, params: {jsonRequestData}}. If any lookup
                // throws, result stays empty and the else branch shows the error toast.
                action = data.getString("action");
                jsonRequestData = data.getJSONObject("params").getString("jsonRequestData");
                result = "jsonRequestData=" + jsonRequestData;
            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
            }
            // Posts the form body "jsonRequestData=<value>" into the same web view.
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(result)) {
                mWebView.postUrl(action, result.getBytes());
            } else {
                removeProgressDialog();
                ToastUtils.error(getString(R.string.text_ywt_pay_change_error));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.text_ywt_pay_change_error2) + msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            // A null message is joined as the text "null".
            ToastUtils.error(getString(R.string.text_ywt_pay_change_error2) + throwable.getMessage());
        }
    }

}
