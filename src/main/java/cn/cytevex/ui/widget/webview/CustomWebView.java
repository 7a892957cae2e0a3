/*
 * Wraps every client passed to setWebViewClient, the constructor's default one included, in a
 * delegate that tracks load errors before forwarding each callback. The flag is cleared when a
 * page starts and set when an error arrives for the main frame, so it describes the latest page
 * load.
 */
package cn.cytevex.ui.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import im.delight.android.webview.AdvancedWebView;

/**
 * Web view with JavaScript and DOM storage on, which remembers whether the current page failed to
 * load (isLoadError) whatever client the page sets.
 */
public class CustomWebView extends AdvancedWebView {

    private boolean loadError;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Goes through the overridden setter, so error tracking works even when no client is set
        // later.
        setWebViewClient(new WebViewClient());
    }

    /** Turns remote debugging of web contents on or off. */
    public void isDebug(boolean debug) {
        // WebView's debugging switch is static, so this applies to every web view in the process.
        setWebContentsDebuggingEnabled(debug);
    }

    public boolean isLoadError() {
        return loadError;
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Only these four callbacks reach the given client; other WebViewClient callbacks get the
        // wrapper's default handling.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadError = false;
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for subresources such as images leave the flag as it is.
                if (request.isForMainFrame()) loadError = true;
                client.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }
        });
    }
}
